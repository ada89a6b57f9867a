/*
 * A base media item, parsed from a feed, that provides id, deeplink, share title and thumbnail
 * data for home lists and sharing. The type field drives most behaviour: getId, getListPhoto,
 * getDeeplink and prepareShareTitle each branch on it. The published string is parsed to a
 * timestamp once and cached, and compare orders items newest first. Parcelling writes only uuid,
 * published, headline, listImage and type, so mp4, nid, mediaId and videoId are null after a
 * parcel round trip.
 */
package com.lanmefen.grizzlies.model.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.ui.grizzlies.home.models.GrizzliesHomeModel;

import java.util.Calendar;
import java.util.Comparator;

public class Media implements Parcelable, Comparator<Media>, GrizzliesHomeModel, MediaSharable {
    protected String uuid;
    protected String published;
    protected String headline;
    protected MEDIA_TYPE type;
    protected Image listImage;
    /**
     * A lazy cache for getPublishedTimeStamp; it is not parcelled and is left out of equals.
     */
    private Calendar calendar;
    protected String mp4;
    protected String nid;
    protected String mediaId;
    protected String videoId;


    /**
     * mp4 wins over mediaId when both are non-empty; an empty string comes back when neither is
     * set.
     */
    public String getVideoId() {
        if (!TextUtils.isEmpty(mp4)) {
            return mp4;
        }
        if (!TextUtils.isEmpty(mediaId)) {
            return mediaId;
        }
        return "";
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getPublished() {
        return published;
    }

    public String getHeadline() {
        return headline;
    }

    public Image getListImage() {
        return listImage;
    }

    public MEDIA_TYPE getType() {
        return type;
    }

    /**
     * type must be non-null, because a switch on a null enum throws NullPointerException.
     */
    public String getListPhoto() {
        switch (type) {
            case NEWS:
                return (listImage != null && listImage.getThumbnail() != null) ? listImage.getThumbnail() : "";
            case VIDEO:
                return (listImage != null && listImage.getSource() != null) ? listImage.getSource() : "";
            default:
                return (listImage != null && listImage.getMobile() != null) ? listImage.getMobile() : "";
        }
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * Parses published once with an ISO-like pattern that has a numeric zone. If parsing gives
     * null, the result is 0 and the parse is tried again on the next call.
     */
    public long getPublishedTimeStamp() {
        if (calendar == null) {
            calendar = DateHelper.calendarFromString(published, "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        if (calendar != null) {
            return calendar.getTimeInMillis();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeString(this.published);
        dest.writeString(this.headline);
        dest.writeParcelable(this.listImage, flags);
        // The type is stored as its ordinal, with -1 for null, so reordering the MEDIA_TYPE
        // constants would change how parcels decode.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    public Media() {
    }

    protected Media(Parcel in) {
        this.uuid = in.readString();
        this.published = in.readString();
        this.headline = in.readString();
        this.listImage = in.readParcelable(Image.class.getClassLoader());
        int tmpType = in.readInt();
        // A -1 read back gives a null type, which getListPhoto cannot handle.
        this.type = tmpType == -1 ? null : MEDIA_TYPE.values()[tmpType];
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    /**
     * Only the five parcelled fields are compared, so two items that differ only in nid, mediaId
     * or mp4 are equal; hashCode uses the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Media media = (Media) o;

        if (uuid != null ? !uuid.equals(media.uuid) : media.uuid != null) return false;
        if (published != null ? !published.equals(media.published) : media.published != null)
            return false;
        if (headline != null ? !headline.equals(media.headline) : media.headline != null)
            return false;
        if (listImage != null ? !listImage.equals(media.listImage) : media.listImage != null)
            return false;
        return type == media.type;

    }

    @Override
    public int hashCode() {
        int result = uuid != null ? uuid.hashCode() : 0;
        result = 31 * result + (published != null ? published.hashCode() : 0);
        result = 31 * result + (headline != null ? headline.hashCode() : 0);
        result = 31 * result + (listImage != null ? listImage.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    /**
     * Galleries are identified by uuid and every other type by nid, so after unparcelling getId is
     * null for every type except PHOTOS.
     */
    @Override
    public String getId() {
        if (type == MEDIA_TYPE.PHOTOS)
            return uuid;
        else
            return nid;
    }

    /**
     * Sorts newest first. For timestamps 2000 and 1000, Long.compare(1000, 2000) is negative, so
     * the 2000 item comes first. Equal timestamps, including two unparseable dates that both give
     * 0, fall back to mediaId in ascending order, with null treated as "".
     */
    @Override
    public int compare(Media media, Media t1) {
        long timestamp1 = media.getPublishedTimeStamp();
        long timestamp2 = t1.getPublishedTimeStamp();
        if (timestamp1 == timestamp2) {
            String id1 = media.mediaId == null ? "" : media.mediaId;
            String id2 = t1.mediaId == null ? "" : t1.mediaId;
            return id1.compareTo(id2);
        }
        return Long.compare(timestamp2, timestamp1);

    }

    @Override
    public String prepareShareTitle() {
        String firstWordCapital;
        if (type == MEDIA_TYPE.VIDEO) {
            firstWordCapital = "Watch: ";
        } else if (type == MEDIA_TYPE.AUDIO) {
            firstWordCapital = "Listen: ";
        } else if (type == MEDIA_TYPE.PHOTOS) {
            firstWordCapital = "View: ";
        } else {
            firstWordCapital = "Read: ";
        }
        // A null headline gives the text "Read: null".
        return firstWordCapital + headline;
    }

    /**
     * Only galleries, videos and news get a link; any other type, or null, returns "". Videos use
     * getVideoId, while the other two use getId.
     */
    @Override
    public String getDeeplink() {
        String link = "";
        if (type == MEDIA_TYPE.PHOTOS) {
            link = String.format(DeeplinkSchemes.GRIZZLIES_GALLERY, getId());
        } else if (type == MEDIA_TYPE.VIDEO) {
            link = String.format(DeeplinkSchemes.GRIZZLIES_VIDEO, getVideoId());
        } else if (type == MEDIA_TYPE.NEWS) {
            link = String.format(DeeplinkSchemes.GRIZZLIES_NEWS, getId());
        }

        return link;
    }

    @Override
    public String getThumbnailUrl() {
        // Returns null when there is no list image.
        Image image = getListImage();
        return image != null ? image.getThumbnail() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
