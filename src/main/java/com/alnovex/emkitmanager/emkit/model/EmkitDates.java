/*
 * Holds a hit's start and end date strings as read-only values; nothing here sets or parses them.
 */
package com.alnovex.emkitmanager.emkit.model;

/**
 * One date range of a search hit (an event's start and end), named as the response keys.
 */
public class EmkitDates {

  private String start_date;
  private String end_date;

  public String getStart_date() {
    return start_date;
  }

  public String getEnd_date() {
    return end_date;
  }
}
