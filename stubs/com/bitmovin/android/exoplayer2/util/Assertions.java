// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.util;

/**
 * Each check here always runs and throws on failure, whereas the library's checks run only when
 * its assertions-enabled flag is on.
 */
public final class Assertions {
    private Assertions() {}

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(errorMessage));
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) throw new IllegalStateException(String.valueOf(errorMessage));
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }
}
