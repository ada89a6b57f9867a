package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

/**
 * Read-only thumbnail description: there are no setters or constructor, so height and width read 0
 * and the strings null unless deserialization or reflection fills them.
 */
public class MapThumbnail implements Serializable {

	private long height;
	private long width;
	private String resolution;
	private String src;

	public long getHeight() {
		return height;
	}

	public long getWidth() {
		return width;
	}

	public String getResolution() {
		return resolution;
	}

	public String getSrc() {
		return src;
	}
}
