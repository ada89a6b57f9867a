/*
 * Binds a PlayerBackCard to the back-card header views. setItem stores the card and sets a dirty
 * bit, and invalidateAll sets a second bit; both call requestRebind. A later executeBindings pass
 * takes a snapshot of the bits and clears them. It then reads every card property once, turns the
 * social-link URLs and the switch flag into visibilities, and writes text, images, the stats table
 * and visibilities in one block. mDirtyFlags is shared between these paths and is only read or
 * written under the instance lock.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;

public class CellBackCardTopBindingImpl extends CellBackCardTopBinding {

    /**
     * No included layouts, so mapBindings has nothing to nest.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views have no bound expression and are found by id; their indexes 10 to 13
        // sit after the tagged views at 0 to 9, which is why mapBindings is asked for 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 10);
        sViewsWithIds.put(R.id.text_separator_line, 11);
        sViewsWithIds.put(R.id.bio_button, 12);
        sViewsWithIds.put(R.id.news_button, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root once and fills a 14-slot array with the root at index 0 and the other
     * views at their assigned indexes; the private constructor then reads from that array.
     */
    public CellBackCardTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The casts turn array slots into constructor arguments: for example, slot 10 (close_button)
     * becomes closeButton and slot 5 becomes playerPhoto. The order has to match the base
     * constructor's parameters.
     */
    private CellBackCardTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (com.lanmefen.grizzlies.widgets.PlayerCardStatsTable) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.lanmefen.grizzlies.widgets.UnderlinedRadioGroup) bindings[9]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        // Clears the tags that were used to find each bound view, so only the views fed by
        // expressions lose their tags; the four id-only views keep theirs.
        this.headerText.setTag(null);
        this.instagramButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerBgImage.setTag(null);
        this.playerPhoto.setTag(null);
        this.playerStatsTable.setTag(null);
        this.spotifyButton.setTag(null);
        this.subHeaderText.setTag(null);
        this.switchContentButtons.setTag(null);
        this.twitterButton.setTag(null);
        // Records this binding on the root view, then forces a full first bind so the layout never
        // shows unbound values.
        setRootTag(root);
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
        if (13 == variableId) {
            setItem((PlayerBackCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the card before setting the dirty bit, so a rebind that sees bit 0x1 also sees the
     * new card; observers are then told that property 13 changed, and a rebind is scheduled.
     */
    public void setItem(@Nullable PlayerBackCard Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemShowSwitchContentButtonViewVISIBLEViewGONE = 0;
        boolean itemShowSwitchContentButton = false;
        // Reads mItem once into a local so every view in this pass is fed from the same card, even
        // if setItem runs meanwhile.
        com.lanmefen.grizzlies.model.player.PlayerBackCard item = mItem;
        java.lang.String itemInstagramProfileUrl = null;
        java.util.ArrayList<com.lanmefen.grizzlies.model.PlayerCardStat> itemPlayerStats = null;
        boolean itemInstagramProfileUrlIsEmpty = false;
        java.lang.String itemPhoto = null;
        int itemInstagramProfileUrlIsEmptyViewGoneViewVISIBLE = 0;
        java.lang.String itemSpotifyProfileUrl = null;
        boolean itemSpotifyProfileUrlIsEmpty = false;
        int itemSpotifyProfileUrlIsEmptyViewGoneViewVISIBLE = 0;
        java.lang.String itemTwitterProfileUrl = null;
        boolean itemTwitterProfileUrlIsEmpty = false;
        int itemTwitterProfileUrlIsEmptyViewGoneViewVISIBLE = 0;
        java.lang.String itemBGPhoto = null;
        java.lang.String itemHeader = null;
        java.lang.String itemSubHeader = null;

        // Mask 0x3 covers a new item (0x1) and a full invalidation (0x2); if neither is set,
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every local keeps its default: text and images get null, the
                // stats list is null, and the switch flag is false.
                if (item != null) {
                    // read item.playerStats
                    itemPlayerStats = item.getPlayerStats();
                    // read item.photo
                    itemPhoto = item.getPhoto();
                    // read item.instagramProfileUrl
                    itemInstagramProfileUrl = item.getInstagramProfileUrl();
                    // read item.showSwitchContentButton
                    itemShowSwitchContentButton = item.showSwitchContentButton();
                    // read item.spotifyProfileUrl
                    itemSpotifyProfileUrl = item.getSpotifyProfileUrl();
                    // read item.twitterProfileUrl
                    itemTwitterProfileUrl = item.getTwitterProfileUrl();
                    // read item.BGPhoto
                    itemBGPhoto = item.getBGPhoto();
                    // read item.header
                    itemHeader = item.getHeader();
                    // read item.subHeader
                    itemSubHeader = item.getSubHeader();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemShowSwitchContentButton) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read TextUtils.isEmpty(item.InstagramProfileUrl)
                itemInstagramProfileUrlIsEmpty = android.text.TextUtils.isEmpty(itemInstagramProfileUrl);
                // read item.showSwitchContentButton ? View.VISIBLE : View.GONE
                itemShowSwitchContentButtonViewVISIBLEViewGONE = ((itemShowSwitchContentButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read TextUtils.isEmpty(item.SpotifyProfileUrl)
                itemSpotifyProfileUrlIsEmpty = android.text.TextUtils.isEmpty(itemSpotifyProfileUrl);
                // read TextUtils.isEmpty(item.TwitterProfileUrl)
                itemTwitterProfileUrlIsEmpty = android.text.TextUtils.isEmpty(itemTwitterProfileUrl);
            // TextUtils.isEmpty is true for null as well as for an empty string, so a null card or
            // a missing URL both hide the matching social button.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemInstagramProfileUrlIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemSpotifyProfileUrlIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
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


                // read TextUtils.isEmpty(item.InstagramProfileUrl) ? View.GONE : View.VISIBLE
                itemInstagramProfileUrlIsEmptyViewGoneViewVISIBLE = ((itemInstagramProfileUrlIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(item.SpotifyProfileUrl) ? View.GONE : View.VISIBLE
                itemSpotifyProfileUrlIsEmptyViewGoneViewVISIBLE = ((itemSpotifyProfileUrlIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(item.TwitterProfileUrl) ? View.GONE : View.VISIBLE
                itemTwitterProfileUrlIsEmptyViewGoneViewVISIBLE = ((itemTwitterProfileUrlIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Worked case: a card with a Twitter URL of "x", empty Instagram and Spotify URLs, and the
        // switch flag false shows only twitterButton and hides instagramButton, spotifyButton and
        // switchContentButtons with GONE, so they take no space.
        if ((dirtyFlags & 0x3L) != 0) {

            // read TextViewBindingAdapter.setText(headerText, item.Header)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, itemHeader);
            this.instagramButton.setVisibility(itemInstagramProfileUrlIsEmptyViewGoneViewVISIBLE);
            // read PicassoHelper.loadPicture(playerBgImage, item.BGPhoto)
            com.lanmefen.grizzlies.utils.PicassoHelper.loadPicture(this.playerBgImage, itemBGPhoto);
            // read PicassoHelper.loadCardProfileImage(playerPhoto, item.Photo)
            com.lanmefen.grizzlies.utils.PicassoHelper.loadCardProfileImage(this.playerPhoto, itemPhoto);
            // read CustomBindingAdapters.populateStatTable(playerStatsTable, item.PlayerStats)
            com.lanmefen.grizzlies.utils.CustomBindingAdapters.populateStatTable(this.playerStatsTable, itemPlayerStats);
            this.spotifyButton.setVisibility(itemSpotifyProfileUrlIsEmptyViewGoneViewVISIBLE);
            // read TextViewBindingAdapter.setText(subHeaderText, item.SubHeader)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subHeaderText, itemSubHeader);
            this.switchContentButtons.setVisibility(itemShowSwitchContentButtonViewVISIBLEViewGONE);
            this.twitterButton.setVisibility(itemTwitterProfileUrlIsEmptyViewGoneViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(item.twitterProfileUrl) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(item.twitterProfileUrl) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): TextUtils.isEmpty(item.instagramProfileUrl) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): TextUtils.isEmpty(item.instagramProfileUrl) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): item.showSwitchContentButton ? View.VISIBLE : View.GONE
        flag 7 (0x80L): item.showSwitchContentButton ? View.VISIBLE : View.GONE
        flag 8 (0x100L): TextUtils.isEmpty(item.spotifyProfileUrl) ? View.GONE : View.VISIBLE
        flag 9 (0x200L): TextUtils.isEmpty(item.spotifyProfileUrl) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
