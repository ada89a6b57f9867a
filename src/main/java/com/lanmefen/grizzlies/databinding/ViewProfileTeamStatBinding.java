/*
 * Declares the typed view references of the team-stat section: team logo, season name, a
 * CircleGaugesView, games attended, and win and loss values with their dots and labels. The
 * section is used on its own through inflate or bind, or as the stats field of the non-MVP header
 * when it is included there. The overloads without a component use DataBindingUtil's default
 * component. A subclass calls the protected constructor with the views it resolves from the
 * inflated layout.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class ViewProfileTeamStatBinding extends ViewDataBinding {
  @NonNull
  public final TextView gamesAttended;

  /**
   * Custom widget from the app's widgets package, typed exactly so that callers can use its own
   * API without a cast.
   */
  @NonNull
  public final com.lanmefen.grizzlies.widgets.CircleGaugesView gaugesView;

  @NonNull
  public final ImageView lossDot;

  @NonNull
  public final TextView lossText;

  @NonNull
  public final TextView lossValue;

  @NonNull
  public final TextView seasonName;

  @NonNull
  public final ImageView teamLogo;

  /**
   * The name follows the layout's view id textView5 as it stands.
   */
  @NonNull
  public final TextView textView5;

  @NonNull
  public final ImageView winDot;

  @NonNull
  public final TextView winText;

  @NonNull
  public final TextView winValue;

  protected ViewProfileTeamStatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView gamesAttended,
      com.lanmefen.grizzlies.widgets.CircleGaugesView gaugesView, ImageView lossDot,
      TextView lossText, TextView lossValue, TextView seasonName, ImageView teamLogo,
      TextView textView5, ImageView winDot, TextView winText, TextView winValue) {
    // The base class stores the root and the local field count; the stats layout observes no
    // fields, so the subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    // The parameters are in alphabetical order, and the subclass must pass each view in the same
    // position.
    this.gamesAttended = gamesAttended;
    this.gaugesView = gaugesView;
    this.lossDot = lossDot;
    this.lossText = lossText;
    this.lossValue = lossValue;
    this.seasonName = seasonName;
    this.teamLogo = teamLogo;
    this.textView5 = textView5;
    this.winDot = winDot;
    this.winText = winText;
    this.winValue = winValue;
  }

  @NonNull
  public static ViewProfileTeamStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProfileTeamStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_profile_team_stat; when root is given it supplies layout parameters, and
    // attachToRoot decides whether the view is also added to root.
    return ViewDataBinding.<ViewProfileTeamStatBinding>inflateInternal(inflater, R.layout.view_profile_team_stat, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProfileTeamStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProfileTeamStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<ViewProfileTeamStatBinding>inflateInternal(inflater, R.layout.view_profile_team_stat, null, false, component);
  }

  public static ViewProfileTeamStatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProfileTeamStatBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated team-stat view and casts the base-class result to this type.
    return (ViewProfileTeamStatBinding)bind(component, view, R.layout.view_profile_team_stat);
  }
}
