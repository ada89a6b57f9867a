/*
 * Base binding for the cell_social_other layout. It holds the comment and time text views and the
 * bound Social item, and offers static factories that either inflate that layout or attach to a
 * view already inflated from it. Each overload without a component argument fills in
 * DataBindingUtil's default component and delegates to the overload that takes one. Every creation
 * path therefore ends in ViewDataBinding.inflateInternal or bind with R.layout.cell_social_other.
 * The concrete subclass supplies setItem and decides how the item is pushed into the two views.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.media.Social;

public abstract class CellSocialOtherBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView comment;

  @NonNull
  public final AppCompatTextView time;

  @Bindable
  protected Social mItem;

  protected CellSocialOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView comment, AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
    this.time = time;
  }

  public abstract void setItem(@Nullable Social item);

  @Nullable
  public Social getItem() {
    return mItem;
  }

  @NonNull
  public static CellSocialOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. When attachToRoot is false,
    // root only supplies layout params and the new view is not added to it.
    return ViewDataBinding.<CellSocialOtherBinding>inflateInternal(inflater, R.layout.cell_social_other, root, attachToRoot, component);
  }

  @NonNull
  public static CellSocialOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSocialOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is neither attached nor given
    // layout params from a container.
    return ViewDataBinding.<CellSocialOtherBinding>inflateInternal(inflater, R.layout.cell_social_other, null, false, component);
  }

  public static CellSocialOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellSocialOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a general ViewDataBinding. It holds only
    // when the view is the root of cell_social_other.
    return (CellSocialOtherBinding)bind(component, view, R.layout.cell_social_other);
  }
}
