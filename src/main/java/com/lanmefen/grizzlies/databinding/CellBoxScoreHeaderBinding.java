/*
 * Declares the binding for the cell_box_score_header layout, exposing its name text view and a
 * bindable title string. The static factories inflate that layout or wrap an existing view of it,
 * with the component-less overloads supplying DataBindingUtil's default component before
 * delegating. A subclass implements setTitle, which puts the string into the view.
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

public abstract class CellBoxScoreHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView name;

  /**
   * Title last given to setTitle; it stays null until a title is set.
   */
  @Bindable
  protected String mTitle;

  /**
   * Stores the name view that a subclass located; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected CellBoxScoreHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  /**
   * An implementation stores the title and schedules a rebind; null is accepted.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root or root only lends layout
   * parameters.
   */
  @NonNull
  public static CellBoxScoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellBoxScoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellBoxScoreHeaderBinding>inflateInternal(inflater, R.layout.cell_box_score_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static CellBoxScoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellBoxScoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellBoxScoreHeaderBinding>inflateInternal(inflater, R.layout.cell_box_score_header, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static CellBoxScoreHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellBoxScoreHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (CellBoxScoreHeaderBinding)bind(component, view, R.layout.cell_box_score_header);
  }
}
