/*
 * Base binding for the cell_social_pinterest layout. It exposes the comment and time text views,
 * the image view and its FrameLayout container, the link button and the bound Social item. Each
 * static inflate or bind overload falls back to DataBindingUtil's default component when none is
 * given, then goes through ViewDataBinding with R.layout.cell_social_pinterest. Which item fields
 * reach which views is decided by the subclass's setItem and its bindings pass.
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
import com.lanmefen.grizzlies.model.media.Social;

public abstract class CellSocialPinterestBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView comment;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final AppCompatImageView linkButton;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Backing field for getItem; it is null until setItem is given an item.
   */
  @Bindable
  protected Social mItem;

  protected CellSocialPinterestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView comment, AppCompatImageView image, FrameLayout imageContainer,
      AppCompatImageView linkButton, AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
    this.image = image;
    this.imageContainer = imageContainer;
    this.linkButton = linkButton;
    this.time = time;
  }

  public abstract void setItem(@Nullable Social item);

  @Nullable
  public Social getItem() {
    return mItem;
  }

  @NonNull
  public static CellSocialPinterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component variant that forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialPinterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params to the inflated view.
    return ViewDataBinding.<CellSocialPinterestBinding>inflateInternal(inflater, R.layout.cell_social_pinterest, root, attachToRoot, component);
  }

  @NonNull
  public static CellSocialPinterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialPinterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached.
    return ViewDataBinding.<CellSocialPinterestBinding>inflateInternal(inflater, R.layout.cell_social_pinterest, null, false, component);
  }

  public static CellSocialPinterestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellSocialPinterestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view is the root of cell_social_pinterest.
    return (CellSocialPinterestBinding)bind(component, view, R.layout.cell_social_pinterest);
  }
}
