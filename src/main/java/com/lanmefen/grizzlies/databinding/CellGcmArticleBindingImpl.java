/*
 * Binds one article item to a cell layout: the headline shows the item's title rendered from HTML,
 * the photo and published date are filled by adapter helpers that receive the whole item, and the
 * root view's tag is set to the item. setItem or invalidateAll sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and, if any
 * relevant bit is set, pushes the values into the views.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public class CellGcmArticleBindingImpl extends CellGcmArticleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 and 5 are found by view id and carry no binding expressions. Slots 0 to 3 are
        // the bound views, whose tags the constructor clears afterwards.
        sViewsWithIds.put(R.id.article_icon, 4);
        sViewsWithIds.put(R.id.share, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public CellGcmArticleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one per view the layout exposes; the private constructor then casts each slot
        // to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellGcmArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        this.headline.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photo.setTag(null);
        this.publishedDate.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even if setItem is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2 alone already forces a full rebind
                // under the 0x3 test in executeBindings. For example, after this call 0x2 & 0x3 =
                // 0x2, so all four views are rebound.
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
        // 13 is the same id setItem reports through notifyPropertyChanged. Any other id returns
        // false so the caller knows this layout has no such variable.
        if (13 == variableId) {
            setItem((com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The field is written before the flag is set, and OR keeps any pending invalidate
            // bit.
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
            // Taking and clearing the flags in one locked step means a setItem that arrives while
            // the views are being filled sets a fresh bit and schedules another pass instead of
            // being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem item = mItem;
        java.lang.String itemTitleRendered = null;
        android.text.Spanned htmlCompatFromHtml = null;
        com.lanmefen.grizzlies.model.gcm_wordpress.article.Content itemTitle = null;

        // True for either the item bit or the invalidate bit. Each null step yields null: a null
        // item or title gives a null rendered string.
        if ((dirtyFlags & 0x3L) != 0) {


            // read item.title
            itemTitle = (item) != null ? item.getTitle() : null;


            // read item.title.rendered
            itemTitleRendered = (itemTitle) != null ? itemTitle.getRendered() : null;
            // read androidx.core.text.HtmlCompat.fromHtml(item.title.rendered, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
            htmlCompatFromHtml = androidx.core.text.HtmlCompat.fromHtml(itemTitleRendered, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, htmlCompatFromHtml);
            // The root's tag holds the current item, or null when none is set.
            this.mboundView0.setTag(item);
            com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters.loadPicture(this.photo, item);
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setFedExShortDateGcm(this.publishedDate, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
