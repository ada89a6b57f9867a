/*
 * Holds typed, non-null references to the views of the fragment_live_game layout, plus the
 * included CellMediaBinding, so callers reach each view through a field instead of looking it up
 * by id. The static inflate and bind methods all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. The variants without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The class is abstract: a concrete subclass collects the
 * views and passes them up through the single protected constructor, which stores each one in a
 * final field exactly once.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.shawnlin.numberpicker.NumberPicker;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.widgets.chart.GameFlowChartView;
import com.lanmefen.grizzlies.widgets.court.BasketballCourtView;

/**
 * Subclasses must pass views in the constructor's parameter order. Dozens of parameters share a
 * type such as AppCompatTextView, so a swapped argument still compiles and quietly ties the wrong
 * view to a field.
 */
public abstract class FragmentLiveGameBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods are reachable without a cast. The same holds for the
   * other leader fields and the separators.
   */
  @NonNull
  public final View astLeader;

  @NonNull
  public final View astLeaderS;

  @NonNull
  public final AppCompatTextView astName;

  /**
   * A custom view from the app's own widgets package. The subclass casts its slot straight to this
   * type, so the layout must declare exactly this class or binding fails with a
   * ClassCastException.
   */
  @NonNull
  public final BasketballCourtView basketballCourt;

  @NonNull
  public final AppCompatTextView blkName;

  @NonNull
  public final RadioGroup chartSwitchButtons;

  /**
   * Like basketballCourt, the layout must declare exactly this custom class, because the slot is
   * cast to it without a check.
   */
  @NonNull
  public final GameFlowChartView chartView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout courtContainer;

  @NonNull
  public final AppCompatTextView drebName;

  @NonNull
  public final AppCompatTextView fgName;

  @NonNull
  public final LinearLayout firstLeadersView;

  @NonNull
  public final AppCompatTextView ftName;

  @NonNull
  public final AppCompatTextView gameAttendance;

  @NonNull
  public final AppCompatTextView gameAttendanceHeader;

  @NonNull
  public final AppCompatRadioButton gameFlowChart;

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
  public final AppCompatTextView homeAstStat;

  @NonNull
  public final AppCompatTextView homeBlkStat;

  @NonNull
  public final AppCompatTextView homeDrebStat;

  @NonNull
  public final AppCompatTextView homeFgStat;

  @NonNull
  public final AppCompatTextView homeFtStat;

  @NonNull
  public final AppCompatTextView homeOrebStat;

  @NonNull
  public final AppCompatTextView homePlayer;

  @NonNull
  public final AppCompatTextView homeStlStat;

  @NonNull
  public final AppCompatImageView homeTeamLogo;

  @NonNull
  public final AppCompatCheckBox homeTeamMade;

  @NonNull
  public final AppCompatCheckBox homeTeamMiss;

  @NonNull
  public final AppCompatTextView homeTeamName;

  @NonNull
  public final AppCompatTextView homeTpStat;

  @NonNull
  public final AppCompatTextView homeTrnStat;

  @NonNull
  public final FrameLayout leaders;

  @NonNull
  public final AppCompatRadioButton modeHome;

  @NonNull
  public final RadioGroup modeLeaderGroup;

  @NonNull
  public final AppCompatRadioButton modeVisitors;

  /**
   * Holds the nested binding of an included layout rather than a view. The subclass makes this
   * binding its container, so its rebinds and lifecycle owner are driven through this one.
   */
  @NonNull
  public final CellMediaBinding newsContainer;

  @NonNull
  public final AppCompatTextView orebName;

  /**
   * Comes from the com.shawnlin.numberpicker library rather than android.widget.NumberPicker, so
   * its methods follow that library's API.
   */
  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final View pstLeader;

  @NonNull
  public final View pstLeaderS;

  @NonNull
  public final AppCompatTextView quarterName;

  @NonNull
  public final View rebLeader;

  @NonNull
  public final View rebLeaderS;

  @NonNull
  public final LinearLayout secondLeadersView;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatRadioButton shotChart;

  @NonNull
  public final AppCompatTextView stlName;

  @NonNull
  public final AppCompatTextView teamStatHeader;

  @NonNull
  public final AppCompatTextView teamStatHomeTeamName;

  @NonNull
  public final AppCompatTextView teamStatVisitorTeamName;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final AppCompatTextView tpName;

  @NonNull
  public final AppCompatTextView trnName;

  @NonNull
  public final AppCompatTextView visitorAstStat;

  @NonNull
  public final AppCompatTextView visitorBlkStat;

  @NonNull
  public final AppCompatTextView visitorDrebStat;

  @NonNull
  public final AppCompatTextView visitorFgStat;

  @NonNull
  public final AppCompatTextView visitorFtStat;

  @NonNull
  public final AppCompatTextView visitorOrebStat;

  @NonNull
  public final AppCompatTextView visitorPlayer;

  @NonNull
  public final AppCompatTextView visitorStlStat;

  @NonNull
  public final AppCompatImageView visitorTeamLogo;

  @NonNull
  public final AppCompatCheckBox visitorTeamMade;

  @NonNull
  public final AppCompatCheckBox visitorTeamMiss;

  @NonNull
  public final AppCompatTextView visitorTeamName;

  @NonNull
  public final AppCompatTextView visitorTpStat;

  @NonNull
  public final AppCompatTextView visitorTrnStat;

  /**
   * _bindingComponent and _root go unchanged to ViewDataBinding. _localFieldCount sets how many
   * observed-field slots the base class keeps; the subclass passes 1 for its single observed
   * field, newsContainer. Every other argument is stored unchanged in the field of the same name.
   */
  protected FragmentLiveGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View astLeader, View astLeaderS, AppCompatTextView astName, BasketballCourtView basketballCourt,
      AppCompatTextView blkName, RadioGroup chartSwitchButtons, GameFlowChartView chartView,
      FrameLayout container, ConstraintLayout courtContainer, AppCompatTextView drebName,
      AppCompatTextView fgName, LinearLayout firstLeadersView, AppCompatTextView ftName,
      AppCompatTextView gameAttendance, AppCompatTextView gameAttendanceHeader,
      AppCompatRadioButton gameFlowChart, View gameInfoBg, AppCompatTextView gameInfoHeader,
      AppCompatTextView gameLocation, AppCompatTextView gameLocation2, AppCompatTextView gameTime,
      AppCompatTextView homeAstStat, AppCompatTextView homeBlkStat, AppCompatTextView homeDrebStat,
      AppCompatTextView homeFgStat, AppCompatTextView homeFtStat, AppCompatTextView homeOrebStat,
      AppCompatTextView homePlayer, AppCompatTextView homeStlStat, AppCompatImageView homeTeamLogo,
      AppCompatCheckBox homeTeamMade, AppCompatCheckBox homeTeamMiss, AppCompatTextView homeTeamName,
      AppCompatTextView homeTpStat, AppCompatTextView homeTrnStat, FrameLayout leaders,
      AppCompatRadioButton modeHome, RadioGroup modeLeaderGroup, AppCompatRadioButton modeVisitors,
      CellMediaBinding newsContainer, AppCompatTextView orebName, NumberPicker picker, View pstLeader,
      View pstLeaderS, AppCompatTextView quarterName, View rebLeader, View rebLeaderS,
      LinearLayout secondLeadersView, View separator, AppCompatRadioButton shotChart,
      AppCompatTextView stlName, AppCompatTextView teamStatHeader,
      AppCompatTextView teamStatHomeTeamName, AppCompatTextView teamStatVisitorTeamName,
      View topSeparator, AppCompatTextView tpName, AppCompatTextView trnName,
      AppCompatTextView visitorAstStat, AppCompatTextView visitorBlkStat,
      AppCompatTextView visitorDrebStat, AppCompatTextView visitorFgStat,
      AppCompatTextView visitorFtStat, AppCompatTextView visitorOrebStat,
      AppCompatTextView visitorPlayer, AppCompatTextView visitorStlStat,
      AppCompatImageView visitorTeamLogo, AppCompatCheckBox visitorTeamMade,
      AppCompatCheckBox visitorTeamMiss, AppCompatTextView visitorTeamName,
      AppCompatTextView visitorTpStat, AppCompatTextView visitorTrnStat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.astLeader = astLeader;
    this.astLeaderS = astLeaderS;
    this.astName = astName;
    this.basketballCourt = basketballCourt;
    this.blkName = blkName;
    this.chartSwitchButtons = chartSwitchButtons;
    this.chartView = chartView;
    this.container = container;
    this.courtContainer = courtContainer;
    this.drebName = drebName;
    this.fgName = fgName;
    this.firstLeadersView = firstLeadersView;
    this.ftName = ftName;
    this.gameAttendance = gameAttendance;
    this.gameAttendanceHeader = gameAttendanceHeader;
    this.gameFlowChart = gameFlowChart;
    this.gameInfoBg = gameInfoBg;
    this.gameInfoHeader = gameInfoHeader;
    this.gameLocation = gameLocation;
    this.gameLocation2 = gameLocation2;
    this.gameTime = gameTime;
    this.homeAstStat = homeAstStat;
    this.homeBlkStat = homeBlkStat;
    this.homeDrebStat = homeDrebStat;
    this.homeFgStat = homeFgStat;
    this.homeFtStat = homeFtStat;
    this.homeOrebStat = homeOrebStat;
    this.homePlayer = homePlayer;
    this.homeStlStat = homeStlStat;
    this.homeTeamLogo = homeTeamLogo;
    this.homeTeamMade = homeTeamMade;
    this.homeTeamMiss = homeTeamMiss;
    this.homeTeamName = homeTeamName;
    this.homeTpStat = homeTpStat;
    this.homeTrnStat = homeTrnStat;
    this.leaders = leaders;
    this.modeHome = modeHome;
    this.modeLeaderGroup = modeLeaderGroup;
    this.modeVisitors = modeVisitors;
    this.newsContainer = newsContainer;
    this.orebName = orebName;
    this.picker = picker;
    this.pstLeader = pstLeader;
    this.pstLeaderS = pstLeaderS;
    this.quarterName = quarterName;
    this.rebLeader = rebLeader;
    this.rebLeaderS = rebLeaderS;
    this.secondLeadersView = secondLeadersView;
    this.separator = separator;
    this.shotChart = shotChart;
    this.stlName = stlName;
    this.teamStatHeader = teamStatHeader;
    this.teamStatHomeTeamName = teamStatHomeTeamName;
    this.teamStatVisitorTeamName = teamStatVisitorTeamName;
    this.topSeparator = topSeparator;
    this.tpName = tpName;
    this.trnName = trnName;
    this.visitorAstStat = visitorAstStat;
    this.visitorBlkStat = visitorBlkStat;
    this.visitorDrebStat = visitorDrebStat;
    this.visitorFgStat = visitorFgStat;
    this.visitorFtStat = visitorFtStat;
    this.visitorOrebStat = visitorOrebStat;
    this.visitorPlayer = visitorPlayer;
    this.visitorStlStat = visitorStlStat;
    this.visitorTeamLogo = visitorTeamLogo;
    this.visitorTeamMade = visitorTeamMade;
    this.visitorTeamMiss = visitorTeamMiss;
    this.visitorTeamName = visitorTeamName;
    this.visitorTpStat = visitorTpStat;
    this.visitorTrnStat = visitorTrnStat;
  }

  /**
   * Inflates a new hierarchy and binding with the default component. With attachToRoot false, root
   * only supplies layout parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentLiveGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwarding through the four-argument form keeps a single path to inflateInternal for both
    // overloads that take a root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller choose the binding component. A null component is
   * accepted.
   */
  @NonNull
  @Deprecated
  public static FragmentLiveGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type directly, so no
    // cast is needed here.
    return ViewDataBinding.<FragmentLiveGameBinding>inflateInternal(inflater, R.layout.fragment_live_game, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view starts detached. Layout attributes on the layout's
   * root element are not applied until the view is added somewhere with its own parameters.
   */
  @NonNull
  public static FragmentLiveGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves the default component once and hands it to the two-argument form, which fixes root
    // to null and attachToRoot to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Matches the one-argument form except that the component comes from the caller.
    return ViewDataBinding.<FragmentLiveGameBinding>inflateInternal(inflater, R.layout.fragment_live_game, null, false, component);
  }

  /**
   * Binds a hierarchy that is already inflated instead of inflating a new one, using the default
   * component.
   */
  public static FragmentLiveGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload of bind that takes an explicit component, which may be null.
   */
  @Deprecated
  public static FragmentLiveGameBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is declared to return ViewDataBinding, so this cast is what gives callers
    // access to the typed fields.
    return (FragmentLiveGameBinding)bind(component, view, R.layout.fragment_live_game);
  }
}
