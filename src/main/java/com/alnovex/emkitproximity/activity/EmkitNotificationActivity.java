/*
 * Has no screen of its own: it reads the notification extras, opens the target and finishes right
 * away. A recognised linktype, matched without regard to case, sends finalurl to the web view,
 * deeplink, video or audio launcher of EmkitInstance. Otherwise a card_id in emkit_url asks the
 * cards module for that card for the current user.
 */
package com.alnovex.emkitproximity.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alnovex.cardsmanager.EmkitCardsMaster;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.InitConfig;

/**
 * Opens what a proximity or push notification points at (a link, deeplink, video, audio or
 * card) and closes.
 */
public class EmkitNotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras default to empty strings, so an absent linktype falls through to the
            // card check.
            String linkType = extras.getString("linktype", "");
            String finalUrl = extras.getString("finalurl", "");
            String emkitUrl = extras.getString("emkit_url", "");
            EmkitInstance emkitInstance = EmkitInstance.getInstance(this);
            if ("link".equalsIgnoreCase(linkType)) {
                emkitInstance.launchWebView(this, finalUrl);
            } else if ("deeplink".equalsIgnoreCase(linkType)) {
                emkitInstance.launchDeeplink(this, finalUrl);
            } else if ("video".equalsIgnoreCase(linkType)) {
                emkitInstance.launchVideo(this, finalUrl);
            } else if ("audio".equalsIgnoreCase(linkType)) {
                emkitInstance.launchAudio(this, finalUrl);
            } else if (emkitUrl != null && emkitUrl.contains("card_id=")) {
                String cardId = emkitUrl.substring(emkitUrl.indexOf("card_id=") + 8);
                if (cardId.contains("&")) cardId = cardId.substring(0, cardId.indexOf("&"));
                EmkitCardsMaster.getInstance(this).getCardIDDetails(cardId, InitConfig.buildInitCore(this).getVzUserId());
            }
        }
        finish();
    }
}
