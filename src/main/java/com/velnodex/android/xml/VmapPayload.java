/*
 * Wraps a parsed VMAP response, holding its ad breaks, session identifier, stream duration, host
 * node and suffix, and start and end dates. The raw bytes go to AnalyticPayload with the flag
 * false. As in the VAST payload, equality and hashing look only at the raw byte content.
 */
package com.velnodex.android.xml;

import com.velnodex.android.hls.analytic.advert.AdBreak;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** class for exposing info to a vmap response
 */
public class VmapPayload extends AnalyticPayload {

	private final List<AdBreak> mAdBreaks;
	private final String mSessionIdentifier;
	private final int mStreamDuration;
	private final String mHostNode;
	private final String mHostSuffix;
	private final Date mPdtStart;
	private final Date mPdtEnd;

	public VmapPayload(List<AdBreak> adBreaks, String sessionIdentifier, int streamDuration, String hostNode, String hostSuffix, Date pdtStart, Date pdtEnd, byte[] raw, int timeoutSecs) {
		super(raw, false, timeoutSecs);
		// A null list becomes an empty list, so getAdBreaks never returns null. Otherwise callers
		// get a read-only view of the list that was passed in, not a copy.
		this.mAdBreaks = adBreaks == null ? Collections.<AdBreak> emptyList()
				: Collections.unmodifiableList(adBreaks);
		this.mSessionIdentifier = sessionIdentifier;
		this.mStreamDuration = streamDuration;
		this.mHostNode = hostNode;
		this.mHostSuffix = hostSuffix;
		// The Date objects are kept as passed and returned as they are, not copied.
		this.mPdtStart = pdtStart;
		this.mPdtEnd = pdtEnd;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VmapPayload other = (VmapPayload) obj;
		if (mRaw == null) {
			if (other.mRaw != null)
				return false;
		} else if (!Arrays.equals(mRaw,other.mRaw))
			return false;
		return true;
	}

	public List<AdBreak> getAdBreaks() {
		return mAdBreaks;
	}

	public String getHostNode() {
		return mHostNode;
	}

	public String getHostSuffix() {
		return mHostSuffix;
	}

	public Date getPdtStart() {
		return mPdtStart;
	}

	public Date getPdtEnd() {
		return mPdtEnd;
	}

	public String getSessionIdentifier() {
		return mSessionIdentifier;
	}

	public int getStreamDuration() {
		return mStreamDuration;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null raw hashes to 31, and the content-based hash agrees with equals.
		result = prime * result + ((mRaw == null) ? 0 : Arrays.hashCode(mRaw));
		return result;
	}

}
