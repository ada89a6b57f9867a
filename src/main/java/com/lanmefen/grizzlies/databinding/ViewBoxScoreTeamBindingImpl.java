/*
 * Holds the views of an inflated view_box_score_team tree: two RecyclerViews, two image views and
 * a text view under the root FrameLayout. The last two views are found by id and the rest by
 * binding tag, all in a six-slot array whose order the superclass constructor depends on. With no
 * variables, dirty tracking uses one flag that invalidation sets and a rebind pass clears.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * View-only binding of view_box_score_team: no variables; the views are mapped by id or by their binding tag.
 */
public class ViewBoxScoreTeamBindingImpl extends ViewBoxScoreTeamBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 and 5 must line up with the image and text casts at bindings[4] and bindings[5].
        // Swapping them here would make those casts throw a ClassCastException.
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.team_logo, 4);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.team_name, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewBoxScoreTeamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, three tagged views at 1 to 3 and the two id-matched views at 4
        // and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewBoxScoreTeamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the three tag-matched views are reset here, because slots 4 and 5 were found by id.
        this.benchList.setTag(null);
        this.showBenchPlayerButton.setTag(null);
        this.starterList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Follows the flag write, so the scheduled pass sees the binding as dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. After construction the only value written
            // besides zero is 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable belongs to this layout.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
