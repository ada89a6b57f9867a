/*
 * Concrete binding that shows a PlayerBackCard's bio in the layout's web view. Dirty bits drive
 * the work: setItem sets 0x1 and invalidateAll sets 0x2, each then requests a rebind, and
 * executeBindings takes and clears the bits and, if either is set, passes the item's bio to
 * CustomBindingAdapters.populateWebview.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.model.player.PlayerBackCard;
import com.lanmefen.grizzlies.utils.CustomBindingAdapters;
import com.lanmefen.grizzlies.widgets.TypefacedWebView;

public class CellBackCardBioBindingImpl extends CellBackCardBioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation; the starting -1 is replaced by 0x2 in
     * the constructor.
     */
    private long mDirtyFlags = -1L;

    public CellBackCardBioBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CellBackCardBioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TypefacedWebView) bindings[0]
            );
        this.bioWebView.setTag(null);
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
        // 13 is the id this binding uses for item, the same one given to notifyPropertyChanged in
        // setItem; any other id is left unset and reported as false.
        if (13 == variableId) {
            setItem((PlayerBackCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable PlayerBackCard Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed in rather than assigned, so a pending full invalidation (0x2) is kept if
            // setItem comes before the rebind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setItem arriving while bindings
            // run sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayerBackCard item = mItem;
        java.lang.String itemPlayerBIO = null;

        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so
        // the first pass populates the web view even before any item is set.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves itemPlayerBIO null, and that null is still passed to
                // populateWebview.
                if (item != null) {
                    itemPlayerBIO = item.getPlayerBIO();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindingAdapters.populateWebview(this.bioWebView, itemPlayerBIO);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
