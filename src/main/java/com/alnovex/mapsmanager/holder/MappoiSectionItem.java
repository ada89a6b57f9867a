/*
 * Section header row for POI lists: isSection answers true and getTitle returns the constructor's
 * title.
 */
package com.alnovex.mapsmanager.holder;

import com.alnovex.mapsmanager.model.MapPoiItem;

public class MappoiSectionItem implements MapPoiItem {
		
	/**
	 * This is a boxed Boolean, so it may be null, and unboxing it then throws.
	 */
	public Boolean flag;
	private String tittle;

	public MappoiSectionItem(String tittle,Boolean flag){
		this.tittle=tittle;
		this.flag=flag;
	}
	
	@Override
	public boolean isSection() {
		return true;
	}

	@Override
	public String getTitle() {
		return tittle;
	}

}
