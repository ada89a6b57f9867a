/*
 * Holds the pager gallery's state across configuration changes: the image list, the selected image
 * or index, an orientation flag and a title. An index stored through setCurrentIndex wins. Until
 * one is stored, getCurrentIndex searches the list for the current image, so setImages and
 * setCurrentImage must come before reading the index.
 */
package com.lanmefen.grizzlies.ui.grizzlies.gallery;

import androidx.lifecycle.ViewModel;

import com.lanmefen.grizzlies.model.fedex.FedexImage;
import com.lanmefen.grizzlies.model.media.Image;
import com.lanmefen.grizzlies.ui.share.IImage;

import java.util.ArrayList;

public class GalleryViewModel extends ViewModel {

    /**
     * The value -1 means no index has been stored yet, which sends getCurrentIndex to the list
     * search.
     */
    private int mCurrentIndex = -1;
    private IImage mCurrentImage;
    private ArrayList<IImage> mImages;
    private boolean isLandscapeMode;
    private String galleryTitle = "";

    public IImage getCurrentImage() {
        return mCurrentImage;
    }

    public void setCurrentImage(IImage mCurrentImage) {
        this.mCurrentImage = mCurrentImage;
    }

    /**
     * Casts every list element to the current image's own class, so the list is expected to hold
     * one kind of image. A match is the first element whose compareTo returns 0, and its position
     * comes from indexOf.
     */
    private int calculateCurrentIndex () {

        if (mImages != null && mImages.size() > 0) {
            if (mCurrentImage instanceof Image) {
                for (IImage image : mImages) {
                    if (((Image) image).compareTo((Image) mCurrentImage) == 0) {
                        return mImages.indexOf(image);
                    }
                }
            }
            else if (mCurrentImage instanceof FedexImage) {
                for (IImage image : mImages) {
                    if (((FedexImage) image).compareTo((FedexImage) mCurrentImage) == 0) {
                        return mImages.indexOf(image);
                    }
                }
            }
        }
        // Reached for a null or empty list, a current image that is neither Image nor FedexImage,
        // or no match.
        return -1;
    }

    public boolean isLandscapeMode() {
        return isLandscapeMode;
    }

    public void setLandscapeMode(boolean landscapeMode) {
        isLandscapeMode = landscapeMode;
    }

    /**
     * The searched index is not stored. For example, with index -1, list [a, b, c] and current
     * image b, each call searches again and returns 1.
     */
    public int getCurrentIndex() {
        if (mCurrentIndex < 0) {
            return calculateCurrentIndex();
        }
        return mCurrentIndex;
    }

    public void setCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    public ArrayList<IImage> getImages() {
        return mImages;
    }

    public void setImages(ArrayList<IImage> images) {
        this.mImages = images;
    }

    public String getGalleryTitle() {
        return galleryTitle;
    }

    public void setGalleryTitle(String galleryTitle) {
        this.galleryTitle = galleryTitle;
    }
}
