/*
 * Opens the identity module's photo dialog as soon as the activity is created, reports the outcome
 * through the static notifier and closes itself on every path. Dismissing the dialog just
 * finishes. Failing to open the picker reports a failure first. The taken or chosen picture comes
 * back in onActivityResult, where the identity module turns the result into a file path.
 */
package com.alnovex.emkitmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.holder.IdentityDialogNotifier;
import com.alnovex.venueidentity.holder.IdentityProfilePictureNotifier;

import java.io.File;

/**
 * Hosts the identity module's take-photo / choose-photo dialog, then hands the prepared picture
 * to the notifier EmkitMaster.initiateProfilePictureUpload set.
 */
public class EmkitProfilePictureActivity extends Activity {

    public static IdentityProfilePictureNotifier notifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanmefenIdentityManager.getInstance(this).initiateProfilePictureUpload(this, new IdentityDialogNotifier() {
            @Override
            public void onDismiss(int type) {
                finish();
            }

            @Override
            public void onFailure() {
                if (notifier != null) {
                    notifier.onUploadFailure("Unable to open the picture picker");
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (notifier != null) {
            // onUploadStart is reported before the path is checked, so a failure here always
            // follows a start.
            notifier.onUploadStart();
            String path = LanmefenIdentityManager.getInstance(this).getImageSavePath(requestCode, resultCode, data);
            if (path == null || path.isEmpty() || !new File(path).exists()) {
                notifier.onUploadFailure("No picture selected");
            } else {
                notifier.onUploadSuccess(Uri.fromFile(new File(path)).toString());
            }
        }
        finish();
    }
}
