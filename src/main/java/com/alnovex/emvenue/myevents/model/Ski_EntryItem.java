/*
 * One list entry that is not a section. It carries a title, a subtitle and the Events it shows,
 * and may also carry a Sche_data row.
 */
package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;

public class Ski_EntryItem implements Item,Serializable{
    public final String title;
    public final String subtitle;
    public final Events event;
    /**
     * scheData is the only field that is neither final nor set by both constructors. The
     * three-argument constructor leaves it null, and any code may assign it later.
     */
    public Sche_data scheData;
    
    public Ski_EntryItem(String title,String subtitle,Events event) {
        this.title = title;
        this.subtitle = subtitle;
        this.event = event;
    }
    public Ski_EntryItem(String title,String subtitle,Events event,Sche_data scheData) {
        this.scheData = scheData;
    	this.title = title;
        this.subtitle = subtitle;
        this.event = event;
    }

    public String getTitle() {
		return title;
	}
	@Override
    public boolean isSection() {
        // This type always reports false.
        return false;
    } 
}
