/*
 * Gson fills the post fields, mapping _embedded to embedded; type and mediaLink are extra fields
 * kept alongside them. The item plugs into the home list and the share code: getItemTitle turns
 * the rendered title into plain text, which the share title reuses. getDeeplink builds a news link
 * from the id, and getThumbnailUrl digs the medium-large image out of the first featured media.
 * compareTo orders items by the raw date string. The Parcel code copies every field, the nested
 * Content and Embedded included, in one fixed order.
 */
package com.lanmefen.grizzlies.model.gcm_wordpress.article;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.text.HtmlCompat;
import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeModel;

/**
 * One article of the second team's news site (WordPress posts): title, content, date, embedded author and featured media, and the video link found in the media caption. The type marks list placeholders (ads, rating cell, loader).
 */
public class GCMWordpressArticleItem implements GrindCityHomeModel, MediaSharable, Comparable<GCMWordpressArticleItem>, Parcelable {
    private int id;
    private String date;
    private String link;
    private Content title;
    private Content content;
    private Content excerpt;
    @SerializedName("_embedded")
    private Embedded embedded;
    private String type;
    private String mediaLink;

    public GCMWordpressArticleItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Content getTitle() {
        return title;
    }

    public void setTitle(Content title) {
        this.title = title;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public Content getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(Content excerpt) {
        this.excerpt = excerpt;
    }

    public Embedded getEmbedded() {
        return embedded;
    }

    public void setEmbedded(Embedded embedded) {
        this.embedded = embedded;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMediaLink() {
        return mediaLink;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    /** The title as plain text (the rendered title may hold HTML entities). */
    public String getItemTitle() {
        // A null title or null rendered text gives an empty string rather than null. Legacy mode
        // decodes entities and drops tags, so a rendered "Win &amp; Loss" becomes "Win & Loss".
        return title != null && title.getRendered() != null
                ? HtmlCompat.fromHtml(title.getRendered(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString() : "";
    }

    /** Newest first (by publishing date). */
    @Override
    public int compareTo(GCMWordpressArticleItem other) {
        // Null dates become the empty string, the smallest string, so undated items sort last. The
        // comparison is reversed (theirs against mine), so a greater date string gives a negative
        // result and comes first. This matches time order only when all dates share one
        // fixed-width format.
        String mine = date != null ? date : "";
        String theirs = other != null && other.date != null ? other.date : "";
        return theirs.compareTo(mine);
    }

    @Override
    public String prepareShareTitle() {
        return getItemTitle();
    }

    @Override
    public String getDeeplink() {
        // String.format puts the id into the DeeplinkSchemes.GCM_NEWS pattern, so the pattern must
        // hold one placeholder that takes an int. An id left at 0 by a missing field still
        // produces a link.
        return String.format(DeeplinkSchemes.GCM_NEWS, id);
    }

    @Override
    public String getThumbnailUrl() {
        // Every step of the chain is checked, so a post without featured media, media details,
        // sizes or a medium-large size gives null instead of throwing; only the first featured
        // media is looked at.
        if (embedded != null && embedded.getFeaturedmedia() != null && !embedded.getFeaturedmedia().isEmpty()
                && embedded.getFeaturedmedia().get(0).getMediaDetails() != null
                && embedded.getFeaturedmedia().get(0).getMediaDetails().getSizes() != null
                && embedded.getFeaturedmedia().get(0).getMediaDetails().getSizes().getMediumLarge() != null) {
            return embedded.getFeaturedmedia().get(0).getMediaDetails().getSizes().getMediumLarge().getSourceUrl();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field; the nested Content and
        // Embedded objects go through writeParcelable, so null parts survive as null.
        dest.writeInt(this.id);
        dest.writeString(this.date);
        dest.writeString(this.link);
        dest.writeParcelable(this.title, flags);
        dest.writeParcelable(this.content, flags);
        dest.writeParcelable(this.excerpt, flags);
        dest.writeParcelable(this.embedded, flags);
        dest.writeString(this.type);
        dest.writeString(this.mediaLink);
    }

    protected GCMWordpressArticleItem(Parcel in) {
        this.id = in.readInt();
        this.date = in.readString();
        this.link = in.readString();
        this.title = in.readParcelable(Content.class.getClassLoader());
        this.content = in.readParcelable(Content.class.getClassLoader());
        this.excerpt = in.readParcelable(Content.class.getClassLoader());
        this.embedded = in.readParcelable(Embedded.class.getClassLoader());
        this.type = in.readString();
        this.mediaLink = in.readString();
    }

    public static final Creator<GCMWordpressArticleItem> CREATOR = new Creator<GCMWordpressArticleItem>() {
        @Override
        public GCMWordpressArticleItem createFromParcel(Parcel source) {
            return new GCMWordpressArticleItem(source);
        }

        @Override
        public GCMWordpressArticleItem[] newArray(int size) {
            return new GCMWordpressArticleItem[size];
        }
    };
}
