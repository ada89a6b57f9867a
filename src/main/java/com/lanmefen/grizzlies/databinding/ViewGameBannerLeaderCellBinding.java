/*
 * Declares the typed binding for the view_game_banner_leader_cell layout. It exposes the home and
 * visitor name, value and photo views, a separate name view and two image views, and carries three
 * bindable variables: an int type and two PlayerWithStats, home and visitor. Getters return the
 * stored values, and the abstract setters leave it to a subclass to record each change and refresh
 * the views. The static overloads inflate the layout or bind an existing view through
 * ViewDataBinding, with DataBindingUtil.getDefaultComponent() as the default component.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;
import com.lanmefen.grizzlies.widgets.RoundedLayout;

public abstract class ViewGameBannerLeaderCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView homePlayerName;

  /**
   * Typed as the project's RoundedLayout, while the image views are exposed separately as
   * photoHome and photoVisitor.
   */
  @NonNull
  public final RoundedLayout homePlayerPhoto;

  @NonNull
  public final TextView homePlayerValue;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView photoHome;

  @NonNull
  public final AppCompatImageView photoVisitor;

  @NonNull
  public final TextView visitorPlayerName;

  @NonNull
  public final RoundedLayout visitorPlayerPhoto;

  @NonNull
  public final TextView visitorPlayerValue;

  /**
   * Starts at 0 until setType is called; nothing here checks its range.
   */
  @Bindable
  protected int mType;

  /**
   * Either player may be null until its setter runs, since getHome and getVisitor return the field
   * without a default.
   */
  @Bindable
  protected PlayerWithStats mHome;

  @Bindable
  protected PlayerWithStats mVisitor;

  /**
   * Nine views are passed in parameter order, which is alphabetical by id. Several share the
   * TextView, RoundedLayout or image type, so swapping two would still compile but bind the wrong
   * view.
   */
  protected ViewGameBannerLeaderCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView homePlayerName, RoundedLayout homePlayerPhoto,
      TextView homePlayerValue, TextView name, AppCompatImageView photoHome,
      AppCompatImageView photoVisitor, TextView visitorPlayerName, RoundedLayout visitorPlayerPhoto,
      TextView visitorPlayerValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homePlayerName = homePlayerName;
    this.homePlayerPhoto = homePlayerPhoto;
    this.homePlayerValue = homePlayerValue;
    this.name = name;
    this.photoHome = photoHome;
    this.photoVisitor = photoVisitor;
    this.visitorPlayerName = visitorPlayerName;
    this.visitorPlayerPhoto = visitorPlayerPhoto;
    this.visitorPlayerValue = visitorPlayerValue;
  }

  public abstract void setType(int Type);

  public int getType() {
    return mType;
  }

  public abstract void setHome(PlayerWithStats Home);

  public PlayerWithStats getHome() {
    return mHome;
  }

  public abstract void setVisitor(PlayerWithStats Visitor);

  public PlayerWithStats getVisitor() {
    return mVisitor;
  }

  @NonNull
  public static ViewGameBannerLeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameBannerLeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewGameBannerLeaderCellBinding>inflateInternal(inflater, R.layout.view_game_banner_leader_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ViewGameBannerLeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameBannerLeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGameBannerLeaderCellBinding>inflateInternal(inflater, R.layout.view_game_banner_leader_cell, null, false, component);
  }

  /**
   * Wraps a view tree that already exists instead of inflating a new copy of the layout.
   */
  public static ViewGameBannerLeaderCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGameBannerLeaderCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewGameBannerLeaderCellBinding)bind(component, view, R.layout.view_game_banner_leader_cell);
  }
}
