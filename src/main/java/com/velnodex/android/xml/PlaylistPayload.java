/*
 * Holds the values that describe one chunklist playlist and the raw text they came from: the
 * session, location, URL parts, stream id, query string, analytic and pause URLs, and intersegment
 * timeout. All fields are final and set once in the package-private constructor. Equality and
 * hashing use only the raw text.
 */
package com.velnodex.android.xml;

/** Class for exposing info relating to a chunklist playlist
 */
public class PlaylistPayload {
	private final String mSessionIdentifier;
	private final String mLocation;
	private final String mScheme;
	private final String mHostNode;
	private final String mPort;
	private final String mStreamId;
	private final String mQueryString;
	private final String mAnalyticUrl;
	private final String mPauseUrl;
	private final String mRaw;
    private final int mIntersegmentTimeout;

	PlaylistPayload(final String sessionIdentifier, final String location, final String scheme, final String hostNode, final String port,
                    final String streamId, final String queryString, final String analyticsUrl, final String pauseUrl, final int intersegmentTimeout,
                    final String raw) {
		mSessionIdentifier = sessionIdentifier;
		mLocation = location;
		mScheme = scheme;
		mHostNode = hostNode;
		// A null port is stored as the empty string, so getPort never returns null, while the
		// other getters return whatever was passed in.
		mPort = port == null ? "" : port;
		mStreamId = streamId;
		mQueryString = queryString;
		mAnalyticUrl = analyticsUrl;
		mPauseUrl = pauseUrl;
		mRaw = raw;
        mIntersegmentTimeout = intersegmentTimeout;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PlaylistPayload other = (PlaylistPayload) obj;
		if (mRaw == null) {
			if (other.mRaw != null)
				return false;
		} else if (!mRaw.equals(other.mRaw))
			return false;
		return true;
	}

	public String getAnalyticUrl() {
		return mAnalyticUrl;
	}

	public String getLocation() {
		return mLocation;
	}

	public String getPauseUrl() {
		return mPauseUrl;
	}

	public String getHostNode() {
		return mHostNode;
	}

	public String getScheme() {
		return mScheme;
	}

	public String getPort() {
		return mPort;
	}

	public String getQueryString() {
		return mQueryString;
	}

	public String getRaw() {
		return mRaw;
	}

	public String getSessionIdentifier() {
		return mSessionIdentifier;
	}

	public String getStreamId() {
		return mStreamId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only mRaw, matching equals, so equal payloads share a hash; a null raw
		// contributes 0, which gives 31.
		result = prime * result + ((mRaw == null) ? 0 : mRaw.hashCode());
		return result;
	}

    public int getIntersegmentTimeout()
    {
        return mIntersegmentTimeout;
    }
}
