package com.lanmefen.grizzlies.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class CoreConfig {

    private static GCMTalentManager sManager = null;

    public static IVenueCore buildStoriesCore(@NonNull Context context) {
        return new VenueManager(context);
    }
    public static IVenueCore buildVenueCore(@NonNull Context context) {
        return new VenueManager(context);
    }

    /**
     * TalentVideo core.
     * Responsible for TalentVideo endpoint
     *
     * @param context any context
     * @return Implementation of TalentVideoCore interface
     */
    public static TalentVideoCore buildTalentVideoCore(@NonNull Context context) {
        // One GCMTalentManager is shared by every caller, so its video cache and listeners persist
        // for the whole process. The lazy creation has no lock.
        if (sManager == null) {
            sManager = new GCMTalentManager();
        }

        return sManager;
    }
}
