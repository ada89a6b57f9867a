/*
 * Declares the typed view references of the talent front card, including the close button, name
 * text, photo, decorative rectangle and team logo, plus the bindable player model. The subclass
 * binds that model into the name and photo. Callers inflate the card through the inflate overloads
 * or bind an existing view, then supply a CardModel with setPlayer. The views update on the next
 * binding pass.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public abstract class ViewTalentFrontCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView name;

  /**
   * App-specific image view, typed exactly so that callers get its own methods. The subclass loads
   * the player's large photo into it.
   */
  @NonNull
  public final CustomImageView playerFrontCardPhoto;

  @NonNull
  public final View rectangle;

  @NonNull
  public final AppCompatImageView teamLogo;

  /**
   * Holds the player last passed to setPlayer. The subclass reads it during its binding pass, so
   * setting it here directly would not refresh the views.
   */
  @Bindable
  protected CardModel mPlayer;

  protected ViewTalentFrontCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, AppCompatTextView name,
      CustomImageView playerFrontCardPhoto, View rectangle, AppCompatImageView teamLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.name = name;
    this.playerFrontCardPhoto = playerFrontCardPhoto;
    this.rectangle = rectangle;
    this.teamLogo = teamLogo;
  }

  /**
   * Implemented by the subclass, which stores the player, marks it dirty, notifies observers and
   * schedules a rebind.
   */
  public abstract void setPlayer(@Nullable CardModel player);

  @Nullable
  public CardModel getPlayer() {
    // Returns null until setPlayer has been called, or after it was called with null.
    return mPlayer;
  }

  @NonNull
  public static ViewTalentFrontCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTalentFrontCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_profile_talent-front card layout view_talent_front_card; when root is given it
    // supplies layout parameters, and attachToRoot decides whether the view is also added to root.
    return ViewDataBinding.<ViewTalentFrontCardBinding>inflateInternal(inflater, R.layout.view_talent_front_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTalentFrontCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTalentFrontCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<ViewTalentFrontCardBinding>inflateInternal(inflater, R.layout.view_talent_front_card, null, false, component);
  }

  public static ViewTalentFrontCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTalentFrontCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated card view and casts the base-class result to this type.
    return (ViewTalentFrontCardBinding)bind(component, view, R.layout.view_talent_front_card);
  }
}
