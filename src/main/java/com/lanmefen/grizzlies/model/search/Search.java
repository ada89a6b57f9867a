/*
 * Describes one search result in snake_case fields and implements SearchModel for the shared
 * search UI. getType derives a SEARCH_TYPE from entity_type on first use and caches it, and
 * getImage chooses between the thumbnail and image_url1. The object is Parcelable: writeToParcel
 * and the Parcel constructor handle the fields in the same order, and the cached type is stored as
 * an enum ordinal.
 */
package com.lanmefen.grizzlies.model.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanmefen.grizzlies.ui.share.search.model.SEARCH_TYPE;
import com.lanmefen.grizzlies.ui.share.search.model.SearchModel;

public class Search implements Parcelable, SearchModel {

    private String title;
    private String entity_id;
    private String entity_type;
    private String self_url;
    private String image_url1;
    private int sub_type_id;
    private String sub_type_name;
    private int map_location_id;
    private String map_location_name;
    private int map_level_id;
    private String map_level_name;
    private String venue_id;
    private String venue_name;

    /**
     * Cached result of parsing entity_type; it stays null until getType first runs, or after
     * unparcelling a null type.
     */
    private SEARCH_TYPE type;

    public Search(){}

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public SEARCH_TYPE getType() {
        // Parses only once, so after the first call a later setEntity_type no longer changes the
        // returned type.
        if (type == null) {
            type = SEARCH_TYPE.parseFromString(entity_type);
        }
        return type;
    }

    /**
     * Has no setter in this class; a non-empty value changes the results of both getImage and
     * showBorder.
     */
    private String thumbnail;

    @Override
    public String getImage() {
        // Prefers the thumbnail whenever it is non-empty; an empty or null thumbnail falls back to
        // image_url1, so a thumbnail of "" yields image_url1.
        return showBorder() ? thumbnail : image_url1;
    }

    @Override
    public boolean showBorder() {
        // TextUtils.isEmpty treats both null and "" as empty, so the border is shown only when a
        // thumbnail value is present.
        return !TextUtils.isEmpty(thumbnail);
    }

    public String getEntity_id() {
        return entity_id;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public String getSelf_url() {
        return self_url;
    }

    public String getImage_url1() {
        return image_url1;
    }

    public int getSub_type_id() {
        return sub_type_id;
    }

    public String getSub_type_name() {
        return sub_type_name;
    }

    public int getMap_location_id() {
        return map_location_id;
    }

    public String getMap_location_name() {
        return map_location_name;
    }

    public int getMap_level_id() {
        return map_level_id;
    }

    public String getMap_level_name() {
        return map_level_name;
    }

    public String getVenue_id() {
        return venue_id;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setTitle(String type) {
        this.title = type;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }

    public void setSelf_url(String self_url) {
        this.self_url = self_url;
    }

    public void setImage_url1(String image_url1) {
        this.image_url1 = image_url1;
    }

    public void setSub_type_id(int sub_type_id) {
        this.sub_type_id = sub_type_id;
    }

    public void setSub_type_name(String sub_type_name) {
        this.sub_type_name = sub_type_name;
    }

    public void setMap_location_id(int map_location_id) {
        this.map_location_id = map_location_id;
    }

    public void setMap_location_name(String map_location_name) {
        this.map_location_name = map_location_name;
    }

    public void setMap_level_id(int map_level_id) {
        this.map_level_id = map_level_id;
    }

    public void setMap_level_name(String map_level_name) {
        this.map_level_name = map_level_name;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; values carry no tags, so a mismatch misreads every later field.
        dest.writeString(this.title);
        dest.writeString(this.entity_id);
        dest.writeString(this.entity_type);
        dest.writeString(this.self_url);
        dest.writeString(this.image_url1);
        dest.writeInt(this.sub_type_id);
        dest.writeString(this.sub_type_name);
        dest.writeInt(this.map_location_id);
        dest.writeString(this.map_location_name);
        dest.writeInt(this.map_level_id);
        dest.writeString(this.map_level_name);
        dest.writeString(this.venue_id);
        dest.writeString(this.venue_name);
        // Stores the enum by ordinal, with -1 for a type not yet cached, which ties the parcel to
        // the current order of the SEARCH_TYPE constants.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        // The thumbnail is written after the type ordinal, and the constructor reads it in that
        // same final position.
        dest.writeString(this.thumbnail);
    }

    protected Search(Parcel in) {
        this.title = in.readString();
        this.entity_id = in.readString();
        this.entity_type = in.readString();
        this.self_url = in.readString();
        this.image_url1 = in.readString();
        this.sub_type_id = in.readInt();
        this.sub_type_name = in.readString();
        this.map_location_id = in.readInt();
        this.map_location_name = in.readString();
        this.map_level_id = in.readInt();
        this.map_level_name = in.readString();
        this.venue_id = in.readString();
        this.venue_name = in.readString();
        // Reads back the ordinal that writeToParcel wrote just before the thumbnail, to be mapped
        // through SEARCH_TYPE.values().
        int tmpType = in.readInt();
        // -1 comes back as null, so getType will re-parse entity_type after
        // unparcelling such an object.
        this.type = tmpType == -1 ? null : SEARCH_TYPE.values()[tmpType];
        this.thumbnail = in.readString();
    }

    public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel source) {
            return new Search(source);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
