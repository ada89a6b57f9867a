/*
 * Holds one search hit, built by copying every field from an EmkitSearchResultItemData. Title,
 * entity id, type, self URL and external id have only getters, so the constructor is the only
 * place they are set. Venue, image and dates can be replaced later through setters.
 */
package com.alnovex.emkitmanager.emkit.model;

import java.util.List;

public class EmkitSearchResultItem {

  private String title;
  private String entityId;
  private EmkitSearchItemType entityType;
  private String selfUrl;
  private String externalId;
  private String venue_name;
  private String venue_id;
  private String image_url1;
  private List<EmkitDates> dates;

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

  public List<EmkitDates> getDates() {
    return dates;
  }

  public void setDates(List<EmkitDates> dates) {
    this.dates = dates;
  }

  /**
   * The type string is parsed here through getEntityType, so a data object whose type string is
   * null throws at construction. The dates field is assigned the same list instance, so changing
   * the list through either object shows in both.
   */
  public EmkitSearchResultItem(EmkitSearchResultItemData emkitSearchResultItemData) {
    this.title = emkitSearchResultItemData.getTitle();
    this.entityId = emkitSearchResultItemData.getEntityId();
    this.entityType = emkitSearchResultItemData.getEntityType();
    this.selfUrl = emkitSearchResultItemData.getSelfUrl();
    this.externalId = emkitSearchResultItemData.getExternalId();
    this.dates = emkitSearchResultItemData.getDates();
    this.image_url1 = emkitSearchResultItemData.getImage_url1();
    this.venue_id = emkitSearchResultItemData.getVenue_id();
    this.venue_name = emkitSearchResultItemData.getVenue_name();
  }

  public String getTitle() {
    return title;
  }

  public String getEntityId() {
    return entityId;
  }

  public EmkitSearchItemType getEntityType() {
    return entityType;
  }

  public String getSelfUrl() {
    return selfUrl;
  }

  public String getExternalId() {
    return externalId;
  }
}
