/*
 * Implements the team_stats_as_cell binding by writing the name into the first text view and the
 * value into the second, both under a root LinearLayout. Each setter stores the string, sets a bit
 * in mDirtyFlags under a lock, notifies property listeners and requests a rebind. executeBindings
 * swaps the bits out and updates only the affected views. The constructor wires the three views
 * and calls invalidateAll so the first pass sets both texts.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TeamStatsAsCellBindingImpl extends TeamStatsAsCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;
    /**
     * Bit 0x1 marks value, 0x2 name, and 0x4 both views; invalidateAll replaces the -1 start with
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public TeamStatsAsCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TeamStatsAsCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding, so a later lookup from the root view returns this same
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // variable ids: 39 value, 19 name
        if (39 == variableId) {
            setValue((String) variable);
        }
        else if (19 == variableId) {
            setName((String) variable);
        }
        else {
            // Unknown ids, including 26, which the apg cell accepts for rank, are reported as not
            // set instead of throwing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setValue(@Nullable String Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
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
        // The fields are read after the lock is released; a setter that races with this pass still
        // leaves its own bit for the next pass.
        java.lang.String value = mValue;
        java.lang.String name = mName;
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, name);
        }
        // 0x5 is the value bit or the all-views bit. After setValue alone the flags are 0x1, so
        // 0x1 & 0x5 updates mboundView2, and 0x1 & 0x6 is 0, leaving the name untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, value);
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): Value
        flag 1 (0x2L): Name
        flag 2 (0x4L): null
    flag mapping end*/
}
