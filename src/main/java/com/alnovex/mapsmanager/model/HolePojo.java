/*
 * Holds one hole marker: an icon, a subtext, a latitude and longitude as text, a full title also
 * split into two parts, and an integer number. Instances sort by that number through compareTo,
 * and toString prints every field for logging.
 */
package com.alnovex.mapsmanager.model;

public class HolePojo implements Comparable<HolePojo>{
    String poi_icon;
    String subtext;
    String lat;
    String ln;
    String title;
    String title_part_one;
    String title_part_two;
    /**
     * The sort key; as a primitive int an unset number is 0, which sorts after every positive
     * number.
     */
    int number;

    public String getPoi_icon() {
        return poi_icon;
    }

    public void setPoi_icon(String poi_icon) {
        this.poi_icon = poi_icon;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLn() {
        return ln;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_part_one() {
        return title_part_one;
    }

    public void setTitle_part_one(String title_part_one) {
        this.title_part_one = title_part_one;
    }

    public String getTitle_part_two() {
        return title_part_two;
    }

    public void setTitle_part_two(String title_part_two) {
        this.title_part_two = title_part_two;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    // Sorts by number, highest first
    @Override
    public int compareTo(HolePojo another) {
        // Larger numbers come first: comparing 7 with 3 gives -1, so a sorted list reads 7, 3;
        // equal numbers return 0 and keep the order a stable sort such as Collections.sort gives
        // them.
        if (this.getNumber() > another.getNumber()) {
            return -1;
        } else if (this.getNumber() < another.getNumber()) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Fields print in declaration order with string values in single quotes, so a null field
        // shows as 'null'.
        return "HolePojo{" +
                "poi_icon='" + poi_icon + '\'' +
                ", subtext='" + subtext + '\'' +
                ", lat='" + lat + '\'' +
                ", ln='" + ln + '\'' +
                ", title='" + title + '\'' +
                ", title_part_one='" + title_part_one + '\'' +
                ", title_part_two='" + title_part_two + '\'' +
                ", number=" + number +
                '}';
    }
}
