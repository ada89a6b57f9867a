/*
 * Declares the views of the podcast cell, including an embedded media controller binding, plus the
 * PodcastItem it shows. It also provides the static ways to create or attach such a binding from
 * the cell_gcm_podcast layout. Overloads without a component use DataBindingUtil's default
 * component, while the deprecated ones take it explicitly. The item is stored by setItem in a
 * subclass and read back through getItem.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.rss.PodcastItem;

public abstract class CellGcmPodcastBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView articleIcon;
  @NonNull
  public final FrameLayout descriptionContainer;
  @NonNull
  public final AppCompatTextView descriptionText;
  @NonNull
  public final AppCompatTextView headline;
  @NonNull
  public final AppCompatImageView infoIcon;
  /**
   * The binding of an included layout, not a plain view. It has its own variables and its own
   * binding pass, which the subclass drives from its own.
   */
  @NonNull
  public final ViewVideoMediaControllerBinding mediaControlPanel;
  @NonNull
  public final AppCompatImageView photo;
  @NonNull
  public final FrameLayout progressView;
  @NonNull
  public final AppCompatTextView publishedDate;
  @NonNull
  public final AppCompatImageView share;
  /**
   * Null until setItem is called; getItem returns it unchanged.
   */
  @Bindable
  protected PodcastItem mItem;

  /**
   * The views arrive already located and cast. This constructor only stores them in final fields,
   * so callers reach them without lookups.
   */
  protected CellGcmPodcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView articleIcon, FrameLayout descriptionContainer,
      AppCompatTextView descriptionText, AppCompatTextView headline, AppCompatImageView infoIcon,
      ViewVideoMediaControllerBinding mediaControlPanel, AppCompatImageView photo,
      FrameLayout progressView, AppCompatTextView publishedDate, AppCompatImageView share) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleIcon = articleIcon;
    this.descriptionContainer = descriptionContainer;
    this.descriptionText = descriptionText;
    this.headline = headline;
    this.infoIcon = infoIcon;
    this.mediaControlPanel = mediaControlPanel;
    this.photo = photo;
    this.progressView = progressView;
    this.publishedDate = publishedDate;
    this.share = share;
  }

  public abstract void setItem(@Nullable PodcastItem Item);

  public PodcastItem getItem() {
    return mItem;
  }

  @NonNull
  public static CellGcmPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGcmPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<CellGcmPodcastBinding>inflateInternal(inflater, R.layout.cell_gcm_podcast, root, attachToRoot, component);
  }

  @NonNull
  public static CellGcmPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGcmPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<CellGcmPodcastBinding>inflateInternal(inflater, R.layout.cell_gcm_podcast, null, false, component);
  }

  public static CellGcmPodcastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellGcmPodcastBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from cell_gcm_podcast.
    return (CellGcmPodcastBinding) bind(component, view, R.layout.cell_gcm_podcast);
  }
}
