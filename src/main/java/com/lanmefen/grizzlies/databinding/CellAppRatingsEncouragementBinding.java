/*
 * Abstract view binding for the cell_app_ratings_encouragement layout that exposes four views: a
 * center Guideline, a label, and left and right buttons, the last three all AppCompatTextView. The
 * static inflate and bind overloads mirror each other: those without a component supply
 * DataBindingUtil's default component and forward to those with one, which pass the layout id to
 * ViewDataBinding.inflateInternal or bind. The concrete binding calls the protected constructor
 * with the views it found in the layout.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CellAppRatingsEncouragementBinding extends ViewDataBinding {
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final AppCompatTextView label;

  /**
   * leftButton and rightButton are text views, and this binding attaches no click handling to
   * them, so any reaction to taps is set up by the code using the binding.
   */
  @NonNull
  public final AppCompatTextView leftButton;

  @NonNull
  public final AppCompatTextView rightButton;

  /**
   * The views arrive in the order guideline, label, left, right; because the three text views
   * share one type, passing them in another order would still compile but wire the wrong views.
   */
  protected CellAppRatingsEncouragementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline centerGuideline, AppCompatTextView label,
      AppCompatTextView leftButton, AppCompatTextView rightButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerGuideline = centerGuideline;
    this.label = label;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @NonNull
  public static CellAppRatingsEncouragementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_app_ratings_encouragement, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CellAppRatingsEncouragementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellAppRatingsEncouragementBinding>inflateInternal(inflater, R.layout.cell_app_ratings_encouragement, root, attachToRoot, component);
  }

  @NonNull
  public static CellAppRatingsEncouragementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_app_ratings_encouragement, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CellAppRatingsEncouragementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a parent itself.
    return ViewDataBinding.<CellAppRatingsEncouragementBinding>inflateInternal(inflater, R.layout.cell_app_ratings_encouragement, null, false, component);
  }

  public static CellAppRatingsEncouragementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CellAppRatingsEncouragementBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CellAppRatingsEncouragementBinding)bind(component, view, R.layout.cell_app_ratings_encouragement);
  }
}
