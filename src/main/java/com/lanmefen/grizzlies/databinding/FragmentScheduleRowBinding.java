/*
 * Defines the abstract binding for the schedule row layout. It holds references to the row's
 * views, assigned once by the constructor, and four bindable variables: a Game and three show
 * flags. Subclasses store those variables through the abstract setters, and the getters read them
 * back. The static inflate and bind methods load or attach R.layout.fragment_schedule_row through
 * ViewDataBinding. The overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.widgets.VerticalTextView;

public abstract class FragmentScheduleRowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView awayLogo;

  @NonNull
  public final AppCompatTextView awayTeam;

  @NonNull
  public final AppCompatTextView buyTicketsButton;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final ConstraintLayout gameContainer;

  @NonNull
  public final VerticalTextView homeAwayLabel;

  @NonNull
  public final AppCompatImageView homeLogo;

  @NonNull
  public final AppCompatTextView homeTeam;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View paddingView;

  @NonNull
  public final AppCompatTextView promoText;

  @NonNull
  public final AppCompatTextView recapButton;

  @NonNull
  public final Space recapSpaceButton;

  @NonNull
  public final AppCompatTextView tuneInBtn;

  /**
   * These fields are protected so a subclass's setters can store them. Until a setter runs, the
   * getters return null or false.
   */
  @Bindable
  protected Game mGame;

  @Bindable
  protected boolean mShowBuyTickets;

  @Bindable
  protected boolean mShowRecap;

  @Bindable
  protected boolean mShowTuneIn;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable slots. The views
   * must arrive in exactly this parameter order, because each one is stored in the field of the
   * same position.
   */
  protected FragmentScheduleRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView awayLogo, AppCompatTextView awayTeam, AppCompatTextView buyTicketsButton,
      AppCompatTextView date, ConstraintLayout gameContainer, VerticalTextView homeAwayLabel,
      AppCompatImageView homeLogo, AppCompatTextView homeTeam, View line1, View line2,
      View paddingView, AppCompatTextView promoText, AppCompatTextView recapButton,
      Space recapSpaceButton, AppCompatTextView tuneInBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awayLogo = awayLogo;
    this.awayTeam = awayTeam;
    this.buyTicketsButton = buyTicketsButton;
    this.date = date;
    this.gameContainer = gameContainer;
    this.homeAwayLabel = homeAwayLabel;
    this.homeLogo = homeLogo;
    this.homeTeam = homeTeam;
    this.line1 = line1;
    this.line2 = line2;
    this.paddingView = paddingView;
    this.promoText = promoText;
    this.recapButton = recapButton;
    this.recapSpaceButton = recapSpaceButton;
    this.tuneInBtn = tuneInBtn;
  }

  /**
   * The subclass stores the game and schedules the rebind; the view updates happen there.
   */
  public abstract void setGame(@Nullable Game game);

  @Nullable
  public Game getGame() {
    return mGame;
  }

  public abstract void setShowBuyTickets(boolean showBuyTickets);

  public boolean getShowBuyTickets() {
    return mShowBuyTickets;
  }

  public abstract void setShowRecap(boolean showRecap);

  public boolean getShowRecap() {
    return mShowRecap;
  }

  public abstract void setShowTuneIn(boolean showTuneIn);

  public boolean getShowTuneIn() {
    return mShowTuneIn;
  }

  @NonNull
  public static FragmentScheduleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the inflated row is added to root,
    // as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentScheduleRowBinding>inflateInternal(inflater, R.layout.fragment_schedule_row, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the row's root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScheduleRowBinding>inflateInternal(inflater, R.layout.fragment_schedule_row, null, false, component);
  }

  /**
   * Meant for a view already inflated from fragment_schedule_row; the result is cast to this
   * binding type.
   */
  public static FragmentScheduleRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScheduleRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentScheduleRowBinding)bind(component, view, R.layout.fragment_schedule_row);
  }
}
