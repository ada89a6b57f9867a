/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.logging;

import android.util.Log;

import java.util.Arrays;

public class FormattingLogger {
    private final String name;

    public FormattingLogger(String name) {
        this.name = name;
    }

    public void error(String format, Object... args) {
        Log.e(name, format + " " + Arrays.toString(args));
    }
}

