/*
 * Abstract binding type for view_home_game_cell, holding its text view and logo image view along
 * with a Game variable. The subclass implements setGame to store the game and schedule a rebind,
 * and getGame returns the stored value, which is null until one is set. The static inflate and
 * bind overloads route to the library with this layout id, and the short forms supply the default
 * component.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Game;

public abstract class ViewHomeGameCellBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView fiveGameButton;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * Written by the subclass's setGame and read during its binding pass; it stays null until a game
   * is set.
   */
  @Bindable
  protected Game mGame;

  /**
   * The views arrive already cast from the subclass's mapped array and stay fixed for the
   * binding's life.
   */
  protected ViewHomeGameCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView fiveGameButton, AppCompatImageView logo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fiveGameButton = fiveGameButton;
    this.logo = logo;
  }

  /**
   * The implementation shown stores the value in mGame, sets a dirty bit and requests a rebind;
   * null is accepted.
   */
  public abstract void setGame(@Nullable Game game);

  @Nullable
  public Game getGame() {
    return mGame;
  }

  /**
   * When a parent is given, its layout params apply, and attachToRoot decides whether the view is
   * also added to it.
   */
  @NonNull
  public static ViewHomeGameCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHomeGameCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result type is only a cast, so the layout id must match this binding type.
    return ViewDataBinding.<ViewHomeGameCellBinding>inflateInternal(inflater, R.layout.view_home_game_cell, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the view is detached and has no parent layout params.
   */
  @NonNull
  public static ViewHomeGameCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHomeGameCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHomeGameCellBinding>inflateInternal(inflater, R.layout.view_home_game_cell, null, false, component);
  }

  /**
   * For a view already inflated from view_home_game_cell; the layout id picks the binding class
   * the library builds.
   */
  public static ViewHomeGameCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHomeGameCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewHomeGameCellBinding)bind(component, view, R.layout.view_home_game_cell);
  }
}
