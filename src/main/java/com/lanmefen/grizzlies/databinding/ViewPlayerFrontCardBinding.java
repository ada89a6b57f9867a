/*
 * Abstract binding type for view_player_front_card, exposing seven views as final fields and
 * holding a CardModel variable. The subclass implements setPlayer to store the player and schedule
 * a rebind; getPlayer returns the stored value, which is null until one is set. The static inflate
 * and bind overloads pass this layout id to the library, and the overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent().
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
import com.lanmefen.grizzlies.model.CardModel;
import com.lanmefen.grizzlies.widgets.CustomImageView;

public abstract class ViewPlayerFrontCardBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView number;

  @NonNull
  public final CustomImageView playerFrontCardPhoto;

  @NonNull
  public final AppCompatTextView position;

  @NonNull
  public final View rectangle;

  @NonNull
  public final AppCompatImageView teamLogo;

  /**
   * Written by the subclass's setPlayer and read in its binding pass to fill name, number, photo
   * and position; it stays null until set.
   */
  @Bindable
  protected CardModel mPlayer;

  /**
   * The views arrive already cast from the subclass's mapped array in this parameter order, and
   * each stays fixed for the binding's life.
   */
  protected ViewPlayerFrontCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeButton, AppCompatTextView name, AppCompatTextView number,
      CustomImageView playerFrontCardPhoto, AppCompatTextView position, View rectangle,
      AppCompatImageView teamLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.name = name;
    this.number = number;
    this.playerFrontCardPhoto = playerFrontCardPhoto;
    this.position = position;
    this.rectangle = rectangle;
    this.teamLogo = teamLogo;
  }

  /**
   * In the implementation shown, this stores the player, sets dirty bit 0 and requests a rebind;
   * null is allowed and leads to empty values in the bound views.
   */
  public abstract void setPlayer(@Nullable CardModel player);

  /**
   * Returns the last value passed to setPlayer, or null before any call.
   */
  @Nullable
  public CardModel getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static ViewPlayerFrontCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a parent is given, its layout params apply, and attachToRoot decides whether the view
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlayerFrontCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is only cast to this type, so the layout id must belong to it.
    return ViewDataBinding.<ViewPlayerFrontCardBinding>inflateInternal(inflater, R.layout.view_player_front_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPlayerFrontCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view starts detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlayerFrontCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPlayerFrontCardBinding>inflateInternal(inflater, R.layout.view_player_front_card, null, false, component);
  }

  /**
   * For a view already inflated from view_player_front_card; the layout id selects the binding
   * class the library builds.
   */
  public static ViewPlayerFrontCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPlayerFrontCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPlayerFrontCardBinding)bind(component, view, R.layout.view_player_front_card);
  }
}
