/*
 * Fills a media cell from a Media object. setNews stores the object and sets bit 0x1. When that
 * bit or the full-invalidate bit 0x2 is present, executeBindings reads the published date, list
 * photo, headline and type. It sends them to ImageViewAdapters.setMediaTypeIcon,
 * TextViewBindingAdapter.setText, ImageViewAdapters.loadPictureWithCache and
 * DateHelper.displayNewsDate. The share view is located for callers but receives no bound value.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public class CellMediaBindingImpl extends CellMediaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The share view is registered by id at index 5 because it has no binding expression, so
        // mapBindings finds it by id rather than by tag.
        sViewsWithIds.put(R.id.share, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellMediaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 view slots are mapped: root 0, photo 1, article icon 2, published date 3, headline 4
        // and share 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices are passed in the superclass parameter order, so articleIcon takes slot 2,
        // headline 4, photo 1, publishedDate 3 and share 5.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // Share is not cleared here; it was found by id, so no tag was used to locate it.
        this.articleIcon.setTag(null);
        this.headline.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photo.setTag(null);
        this.publishedDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 matches the 0x3 mask in executeBindings, so the first pass fills every bound
                // view.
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
        // Id 20 is the only variable this layout accepts; a non-Media value would fail the cast.
        if (20 == variableId) {
            setNews((com.lanmefen.grizzlies.model.media.Media) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNews(@Nullable com.lanmefen.grizzlies.model.media.Media News) {
        this.mNews = News;
        synchronized(this) {
            // Bit 0x1 marks the Media as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes inside Media do not trigger
        // rebinds; a new setNews call is needed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags out under the lock keeps bits set by concurrent setters for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmefen.grizzlies.model.media.Media news = mNews;
        java.lang.String newsPublished = null;
        java.lang.String newsListPhoto = null;
        java.lang.String newsHeadline = null;
        com.lanmefen.grizzlies.model.media.MEDIA_TYPE newsType = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Media, all four values stay null and are still passed to the
                // adapters below, so each view receives null input.
                if (news != null) {
                    // read news.published
                    newsPublished = news.getPublished();
                    // read news.listPhoto
                    newsListPhoto = news.getListPhoto();
                    // read news.headline
                    newsHeadline = news.getHeadline();
                    // read news.type
                    newsType = news.getType();
                }
        }
        // All four views update together whenever the Media changes or everything is invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters.setMediaTypeIcon(this.articleIcon, newsType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, newsHeadline);
            com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters.loadPictureWithCache(this.photo, newsListPhoto);
            com.lanmefen.grizzlies.helpers.DateHelper.displayNewsDate(this.publishedDate, newsPublished);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): null
    flag mapping end*/
}
