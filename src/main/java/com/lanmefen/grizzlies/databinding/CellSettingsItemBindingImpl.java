/*
 * Fills the settings row from two variables: an icon value for the image and a title string for
 * the text. Each setter flags its own bit in mDirtyFlags (0x1 for the icon, 0x2 for the title) and
 * requests a rebind. executeBindings then refreshes only the views whose bits are set, while
 * invalidateAll's bit 0x4 refreshes both.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public class CellSettingsItemBindingImpl extends CellSettingsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The rounded icon layout is found by resource id in slot 3. The other three slots come
        // from mapBindings, which is why it is asked for 4 entries.
        sViewsWithIds.put(R.id.rounded_icon_layout, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellSettingsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellSettingsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the icon, slot 3 the rounded layout and slot 1 the title. The order must match
        // the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.lanmefen.grizzlies.widgets.RoundedLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both the 0x5 and 0x6 masks, so the first pass after construction
                // sets both views.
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
        // Id 2 unboxes the value to int, so a null value throws NullPointerException instead of
        // setting the icon. Id 14 sets the title, and any other id returns false.
        if (2 == variableId) {
            setAppIcon((int) variable);
        }
        else if (14 == variableId) {
            setItemTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppIcon(int AppIcon) {
        // The value is stored before the flag is raised, so a pass triggered by this bit reads the
        // new icon.
        this.mAppIcon = AppIcon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setItemTitle(@Nullable java.lang.String ItemTitle) {
        this.mItemTitle = ItemTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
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
            // Taking and clearing the flags under the lock means a setter that runs during the
            // pass keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int appIcon = mAppIcon;
        java.lang.String itemTitle = mItemTitle;

        // Example: after setItemTitle alone the flags are 0x2, so 0x2 & 0x5 is 0 and the icon is
        // not rebound, while 0x2 & 0x6 passes and the title text is updated.
        if ((dirtyFlags & 0x5L) != 0) {

            com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters.setLogo(this.icon, appIcon);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
