/*
 * Declares the view fields and the bindable PhotoGallery for the cell_fedex_gallery layout,
 * leaving setGallery and the actual view updates to a subclass. Callers obtain an instance through
 * the static inflate or bind methods, which hand the layout id to ViewDataBinding and cast the
 * result. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). Once an instance exists, setGallery supplies the data and
 * getGallery returns whatever is held in mGallery.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.fedex.gallery.PhotoGallery;

public abstract class CellFedexGalleryBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headline;
    @NonNull
    public final android.widget.ImageView imageView3;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView photo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView publishedDate;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView share;
    /**
     * Holds the gallery last stored by setGallery; it is null before any call.
     */
    @Bindable
    protected PhotoGallery mGallery;

    protected CellFedexGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView headline
        , android.widget.ImageView imageView3
        , androidx.appcompat.widget.AppCompatImageView photo
        , androidx.appcompat.widget.AppCompatTextView publishedDate
        , androidx.appcompat.widget.AppCompatImageView share
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headline = headline;
        this.imageView3 = imageView3;
        this.photo = photo;
        this.publishedDate = publishedDate;
        this.share = share;
    }
    public abstract void setGallery(@Nullable PhotoGallery gallery);
    @Nullable
    public PhotoGallery getGallery() {
        return mGallery;
    }

    @NonNull
    public static CellFedexGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root; when root is null, nothing
        // is attached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellFedexGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellFedexGalleryBinding>inflateInternal(inflater, R.layout.cell_fedex_gallery, root, attachToRoot, component);
    }
    @NonNull
    public static CellFedexGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellFedexGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the returned binding's root view is left
        // detached.
        return ViewDataBinding.<CellFedexGalleryBinding>inflateInternal(inflater, R.layout.cell_fedex_gallery, null, false, component);
    }
    public static CellFedexGalleryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellFedexGalleryBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of a cell_fedex_gallery layout; the cast to this type
        // relies on that.
        return (CellFedexGalleryBinding)bind(component, view, R.layout.cell_fedex_gallery);
    }
}
