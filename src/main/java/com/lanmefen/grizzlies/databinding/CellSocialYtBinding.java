/*
 * Base binding for the cell_social_yt layout. It exposes the comment and time text views, the link
 * button, a YouTubePlayerView and the bound Social item. Each inflate or bind overload without a
 * component falls back to DataBindingUtil's default one and forwards to the overload that takes
 * it. That overload resolves R.layout.cell_social_yt through ViewDataBinding. setItem is left to a
 * subclass, which decides how the item reaches the views.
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

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.media.Social;

public abstract class CellSocialYtBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView comment;

  @NonNull
  public final AppCompatImageView linkButton;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final YouTubePlayerView video;

  /**
   * Backing field for getItem; it is null until setItem supplies an item.
   */
  @Bindable
  protected Social mItem;

  /**
   * Views are passed in alphabetical field order, so a subclass must match this parameter sequence
   * exactly.
   */
  protected CellSocialYtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView comment, AppCompatImageView linkButton, AppCompatTextView time,
      YouTubePlayerView video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
    this.linkButton = linkButton;
    this.time = time;
    this.video = video;
  }

  public abstract void setItem(@Nullable Social item);

  @Nullable
  public Social getItem() {
    return mItem;
  }

  @NonNull
  public static CellSocialYtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialYtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params to the inflated view.
    return ViewDataBinding.<CellSocialYtBinding>inflateInternal(inflater, R.layout.cell_social_yt, root, attachToRoot, component);
  }

  @NonNull
  public static CellSocialYtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialYtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is neither attached nor given parent layout params.
    return ViewDataBinding.<CellSocialYtBinding>inflateInternal(inflater, R.layout.cell_social_yt, null, false, component);
  }

  public static CellSocialYtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellSocialYtBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of cell_social_yt.
    return (CellSocialYtBinding)bind(component, view, R.layout.cell_social_yt);
  }
}
