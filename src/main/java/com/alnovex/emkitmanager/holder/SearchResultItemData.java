/*
 * Holds one search hit with read-only getters: title, ids, link, venue, image and date ranges.
 * Only the entity type is converted on the way out.
 */
package com.alnovex.emkitmanager.holder;

import com.alnovex.emkitmanager.emkit.model.EmkitDates;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsed form of one search hit; its snake_case field names follow the response keys.
 */
public class SearchResultItemData {

    private String title;
    private String entity_id;
    private String entity_type;
    private String self_url;
    private String external_id;
    private String venue_name;
    private String venue_id;
    private String image_url1;
    /**
     * Starts as an empty list, so a hit given no dates still returns a list to iterate.
     */
    private List<EmkitDates> dates = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getEntityId() {
        return entity_id;
    }

    /**
     * Converts the raw type string on every call, so the result for an unknown or null string is
     * whatever SearchItemType.fromString returns.
     */
    public SearchItemType getEntityType() {
        return SearchItemType.fromString(entity_type);
    }

    public String getSelfUrl() {
        return self_url;
    }

    public String getExternalId() {
        return external_id;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public String getVenue_id() {
        return venue_id;
    }

    public String getImage_url1() {
        return image_url1;
    }

    public List<EmkitDates> getDates() {
        return dates;
    }
}
