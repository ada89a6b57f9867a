/*
 * Gson-mapped response for a photo gallery feed. The "Photo Galleries" JSON array becomes a list
 * of PhotoObject entries, each wrapping one PhotoGallery under the "Photo Gallery" key. Both
 * levels are Parcelable, so the whole list can be passed between Android components. Each
 * PhotoObject also acts as a home-feed item, a sort key and a share target, and it does so by
 * forwarding to its gallery.
 */
package com.lanmefen.grizzlies.model.fedex.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.ui.fedex.home.FedExHomeItem;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class FedexGalleryResponse implements Parcelable {

    @SerializedName("Photo Galleries")
    private ArrayList<PhotoObject> photoGalleries;

    public ArrayList<PhotoObject> getPhotoGalleries() {
        return photoGalleries;
    }

    public void setPhotoGalleries(ArrayList<PhotoObject> photoGalleries) {
        this.photoGalleries = photoGalleries;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list as typed entries. The Parcel constructor must read it back with
        // PhotoObject.CREATOR at the same position in the parcel.
        dest.writeTypedList(photoGalleries);
    }

    public FedexGalleryResponse() {
    }

    protected FedexGalleryResponse(Parcel in) {
        photoGalleries = in.createTypedArrayList(PhotoObject.CREATOR);
    }

    public static final Parcelable.Creator<FedexGalleryResponse> CREATOR = new Parcelable.Creator<FedexGalleryResponse>() {
        @Override
        public FedexGalleryResponse createFromParcel(Parcel source) {
            return new FedexGalleryResponse(source);
        }

        @Override
        public FedexGalleryResponse[] newArray(int size) {
            return new FedexGalleryResponse[size];
        }
    };

    /**
     * Thin wrapper whose sorting and sharing behaviour all comes from its PhotoGallery. compareTo,
     * prepareShareTitle, getDeeplink and getThumbnailUrl dereference photoGallery, so it must be
     * set before any of them is called.
     */
    public static class PhotoObject implements Parcelable, FedExHomeItem, Comparable<PhotoObject>, MediaSharable {
        @SerializedName("Photo Gallery")
        private PhotoGallery photoGallery;

        public PhotoGallery getPhotoGallery() {
            return photoGallery;
        }

        public void setPhotoGallery(PhotoGallery photoGallery) {
            this.photoGallery = photoGallery;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nests the gallery as a Parcelable. The Parcel constructor reads it back with
            // PhotoGallery's class loader so the right CREATOR is found.
            dest.writeParcelable(photoGallery, flags);
        }

        public PhotoObject() {
        }

        protected PhotoObject(Parcel in) {
            photoGallery = in.readParcelable(PhotoGallery.class.getClassLoader());
        }

        public static final Parcelable.Creator<PhotoObject> CREATOR = new Parcelable.Creator<PhotoObject>() {
            @Override
            public PhotoObject createFromParcel(Parcel source) {
                return new PhotoObject(source);
            }

            @Override
            public PhotoObject[] newArray(int size) {
                return new PhotoObject[size];
            }
        };

        @Override
        public int compareTo(PhotoObject photoObject) {
            // Orders entries by their galleries' event dates, later events first, as
            // PhotoGallery.compareTo defines. A null argument counts as equal.
            if (photoObject != null)
                return photoGallery.compareTo(photoObject.photoGallery);
            return 0;
        }


        @Override
        public String prepareShareTitle() {
            // The title passes through PhotoGallery.getTitle, so it is upper-cased: a title "Media
            // Day" becomes "View: MEDIA DAY".
            return "View: " + photoGallery.getTitle();
        }

        @Override
        public String getDeeplink() {
            // Fills the FEDEX_PHOTO format string with the wrapped gallery's nid.
            return String.format(DeeplinkSchemes.FEDEX_PHOTO, photoGallery.getNid());
        }

        @Override
        public String getThumbnailUrl() {
            // Uses the src of the featured image, not any entry in the gallery's images list.
            return photoGallery.getFedexImage().getSrc();
        }
    }
}
