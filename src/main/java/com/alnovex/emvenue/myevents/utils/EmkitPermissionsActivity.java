/*
 * Runs a short-lived permission check that sets no content view. onCreate either finishes at once
 * when every permission is already held, or asks the system for them. In that case
 * onRequestPermissionsResult sets the result and finishes.
 */
package com.alnovex.emvenue.myevents.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the permissions an events screen needs ("type" 3: reading and writing the calendar)
 * and finishes with RESULT_OK when granted, or with -100 when refused.
 */
public class EmkitPermissionsActivity extends AppCompatActivity {

    public static final int RESULT_REFUSED = -100;
    static final int REQUEST_CODE = 100;

    /**
     * The type argument is never read, so any type, including the default of 3, gives the same two
     * calendar permissions.
     */
    static String[] permissionsFor(int type) {
        // Every type the screens ask for is a calendar add.
        return new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = permissionsFor(getIntent().getIntExtra("type", 3));
        boolean granted = true;
        for (String permission : permissions) {
            // &= keeps granted false once any permission is missing, so the system prompt appears
            // unless both are already held.
            granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            setResult(RESULT_OK);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starting from length > 0 makes an empty result, which the system returns when the
        // request is interrupted, count as refused. requestCode is not checked, so any result
        // delivered here decides the outcome.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        setResult(granted ? RESULT_OK : RESULT_REFUSED);
        finish();
    }
}
