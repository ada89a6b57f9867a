/*
 * Shows a single Social item on the Facebook card. setItem stores the item, sets bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings uses the 0x3 mask, so either
 * bit refreshes all three bound views together.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public class CellSocialFacebookBindingImpl extends CellSocialFacebookBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The video view is found by resource id in slot 4, and it is never written by
        // executeBindings.
        sViewsWithIds.put(R.id.media_video, 4);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CellSocialFacebookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped: the root card in slot 0, then the comment, time, link button and
        // video view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellSocialFacebookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.lanmefen.grizzlies.widgets.CellVideoView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.comment.setTag(null);
        this.linkButton.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed, so it replaces the all-ones start value and is
                // still enough to pass the 0x3 test.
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
        // Only id 13 is accepted; any other id returns false.
        if (13 == variableId) {
            setItem((com.lanmefen.grizzlies.model.media.Social) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.lanmefen.grizzlies.model.media.Social Item) {
        // A null item is allowed; executeBindings then clears the comment and tag and passes a
        // timestamp of 0.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            // Bits are read and cleared under the lock, so a setItem racing with this pass flags
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.lanmefen.grizzlies.model.media.Social item = mItem;
        long itemCreatedTimestamp = 0;
        java.lang.String itemComment = null;

        // Example: with a null item the reads are skipped, so the comment gets null text, the link
        // button's tag becomes null and setTimeAgo receives 0.
        if ((dirtyFlags & 0x3L) != 0) {


                if (item != null) {
                    // read item.created_timestamp
                    itemCreatedTimestamp = item.getCreated_timestamp();
                    // read item.comment
                    itemComment = item.getComment();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, itemComment);
            // The whole Social item rides on the button's tag, so a click handler on the button
            // can recover the item.
            this.linkButton.setTag(item);
            com.lanmefen.grizzlies.helpers.DateHelper.setTimeAgo(this.time, itemCreatedTimestamp);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
