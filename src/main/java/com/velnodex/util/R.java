package com.velnodex.util;

/**
 * Class mimicking the android <code>R.class</code>
 */
public final class R {
    private R () {}
}
