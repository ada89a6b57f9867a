/*
 * Declares the typed binding for the view_box_score_team layout, exposing two RecyclerViews, two
 * image views and a text view by id. It has no bindable variables, so the caller must set all
 * content on these views, such as adapters for starterList and benchList or the teamName text. The
 * static overloads inflate the layout or bind an existing view through ViewDataBinding. The
 * component defaults to DataBindingUtil.getDefaultComponent().
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;

public abstract class ViewBoxScoreTeamBinding extends ViewDataBinding {
  /**
   * The two lists are separate RecyclerViews, so each needs its own adapter and layout manager
   * before it shows any items.
   */
  @NonNull
  public final RecyclerView benchList;

  @NonNull
  public final AppCompatImageView showBenchPlayerButton;

  @NonNull
  public final RecyclerView starterList;

  @NonNull
  public final AppCompatImageView teamLogo;

  @NonNull
  public final AppCompatTextView teamName;

  /**
   * The views arrive in parameter order, which is alphabetical by id. A subclass must pass them in
   * exactly this sequence, since several share a type and a swap would still compile.
   */
  protected ViewBoxScoreTeamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView benchList, AppCompatImageView showBenchPlayerButton, RecyclerView starterList,
      AppCompatImageView teamLogo, AppCompatTextView teamName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.benchList = benchList;
    this.showBenchPlayerButton = showBenchPlayerButton;
    this.starterList = starterList;
    this.teamLogo = teamLogo;
    this.teamName = teamName;
  }

  @NonNull
  public static ViewBoxScoreTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewBoxScoreTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewBoxScoreTeamBinding>inflateInternal(inflater, R.layout.view_box_score_team, root, attachToRoot, component);
  }

  /**
   * Creates a detached tree with no parent, for a caller that will add the root view somewhere
   * itself.
   */
  @NonNull
  public static ViewBoxScoreTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewBoxScoreTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewBoxScoreTeamBinding>inflateInternal(inflater, R.layout.view_box_score_team, null, false, component);
  }

  public static ViewBoxScoreTeamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBoxScoreTeamBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewBoxScoreTeamBinding)bind(component, view, R.layout.view_box_score_team);
  }
}
