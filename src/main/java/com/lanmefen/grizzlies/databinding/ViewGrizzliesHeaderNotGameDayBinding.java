/*
 * Abstract binding type for the view_grizzlies_header_not_game_day layout, exposing its five views
 * as final fields that the constructor sets once. Its static inflate and bind entry points all
 * pass that layout id to the library's inflateInternal or bind. The overloads without a component
 * argument forward DataBindingUtil.getDefaultComponent() to the deprecated overloads that take
 * one. ViewGrizzliesHeaderNotGameDayBindingImpl supplies the concrete views from its mapped view
 * array.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.widgets.DotsIndicator;

public abstract class ViewGrizzliesHeaderNotGameDayBinding extends ViewDataBinding {

  @NonNull
  public final DotsIndicator dots;

  @NonNull
  public final FrameLayout gameSliderContainer;

  @NonNull
  public final RecyclerView gamesList;

  @NonNull
  public final ViewPager heroCarousel;

  @NonNull
  public final AppCompatImageView topBannerAdv;

  protected ViewGrizzliesHeaderNotGameDayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DotsIndicator dots, FrameLayout gameSliderContainer,
      RecyclerView gamesList, ViewPager heroCarousel, AppCompatImageView topBannerAdv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dots = dots;
    this.gameSliderContainer = gameSliderContainer;
    this.gamesList = gamesList;
    this.heroCarousel = heroCarousel;
    this.topBannerAdv = topBannerAdv;
  }

  /**
   * When a parent is given, its layout params apply to the new view, and attachToRoot decides
   * whether the view is also added to that parent.
   */
  @NonNull
  public static ViewGrizzliesHeaderNotGameDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGrizzliesHeaderNotGameDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding found for that layout id; the
    // type argument only casts the result, so the id must belong to this binding type.
    return ViewDataBinding.<ViewGrizzliesHeaderNotGameDayBinding>inflateInternal(inflater, R.layout.view_grizzlies_header_not_game_day, root, attachToRoot, component);
  }

  /**
   * With no parent the view is created detached and without parent layout params.
   */
  @NonNull
  public static ViewGrizzliesHeaderNotGameDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGrizzliesHeaderNotGameDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGrizzliesHeaderNotGameDayBinding>inflateInternal(inflater, R.layout.view_grizzlies_header_not_game_day, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ViewGrizzliesHeaderNotGameDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGrizzliesHeaderNotGameDayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class the library builds for the view.
    return (ViewGrizzliesHeaderNotGameDayBinding)bind(component, view, R.layout.view_grizzlies_header_not_game_day);
  }
}
