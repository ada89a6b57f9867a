/*
 * Binds a PlayerBackCard into the top of a talent back card: name and description texts, a photo
 * loaded through PicassoHelper, and the visibility of the Instagram, Spotify and Twitter buttons,
 * decided by whether each profile URL is empty. setItem stores the item, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets bit 0x2. executeBindings takes and clears mDirtyFlags
 * under the lock, reads every field of the item once, derives the three visibilities, and then
 * writes all six bound views together. Views found only by id, such as the background image, close
 * button, separator, radio group and two radio buttons, are exposed but never written here.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.R;

public class CellTalentBackCardTopBindingImpl extends CellTalentBackCardTopBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7 to 12 are views found by id only; slots 0 to 6 are the root and the six views
        // that receive bound values, which gives the 13 slots requested from mapBindings.
        sViewsWithIds.put(R.id.player_bg_image, 7);
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.text_separator_line, 9);
        sViewsWithIds.put(R.id.switch_content_buttons, 10);
        sViewsWithIds.put(R.id.bio_button, 11);
        sViewsWithIds.put(R.id.news_button, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellTalentBackCardTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CellTalentBackCardTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order; for example,
        // bioButton comes from slot 11 and closeButton from slot 8.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.lanmefen.grizzlies.widgets.UnderlinedRadioGroup) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[5]
            );
        // Only the root and the six bound views have their mapping tags cleared; the id-only views
        // keep theirs.
        this.headerText.setTag(null);
        this.instagramButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerPhoto.setTag(null);
        this.spotifyButton.setTag(null);
        this.subHeaderText.setTag(null);
        this.twitterButton.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so before any setItem the texts are cleared and all three
        // social buttons are GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is routed to setItem; any other id returns false so the caller can
        // try elsewhere.
        if (13 == variableId) {
            setItem((com.lanmefen.grizzlies.model.player.PlayerBackCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.lanmefen.grizzlies.model.player.PlayerBackCard Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 13 first, then schedules executeBindings instead of
        // touching views directly.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means an item set while binding runs sets a
            // fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPhoto = null;
        java.lang.String itemInstagramProfileUrl = null;
        int itemInstagramProfileUrlViewGONEViewVISIBLE = 0;
        java.lang.String itemPlayerDescription = null;
        boolean itemSpotifyProfileUrlIsEmpty = false;
        boolean itemTwitterProfileUrlIsEmpty = false;
        java.lang.String itemSpotifyProfileUrl = null;
        com.lanmefen.grizzlies.model.player.PlayerBackCard item = mItem;
        java.lang.String itemTwitterProfileUrl = null;
        int itemSpotifyProfileUrlIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String itemFullName = null;
        int itemTwitterProfileUrlIsEmptyViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every string stays null, so all three buttons end up GONE, both
                // texts are cleared and loadPicture receives null.
                if (item != null) {
                    // read item.photo
                    itemPhoto = item.getPhoto();
                    // read item.instagramProfileUrl
                    itemInstagramProfileUrl = item.getInstagramProfileUrl();
                    // read item.playerDescription
                    itemPlayerDescription = item.getPlayerDescription();
                    // read item.spotifyProfileUrl
                    itemSpotifyProfileUrl = item.getSpotifyProfileUrl();
                    // read item.twitterProfileUrl
                    itemTwitterProfileUrl = item.getTwitterProfileUrl();
                    // read item.fullName
                    itemFullName = item.getFullName();
                }


                // read TextUtils.isEmpty(item.instagramProfileUrl)
                itemInstagramProfileUrlViewGONEViewVISIBLE = android.text.TextUtils.isEmpty(itemInstagramProfileUrl)? android.view.View.GONE : android.view.View.VISIBLE;
                // read TextUtils.isEmpty(item.spotifyProfileUrl)
                itemSpotifyProfileUrlIsEmpty = android.text.TextUtils.isEmpty(itemSpotifyProfileUrl);
                // read TextUtils.isEmpty(item.twitterProfileUrl)
                itemTwitterProfileUrlIsEmpty = android.text.TextUtils.isEmpty(itemTwitterProfileUrl);
            // These branches set bits only in the local dirtyFlags copy, marking which side of
            // each conditional was taken (bits 2/3 and 6/7 in the mapping below); mDirtyFlags
            // itself is untouched.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemSpotifyProfileUrlIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTwitterProfileUrlIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(item.spotifyProfileUrl) ? View.GONE : View.VISIBLE
                itemSpotifyProfileUrlIsEmptyViewGONEViewVISIBLE = ((itemSpotifyProfileUrlIsEmpty) ?
                    (android.view.View.GONE) :
                    (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(item.twitterProfileUrl) ? View.GONE : View.VISIBLE
                itemTwitterProfileUrlIsEmptyViewGONEViewVISIBLE = ((itemTwitterProfileUrlIsEmpty) ?
                    (android.view.View.GONE) :
                    (android.view.View.VISIBLE));
        }
        // All six views are written in one pass whenever bit 0x1 or 0x2 was set; no single field
        // is updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, itemFullName);
            this.instagramButton.setVisibility(itemInstagramProfileUrlViewGONEViewVISIBLE);
            // The raw photo string goes to PicassoHelper.loadPicture, which does the image loading
            // for the circular photo view.
            com.lanmefen.grizzlies.utils.PicassoHelper.loadPicture(this.playerPhoto, itemPhoto);
            this.spotifyButton.setVisibility(itemSpotifyProfileUrlIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subHeaderText, itemPlayerDescription);
            this.twitterButton.setVisibility(itemTwitterProfileUrlIsEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(item.twitterProfileUrl) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(item.twitterProfileUrl) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): TextUtils.isEmpty(item.spotifyProfileUrl) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): TextUtils.isEmpty(item.spotifyProfileUrl) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
