/*
 * Declares the view fields and the item variable for the cell_gcm_video layout: a row with a
 * YouTube player, headline, publish date, icon and share button. The static inflate and bind
 * helpers all lead to ViewDataBinding.inflateInternal or bind with that layout id and return the
 * concrete binding for it. Subclasses supply setItem and do the actual view updates.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CellGcmVideoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView articleIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headline;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView publishedDate;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView share;
    @NonNull
    public final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView video;
    // variables
    @Bindable
    protected com.lanmefen.grizzlies.model.gcm_wordpress.YtItem mItem;

    /**
     * Subclasses pass views already found in the inflated tree, and this constructor only stores
     * them. The argument order must therefore match the subclass's array slots.
     */
    protected CellGcmVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView articleIcon
        , androidx.appcompat.widget.AppCompatTextView headline
        , androidx.appcompat.widget.AppCompatTextView publishedDate
        , androidx.appcompat.widget.AppCompatImageView share
        , com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView video
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleIcon = articleIcon;
        this.headline = headline;
        this.publishedDate = publishedDate;
        this.share = share;
        this.video = video;
    }
    public abstract void setItem(@Nullable com.lanmefen.grizzlies.model.gcm_wordpress.YtItem Item);
    @Nullable
    public com.lanmefen.grizzlies.model.gcm_wordpress.YtItem getItem() {
        return mItem;
    }
    @NonNull
    public static CellGcmVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, which is null unless one was installed through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellGcmVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CellGcmVideoBinding>inflateInternal(inflater, R.layout.cell_gcm_video, root, attachToRoot, component);
    }
    @NonNull
    public static CellGcmVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellGcmVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so parent-based layout params are not
        // applied to the root.
        return androidx.databinding.ViewDataBinding.<CellGcmVideoBinding>inflateInternal(inflater, R.layout.cell_gcm_video, null, false, component);
    }
    public static CellGcmVideoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellGcmVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of cell_gcm_video, and the result is cast to this
        // type.
        return (CellGcmVideoBinding)bind(component, view, R.layout.cell_gcm_video);
    }
}
