/*
 * Binds a YtItem to the video cell. The title is parsed as HTML into the headline, the item itself
 * becomes the root layout's tag, and the publish date is set through a TextViewAdapters helper.
 * setItem marks dirty bit 0x1 and requests a rebind. executeBindings snapshots and clears the bits
 * under a lock, then updates all three views together. The player, icon and share views are found
 * by id only and are left for other code to drive.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.R;

public class CellGcmVideoBindingImpl extends CellGcmVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id go to slots 3, 4 and 5. The tagged root, published date and headline
        // hold slots 0, 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video, 3);
        sViewsWithIds.put(R.id.article_icon, 4);
        sViewsWithIds.put(R.id.share, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CellGcmVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellGcmVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the published date and slot 2 the headline, so this argument order must stay
        // in step with the slot numbers.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[3]
            );
        this.headline.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.publishedDate.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 so the first pass runs even while the item is still null.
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
        // The same id 13 is passed to notifyPropertyChanged in setItem. Any other id returns false
        // and stores nothing.
        if (13 == variableId) {
            setItem((com.lanmefen.grizzlies.model.gcm_wordpress.YtItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setItem(@Nullable com.lanmefen.grizzlies.model.gcm_wordpress.YtItem Item) {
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
            dirtyFlags = mDirtyFlags;
            // Once the flags are cleared here, hasPendingBindings reports false for the rest of
            // the pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.lang.CharSequence androidSupportTextHtmlFormatItemTitleInt0Const = null;
        com.lanmefen.grizzlies.model.gcm_wordpress.YtItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getItemTitle();
                }


                // read HtmlCompat.fromHtml(item.title, HtmlCompat.FROM_HTML_MODE_LEGACY)
                androidSupportTextHtmlFormatItemTitleInt0Const = androidx.core.text.HtmlCompat.fromHtml(itemTitle, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, androidSupportTextHtmlFormatItemTitleInt0Const);
            // The item is kept as the root view's tag, replacing the null tag set in the
            // constructor. Code holding only the root view can read it back with getTag.
            this.rootLayout.setTag(item);
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setYoutubeDate(this.publishedDate, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
