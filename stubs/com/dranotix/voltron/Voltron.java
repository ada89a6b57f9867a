/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.voltron;

import android.content.Context;

public final class Voltron {
    private static VoltronConfig config;

    private Voltron() {
    }

    public static void with(Context context, VoltronConfig voltronConfig, Discovery discovery, GoogleAnalytics analytics) {
        config = voltronConfig;
        Discovery.instance = discovery;
    }

    public static VoltronConfig getConfig() {
        return config;
    }
}
