/*
 * Binds a podcast item to its cell: title and description text, an info icon shown only when the
 * description is not empty, a cached photo loaded from the image URL, a formatted date, and the
 * item as the root view's tag. It also owns the included media controller binding, passing on
 * invalidation, pending-binding checks, the lifecycle owner and each binding pass. Dirty bits live
 * in mDirtyFlags: 0x1 for a change reported by the controller, 0x2 for a new item and 0x4 for a
 * full invalidate. executeBindings reads and clears them under the lock.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public class CellGcmPodcastBindingImpl extends CellGcmPodcastBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The root layout, index 0, includes view_video_media_controller, whose binding lands in
        // slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"view_video_media_controller"},
            new int[] {6},
            new int[] {R.layout.view_video_media_controller});
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 10 are found by view id and carry no expressions. The root and slots 1 to 5
        // are bound views whose tags the constructor clears.
        sViewsWithIds.put(R.id.progress_view, 7);
        sViewsWithIds.put(R.id.share, 8);
        sViewsWithIds.put(R.id.description_container, 9);
        sViewsWithIds.put(R.id.article_icon, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public CellGcmPodcastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, numbered 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CellGcmPodcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the included controller is watched as local field 0, which
        // onFieldChange routes to onChangeMediaControlPanel.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.lanmefen.grizzlies.databinding.ViewVideoMediaControllerBinding) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            );
        this.descriptionText.setTag(null);
        this.headline.setTag(null);
        this.infoIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as a child so its changes and rebinds are tied to this
        // one.
        setContainedBinding(this.mediaControlPanel);
        this.photo.setTag(null);
        this.publishedDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 forces this cell's views to rebind. The controller gets its own
                // invalidateAll right after, since these flags do not cover its views.
                mDirtyFlags = 0x4L;
        }
        mediaControlPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for the cell, even when this cell's flags
        // are zero.
        if (mediaControlPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id setItem notifies with; other ids return false.
        if (13 == variableId) {
            setItem((com.lanmefen.grizzlies.model.rss.PodcastItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.lanmefen.grizzlies.model.rss.PodcastItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes with the same owner.
        mediaControlPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMediaControlPanel((com.lanmefen.grizzlies.databinding.ViewVideoMediaControllerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMediaControlPanel(ViewVideoMediaControllerBinding MediaControlPanel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the controller sets bit 0x1; any other id returns false and
            // marks nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.lanmefen.grizzlies.model.rss.PodcastItem item = mItem;
        java.lang.String itemImageUrl = null;
        java.lang.String itemTitle = null;
        int descriptionVISIBLEViewGONE = 0;
        java.lang.String itemDescription = null;
        boolean isEmpty = false;

        // Mask 0x6 covers the item and invalidate bits and leaves out 0x1. For example, flags of
        // 0x1 give 0x1 & 0x6 = 0, so the views here are skipped and only the controller is rebound
        // below.
        if ((dirtyFlags & 0x6L) != 0) {


            // With no item, every string stays null and the description counts as empty.
            if (item != null) {
                // read item.imageUrl
                itemImageUrl = item.getImageUrl();
                // read item.title
                itemTitle = item.getTitle();
                // read item.description
                itemDescription = item.getDescription();
            }


            // read android.text.TextUtils.isEmpty(item.description)
            isEmpty = android.text.TextUtils.isEmpty(itemDescription);
            if((dirtyFlags & 0x6L) != 0) {
                if(isEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read android.text.TextUtils.isEmpty(item.description) ? View.GONE : View.VISIBLE
            descriptionVISIBLEViewGONE = ((isEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A null or "" description makes infoIcon GONE; any non-empty text makes it VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

            // descriptionText always gets the description; only infoIcon's visibility depends on
            // whether it is empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, itemTitle);
            this.infoIcon.setVisibility(descriptionVISIBLEViewGONE);
            this.mboundView0.setTag(item);
            com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters.loadPictureWithCache(this.photo, itemImageUrl);
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setPodcastDate(this.publishedDate, item);
        }
        // Runs on every pass, whatever bits were set, so the controller's own pending bindings are
        // applied together with the cell's.
        executeBindingsOn(mediaControlPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaControlPanel
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
