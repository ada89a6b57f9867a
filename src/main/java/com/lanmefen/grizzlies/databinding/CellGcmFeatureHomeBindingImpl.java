/*
 * Binds a venue menu item to the feature home cell: the photo is loaded from the item's icon URL
 * and the title shows the item's title. Both the title and its background are hidden when that
 * title is empty. setItem or invalidateAll sets a bit in mDirtyFlags and requests a rebind, and
 * executeBindings snapshots and clears the bits before writing the views.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CellGcmFeatureHomeBindingImpl extends CellGcmFeatureHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id alone; each of the four slots is a bound view.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public CellGcmFeatureHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root, 1 the photo, 2 the title background, 3 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellGcmFeatureHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photo.setTag(null);
        this.title.setTag(null);
        this.titleBg.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit so the first pass binds every view even with no item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidate. It replaces any earlier bits, since it
                // already passes the 0x3 test on its own.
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
        // 13 is the id setItem announces; other ids are rejected with false.
        if (13 == variableId) {
            setItem((com.lanmefen.grizzlies.model.venue.VenueMenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.lanmefen.grizzlies.model.venue.VenueMenuItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0 is passed to super), so no field change can
        // affect this binding.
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
        com.lanmefen.grizzlies.model.venue.VenueMenuItem item = mItem;
        boolean isEmpty = false;
        java.lang.String itemIconUrl = null;
        int titleVISIBLEViewGONE = 0;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null item leaves both the URL and the title null, and a null title counts as empty
            // below.
            if (item != null) {
                // read item.iconUrl
                itemIconUrl = item.getIconUrl();
                // read item.title
                itemTitle = item.getTitle();
            }


            // read android.text.TextUtils.isEmpty(item.title)
            isEmpty = android.text.TextUtils.isEmpty(itemTitle);
            if((dirtyFlags & 0x3L) != 0) {
                if(isEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read android.text.TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE
            titleVISIBLEViewGONE = ((isEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // isEmpty is true for null or zero-length text. A null title gives GONE for both title and
        // titleBg, "Menu" gives VISIBLE, and even a single space keeps them visible.
        if ((dirtyFlags & 0x3L) != 0) {

            // The URL may be null here when no item is set.
            com.lanmefen.grizzlies.utils.PicassoHelper.loadPicture(this.photo, itemIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            // title and titleBg share one value, so the background is never shown without its
            // text.
            this.title.setVisibility(titleVISIBLEViewGONE);
            this.titleBg.setVisibility(titleVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
