/*
 * Connects the inflated game-leaders layout to the view fields of its binding base class. A static
 * table gives ten id-bearing views slots 3 to 12. The library's mapBindings fills a 13-slot array
 * from the root, and the private constructor casts each slot and hands it to the superclass. No
 * variables are bound, so the dirty flags only record whether a first pass is pending:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.R;

public class ViewGameLeadersBindingImpl extends ViewGameLeadersBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2 get no id entry here; they are the three LinearLayouts the constructor
        // reads from bindings[0], bindings[1] and bindings[2], so the ids must keep to slots 3 and
        // up.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pst_leader, 3);
        sViewsWithIds.put(R.id.reb_leader, 4);
        sViewsWithIds.put(R.id.ast_leader, 5);
        sViewsWithIds.put(R.id.pst_leader_s, 6);
        sViewsWithIds.put(R.id.reb_leader_s, 7);
        sViewsWithIds.put(R.id.ast_leader_s, 8);
        sViewsWithIds.put(R.id.mode_leader_group, 9);
        sViewsWithIds.put(R.id.mode_visitors, 10);
        sViewsWithIds.put(R.id.mode_home, 11);
        sViewsWithIds.put(R.id.leaders, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewGameLeadersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is the highest slot index plus one (12 + 1); a smaller count would leave
        // the array too short for bindings[12] in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The argument order follows the superclass constructor's parameters, not slot order, and each
     * cast must match the view type at that slot in the layout, or construction throws
     * ClassCastException.
     */
    private ViewGameLeadersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
            , (android.widget.RadioGroup) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[10]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the tag that located this view during mapping, leaving the view's tag free for
        // other use.
        this.firstLeadersView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondLeadersView.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the layout's only flag; replacing the all-ones start value with it
                // marks exactly one pending full pass.
                mDirtyFlags = 0x1L;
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

    /**
     * No variables exist in this layout, so every id is reported as accepted and nothing is
     * stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing needs to be written to views; clearing the flags is the whole pass, and
            // hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
