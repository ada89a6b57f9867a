/*
 * Shows one Social item on the Instagram card. setItem stores the item and sets bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings checks the 0x3 mask, so either bit rewrites the
 * comment text, the time label and the link button's tag in one pass.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public class CellSocialInstagramBindingImpl extends CellSocialInstagramBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 4 is the video view, found by resource id, and it is not touched during binding.
        sViewsWithIds.put(R.id.media_video, 4);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CellSocialInstagramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root card at 0, the comment at 1, the time at 2, the link button at 3
        // and the video view at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellSocialInstagramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // Assigning 0x2 wipes the all-ones start value while still passing the 0x3 test,
                // so the first pass writes every bound view.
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
        // Only id 13 is bound here; other ids return false so the caller can tell the variable is
        // unknown.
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
        // The item is stored before the flag, so the pass that sees bit 0x1 reads it.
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
            // Flags are taken and zeroed under the lock, so a setItem arriving mid-pass marks the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.lanmefen.grizzlies.model.media.Social item = mItem;
        java.lang.String itemPermalink = null;
        long itemCreatedTimestamp = 0;
        java.lang.String itemComment = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item all three reads are skipped: the permalink and comment stay
                // null and the timestamp stays 0.
                if (item != null) {
                    // read item.permalink
                    itemPermalink = item.getPermalink();
                    // read item.created_timestamp
                    itemCreatedTimestamp = item.getCreated_timestamp();
                    // read item.comment
                    itemComment = item.getComment();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, itemComment);
            // Only the permalink string is stored on the button's tag, not the Social item, so
            // code reading the tag gets a String or null.
            this.linkButton.setTag(itemPermalink);
            // setTimeAgo receives 0 when the item is null, since the timestamp is never read in
            // that case.
            com.lanmefen.grizzlies.helpers.DateHelper.setTimeAgo(this.time, itemCreatedTimestamp);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
