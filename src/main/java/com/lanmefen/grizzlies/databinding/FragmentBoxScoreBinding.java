/*
 * Declares the binding for the box-score fragment layout, whose one exposed view is the
 * RecyclerView list. Every inflate and bind overload ends at R.layout.fragment_box_score; the
 * shorter ones fill in the default component, and the parentless inflate passes a null parent with
 * no attaching.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;

public abstract class FragmentBoxScoreBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Receives the list view from the subclass once it has mapped the layout; _localFieldCount goes
   * straight to the superclass.
   */
  protected FragmentBoxScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static FragmentBoxScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil.getDefaultComponent(), which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBoxScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBoxScoreBinding>inflateInternal(inflater, R.layout.fragment_box_score, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBoxScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBoxScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view comes back detached and no parent layout
    // params are applied.
    return ViewDataBinding.<FragmentBoxScoreBinding>inflateInternal(inflater, R.layout.fragment_box_score, null, false, component);
  }

  public static FragmentBoxScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentBoxScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build or fetch for this view.
    return (FragmentBoxScoreBinding)bind(component, view, R.layout.fragment_box_score);
  }
}
