/*
 * Declares the binding for the cell_box_score_pbp_header layout, exposing the periodList container
 * and the playByPlayHeader text view. It declares no bindable variables, so callers fill the views
 * directly through these fields. The static factories inflate the layout or wrap an existing view,
 * and the component-less overloads supply DataBindingUtil's default component before delegating.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CellBoxScorePbpHeaderBinding extends ViewDataBinding {
  /**
   * Container whose children callers add or replace themselves, since nothing is bound into it
   * here.
   */
  @NonNull
  public final LinearLayout periodList;

  @NonNull
  public final AppCompatTextView playByPlayHeader;

  /**
   * Stores the two views a subclass located; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected CellBoxScorePbpHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout periodList, AppCompatTextView playByPlayHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.periodList = periodList;
    this.playByPlayHeader = playByPlayHeader;
  }

  /**
   * attachToRoot decides whether the view is added to root or root only lends layout parameters.
   */
  @NonNull
  public static CellBoxScorePbpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellBoxScorePbpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so ViewDataBinding inflates cell_box_score_pbp_header and builds the
    // matching binding.
    return ViewDataBinding.<CellBoxScorePbpHeaderBinding>inflateInternal(inflater, R.layout.cell_box_score_pbp_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static CellBoxScorePbpHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellBoxScorePbpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellBoxScorePbpHeaderBinding>inflateInternal(inflater, R.layout.cell_box_score_pbp_header, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static CellBoxScorePbpHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellBoxScorePbpHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (CellBoxScorePbpHeaderBinding)bind(component, view, R.layout.cell_box_score_pbp_header);
  }
}
