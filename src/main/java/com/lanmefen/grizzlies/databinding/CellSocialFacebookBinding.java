/*
 * Declares the binding contract for the Facebook social card: the comment, time and link-button
 * views, a video view, and a Social item as its single variable. Subclasses implement setItem to
 * store the item and schedule a refresh. The static inflate and bind methods create or attach an
 * instance for R.layout.cell_social_facebook, and the overloads without a component pass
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

public abstract class CellSocialFacebookBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView comment;

  @NonNull
  public final AppCompatImageView linkButton;

  @NonNull
  public final CellVideoView mediaVideo;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Read by the subclass's executeBindings. Assigning it directly instead of through setItem does
   * not schedule a refresh.
   */
  @Bindable
  protected Social mItem;

  /**
   * The four views arrive already cast from the mapped bindings, in this parameter order.
   */
  protected CellSocialFacebookBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static CellSocialFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, attachToRoot has nothing to attach to, so the view is returned detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater,
        com.lanmefen.grizzlies.R.layout.cell_social_facebook, root, attachToRoot, component);
  }

  @NonNull
  public static CellSocialFacebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent, so layout parameters from a container are not applied.
    return inflateInternal(inflater,
        com.lanmefen.grizzlies.R.layout.cell_social_facebook, null, false, component);
  }

  @NonNull
  public static CellSocialFacebookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialFacebookBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the matching binding for the view before the cast.
    return (CellSocialFacebookBinding)bind(component, view, com.lanmefen.grizzlies.R.layout.cell_social_facebook);
  }
}
