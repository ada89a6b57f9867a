/*
 * Declares the photo, title background and title views of cell_grizzlies_home, with two String
 * variables: a title and a photo URL. Each variable is set through an abstract setter that the
 * concrete subclass implements to schedule view updates. Static inflate and bind helpers route to
 * ViewDataBinding with that layout id and return the subclass instance.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CellGrizzliesHomeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView photo;
    @NonNull
    public final android.view.View titleBg;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    // variables
    @Bindable
    protected java.lang.String mTitle;
    @Bindable
    protected java.lang.String mPhotoUrl;

    /**
     * The subclass passes views in the order photo, title background, title, matching the field
     * assignments below.
     */
    protected CellGrizzliesHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView photo
        , android.view.View titleBg
        , androidx.appcompat.widget.AppCompatTextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photo = photo;
        this.titleBg = titleBg;
        this.titleView = titleView;
    }
    /**
     * Setting the title and setting the photo URL are separate calls, so a caller changing both
     * makes two calls.
     */
    public abstract void setTitle(@Nullable java.lang.String Title);
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }
    public abstract void setPhotoUrl(@Nullable java.lang.String PhotoUrl);
    @Nullable
    public java.lang.String getPhotoUrl() {
        return mPhotoUrl;
    }
    @NonNull
    public static CellGrizzliesHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellGrizzliesHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CellGrizzliesHomeBinding>inflateInternal(inflater, R.layout.cell_grizzlies_home, root, attachToRoot, component);
    }
    @NonNull
    public static CellGrizzliesHomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellGrizzliesHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and returns a detached root.
        return androidx.databinding.ViewDataBinding.<CellGrizzliesHomeBinding>inflateInternal(inflater, R.layout.cell_grizzlies_home, null, false, component);
    }
    public static CellGrizzliesHomeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellGrizzliesHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of cell_grizzlies_home and casts the result to this type.
        return (CellGrizzliesHomeBinding)bind(component, view, R.layout.cell_grizzlies_home);
    }
}
