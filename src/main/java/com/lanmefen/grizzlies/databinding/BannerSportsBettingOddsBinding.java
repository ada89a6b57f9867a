/*
 * Abstract view binding for the banner_sports_betting_odds layout, exposing its single
 * TypefacedWebView and offering static inflate and bind entry points. The inflate overloads
 * without a component fill in DataBindingUtil's default component and delegate to the overloads
 * that take one, which call ViewDataBinding.inflateInternal with the layout id; root and
 * attachToRoot are passed through unchanged, and the root-less forms use null and false. bind
 * casts the result of ViewDataBinding.bind for the same layout id to this type.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.widgets.TypefacedWebView;

public abstract class BannerSportsBettingOddsBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedWebView webView;

  /**
   * Only stores the web view handed over by the concrete binding; the superclass keeps the
   * component, root view and count of observed fields.
   */
  protected BannerSportsBettingOddsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypefacedWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static BannerSportsBettingOddsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.banner_sports_betting_odds, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BannerSportsBettingOddsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerSportsBettingOddsBinding>inflateInternal(inflater, R.layout.banner_sports_betting_odds, root, attachToRoot, component);
  }

  @NonNull
  public static BannerSportsBettingOddsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.banner_sports_betting_odds, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BannerSportsBettingOddsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BannerSportsBettingOddsBinding>inflateInternal(inflater, R.layout.banner_sports_betting_odds, null, false, component);
  }

  /**
   * The lookup goes by this layout id, so the view passed in should be the root of a
   * banner_sports_betting_odds layout.
   */
  public static BannerSportsBettingOddsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static BannerSportsBettingOddsBinding bind(@NonNull View view, @Nullable Object component) {
    return (BannerSportsBettingOddsBinding)bind(component, view, R.layout.banner_sports_betting_odds);
  }
}
