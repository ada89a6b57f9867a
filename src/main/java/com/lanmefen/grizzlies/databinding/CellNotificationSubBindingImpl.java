/*
 * Binds a NotificationWrapper to a sub-row with a text label and a CustomSwitch, and listens to
 * the item so its own change notifications also update the row. setItem registers the item in
 * local slot 0, stores it and sets bit 0x1; onFieldChange turns item notifications into bits 0x1
 * or 0x2. executeBindings swaps the bits out under the lock and refreshes the label only for 0x1
 * or 0x4, and the switch for any bit.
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

import com.lanmefen.grizzlies.model.NotificationWrapper;
import com.lanmefen.grizzlies.utils.data_binding.CustomBindingAdapter;
import com.lanmefen.grizzlies.widgets.CustomSwitch;

public class CellNotificationSubBindingImpl extends CellNotificationSubBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public CellNotificationSubBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root layout, 1 the label and 2 the switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellNotificationSubBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single local field, slot 0, tracks the observed item.
        super(bindingComponent, root, 1
            , (CustomSwitch) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.notificationSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 forces a full rebind; it is covered by both masks in executeBindings, so
                // construction alone fills the label and the switch.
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
        // Only id 13, the item variable, is accepted; any other id returns false and leaves state
        // unchanged.
        if (13 == variableId) {
            setItem((NotificationWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable NotificationWrapper Item) {
        // Swaps the listener in slot 0 onto the new item, so changes fired by it reach
        // onFieldChange and the old item no longer triggers rebinds.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; other ids report nothing changed.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((NotificationWrapper) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(NotificationWrapper Item, int fieldId) {
        // Field id 0 means the whole item changed, so bit 0x1 refreshes both label and switch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemValue = null;
        boolean itemSwitchValue = false;
        NotificationWrapper Item = mItem;

        if ((dirtyFlags & 0x7L) != 0) {


                // Example: a setItem leaves dirtyFlags at 0x1, 0x1 & 0x5 is nonzero, so value is
                // read and the label is rewritten.
                if ((dirtyFlags & 0x5L) != 0 && Item != null) {
                    // read com.lanmefen.grizzlies.model.NotificationWrapper.value
                    itemValue = Item.getValue();
                }

                // Any dirty bit reaches the switch, so switchValue is read on every pass; with a
                // null item it stays false.
                if (Item != null) {
                    // read com.lanmefen.grizzlies.model.NotificationWrapper.switchValue
                    itemSwitchValue = Item.getSwitchValue();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, itemValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applied for all three bits, so a value-only change still resets the switch from the
            // item.
            CustomBindingAdapter.setLogo(this.notificationSwitch, itemSwitchValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.switchValue
        flag 2 (0x4L): null
    flag mapping end*/
}
