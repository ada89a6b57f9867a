/*
 * Declares the typed binding for the team_stats_apg_cell layout, which carries three bindable
 * values: a name string, a value string and an int rank. Getters return the stored fields, while
 * every setter is abstract so a subclass can record which value changed and schedule the views to
 * be refreshed. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.team_stats_apg_cell. The forms without a component
 * argument fill in DataBindingUtil.getDefaultComponent().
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

public abstract class TeamStatsApgCellBinding extends ViewDataBinding {
  @Bindable
  protected String mName;

  @Bindable
  protected String mValue;

  @Bindable
  protected int mRank;

  protected TeamStatsApgCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract because storing the name is not enough: the subclass must also mark it changed, or
   * getName would update while the views stayed as they were.
   */
  public abstract void setName(String Name);

  public String getName() {
    return mName;
  }

  public abstract void setValue(String Value);

  public String getValue() {
    return mValue;
  }

  public abstract void setRank(int Rank);

  public int getRank() {
    return mRank;
  }

  @NonNull
  public static TeamStatsApgCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamStatsApgCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TeamStatsApgCellBinding>inflateInternal(inflater, R.layout.team_stats_apg_cell, root, attachToRoot, component);
  }

  @NonNull
  public static TeamStatsApgCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamStatsApgCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TeamStatsApgCellBinding>inflateInternal(inflater, R.layout.team_stats_apg_cell, null, false, component);
  }

  public static TeamStatsApgCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeamStatsApgCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (TeamStatsApgCellBinding)bind(component, view, R.layout.team_stats_apg_cell);
  }
}
