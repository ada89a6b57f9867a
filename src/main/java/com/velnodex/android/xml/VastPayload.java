/*
 * Wraps a parsed VAST response: one AdBreak plus the raw bytes, which are passed to
 * AnalyticPayload with the flag true and the given timeout. Equality and hashing compare the raw
 * bytes by content through Arrays, so separately read copies of the same response are equal.
 */
package com.velnodex.android.xml;

import com.velnodex.android.hls.analytic.advert.AdBreak;

import java.util.Arrays;

/** Class for exposing info to an analytic VAST response
 */
public class VastPayload extends AnalyticPayload {
	private final AdBreak mAdbreak;

	public VastPayload(AdBreak adbreak, byte[] raw, int timeoutSecs) {
		super(raw, true, timeoutSecs);
		mAdbreak = adbreak;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VastPayload other = (VastPayload) obj;
		if (mRaw == null) {
			if (other.mRaw != null)
				return false;
		} else if (!Arrays.equals(mRaw,other.mRaw))
			return false;
		return true;
	}

	public AdBreak getAdbreak() {
		return mAdbreak;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mRaw == null) ? 0 : Arrays.hashCode(mRaw));
		return result;
	}

}
