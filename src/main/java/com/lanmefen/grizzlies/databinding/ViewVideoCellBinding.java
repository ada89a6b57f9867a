/*
 * Provides the ways to inflate or attach to a view_video_cell layout. The inflate overloads fall
 * back to the default component and reach inflateInternal with that layout id, while bind checks
 * an existing root against the same id. The type declares no view fields, so callers reach only
 * the root, through the base class.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

/**
 * View-only binding for view_video_cell: no variables and no views with ids.
 */
public abstract class ViewVideoCellBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields to watch; the subclass passes 0.
   */
  protected ViewVideoCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers that never set one get the same result as
    // the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Layout id must stay view_video_cell, or inflateInternal yields a binding of another
    // type and the cast fails.
    return ViewDataBinding.<ViewVideoCellBinding>inflateInternal(inflater, R.layout.view_video_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVideoCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent's layout parameters are applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot false, so the caller must add the returned root view itself.
    return ViewDataBinding.<ViewVideoCellBinding>inflateInternal(inflater, R.layout.view_video_cell, null, false, component);
  }

  public static ViewVideoCellBinding bind(@NonNull View view) {
    // Uses the same default-component fallback as inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVideoCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view is not the root of a view_video_cell layout.
    return (ViewVideoCellBinding)bind(component, view, R.layout.view_video_cell);
  }
}
