/*
 * Builds the non-MVP header binding from an inflated layout. mapBindings fills a 14-slot array:
 * slot 0 is the root ConstraintLayout, slot 1 is the binding of the included team-stat layout, and
 * slots 2 to 13 are the views listed by id. The layout has no variables of its own. Its dirty
 * flags therefore only track full invalidation and changes in the included stats binding, and
 * executeBindings passes the pending work to that binding.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewProfileNonMvpHeaderBindingImpl extends ViewProfileNonMvpHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots match the array size passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include inside slot 0 (the root) is view_profile_team_stat, and its binding goes
        // into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"view_profile_team_stat"},
            new int[] {1},
            new int[] {com.lanmefen.grizzlies.R.layout.view_profile_team_stat});
        // Maps each view id to its slot in the bindings array; ids absent from the layout are
        // never matched.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.username, 2);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.profile_image, 3);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.edit_button, 4);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.jersey_bg, 5);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.jersey_number, 6);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.jersey_number2, 7);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.jersey_text, 8);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.badge_image, 9);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.flow, 10);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.number_flow, 11);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.space, 12);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.barrier, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewProfileNonMvpHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once, filling the 14-slot array that the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ViewProfileNonMvpHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included stats binding, which
        // onFieldChange reports as a change to stats.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[12]
            , (com.lanmefen.grizzlies.databinding.ViewProfileTeamStatBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root view, before setRootTag stores
        // this binding on it.
        this.mboundView0.setTag(null);
        // Registers stats as a child binding, so its changes reach onFieldChange as local field 0.
        setContainedBinding(this.stats);
        setRootTag(root);
        // Sets the first dirty state and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag. The included binding is also invalidated so that it
                // rebinds in the same pass.
                mDirtyFlags = 0x2L;
        }
        stats.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending when this binding's own flags are set or when the included binding
            // still has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stats.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on to the included binding so that it observes the same lifecycle.
        stats.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is always the included stats binding, so the cast matches what
                // setContainedBinding registered.
                return onChangeStats((com.lanmefen.grizzlies.databinding.ViewProfileTeamStatBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStats(com.lanmefen.grizzlies.databinding.ViewProfileTeamStatBinding Stats, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets flag 0x1 under the lock. Returning true lets the base class schedule a
                    // rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound at this level, so clearing the flags and running the
            // included binding's pending work is the whole pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(stats);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stats
        flag 1 (0x2L): null
    flag mapping end*/
}
