package com.velnodex.util;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");

    @Deprecated
    public static final String APPLICATION_ID = "com.velnodex.util";

    public static final String LIBRARY_PACKAGE_NAME = "com.velnodex.util";

    public static final String BUILD_TYPE = "debug";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 14;

    public static final String VERSION_NAME = "2.13.8";
}
