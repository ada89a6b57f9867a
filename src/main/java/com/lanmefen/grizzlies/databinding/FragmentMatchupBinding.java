/*
 * Holds typed references to the identified views of the matchup screen layout, plus the bindings
 * of its two included sub-layouts: the betting-odds banner and the game leaders. Callers reach
 * these through fields instead of searching the view tree. The static inflate overloads build
 * R.layout.fragment_matchup through ViewDataBinding.inflateInternal, and the bind overloads wrap a
 * tree that is already inflated. Every field is final and is set once in the constructor, which
 * FragmentMatchupBindingImpl calls after it has located each view in the inflated tree.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;

public abstract class FragmentMatchupBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView apgName;

  /**
   * This is the binding of an included layout, not a plain view, so its own views are reached
   * through it. The enclosing binding forwards invalidation, lifecycle owner and execution to it.
   */
  @NonNull
  public final BannerSportsBettingOddsBinding banner;

  @NonNull
  public final AppCompatTextView bpgName;

  @NonNull
  public final AppCompatTextView fgpName;

  @NonNull
  public final AppCompatTextView ftpName;

  @NonNull
  public final AppCompatTextView gameAttendance;

  @NonNull
  public final AppCompatTextView gameAttendanceHeader;

  @NonNull
  public final View gameInfoBg;

  @NonNull
  public final AppCompatTextView gameInfoHeader;

  @NonNull
  public final AppCompatTextView gameLocation;

  @NonNull
  public final AppCompatTextView gameLocation2;

  @NonNull
  public final AppCompatTextView gameTime;

  @NonNull
  public final AppCompatTextView homeApgStat;

  @NonNull
  public final AppCompatTextView homeBpgStat;

  @NonNull
  public final AppCompatTextView homeFgpStat;

  @NonNull
  public final AppCompatTextView homeFtpStat;

  @NonNull
  public final AppCompatTextView homePpgStat;

  @NonNull
  public final AppCompatTextView homeRpgStat;

  @NonNull
  public final AppCompatTextView homeSpgStat;

  @NonNull
  public final AppCompatTextView homeTppStat;

  /**
   * No adapter is attached anywhere in this class, so whoever owns the screen must attach one
   * before any rows can show.
   */
  @NonNull
  public final RecyclerView lastGamesList;

  @NonNull
  public final ViewGameLeadersBinding leaders;

  @NonNull
  public final AppCompatTextView ppgName;

  @NonNull
  public final AppCompatTextView rpgName;

  @NonNull
  public final AppCompatTextView seasonName;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView spgName;

  /**
   * A ConstraintLayout Flow is a virtual helper that positions the views it references. The stat
   * text views are therefore siblings of it, not its children.
   */
  @NonNull
  public final Flow statsFlow;

  @NonNull
  public final AppCompatTextView teamStatHeader;

  @NonNull
  public final AppCompatTextView teamStatHomeTeamName;

  @NonNull
  public final AppCompatTextView teamStatVisitorTeamName;

  @NonNull
  public final AppCompatTextView tppName;

  /**
   * This frame is the parent of the included banner layout (slot 2 in the implementation's
   * mapping), and banner holds the binding of that included content.
   */
  @NonNull
  public final FrameLayout triggyBannerContainer;

  @NonNull
  public final AppCompatTextView visitorApgStat;

  @NonNull
  public final AppCompatTextView visitorBpgStat;

  @NonNull
  public final AppCompatTextView visitorFgpStat;

  @NonNull
  public final AppCompatTextView visitorFtpStat;

  @NonNull
  public final AppCompatTextView visitorPpgStat;

  @NonNull
  public final AppCompatTextView visitorRpgStat;

  @NonNull
  public final AppCompatTextView visitorSpgStat;

  @NonNull
  public final AppCompatTextView visitorTppStat;

  /**
   * _localFieldCount is the number of observable slots the base class reserves; the implementation
   * passes 2, one for each included binding. The view arguments come in alphabetical field order
   * and each is stored unchanged. Two views of the same type passed in swapped order would compile
   * and land in the wrong fields.
   */
  protected FragmentMatchupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView apgName, BannerSportsBettingOddsBinding banner, AppCompatTextView bpgName,
      AppCompatTextView fgpName, AppCompatTextView ftpName, AppCompatTextView gameAttendance,
      AppCompatTextView gameAttendanceHeader, View gameInfoBg, AppCompatTextView gameInfoHeader,
      AppCompatTextView gameLocation, AppCompatTextView gameLocation2, AppCompatTextView gameTime,
      AppCompatTextView homeApgStat, AppCompatTextView homeBpgStat, AppCompatTextView homeFgpStat,
      AppCompatTextView homeFtpStat, AppCompatTextView homePpgStat, AppCompatTextView homeRpgStat,
      AppCompatTextView homeSpgStat, AppCompatTextView homeTppStat, RecyclerView lastGamesList,
      ViewGameLeadersBinding leaders, AppCompatTextView ppgName, AppCompatTextView rpgName,
      AppCompatTextView seasonName, View separator, AppCompatTextView spgName, Flow statsFlow,
      AppCompatTextView teamStatHeader, AppCompatTextView teamStatHomeTeamName,
      AppCompatTextView teamStatVisitorTeamName, AppCompatTextView tppName,
      FrameLayout triggyBannerContainer, AppCompatTextView visitorApgStat,
      AppCompatTextView visitorBpgStat, AppCompatTextView visitorFgpStat,
      AppCompatTextView visitorFtpStat, AppCompatTextView visitorPpgStat,
      AppCompatTextView visitorRpgStat, AppCompatTextView visitorSpgStat,
      AppCompatTextView visitorTppStat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apgName = apgName;
    this.banner = banner;
    this.bpgName = bpgName;
    this.fgpName = fgpName;
    this.ftpName = ftpName;
    this.gameAttendance = gameAttendance;
    this.gameAttendanceHeader = gameAttendanceHeader;
    this.gameInfoBg = gameInfoBg;
    this.gameInfoHeader = gameInfoHeader;
    this.gameLocation = gameLocation;
    this.gameLocation2 = gameLocation2;
    this.gameTime = gameTime;
    this.homeApgStat = homeApgStat;
    this.homeBpgStat = homeBpgStat;
    this.homeFgpStat = homeFgpStat;
    this.homeFtpStat = homeFtpStat;
    this.homePpgStat = homePpgStat;
    this.homeRpgStat = homeRpgStat;
    this.homeSpgStat = homeSpgStat;
    this.homeTppStat = homeTppStat;
    this.lastGamesList = lastGamesList;
    this.leaders = leaders;
    this.ppgName = ppgName;
    this.rpgName = rpgName;
    this.seasonName = seasonName;
    this.separator = separator;
    this.spgName = spgName;
    this.statsFlow = statsFlow;
    this.teamStatHeader = teamStatHeader;
    this.teamStatHomeTeamName = teamStatHomeTeamName;
    this.teamStatVisitorTeamName = teamStatVisitorTeamName;
    this.tppName = tppName;
    this.triggyBannerContainer = triggyBannerContainer;
    this.visitorApgStat = visitorApgStat;
    this.visitorBpgStat = visitorBpgStat;
    this.visitorFgpStat = visitorFgpStat;
    this.visitorFtpStat = visitorFtpStat;
    this.visitorPpgStat = visitorPpgStat;
    this.visitorRpgStat = visitorRpgStat;
    this.visitorSpgStat = visitorSpgStat;
    this.visitorTppStat = visitorTppStat;
  }

  /**
   * Inflates with the process-wide default component. When root is given it supplies layout
   * params, and attachToRoot decides whether the new tree is added to it.
   */
  @NonNull
  public static FragmentMatchupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload takes an explicit binding component. inflateInternal inflates the
   * matchup layout and returns its binding, typed here by the explicit type argument.
   */
  @NonNull
  @Deprecated
  public static FragmentMatchupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMatchupBinding>inflateInternal(inflater, R.layout.fragment_matchup, root, attachToRoot, component);
  }

  /**
   * Without a parent, no container layout params apply and the returned tree is left detached.
   */
  @NonNull
  public static FragmentMatchupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMatchupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag keep the tree detached, the same as the parentless overload
    // above.
    return ViewDataBinding.<FragmentMatchupBinding>inflateInternal(inflater, R.layout.fragment_matchup, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, for example one a fragment created
   * itself, using the default component.
   */
  public static FragmentMatchupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMatchupBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class bind resolves the binding for the fragment_matchup layout id, and its untyped
    // result is cast to this type.
    return (FragmentMatchupBinding)bind(component, view, R.layout.fragment_matchup);
  }
}
