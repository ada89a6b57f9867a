package com.lanmefen.utils;

import androidx.core.content.FileProvider;

/**
 * Shares the app's files (the log file, a card's screenshot) under the authority
 * "&lt;applicationId&gt;.files.provider"; being created with the app, it also records the
 * application context.
 */
public class LanmefenFileProvider extends FileProvider {
    @Override
    public boolean onCreate() {
        if (getContext() != null) {
            LanmefenContextProvider.context = getContext().getApplicationContext();
        }
        return super.onCreate();
    }
}
