/*
 * Declares the binding for the cell_pager_loader layout, which exposes only a ProgressBar named
 * spinner and no bindable variables, so no data ever drives a rebind. Its static inflate methods
 * build the layout, with or without a parent, and the bind methods wrap an existing view.
 * Overloads without a component use the default component from DataBindingUtil.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CellPagerLoaderBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar spinner;

  protected CellPagerLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
  }

  @NonNull
  public static CellPagerLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is added to root only when attachToRoot is true; otherwise root only lends layout
    // context.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_pager_loader, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CellPagerLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellPagerLoaderBinding>inflateInternal(inflater, R.layout.cell_pager_loader, root, attachToRoot, component);
  }

  @NonNull
  public static CellPagerLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root view comes back detached, and the caller must add it to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_pager_loader, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CellPagerLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellPagerLoaderBinding>inflateInternal(inflater, R.layout.cell_pager_loader, null, false, component);
  }

  public static CellPagerLoaderBinding bind(@NonNull View view) {
    // Expects a view already inflated from cell_pager_loader; the overload below casts the result
    // to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CellPagerLoaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellPagerLoaderBinding)bind(component, view, R.layout.cell_pager_loader);
  }
}
