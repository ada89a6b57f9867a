/*
 * Binds a LivestreamEvent to a cell laid out in a FrameLayout. The logo URL goes to the photo
 * image through PicassoHelper, and the whole event goes to the title text through a
 * TextViewAdapters helper. setItem marks a dirty bit and asks for a rebind. executeBindings later
 * reads and clears the bits under a lock and pushes the values into the views. The web view and
 * the title background are only looked up by id and are never bound here.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.R;

public class CellGcmTodayEventBindingImpl extends CellGcmTodayEventBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The web view and title background carry no binding tag, so they are found by id and
        // placed at array slots 3 and 4, after the tagged root, photo and title at slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 3);
        sViewsWithIds.put(R.id.title_bg, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public CellGcmTodayEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the highest index used is 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellGcmTodayEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (com.lanmefen.grizzlies.widgets.TypefacedWebView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the binding tags set in the layout leaves each view's tag free once lookup is
        // done.
        this.rootLayout.setTag(null);
        this.photo.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first pass binds even if no item is
        // ever set.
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
            setItem((com.lanmefen.grizzlies.model.livestream.LivestreamEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setItem(@Nullable com.lanmefen.grizzlies.model.livestream.LivestreamEvent Item) {
        this.mItem = Item;
        synchronized(this) {
            // Example: after construction the flags are 0x2, and setItem ORs in 0x1 to give 0x3.
            // The next executeBindings sees a non-zero mask and rebinds.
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
            // The copy and clear happen inside one lock, so a setItem racing with this pass sets a
            // fresh bit that the next pass picks up instead of losing it.
            mDirtyFlags = 0;
        }
        java.lang.String itemLogoUrl = null;
        com.lanmefen.grizzlies.model.livestream.LivestreamEvent item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.logoUrl
                    itemLogoUrl = item.getLogoUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both calls run whenever either bit is set. With no item they receive a null URL and
            // a null item.
            com.lanmefen.grizzlies.utils.PicassoHelper.loadPicture(this.photo, itemLogoUrl);
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setGrindCityMediaHomeTime(this.title, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
