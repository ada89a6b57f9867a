/*
 * Builds the team-stat binding from an inflated layout. mapBindings fills a 12-slot array: slot 0
 * is the root ConstraintLayout, and slots 1 to 11 are the views mapped by id below. The layout has
 * no variables, no includes and no observed fields. Its single dirty flag only records that a pass
 * is due, and executeBindings only clears it.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewProfileTeamStatBindingImpl extends ViewProfileTeamStatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // Each id maps to a fixed array slot that the private constructor casts back to the view
        // type. For example, gauges_view maps to slot 3 and becomes gaugesView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.team_logo, 1);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.season_name, 2);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.gauges_view, 3);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.games_attended, 4);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.win_value, 5);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.win_dot, 6);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.win_text, 7);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.loss_value, 8);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.loss_dot, 9);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.loss_text, 10);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.textView5, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewProfileTeamStatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots are the root plus the eleven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewProfileTeamStatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.lanmefen.grizzlies.widgets.CircleGaugesView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root view, before setRootTag stores
        // this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it marks a full rebind. Because nothing is bound, the
                // pass that follows has no views to update.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only while the flag set by invalidateAll is still uncleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions reach these views, so the pass consists of resetting the flags. The
            // views keep whatever values the layout or callers gave them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
