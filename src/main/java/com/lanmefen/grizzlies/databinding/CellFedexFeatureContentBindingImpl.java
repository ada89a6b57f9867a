/*
 * Binds a VenueMenuItem to a ConstraintLayout cell that holds an image, an info container and a
 * title. setItem or setVariable stores the item, sets dirty bit 0x1 and asks for a rebind, while
 * invalidateAll sets bit 0x2. executeBindings later takes and clears the dirty bits under the
 * object lock. It then reads the icon URL and title and pushes them into the views, hiding the
 * title and its container when the title is empty. mDirtyFlags is the state shared between the
 * setters and the rebind pass, which is why every access to it is synchronized.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CellFedexFeatureContentBindingImpl extends CellFedexFeatureContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction; the
     * constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public CellFedexFeatureContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 is the root, and 1 to 3 are the image, info container and title;
        // with no id table, these views are located through their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellFedexFeatureContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears the layout tags now that the views are mapped into fields.
        this.image.setTag(null);
        this.infoContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the views are filled even if no item is ever set.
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
        // Only variable id 13 is accepted, the same id setItem passes to notifyPropertyChanged;
        // any other id returns false and changes nothing, and a value of another type fails the
        // cast.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemIconUrl = null;
        com.lanmefen.grizzlies.model.venue.VenueMenuItem item = mItem;
        java.lang.String itemTitle = null;
        int titleVisibility = 0;
        boolean imgVisibility = false;

        // Mask 0x3 covers both a new item (0x1) and a full invalidation (0x2); a null item leaves
        // both the URL and the title null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.iconUrl
                itemIconUrl = item.getIconUrl();
                // read item.title
                itemTitle = item.getTitle();
            }


            // read TextUtils.isEmpty(item.title)
            imgVisibility = android.text.TextUtils.isEmpty(itemTitle);
            if((dirtyFlags & 0x3L) != 0) {
                if(imgVisibility) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE
                titleVisibility = imgVisibility ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The URL is passed even when it is null, as happens when no item is set.
            com.lanmefen.grizzlies.utils.PicassoHelper.loadPicture(this.image, itemIconUrl);
            // titleVisibility comes from TextUtils.isEmpty(title): a null or "" title gives
            // View.GONE for both the container and the title, while a title such as "Drinks" gives
            // View.VISIBLE; the image is loaded either way.
            this.infoContainer.setVisibility(titleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            this.title.setVisibility(titleVisibility);
        }
    }
}
