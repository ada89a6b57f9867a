/*
 * Declares the typed binding for the team_stats_as_cell layout, which carries two bindable
 * strings, a name and a value. Getters return the stored fields, and the abstract setters leave it
 * to a subclass to record each change and refresh the views. The static inflate and bind overloads
 * all resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.team_stats_as_cell. DataBindingUtil.getDefaultComponent() is used wherever no component
 * is passed.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class TeamStatsAsCellBinding extends ViewDataBinding {
  @Bindable
  protected String mName;

  @Bindable
  protected String mValue;

  protected TeamStatsAsCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setName(String Name);

  public String getName() {
    return mName;
  }

  public abstract void setValue(String Value);

  public String getValue() {
    return mValue;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static TeamStatsAsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamStatsAsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TeamStatsAsCellBinding>inflateInternal(inflater, R.layout.team_stats_as_cell, root, attachToRoot, component);
  }

  @NonNull
  public static TeamStatsAsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamStatsAsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the XML root are not turned into layout
    // parameters, and the caller adds the view itself.
    return ViewDataBinding.<TeamStatsAsCellBinding>inflateInternal(inflater, R.layout.team_stats_as_cell, null, false, component);
  }

  public static TeamStatsAsCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeamStatsAsCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (TeamStatsAsCellBinding)bind(component, view, R.layout.team_stats_as_cell);
  }
}
