/*
 * Declares the abstract binding for the cell_nba_video layout, which exposes seven views: article
 * icon, headline, play icon, published date, share, a FrameLayout video container and a video
 * thumbnail. It holds one Media variable named media. The static inflate and bind methods pass
 * R.layout.cell_nba_video to ViewDataBinding.inflateInternal or bind and cast the result. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent(). The concrete
 * subclass implements setMedia.
 */
package com.lanmefen.grizzlies.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

@SuppressWarnings("unchecked")
public abstract class CellNbaVideoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView articleIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headline;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icPlay;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView publishedDate;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView share;
    @NonNull
    public final FrameLayout videoContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView videoThumbnail;
    // variables
    @Bindable
    protected com.lanmefen.grizzlies.model.media.Media mMedia;

    /**
     * _localFieldCount goes to the superclass unchanged, and the seven views are stored in this
     * parameter order, which the subclass must match when it passes its mapped views.
     */
    protected CellNbaVideoBinding(@Nullable Object _bindingComponent, @NonNull android.view.View _root,
                                  int _localFieldCount, androidx.appcompat.widget.AppCompatImageView articleIcon, androidx.appcompat.widget.AppCompatTextView headline, androidx.appcompat.widget.AppCompatImageView icPlay, androidx.appcompat.widget.AppCompatTextView publishedDate, androidx.appcompat.widget.AppCompatImageView share, FrameLayout videoContainer, androidx.appcompat.widget.AppCompatImageView videoThumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleIcon = articleIcon;
        this.headline = headline;
        this.icPlay = icPlay;
        this.publishedDate = publishedDate;
        this.share = share;
        // The video container is a FrameLayout rather than an image or text view, so code that
        // adds content to the cell can place child views inside it.
        this.videoContainer = videoContainer;
        this.videoThumbnail = videoThumbnail;
    }
    // methods
    public abstract void setMedia(@Nullable com.lanmefen.grizzlies.model.media.Media media);
    @Nullable
    public com.lanmefen.grizzlies.model.media.Media getMedia() {
        // Returns the Media last given to setMedia, or null before any call.
        return mMedia;
    }
    // static methods
    public static CellNbaVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellNbaVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast is valid because the layout id is the one this binding type represents.
        return (CellNbaVideoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cell_nba_video, root, attachToRoot, bindingComponent);
    }
    public static CellNbaVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellNbaVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach, leaving placement of the root view to the
        // caller.
        return (CellNbaVideoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cell_nba_video, null, false, bindingComponent);
    }
    public static CellNbaVideoBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from cell_nba_video instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellNbaVideoBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binding a view from any other layout would not produce this type, so the cast relies on
        // the view coming from cell_nba_video.
        return (CellNbaVideoBinding)bind(bindingComponent, view, R.layout.cell_nba_video);
    }
}
