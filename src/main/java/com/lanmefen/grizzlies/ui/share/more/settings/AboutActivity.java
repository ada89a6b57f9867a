/*
 * Shows the app name, the user id from EmkitMaster and the app and framework versions on a screen
 * whose content is laid out under a transparent status bar. Long-pressing the id copies it to the
 * clipboard. The back arrow and the system back button both end in onBackPressed, which finishes
 * the screen with a slide-out animation.
 */
package com.lanmefen.grizzlies.ui.share.more.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.emkitmanager.EmkitMaster;
import com.lanmefen.grizzlies.R;

public class AboutActivity extends AppCompatActivity {

    TextView headTextView, versionTextView, emp2idTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about);
        headTextView = findViewById(R.id.emkit_about_headTextView);
        versionTextView = findViewById(R.id.emkit_about_versionTextView);
        emp2idTextView = findViewById(R.id.emkit_about_emp2idTextView);

        findViewById(R.id.back_arrow).setOnClickListener(view -> onBackClick());
        Window window = getWindow();
        // draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //set transparent color status bar
        window.setStatusBarColor(Color.TRANSPARENT);

        // Layout-fullscreen and layout-stable let the content draw under the now transparent
        // status bar, and the light-status-bar flag switches its icons to dark so they stay
        // visible on a light background.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );


        emp2idTextView.setText(EmkitMaster.getInstance(this.getApplicationContext()).getSDKUserId());
        headTextView.setText(getResources().getString(R.string.emkit_about_appname));

        emp2idTextView.setOnLongClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The clip gets an empty label; only the id text matters to the paste target.
            ClipData clip = ClipData.newPlainText("", emp2idTextView.getText());
            // The toast appears only when a clipboard service was found and the copy was made.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();
            }
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        });

        // getPackageInfo declares a checked exception, and catching Exception also covers the SDK
        // call; on any failure the version view keeps its layout text.
        try {
            // With versionName "2.1" and SDK version "3.0", the view shows "2.1" on one line and
            // "framework version 3.0" on the next.
            versionTextView.setText(String.format("%s\nframework version %s", getPackageManager().getPackageInfo(getPackageName(), 0).versionName, EmkitMaster.getInstance().getSDKVersion()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so that this slide-to-right pair replaces the default exit
        // animation.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
