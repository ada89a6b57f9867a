/*
 * Shows a dialog titled and worded from the intent's "title" and "description" extras, which the
 * user cannot dismiss. Tapping OK requests the "permission" extra, and the activity finishes as
 * soon as any permission result comes back, granted or not. It sets no activity result, so callers
 * must read the permission state to learn the outcome.
 */
package com.talnelix;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Explains why a permission is needed (the "title" and "description" extras), asks for the
 * "permission" extra and closes once the user has answered.
 */
public class PermissionsActivity extends AppCompatActivity {

    /**
     * Only one request is ever made here, and the result handler does not check the code.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String permission = getIntent().getStringExtra("permission");
        // The dialog cannot be cancelled, so neither back nor a tap outside dismisses it; OK is
        // the only way out, and it always leads to the request.
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra("title"))
                .setMessage(getIntent().getStringExtra("description"))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CODE))
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishes on every result, including a denial or a request the system cancelled with
        // empty arrays.
        finish();
    }
}
