/*
 * Declares the abstract binding for the cell_media layout, which exposes five views (article icon,
 * headline, photo, published date and share) and holds one Media variable named news. The static
 * inflate and bind methods pass R.layout.cell_media to ViewDataBinding.inflateInternal or bind and
 * cast the result. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass implements setNews, which stores
 * the Media and schedules the update of the icon, headline, photo and date.
 */
package com.lanmefen.grizzlies.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

@SuppressWarnings("unchecked")
public abstract class CellMediaBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView articleIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headline;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView photo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView publishedDate;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView share;
    // variables
    @Bindable
    protected com.lanmefen.grizzlies.model.media.Media mNews;

    /**
     * The views arrive already located by the subclass and in this parameter order. That order
     * differs from the mapping indices, which the subclass handles when it calls this constructor.
     */
    protected CellMediaBinding(@Nullable Object _bindingComponent, @NonNull android.view.View _root,
                               int _localFieldCount, androidx.appcompat.widget.AppCompatImageView articleIcon, androidx.appcompat.widget.AppCompatTextView headline, androidx.appcompat.widget.AppCompatImageView photo, androidx.appcompat.widget.AppCompatTextView publishedDate, androidx.appcompat.widget.AppCompatImageView share) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleIcon = articleIcon;
        this.headline = headline;
        this.photo = photo;
        this.publishedDate = publishedDate;
        this.share = share;
    }
    // methods
    public abstract void setNews(@Nullable com.lanmefen.grizzlies.model.media.Media news);
    @Nullable
    public com.lanmefen.grizzlies.model.media.Media getNews() {
        return mNews;
    }
    // static methods
    public static CellMediaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellMediaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast is valid because the layout id is the one this binding type represents.
        return (CellMediaBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cell_media, root, attachToRoot, bindingComponent);
    }
    public static CellMediaBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellMediaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach, so the caller places the returned root
        // view.
        return (CellMediaBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cell_media, null, false, bindingComponent);
    }
    public static CellMediaBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellMediaBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Wraps an existing view inflated from cell_media rather than inflating a new one.
        return (CellMediaBinding)bind(bindingComponent, view, R.layout.cell_media);
    }
}
