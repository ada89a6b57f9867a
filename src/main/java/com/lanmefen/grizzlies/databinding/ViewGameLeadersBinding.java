/*
 * Declares the typed binding for the view_game_leaders layout, exposing twelve views by id: a
 * FrameLayout, two LinearLayouts, a RadioGroup, two radio buttons and six views typed only as
 * View. It has no bindable variables, so any content or selection handling is left to the caller
 * working on these fields. The static overloads inflate the layout or bind an existing view
 * through ViewDataBinding. DataBindingUtil.getDefaultComponent() is used when no component is
 * given.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class ViewGameLeadersBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so reaching the widgets inside it needs findViewById or a separate
   * binding on this view.
   */
  @NonNull
  public final View astLeader;

  @NonNull
  public final View astLeaderS;

  @NonNull
  public final LinearLayout firstLeadersView;

  @NonNull
  public final FrameLayout leaders;

  @NonNull
  public final AppCompatRadioButton modeHome;

  /**
   * The group and the two buttons are all exposed, so a caller can either listen on the group or
   * act on each button.
   */
  @NonNull
  public final RadioGroup modeLeaderGroup;

  @NonNull
  public final AppCompatRadioButton modeVisitors;

  @NonNull
  public final View pstLeader;

  @NonNull
  public final View pstLeaderS;

  @NonNull
  public final View rebLeader;

  @NonNull
  public final View rebLeaderS;

  @NonNull
  public final LinearLayout secondLeadersView;

  /**
   * All twelve views are passed in alphabetical order of id. Several share a type, so a subclass
   * passing them in another order would still compile but swap views.
   */
  protected ViewGameLeadersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View astLeader, View astLeaderS, LinearLayout firstLeadersView, FrameLayout leaders,
      AppCompatRadioButton modeHome, RadioGroup modeLeaderGroup, AppCompatRadioButton modeVisitors,
      View pstLeader, View pstLeaderS, View rebLeader, View rebLeaderS,
      LinearLayout secondLeadersView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.astLeader = astLeader;
    this.astLeaderS = astLeaderS;
    this.firstLeadersView = firstLeadersView;
    this.leaders = leaders;
    this.modeHome = modeHome;
    this.modeLeaderGroup = modeLeaderGroup;
    this.modeVisitors = modeVisitors;
    this.pstLeader = pstLeader;
    this.pstLeaderS = pstLeaderS;
    this.rebLeader = rebLeader;
    this.rebLeaderS = rebLeaderS;
    this.secondLeadersView = secondLeadersView;
  }

  @NonNull
  public static ViewGameLeadersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameLeadersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewGameLeadersBinding>inflateInternal(inflater, R.layout.view_game_leaders, root, attachToRoot, component);
  }

  @NonNull
  public static ViewGameLeadersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameLeadersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGameLeadersBinding>inflateInternal(inflater, R.layout.view_game_leaders, null, false, component);
  }

  public static ViewGameLeadersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGameLeadersBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewGameLeadersBinding)bind(component, view, R.layout.view_game_leaders);
  }
}
