/*
 * onCreate splits the incoming link by URI scheme, and both paths end in forward. forward picks
 * the target screen and merges the incoming extras under the new ones. It also copies the URI on
 * for app links, starts the target and closes this screen.
 */
package com.lanmefen.grizzlies.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmefen.grizzlies.helpers.AppHelper;
import com.lanmefen.grizzlies.ui.splash.Splash;

import io.branch.referral.Branch;

/**
 * Receives the app's deep links (its own schemes, push messages and the deep-link library's web
 * links) and passes them on: to the open app's main screen, which routes them with DeeplinkHelper,
 * or, when no app screen runs yet and the link did not come through the start screen, to Splash
 * first. Web links are resolved by the deep-link library into a deep-link path.
 */
public class DeepLinkActivity extends AppCompatActivity {
    /**
     * Values of EXTRA_DEEPLINK_MODE: library links carry EXTRA_DEEPLINK_PATH, while app links
     * carry the intent data.
     */
    public static final int BRANCH_DEEPLINK = 1;
    public static final int APP_DEEPLINK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // Only http and https links go through the library; any other scheme, or no data at all,
        // skips it.
        if (data != null && ("http".equals(data.getScheme()) || "https".equals(data.getScheme()))) {
            Branch.sessionBuilder(this).withData(data).withCallback((referringParams, error) -> {
                // No params, or no $deeplink_path key, leaves the path null, and the intent is
                // forwarded anyway.
                String path = referringParams == null ? null : referringParams.optString("$deeplink_path", null);
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DEEPLINK_MODE", BRANCH_DEEPLINK);
                intent.putExtra("EXTRA_DEEPLINK_PATH", path);
                forward(intent, null);
            }).init();
        } else {
            Intent intent = new Intent();
            // A mode that is already present marks a link coming back from the start screen, and
            // the merge in forward keeps it.
            if (!getIntent().hasExtra("EXTRA_DEEPLINK_MODE")) {
                intent.putExtra("EXTRA_DEEPLINK_MODE", APP_DEEPLINK);
            }
            forward(intent, data);
        }
    }

    private void forward(Intent intent, Uri data) {
        boolean fromStart = getIntent().hasExtra("EXTRA_DEEPLINK_MODE");
        // A link from the start screen never goes back to Splash, even when checkActiveApp returns
        // -1.
        if (DeeplinkHelper.checkActiveApp() == -1 && !fromStart) {
            intent.setClass(this, Splash.class);
        } else {
            intent.setClass(this, AppHelper.getMainActivityClassFromApplication());
            // With CLEAR_TOP and SINGLE_TOP, a running main screen is reused and gets the link in
            // onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (getIntent().getExtras() != null) {
            // The incoming extras are copied first and the new ones put over them, so on a clash,
            // such as the mode, the new value wins.
            Bundle extras = new Bundle(getIntent().getExtras());
            extras.putAll(intent.getExtras() == null ? new Bundle() : intent.getExtras());
            intent.replaceExtras(extras);
        }
        if (data != null) {
            intent.setData(data);
        }
        startActivity(intent);
        finish();
    }
}
