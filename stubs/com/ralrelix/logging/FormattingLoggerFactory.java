/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.logging;

public final class FormattingLoggerFactory {
    private FormattingLoggerFactory() {
    }

    public static FormattingLogger getLogger(String name) {
        return new FormattingLogger(name);
    }
}

