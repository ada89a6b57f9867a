/*
 * Declares the binding contract for the Instagram social card: the comment, time and link-button
 * views, a video view, and one Social item variable. Subclasses provide setItem to store the item
 * and schedule a refresh. The static inflate and bind methods create or attach an instance for
 * R.layout.cell_social_instagram, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.widgets.CellVideoView;

public abstract class CellSocialInstagramBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView comment;

  @NonNull
  public final AppCompatImageView linkButton;

  @NonNull
  public final CellVideoView mediaVideo;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Read during the subclass's binding pass; setting it directly rather than through setItem
   * leaves the views unchanged until another refresh.
   */
  @Bindable
  protected Social mItem;

  /**
   * The parameter order must match the casts the subclass applies to its mapped views.
   */
  protected CellSocialInstagramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView comment, AppCompatImageView linkButton, CellVideoView mediaVideo,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
    this.linkButton = linkButton;
    this.mediaVideo = mediaVideo;
    this.time = time;
  }

  public abstract void setItem(@Nullable Social Item);

  @Nullable
  public Social getItem() {
    return mItem;
  }

  @NonNull
  public static CellSocialInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When the root is null the inflated view stays unattached, whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater,
        com.lanmefen.grizzlies.R.layout.cell_social_instagram, root, attachToRoot, component);
  }

  @NonNull
  public static CellSocialInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and without attaching.
    return inflateInternal(inflater,
        com.lanmefen.grizzlies.R.layout.cell_social_instagram, null, false, component);
  }

  @NonNull
  public static CellSocialInstagramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialInstagramBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is used to choose the binding class for this view before the cast.
    return (CellSocialInstagramBinding)bind(component, view, com.lanmefen.grizzlies.R.layout.cell_social_instagram);
  }
}
