/*
 * Wires the cell_sports_betting_odds layout: a FrameLayout root holding one included banner layout
 * whose own binding does the data work. No variables are held here; invalidation, pending checks,
 * lifecycle owner and execution are forwarded to the banner binding. Change notifications from the
 * banner are recorded in bit 0x1 of mDirtyFlags.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.R;

public class CellSportsBettingOddsBindingImpl extends CellSportsBettingOddsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 includes banner_sports_betting_odds into slot 1 of the two-slot array that
        // mapBindings fills; no views are looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"banner_sports_betting_odds"},
            new int[] {1},
            new int[] {R.layout.banner_sports_betting_odds});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CellSportsBettingOddsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CellSportsBettingOddsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 lets the banner binding be observed as local field 0, which
        // routes its changes to onFieldChange.
        super(bindingComponent, root, 1
            , (com.lanmefen.grizzlies.databinding.BannerSportsBettingOddsBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the banner as a contained child so its changes reach this binding and it is
        // executed along with this one.
        setContainedBinding(this.banner);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child too makes a full refresh reach the banner's views, since no views
        // here receive bound values.
        banner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (banner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        banner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports true for any id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBanner((com.lanmefen.grizzlies.databinding.BannerSportsBettingOddsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBanner(com.lanmefen.grizzlies.databinding.BannerSportsBettingOddsBinding Banner, int fieldId) {
        // Only field id 0, the data binding id for all properties, marks this binding dirty; other
        // ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, because the only work is to let the banner
            // execute its own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(banner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): null
    flag mapping end*/
}
