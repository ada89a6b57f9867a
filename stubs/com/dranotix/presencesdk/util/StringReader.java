/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.util;

import android.content.Context;

public class StringReader {
    private final Context context;

    public StringReader(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
