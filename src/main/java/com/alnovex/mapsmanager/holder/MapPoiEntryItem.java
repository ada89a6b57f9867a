/*
 * A non-section POI row implementing MapPoiItem, with id, title, URL, description and level name
 * in public fields that the constructor fills.
 */
package com.alnovex.mapsmanager.holder;

import com.alnovex.mapsmanager.model.MapPoiItem;

import java.io.Serializable;

public class MapPoiEntryItem implements MapPoiItem, Serializable {

	public String poiIds;
	public String poiTitles;
	public String poiUrls;
	public String poiDesc;
	public String poiLevelname;

	public MapPoiEntryItem(String poiIds, String poiTitles, String poiUrls,String poiDesc,String poiLevelname){
		this.poiIds=poiIds;
		this.poiTitles=poiTitles;
		this.poiUrls=poiUrls;
		this.poiDesc=poiDesc;
		this.poiLevelname=poiLevelname;
	}

	@Override
	public boolean isSection() {
		return false;
	}

	@Override
	public String getTitle() {
		// Yields null; the row's text is held in poiTitles instead.
		return null;
	}



}
