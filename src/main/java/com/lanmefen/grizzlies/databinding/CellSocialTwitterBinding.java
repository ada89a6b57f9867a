/*
 * Base binding for the cell_social_twitter layout. It exposes the comment and time text views,
 * opening and closing quote images, the link button, a CellVideoView and the bound Social item.
 * The static inflate and bind overloads without a component use DataBindingUtil's default one and
 * forward to the overloads that take it. Those overloads resolve R.layout.cell_social_twitter
 * through ViewDataBinding. The concrete subclass implements setItem and decides how the views
 * react to the item.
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

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.widgets.CellVideoView;

public abstract class CellSocialTwitterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeQuote;

  @NonNull
  public final AppCompatTextView comment;

  @NonNull
  public final AppCompatImageView linkButton;

  @NonNull
  public final CellVideoView mediaVideo;

  @NonNull
  public final AppCompatImageView openQuote;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Backing field for getItem; it stays null until setItem is called with an item.
   */
  @Bindable
  protected Social mItem;

  /**
   * View arguments come in alphabetical field order, not in the order of the subclass's bindings
   * array, so callers must pass them in exactly this sequence.
   */
  protected CellSocialTwitterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeQuote, AppCompatTextView comment, AppCompatImageView linkButton,
      CellVideoView mediaVideo, AppCompatImageView openQuote, AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeQuote = closeQuote;
    this.comment = comment;
    this.linkButton = linkButton;
    this.mediaVideo = mediaVideo;
    this.openQuote = openQuote;
    this.time = time;
  }

  public abstract void setItem(@Nullable Social item);

  @Nullable
  public Social getItem() {
    return mItem;
  }

  @NonNull
  public static CellSocialTwitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialTwitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params to the inflated view.
    return ViewDataBinding.<CellSocialTwitterBinding>inflateInternal(inflater, R.layout.cell_social_twitter, root, attachToRoot, component);
  }

  @NonNull
  public static CellSocialTwitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialTwitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached.
    return ViewDataBinding.<CellSocialTwitterBinding>inflateInternal(inflater, R.layout.cell_social_twitter, null, false, component);
  }

  public static CellSocialTwitterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellSocialTwitterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of cell_social_twitter.
    return (CellSocialTwitterBinding)bind(component, view, R.layout.cell_social_twitter);
  }
}
