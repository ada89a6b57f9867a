/*
 * Raw search hit with snake_case fields. Only venue, image and dates have setters here, and the
 * entity type is kept as a string until it is read.
 */
package com.alnovex.emkitmanager.emkit.model;

import java.util.ArrayList;
import java.util.List;

public class EmkitSearchResultItemData {

  private String title;
  private String entity_id;
  private String entity_type;
  private String self_url;
  private String external_id;
  private String venue_name;
  private String venue_id;
  private String image_url1;
  /**
   * Starts as an empty list, so getDates returns non-null unless setDates is given null.
   */
  private List<EmkitDates> dates = new ArrayList<>();

  public String getVenue_id() {
    return venue_id;
  }

  public void setVenue_id(String venue_id) {
    this.venue_id = venue_id;
  }

  public String getVenue_name() {
    return venue_name;
  }

  public void setVenue_name(String venue_name) {
    this.venue_name = venue_name;
  }

  public String getImage_url1() {
    return image_url1;
  }

  public void setImage_url1(String image_url1) {
    this.image_url1 = image_url1;
  }

  public String getTitle() {
    return title;
  }

  public String getEntityId() {
    return entity_id;
  }

  /**
   * Parses on every call, with no caching. An unknown string gives NONE, while a null entity_type
   * throws NullPointerException.
   */
  public EmkitSearchItemType getEntityType() {
    return EmkitSearchItemType.fromString(entity_type);
  }

  public String getSelfUrl() {
    return self_url;
  }

  public String getExternalId() {
    return external_id;
  }

  public List<EmkitDates> getDates() {
    return dates;
  }

  public void setDates(List<EmkitDates> dates) {
    this.dates = dates;
  }
}
