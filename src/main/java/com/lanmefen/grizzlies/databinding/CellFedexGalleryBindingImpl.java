/*
 * Fills a gallery cell from a PhotoGallery. The headline gets the title, the photo is loaded from
 * the gallery image's src, and the published date is set by TextViewAdapters.setFedexGalleryDate
 * from the whole gallery. setGallery and setVariable store the value, set dirty bit 0x1 and
 * request a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the bits
 * under the object lock and then applies the values. The imageView3 and share views are located by
 * id, and the bindings never write to them.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.fedex.gallery.PhotoGallery;

public class CellFedexGalleryBindingImpl extends CellFedexGalleryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no bound expressions: imageView3 goes to slot 4 and share to
        // slot 5 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView3, 4);
        sViewsWithIds.put(R.id.share, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;
    public CellFedexGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root is 0, photo is 1, headline is 2 and date is 3, followed by the two
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellFedexGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // Only views with bindings have their tags cleared; imageView3 and share are not touched
        // here.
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
        // Accepts only id 9, the id setGallery notifies; any other id returns false without
        // touching state.
        if (9 == variableId) {
            setGallery((com.lanmefen.grizzlies.model.fedex.gallery.PhotoGallery) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGallery(@Nullable PhotoGallery Gallery) {
        this.mGallery = Gallery;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
        java.lang.String galleryFedexImageSrc = null;
        java.lang.String galleryTitle = null;
        com.lanmefen.grizzlies.model.fedex.FedexImage galleryFedexImage = null;
        com.lanmefen.grizzlies.model.fedex.gallery.PhotoGallery gallery = mGallery;

        // Either a new gallery or a full invalidation recomputes every value, since there is no
        // per-field dirty bit.
        if ((dirtyFlags & 0x3L) != 0) {
            if (gallery != null) {
                // read gallery.fedexImage
                galleryFedexImage = gallery.getFedexImage();
                // read gallery.title
                galleryTitle = gallery.getTitle();
            }


            // Two-step null check: a null gallery and a gallery without an image both leave the
            // source URL null, so the photo call receives null instead of throwing.
            if (galleryFedexImage != null) {
                // read gallery.fedexImage.src
                galleryFedexImageSrc = galleryFedexImage.getSrc();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, galleryTitle);
            com.lanmefen.grizzlies.utils.PicassoHelper.loadPicture(this.photo, galleryFedexImageSrc);
            // Receives the gallery itself, which may be null, rather than a derived string.
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setFedexGalleryDate(this.publishedDate, gallery);
        }
    }
}
