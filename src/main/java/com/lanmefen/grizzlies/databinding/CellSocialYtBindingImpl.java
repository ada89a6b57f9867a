/*
 * Binds one Social item into a card cell with a comment text, a relative-time text, a link button
 * and a YouTube player view. setItem stores the item and sets dirty bit 0x1, invalidateAll sets
 * bit 0x2, and both request a rebind. executeBindings later takes and clears the flags under the
 * lock and, if either bit was set, copies the item's comment, permalink and creation timestamp
 * into the views. mDirtyFlags is the only state these methods share, so every access to it is
 * synchronized.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.R;

public class CellSocialYtBindingImpl extends CellSocialYtBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the player view is looked up by resource id, into slot 4 of the five-slot array
        // from mapBindings; slots 0 to 3 hold the root and the three views that receive bound
        // values.
        sViewsWithIds.put(R.id.video, 4);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CellSocialYtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellSocialYtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[4]
            );
        // Clears the tags used during mapping; this matters for linkButton, whose tag is later
        // reused to carry the permalink.
        this.comment.setTag(null);
        this.linkButton.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // Forces a first full bind even if setItem is never called, so the views start in the
        // null-item state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 13 is routed to setItem; any other id returns false so the caller knows
        // it was not handled.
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
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setItem that arrives during binding
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPermalink = null;
        java.lang.String itemComment = null;
        long itemCreatedTimestamp = 0;
        com.lanmefen.grizzlies.model.media.Social item = mItem;

        // With a null item the locals keep null, null and 0, so the comment text and link tag are
        // cleared and setTimeAgo receives 0.
        if ((dirtyFlags & 0x3L) != 0) {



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
            this.linkButton.setTag(itemPermalink);
            com.lanmefen.grizzlies.helpers.DateHelper.setTimeAgo(this.time, itemCreatedTimestamp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
