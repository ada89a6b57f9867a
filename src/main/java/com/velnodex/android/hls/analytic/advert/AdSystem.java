/*
 * Holds an ad server's name and optional version for display: toString gives "Server v3", or just
 * the name when the version is null.
 */
package com.velnodex.android.hls.analytic.advert;

/**
 * The ad server that returned an advert, with its version.
 */
public class AdSystem
{
    private final String mName;
    private final String mVersion;

    public AdSystem( String name, String version )
    {
        mName = name;
        mVersion = version;
    }

    @Override
    public String toString()
    {
        return mName + ( mVersion == null ? "" : " v" + mVersion );
    }
}
