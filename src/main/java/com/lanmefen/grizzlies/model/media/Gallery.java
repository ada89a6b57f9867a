/*
 * A Media subtype that holds a list of Image objects and uses the first one as its list image.
 * getListPhoto caches that image in the inherited listImage field and then picks a URL by media
 * type. Parcelling writes the Media fields first and the image list after them, and the Parcel
 * constructor reads them back in that same order.
 */
package com.lanmefen.grizzlies.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmefen.grizzlies.ui.share.IImage;

import java.util.ArrayList;

public class Gallery extends Media implements Parcelable {
    private ArrayList<Image> media;

    public ArrayList<Image> getImageList() {
        return media;
    }

    /**
     * Copies the images into a new list typed by the IImage interface, so changes to the returned
     * list leave the gallery unchanged; media must be non-null, because the ArrayList copy
     * constructor throws on null.
     */
    public ArrayList<IImage> getIImageList() {
        return new ArrayList<>(media);
    }

    @Override
    public Image getListImage() {
        // An empty or null list falls back to the listImage field from Media, which may itself be
        // null.
        if (media != null && media.size() > 0) {
            return media.get(0);
        }
        return super.getListImage();
    }

    @Override
    public String getListPhoto(){
        // The first call stores the result of getListImage in listImage, so later calls reuse that
        // image even if the media list changes.
        if (listImage == null) {
            listImage = getListImage();
        }
        switch (type) {
            case NEWS:
                return (listImage != null && listImage.getThumbnail() != null) ? listImage.getThumbnail() : "";
            case VIDEO:
                return (listImage != null && listImage.getSource() != null) ? listImage.getSource() : "";
            default:
                return (listImage != null && listImage.getMobile() != null) ? listImage.getMobile() : "";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel, because the Parcel constructor reads the Media
        // fields before the list.
        dest.writeTypedList(media);
    }

    public Gallery() {
    }

    protected Gallery(Parcel in) {
        super(in);
        this.media = in.createTypedArrayList(Image.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Gallery> CREATOR = new Parcelable.Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel source) {
            return new Gallery(source);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };
}
