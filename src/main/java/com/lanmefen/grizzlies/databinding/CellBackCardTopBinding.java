/*
 * Declares the binding for the cell_back_card_top layout, holding one final reference per bound
 * view and the bindable PlayerBackCard item. Its static factories either inflate that layout or
 * wrap a view that was already inflated from it. The overloads without a component argument supply
 * DataBindingUtil's default component and delegate to the deprecated overloads, which hand
 * R.layout.cell_back_card_top to ViewDataBinding. A subclass implements setItem, which is the only
 * way a new card reaches the views.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;
import com.lanmefen.grizzlies.widgets.PlayerCardStatsTable;
import com.lanmefen.grizzlies.widgets.UnderlinedRadioGroup;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CellBackCardTopBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and keeps pointing at the same view for
   * the life of the binding, so callers can hold these references across rebinds.
   */
  @NonNull
  public final AppCompatRadioButton bioButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatImageView instagramButton;

  @NonNull
  public final AppCompatRadioButton newsButton;

  @NonNull
  public final AppCompatImageView playerBgImage;

  @NonNull
  public final CircleImageView playerPhoto;

  @NonNull
  public final PlayerCardStatsTable playerStatsTable;

  @NonNull
  public final AppCompatImageView spotifyButton;

  @NonNull
  public final AppCompatTextView subHeaderText;

  @NonNull
  public final UnderlinedRadioGroup switchContentButtons;

  @NonNull
  public final View textSeparatorLine;

  @NonNull
  public final AppCompatImageView twitterButton;

  /**
   * Last card passed to setItem; it stays null until a card is set, and setting null clears it
   * again.
   */
  @Bindable
  protected PlayerBackCard mItem;

  /**
   * Takes views that a subclass has already located in the inflated tree and stores them in the
   * order of the parameters; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected CellBackCardTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton bioButton, AppCompatImageView closeButton,
      AppCompatTextView headerText, AppCompatImageView instagramButton,
      AppCompatRadioButton newsButton, AppCompatImageView playerBgImage,
      CircleImageView playerPhoto, PlayerCardStatsTable playerStatsTable,
      AppCompatImageView spotifyButton, AppCompatTextView subHeaderText,
      UnderlinedRadioGroup switchContentButtons, View textSeparatorLine,
      AppCompatImageView twitterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bioButton = bioButton;
    this.closeButton = closeButton;
    this.headerText = headerText;
    this.instagramButton = instagramButton;
    this.newsButton = newsButton;
    this.playerBgImage = playerBgImage;
    this.playerPhoto = playerPhoto;
    this.playerStatsTable = playerStatsTable;
    this.spotifyButton = spotifyButton;
    this.subHeaderText = subHeaderText;
    this.switchContentButtons = switchContentButtons;
    this.textSeparatorLine = textSeparatorLine;
    this.twitterButton = twitterButton;
  }

  /**
   * An implementation has to store the card in mItem and schedule a rebind so the views show it;
   * null is accepted.
   */
  public abstract void setItem(@Nullable PlayerBackCard item);

  /**
   * Returns the stored card as is, without reading anything back from the views.
   */
  @Nullable
  public PlayerBackCard getItem() {
    return mItem;
  }

  /**
   * With attachToRoot true the new view is added to root; with false, root only supplies layout
   * parameters and the caller adds the view itself.
   */
  @NonNull
  public static CellBackCardTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellBackCardTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellBackCardTopBinding>inflateInternal(inflater, R.layout.cell_back_card_top, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static CellBackCardTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellBackCardTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellBackCardTopBinding>inflateInternal(inflater, R.layout.cell_back_card_top, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static CellBackCardTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellBackCardTopBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (CellBackCardTopBinding)bind(component, view, R.layout.cell_back_card_top);
  }
}
