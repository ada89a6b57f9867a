/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.localization;

import android.content.Context;

import java.util.Locale;

public class LocalizationFacade {
    private final Context context;

    public LocalizationFacade(Context context) {
        this.context = context;
    }

    public Locale buildLocalization() {
        return Locale.getDefault();
    }
}
