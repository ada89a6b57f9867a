/*
 * Implements the team_stats_apg_cell binding by writing the name, rank and value into three text
 * views under a root LinearLayout. Each setter stores its value, sets one bit in mDirtyFlags under
 * a lock and requests a rebind. executeBindings later takes and clears those bits and refreshes
 * only the views whose bit, or the all-views bit 0x8, is set. The constructor wires the four
 * views, tags the root with this binding and calls invalidateAll so the first pass fills every
 * view.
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

import com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters;

public class TeamStatsApgCellBindingImpl extends TeamStatsApgCellBinding {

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
    @NonNull
    private final AppCompatTextView mboundView3;
    /**
     * Bit 0x1 marks value, 0x2 name, 0x4 rank, and 0x8 forces all three views; the -1 start is
     * replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public TeamStatsApgCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array in view index order, which the private constructor
        // casts into mboundView0 through mboundView3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TeamStatsApgCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Called after every view field is assigned, so the first binding pass writes all three
        // text views even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // variable ids: 39 value, 19 name, 26 rank
        if (39 == variableId) {
            setValue((String) variable);
        }
        else if (19 == variableId) {
            setName((String) variable);
        }
        else if (26 == variableId) {
            // A null or non-Integer variable fails here with an exception on unboxing or on the
            // cast, instead of returning false.
            setRank((Integer) variable);
        }
        else {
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
    public void setRank(int Rank) {
        this.mRank = Rank;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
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
            // The bits are cleared inside the lock, so a setter that runs during this pass sets a
            // fresh bit and gets its own later pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String value = mValue;
        java.lang.String name = mName;
        int rank = mRank;
        // 0xa is the name bit or the all-views bit. For example, a lone setName leaves 0x2: 0x2 &
        // 0xa refreshes mboundView1, while 0x2 & 0xc and 0x2 & 0x9 are 0, so the rank and value
        // views are left as they were.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, name);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewAdapters.setRank(this.mboundView2, rank);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, value);
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): Value
        flag 1 (0x2L): Name
        flag 2 (0x4L): Rank
        flag 3 (0x8L): null
    flag mapping end*/
}
