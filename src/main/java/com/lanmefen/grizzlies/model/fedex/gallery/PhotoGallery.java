/*
 * Gallery model filled by Gson from JSON keys such as "Nid", "Title" and "Event Date", or rebuilt
 * from a Parcel. It serves as a home-feed item, sorts by its event date with later events first,
 * and supplies a share title, a deeplink and a thumbnail. The featured image and the images list
 * are FedexImage objects, and the images list can also be handed out as IImage entries.
 */
package com.lanmefen.grizzlies.model.fedex.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.model.fedex.FedexImage;
import com.lanmefen.grizzlies.ui.fedex.home.FedExHomeItem;
import com.lanmefen.grizzlies.ui.share.IImage;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("unused")
public class PhotoGallery implements Parcelable, FedExHomeItem, Comparable<PhotoGallery>, MediaSharable {

    @SerializedName("Nid")
    private String nid;

    @SerializedName("Title")
    private String title;

    @SerializedName("Event Type")
    private String eventType;

    @SerializedName("Event Date")
    private String eventDate;

    @SerializedName("Description")
    private String description;

    @SerializedName("Post date")
    private String postDate;

    @SerializedName("Featured Image")
    private FedexImage fedexImage;

    @SerializedName("Images")
    private ArrayList<FedexImage> images;

    /**
     * Copies the images into a new list typed by the IImage interface, so changes to the returned
     * list leave images unchanged. A null images list throws.
     */
    public ArrayList<IImage> getIImages() {
        return new ArrayList<>(images);
    }

    public ArrayList<FedexImage> getImages() {
        return images;
    }

    public void setImages(ArrayList<FedexImage> images) {
        this.images = images;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        // Upper-cases with the default locale on every call. The stored title keeps its original
        // case, and that stored form is the one written to a Parcel.
        return title.toUpperCase();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so the order of these writes must match the
        // reads in the Parcel constructor exactly. Any field added to one side must be added to
        // the other at the same place.
        dest.writeString(this.nid);
        dest.writeString(this.title);
        dest.writeString(this.eventType);
        dest.writeString(this.eventDate);
        dest.writeString(this.description);
        dest.writeString(this.postDate);
        dest.writeParcelable(this.fedexImage, flags);
        dest.writeTypedList(this.images);
    }

    public PhotoGallery() {
    }

    protected PhotoGallery(Parcel in) {
        this.nid = in.readString();
        this.title = in.readString();
        this.eventType = in.readString();
        this.eventDate = in.readString();
        this.description = in.readString();
        this.postDate = in.readString();
        this.fedexImage = in.readParcelable(FedexImage.class.getClassLoader());
        this.images = in.createTypedArrayList(FedexImage.CREATOR);
    }

    public static final Parcelable.Creator<PhotoGallery> CREATOR = new Parcelable.Creator<PhotoGallery>() {
        @Override
        public PhotoGallery createFromParcel(Parcel source) {
            return new PhotoGallery(source);
        }

        @Override
        public PhotoGallery[] newArray(int size) {
            return new PhotoGallery[size];
        }
    };

    public FedexImage getFedexImage() {
        return fedexImage;
    }

    public void setFedexImage(FedexImage fedexImage) {
        this.fedexImage = fedexImage;
    }

    @Override
    public int compareTo(PhotoGallery photoGallery) {
        if (photoGallery != null) {
            // Both event dates are parsed with the pattern "MMMM d, yyyy" in US English: a full
            // month name, the day without padding, and a four-digit year.
            Date date1 = DateHelper.getDate(getEventDate(), "MMMM d, yyyy", Locale.US);
            Date date2 = DateHelper.getDate(photoGallery.getEventDate(), "MMMM d, yyyy", Locale.US);
            // Compares the other date to this one, which reverses natural order. When this
            // gallery's event is on a later day, date2 is earlier, the result is negative, and
            // this gallery sorts first. A null argument returns 0.
            return date2.compareTo(date1);
        }
        return 0;
    }
    @Override
    public String prepareShareTitle() {
        return "View: " + getTitle();
    }

    @Override
    public String getDeeplink() {
        // Fills the FEDEX_PHOTO format string with this gallery's nid.
        return String.format(DeeplinkSchemes.FEDEX_PHOTO, getNid());
    }

    @Override
    public String getThumbnailUrl() {
        // The thumbnail is the featured image's src, not an entry from images.
        return getFedexImage().getSrc();
    }
}
