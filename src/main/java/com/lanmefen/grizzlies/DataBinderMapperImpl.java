/*
 * Maps layout ids to the binding classes that wrap their inflated views, and maps tag strings back
 * to layout ids, as a DataBinderMapper. A layout id is first turned into a local number from 1 to
 * 70 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder uses that number to pick one of two chunk
 * methods, and each chunk method checks the root view's tag against the expected "layout/<name>_0"
 * string before building the matching binding. getLayoutId goes the other way, from tag string to
 * layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a numeric id into a
 * property name through InnerBrLookup. All state lives in static tables that are filled once by
 * static initializers, so instances hold nothing of their own.
 */
package com.lanmefen.grizzlies;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.databinding.BannerSportsBettingOddsBindingImpl;
import com.lanmefen.grizzlies.databinding.CalendarListEmptyRowBindingImpl;
import com.lanmefen.grizzlies.databinding.CellAppRatingsEncouragementBindingImpl;
import com.lanmefen.grizzlies.databinding.CellBackCardBioBindingImpl;
import com.lanmefen.grizzlies.databinding.CellBackCardTopBindingImpl;
import com.lanmefen.grizzlies.databinding.CellBoxScoreHeaderBindingImpl;
import com.lanmefen.grizzlies.databinding.CellBoxScorePbpHeaderBindingImpl;
import com.lanmefen.grizzlies.databinding.CellBoxScoreValueBindingImpl;
import com.lanmefen.grizzlies.databinding.CellFedExArticleBindingImpl;
import com.lanmefen.grizzlies.databinding.CellFedexEventBindingImpl;
import com.lanmefen.grizzlies.databinding.CellFedexEventCategoryBindingImpl;
import com.lanmefen.grizzlies.databinding.CellFedexFeatureContentBindingImpl;
import com.lanmefen.grizzlies.databinding.CellFedexGalleryBindingImpl;
import com.lanmefen.grizzlies.databinding.CellFedexTodayEventBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGameEventBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGameEventSpecialBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGamePeriodHeaderBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGamePeriodValueBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGcmArticleBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGcmFeatureHomeBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGcmPodcastBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGcmTodayEventBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGcmVideoBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGoogleAdvBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGrizzEventBindingImpl;
import com.lanmefen.grizzlies.databinding.CellGrizzliesHomeBindingImpl;
import com.lanmefen.grizzlies.databinding.CellLogoutBindingImpl;
import com.lanmefen.grizzlies.databinding.CellMediaBindingImpl;
import com.lanmefen.grizzlies.databinding.CellMoreItemBindingImpl;
import com.lanmefen.grizzlies.databinding.CellNbaVideoBindingImpl;
import com.lanmefen.grizzlies.databinding.CellNotificationMainBindingImpl;
import com.lanmefen.grizzlies.databinding.CellNotificationSubBindingImpl;
import com.lanmefen.grizzlies.databinding.CellPagerLoaderBindingImpl;
import com.lanmefen.grizzlies.databinding.CellSearchItemBindingImpl;
import com.lanmefen.grizzlies.databinding.CellSettingsItemBindingImpl;
import com.lanmefen.grizzlies.databinding.CellSocialFacebookBindingImpl;
import com.lanmefen.grizzlies.databinding.CellSocialInstagramBindingImpl;
import com.lanmefen.grizzlies.databinding.CellSocialOtherBindingImpl;
import com.lanmefen.grizzlies.databinding.CellSocialPinterestBindingImpl;
import com.lanmefen.grizzlies.databinding.CellSocialTwitterBindingImpl;
import com.lanmefen.grizzlies.databinding.CellSocialYtBindingImpl;
import com.lanmefen.grizzlies.databinding.CellSportsBettingOddsBindingImpl;
import com.lanmefen.grizzlies.databinding.CellTalentBackCardTopBindingImpl;
import com.lanmefen.grizzlies.databinding.CellTopTeamStatsBindingImpl;
import com.lanmefen.grizzlies.databinding.FragmentBoxScoreBindingImpl;
import com.lanmefen.grizzlies.databinding.FragmentGameMediaBindingImpl;
import com.lanmefen.grizzlies.databinding.FragmentLiveGameBindingImpl;
import com.lanmefen.grizzlies.databinding.FragmentMatchupBindingImpl;
import com.lanmefen.grizzlies.databinding.FragmentMyInfoBindingImpl;
import com.lanmefen.grizzlies.databinding.FragmentScheduleRowBindingImpl;
import com.lanmefen.grizzlies.databinding.FragmentSocialBindingImpl;
import com.lanmefen.grizzlies.databinding.FragmentSportsBettingOddsSettingsBindingImpl;
import com.lanmefen.grizzlies.databinding.GalleryCellBindingImpl;
import com.lanmefen.grizzlies.databinding.GrindCityEventCellBindingImpl;
import com.lanmefen.grizzlies.databinding.TeamStatsApgCellBindingImpl;
import com.lanmefen.grizzlies.databinding.TeamStatsAsCellBindingImpl;
import com.lanmefen.grizzlies.databinding.VideoMediaControllerBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewBoxScoreTeamBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewGameBannerLeaderCellBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewGameLeadersBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewGrizzliesHeaderNotGameDayBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewHomeGameCellBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewPlayerBackCardBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewPlayerFrontCardBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewProfileAnonymousHeaderBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewProfileNonMvpHeaderBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewProfileTeamStatBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewTalentFrontCardBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewVideoCellBindingImpl;
import com.lanmefen.grizzlies.databinding.ViewVideoMediaControllerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every override reads only static tables, so any number of instances give identical answers.
 * Adding a layout means changing five places together: a new LAYOUT_ constant, its entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the chunk method chosen by (id - 1) / 50, a tag entry in
 * InnerLayoutIdLookup, and the import of its binding class. Leaving any one out makes
 * getDataBinder or getLayoutId miss that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 70. They must stay positive because
   * SparseIntArray.get answers 0 for an absent key, and getDataBinder treats any value not above 0
   * as "not one of these layouts", so a constant of 0 would make its layout unreachable. The value
   * also fixes which chunk method serves the layout: numbers 1 to 50 go to
   * internalGetViewDataBinding0 and 51 to 70 go to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_BANNERSPORTSBETTINGODDS = 1;
  private static final int LAYOUT_CALENDARLISTEMPTYROW = 2;
  private static final int LAYOUT_CELLAPPRATINGSENCOURAGEMENT = 3;
  private static final int LAYOUT_CELLBACKCARDBIO = 4;
  private static final int LAYOUT_CELLBACKCARDTOP = 5;
  private static final int LAYOUT_CELLBOXSCOREHEADER = 6;
  private static final int LAYOUT_CELLBOXSCOREPBPHEADER = 7;
  private static final int LAYOUT_CELLBOXSCOREVALUE = 8;
  private static final int LAYOUT_CELLFEDEXARTICLE = 9;
  private static final int LAYOUT_CELLFEDEXEVENT = 10;
  private static final int LAYOUT_CELLFEDEXEVENTCATEGORY = 11;
  private static final int LAYOUT_CELLFEDEXFEATURECONTENT = 12;
  private static final int LAYOUT_CELLFEDEXGALLERY = 13;
  private static final int LAYOUT_CELLFEDEXTODAYEVENT = 14;
  private static final int LAYOUT_CELLGAMEEVENT = 15;
  private static final int LAYOUT_CELLGAMEEVENTSPECIAL = 16;
  private static final int LAYOUT_CELLGAMEPERIODHEADER = 17;
  private static final int LAYOUT_CELLGAMEPERIODVALUE = 18;
  private static final int LAYOUT_CELLGCMARTICLE = 19;
  private static final int LAYOUT_CELLGCMFEATUREHOME = 20;
  private static final int LAYOUT_CELLGCMPODCAST = 21;
  private static final int LAYOUT_CELLGCMTODAYEVENT = 22;
  private static final int LAYOUT_CELLGCMVIDEO = 23;
  private static final int LAYOUT_CELLGOOGLEADV = 24;
  private static final int LAYOUT_CELLGRIZZEVENT = 25;
  private static final int LAYOUT_CELLGRIZZLIESHOME = 26;
  private static final int LAYOUT_CELLLOGOUT = 27;
  private static final int LAYOUT_CELLMEDIA = 28;
  private static final int LAYOUT_CELLMOREITEM = 29;
  private static final int LAYOUT_CELLNBAVIDEO = 30;
  private static final int LAYOUT_CELLNOTIFICATIONMAIN = 31;
  private static final int LAYOUT_CELLNOTIFICATIONSUB = 32;
  private static final int LAYOUT_CELLPAGERLOADER = 33;
  private static final int LAYOUT_CELLSEARCHITEM = 34;
  private static final int LAYOUT_CELLSETTINGSITEM = 35;
  private static final int LAYOUT_CELLSOCIALFACEBOOK = 36;
  private static final int LAYOUT_CELLSOCIALINSTAGRAM = 37;
  private static final int LAYOUT_CELLSOCIALOTHER = 38;
  private static final int LAYOUT_CELLSOCIALPINTEREST = 39;
  private static final int LAYOUT_CELLSOCIALTWITTER = 40;
  private static final int LAYOUT_CELLSOCIALYT = 41;
  private static final int LAYOUT_CELLSPORTSBETTINGODDS = 42;
  private static final int LAYOUT_CELLTALENTBACKCARDTOP = 43;
  private static final int LAYOUT_CELLTOPTEAMSTATS = 44;
  private static final int LAYOUT_FRAGMENTBOXSCORE = 45;
  private static final int LAYOUT_FRAGMENTGAMEMEDIA = 46;
  private static final int LAYOUT_FRAGMENTLIVEGAME = 47;
  private static final int LAYOUT_FRAGMENTMATCHUP = 48;
  private static final int LAYOUT_FRAGMENTMYINFO = 49;
  /**
   * Last number of the first chunk: (50 - 1) / 50 is 0, so internalGetViewDataBinding0 serves this
   * layout. Renumbering it to 51 without moving its case would make getDataBinder return null for
   * it.
   */
  private static final int LAYOUT_FRAGMENTSCHEDULEROW = 50;
  /**
   * First number of the second chunk: (51 - 1) / 50 is 1, which routes this constant and every
   * later one through internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTSOCIAL = 51;
  private static final int LAYOUT_FRAGMENTSPORTSBETTINGODDSSETTINGS = 52;
  private static final int LAYOUT_GALLERYCELL = 53;
  private static final int LAYOUT_GRINDCITYEVENTCELL = 54;
  private static final int LAYOUT_TEAMSTATSAPGCELL = 55;
  private static final int LAYOUT_TEAMSTATSASCELL = 56;
  private static final int LAYOUT_VIDEOMEDIACONTROLLER = 57;
  private static final int LAYOUT_VIEWBOXSCORETEAM = 58;
  private static final int LAYOUT_VIEWGAMEBANNERLEADERCELL = 59;
  private static final int LAYOUT_VIEWGAMELEADERS = 60;
  private static final int LAYOUT_VIEWGRIZZLIESHEADERNOTGAMEDAY = 61;
  private static final int LAYOUT_VIEWHOMEGAMECELL = 62;
  private static final int LAYOUT_VIEWPLAYERBACKCARD = 63;
  private static final int LAYOUT_VIEWPLAYERFRONTCARD = 64;
  private static final int LAYOUT_VIEWPROFILEANONYMOUSHEADER = 65;
  private static final int LAYOUT_VIEWPROFILENONMVPHEADER = 66;
  private static final int LAYOUT_VIEWPROFILETEAMSTAT = 67;
  private static final int LAYOUT_VIEWTALENTFRONTCARD = 68;
  private static final int LAYOUT_VIEWVIDEOCELL = 69;
  /**
   * Highest local number. A 71st layout would still land in chunk 1, since (71 - 1) / 50 is 1. A
   * 101st layout would need a third chunk method and a matching case 2 in getDataBinder's switch.
   */
  private static final int LAYOUT_VIEWVIDEOMEDIACONTROLLER = 70;

  /**
   * Turns the layout ids used across the app into the local numbers above. The 70 passed to the
   * constructor is only an initial capacity, matching the 70 entries put below. A missing key
   * reads back as 0 through get, and getDataBinder relies on that sentinel.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(70);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each layout must appear exactly once, because SparseIntArray keeps one value per key and a
    // second put under the same layout id would replace the first number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_sports_betting_odds, LAYOUT_BANNERSPORTSBETTINGODDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_list_empty_row, LAYOUT_CALENDARLISTEMPTYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_app_ratings_encouragement, LAYOUT_CELLAPPRATINGSENCOURAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_back_card_bio, LAYOUT_CELLBACKCARDBIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_back_card_top, LAYOUT_CELLBACKCARDTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_box_score_header, LAYOUT_CELLBOXSCOREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_box_score_pbp_header, LAYOUT_CELLBOXSCOREPBPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_box_score_value, LAYOUT_CELLBOXSCOREVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_fed_ex_article, LAYOUT_CELLFEDEXARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_fedex_event, LAYOUT_CELLFEDEXEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_fedex_event_category, LAYOUT_CELLFEDEXEVENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_fedex_feature_content, LAYOUT_CELLFEDEXFEATURECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_fedex_gallery, LAYOUT_CELLFEDEXGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_fedex_today_event, LAYOUT_CELLFEDEXTODAYEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_game_event, LAYOUT_CELLGAMEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_game_event_special, LAYOUT_CELLGAMEEVENTSPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_game_period_header, LAYOUT_CELLGAMEPERIODHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_game_period_value, LAYOUT_CELLGAMEPERIODVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_gcm_article, LAYOUT_CELLGCMARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_gcm_feature_home, LAYOUT_CELLGCMFEATUREHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_gcm_podcast, LAYOUT_CELLGCMPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_gcm_today_event, LAYOUT_CELLGCMTODAYEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_gcm_video, LAYOUT_CELLGCMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_google_adv, LAYOUT_CELLGOOGLEADV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_grizz_event, LAYOUT_CELLGRIZZEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_grizzlies_home, LAYOUT_CELLGRIZZLIESHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_logout, LAYOUT_CELLLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_media, LAYOUT_CELLMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_more_item, LAYOUT_CELLMOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_nba_video, LAYOUT_CELLNBAVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_notification_main, LAYOUT_CELLNOTIFICATIONMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_notification_sub, LAYOUT_CELLNOTIFICATIONSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_pager_loader, LAYOUT_CELLPAGERLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_search_item, LAYOUT_CELLSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_settings_item, LAYOUT_CELLSETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_social_facebook, LAYOUT_CELLSOCIALFACEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_social_instagram, LAYOUT_CELLSOCIALINSTAGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_social_other, LAYOUT_CELLSOCIALOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_social_pinterest, LAYOUT_CELLSOCIALPINTEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_social_twitter, LAYOUT_CELLSOCIALTWITTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_social_yt, LAYOUT_CELLSOCIALYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_sports_betting_odds, LAYOUT_CELLSPORTSBETTINGODDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_talent_back_card_top, LAYOUT_CELLTALENTBACKCARDTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_top_team_stats, LAYOUT_CELLTOPTEAMSTATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_box_score, LAYOUT_FRAGMENTBOXSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_media, LAYOUT_FRAGMENTGAMEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_game, LAYOUT_FRAGMENTLIVEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_matchup, LAYOUT_FRAGMENTMATCHUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_info, LAYOUT_FRAGMENTMYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_row, LAYOUT_FRAGMENTSCHEDULEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social, LAYOUT_FRAGMENTSOCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sports_betting_odds_settings, LAYOUT_FRAGMENTSPORTSBETTINGODDSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_cell, LAYOUT_GALLERYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grind_city_event_cell, LAYOUT_GRINDCITYEVENTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_stats_apg_cell, LAYOUT_TEAMSTATSAPGCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_stats_as_cell, LAYOUT_TEAMSTATSASCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_media_controller, LAYOUT_VIDEOMEDIACONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_box_score_team, LAYOUT_VIEWBOXSCORETEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_game_banner_leader_cell, LAYOUT_VIEWGAMEBANNERLEADERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_game_leaders, LAYOUT_VIEWGAMELEADERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_grizzlies_header_not_game_day, LAYOUT_VIEWGRIZZLIESHEADERNOTGAMEDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_game_cell, LAYOUT_VIEWHOMEGAMECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_back_card, LAYOUT_VIEWPLAYERBACKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_front_card, LAYOUT_VIEWPLAYERFRONTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_anonymous_header, LAYOUT_VIEWPROFILEANONYMOUSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_non_mvp_header, LAYOUT_VIEWPROFILENONMVPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_team_stat, LAYOUT_VIEWPROFILETEAMSTAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_talent_front_card, LAYOUT_VIEWTALENTFRONTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_cell, LAYOUT_VIEWVIDEOCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_media_controller, LAYOUT_VIEWVIDEOMEDIACONTROLLER);
  }

  /**
   * Handles local numbers 1 to 50. Each case accepts the view only when its tag equals the exact
   * string for that layout, "layout/<name>_0". Any other tag throws IllegalArgumentException
   * naming the layout and the tag received, so a view whose tag disagrees with the layout id it
   * came with fails at once instead of being bound by the wrong class. getDataBinder has already
   * rejected a null tag.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
      // Every case either returns a new binding or throws. Control reaches the final return null
      // only for a number with no case here, and getDataBinder's (id - 1) / 50 routing keeps
      // numbers 51 and above away from this switch.
      switch(localizedLayoutId) {
        case  LAYOUT_BANNERSPORTSBETTINGODDS: {
          // equals is called on the string literal, not on tag, so the comparison never calls a
          // method on the tag object. A tag that is not a String simply compares unequal and leads
          // to the exception below.
          if ("layout/banner_sports_betting_odds_0".equals(tag)) {
            // This binding's constructor takes an array of root views, so the single view is
            // wrapped in a one-element array. It is the same constructor the View[] overload of
            // getDataBinder calls for this layout with the caller's whole array.
            return new BannerSportsBettingOddsBindingImpl(component, new View[]{view});
          }
          // Worked message: a view tagged "layout/cell_logout_0" passed with the banner layout id
          // produces "The tag for banner_sports_betting_odds is invalid. Received:
          // layout/cell_logout_0". Building the message converts the tag to a string.
          throw new IllegalArgumentException("The tag for banner_sports_betting_odds is invalid. Received: " + tag);
        }
        // From here on each constructor takes the single root view directly. Worked path: the
        // calendar_list_empty_row layout id maps to 2, and (2 - 1) / 50 is 0, so the call arrives
        // here. A tag of "layout/calendar_list_empty_row_0" then returns a
        // CalendarListEmptyRowBindingImpl.
        case  LAYOUT_CALENDARLISTEMPTYROW: {
          if ("layout/calendar_list_empty_row_0".equals(tag)) {
            return new CalendarListEmptyRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_list_empty_row is invalid. Received: " + tag);
        }
        // Cases differ only in the tag literal, the binding class and the name in the message. All
        // three must refer to the same layout: a case whose literal belonged to another layout
        // would throw for every correctly tagged view of its own layout.
        case  LAYOUT_CELLAPPRATINGSENCOURAGEMENT: {
          if ("layout/cell_app_ratings_encouragement_0".equals(tag)) {
            return new CellAppRatingsEncouragementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_app_ratings_encouragement is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBACKCARDBIO: {
          if ("layout/cell_back_card_bio_0".equals(tag)) {
            return new CellBackCardBioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_back_card_bio is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBACKCARDTOP: {
          if ("layout/cell_back_card_top_0".equals(tag)) {
            return new CellBackCardTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_back_card_top is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBOXSCOREHEADER: {
          if ("layout/cell_box_score_header_0".equals(tag)) {
            return new CellBoxScoreHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_box_score_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBOXSCOREPBPHEADER: {
          if ("layout/cell_box_score_pbp_header_0".equals(tag)) {
            return new CellBoxScorePbpHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_box_score_pbp_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBOXSCOREVALUE: {
          if ("layout/cell_box_score_value_0".equals(tag)) {
            return new CellBoxScoreValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_box_score_value is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFEDEXARTICLE: {
          if ("layout/cell_fed_ex_article_0".equals(tag)) {
            return new CellFedExArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_fed_ex_article is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFEDEXEVENT: {
          if ("layout/cell_fedex_event_0".equals(tag)) {
            return new CellFedexEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_fedex_event is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFEDEXEVENTCATEGORY: {
          if ("layout/cell_fedex_event_category_0".equals(tag)) {
            return new CellFedexEventCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_fedex_event_category is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFEDEXFEATURECONTENT: {
          if ("layout/cell_fedex_feature_content_0".equals(tag)) {
            return new CellFedexFeatureContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_fedex_feature_content is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFEDEXGALLERY: {
          if ("layout/cell_fedex_gallery_0".equals(tag)) {
            return new CellFedexGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_fedex_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFEDEXTODAYEVENT: {
          if ("layout/cell_fedex_today_event_0".equals(tag)) {
            return new CellFedexTodayEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_fedex_today_event is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGAMEEVENT: {
          if ("layout/cell_game_event_0".equals(tag)) {
            return new CellGameEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_game_event is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGAMEEVENTSPECIAL: {
          if ("layout/cell_game_event_special_0".equals(tag)) {
            return new CellGameEventSpecialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_game_event_special is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGAMEPERIODHEADER: {
          if ("layout/cell_game_period_header_0".equals(tag)) {
            return new CellGamePeriodHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_game_period_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGAMEPERIODVALUE: {
          if ("layout/cell_game_period_value_0".equals(tag)) {
            return new CellGamePeriodValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_game_period_value is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGCMARTICLE: {
          if ("layout/cell_gcm_article_0".equals(tag)) {
            return new CellGcmArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_gcm_article is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGCMFEATUREHOME: {
          if ("layout/cell_gcm_feature_home_0".equals(tag)) {
            return new CellGcmFeatureHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_gcm_feature_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGCMPODCAST: {
          if ("layout/cell_gcm_podcast_0".equals(tag)) {
            return new CellGcmPodcastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_gcm_podcast is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGCMTODAYEVENT: {
          if ("layout/cell_gcm_today_event_0".equals(tag)) {
            return new CellGcmTodayEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_gcm_today_event is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGCMVIDEO: {
          if ("layout/cell_gcm_video_0".equals(tag)) {
            return new CellGcmVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_gcm_video is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGOOGLEADV: {
          if ("layout/cell_google_adv_0".equals(tag)) {
            return new CellGoogleAdvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_google_adv is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGRIZZEVENT: {
          if ("layout/cell_grizz_event_0".equals(tag)) {
            return new CellGrizzEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_grizz_event is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGRIZZLIESHOME: {
          if ("layout/cell_grizzlies_home_0".equals(tag)) {
            return new CellGrizzliesHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_grizzlies_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLLOGOUT: {
          if ("layout/cell_logout_0".equals(tag)) {
            return new CellLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMEDIA: {
          if ("layout/cell_media_0".equals(tag)) {
            return new CellMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_media is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMOREITEM: {
          if ("layout/cell_more_item_0".equals(tag)) {
            return new CellMoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_more_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLNBAVIDEO: {
          if ("layout/cell_nba_video_0".equals(tag)) {
            return new CellNbaVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_nba_video is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLNOTIFICATIONMAIN: {
          if ("layout/cell_notification_main_0".equals(tag)) {
            return new CellNotificationMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_notification_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLNOTIFICATIONSUB: {
          if ("layout/cell_notification_sub_0".equals(tag)) {
            return new CellNotificationSubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_notification_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPAGERLOADER: {
          if ("layout/cell_pager_loader_0".equals(tag)) {
            return new CellPagerLoaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_pager_loader is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSEARCHITEM: {
          if ("layout/cell_search_item_0".equals(tag)) {
            return new CellSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSETTINGSITEM: {
          if ("layout/cell_settings_item_0".equals(tag)) {
            return new CellSettingsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_settings_item is invalid. Received: " + tag);
        }
        // The switch matches by value, so the order of cases has no effect as long as each
        // constant keeps exactly one case.
        case  LAYOUT_CELLSOCIALFACEBOOK: {
          if ("layout/cell_social_facebook_0".equals(tag)) {
            return new CellSocialFacebookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_social_facebook is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSOCIALINSTAGRAM: {
          if ("layout/cell_social_instagram_0".equals(tag)) {
            return new CellSocialInstagramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_social_instagram is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSOCIALOTHER: {
          if ("layout/cell_social_other_0".equals(tag)) {
            return new CellSocialOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_social_other is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSOCIALPINTEREST: {
          if ("layout/cell_social_pinterest_0".equals(tag)) {
            return new CellSocialPinterestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_social_pinterest is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSOCIALTWITTER: {
          if ("layout/cell_social_twitter_0".equals(tag)) {
            return new CellSocialTwitterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_social_twitter is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSOCIALYT: {
          if ("layout/cell_social_yt_0".equals(tag)) {
            return new CellSocialYtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_social_yt is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSPORTSBETTINGODDS: {
          if ("layout/cell_sports_betting_odds_0".equals(tag)) {
            return new CellSportsBettingOddsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_sports_betting_odds is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTALENTBACKCARDTOP: {
          if ("layout/cell_talent_back_card_top_0".equals(tag)) {
            return new CellTalentBackCardTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_talent_back_card_top is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTOPTEAMSTATS: {
          if ("layout/cell_top_team_stats_0".equals(tag)) {
            return new CellTopTeamStatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_top_team_stats is invalid. Received: " + tag);
        }
        // Fragment layouts go through the same tag check as the cell layouts. No case treats them
        // differently, so a fragment's root view must carry its own "layout/<name>_0" tag just
        // like a list row.
        case  LAYOUT_FRAGMENTBOXSCORE: {
          if ("layout/fragment_box_score_0".equals(tag)) {
            return new FragmentBoxScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_box_score is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEMEDIA: {
          if ("layout/fragment_game_media_0".equals(tag)) {
            return new FragmentGameMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_media is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEGAME: {
          if ("layout/fragment_live_game_0".equals(tag)) {
            return new FragmentLiveGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATCHUP: {
          if ("layout/fragment_matchup_0".equals(tag)) {
            return new FragmentMatchupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matchup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYINFO: {
          if ("layout/fragment_my_info_0".equals(tag)) {
            return new FragmentMyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_info is invalid. Received: " + tag);
        }
        // Local number 50, the last case this method can receive, since (50 - 1) / 50 is 0. Any
        // number from 51 up would miss every case here and drop through to return null.
        case  LAYOUT_FRAGMENTSCHEDULEROW: {
          if ("layout/fragment_schedule_row_0".equals(tag)) {
            return new FragmentScheduleRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_row is invalid. Received: " + tag);
        }
      }
    // Reached only for a local number with no case in this switch. getDataBinder passes this
    // method only numbers 1 to 50, and each of those has a case, so null comes back here only if a
    // constant in that range exists without its case.
    return null;
  }

  /**
   * Handles local numbers 51 to 70 with the same tag rule as internalGetViewDataBinding0: an exact
   * "layout/<name>_0" match builds the binding and any other tag throws IllegalArgumentException.
   * The boundary between the two methods is set by the (id - 1) / 50 arithmetic in getDataBinder,
   * not by anything in this method.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
          // Worked path: a layout id that maps to 51 gives (51 - 1) / 50 = 1, so getDataBinder
          // sends it here. A tag of "layout/fragment_social_0" then returns a
          // FragmentSocialBindingImpl.
          case  LAYOUT_FRAGMENTSOCIAL: {
            if ("layout/fragment_social_0".equals(tag)) {
              return new FragmentSocialBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_social is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSPORTSBETTINGODDSSETTINGS: {
            if ("layout/fragment_sports_betting_odds_settings_0".equals(tag)) {
              return new FragmentSportsBettingOddsSettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_sports_betting_odds_settings is invalid. Received: " + tag);
          }
          case  LAYOUT_GALLERYCELL: {
            if ("layout/gallery_cell_0".equals(tag)) {
              return new GalleryCellBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for gallery_cell is invalid. Received: " + tag);
          }
          case  LAYOUT_GRINDCITYEVENTCELL: {
            if ("layout/grind_city_event_cell_0".equals(tag)) {
              return new GrindCityEventCellBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for grind_city_event_cell is invalid. Received: " + tag);
          }
          case  LAYOUT_TEAMSTATSAPGCELL: {
            if ("layout/team_stats_apg_cell_0".equals(tag)) {
              return new TeamStatsApgCellBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for team_stats_apg_cell is invalid. Received: " + tag);
          }
          case  LAYOUT_TEAMSTATSASCELL: {
            if ("layout/team_stats_as_cell_0".equals(tag)) {
              return new TeamStatsAsCellBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for team_stats_as_cell is invalid. Received: " + tag);
          }
          case  LAYOUT_VIDEOMEDIACONTROLLER: {
            if ("layout/video_media_controller_0".equals(tag)) {
              return new VideoMediaControllerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for video_media_controller is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWBOXSCORETEAM: {
            if ("layout/view_box_score_team_0".equals(tag)) {
              return new ViewBoxScoreTeamBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_box_score_team is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWGAMEBANNERLEADERCELL: {
            if ("layout/view_game_banner_leader_cell_0".equals(tag)) {
              return new ViewGameBannerLeaderCellBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_game_banner_leader_cell is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWGAMELEADERS: {
            if ("layout/view_game_leaders_0".equals(tag)) {
              return new ViewGameLeadersBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_game_leaders is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWGRIZZLIESHEADERNOTGAMEDAY: {
            if ("layout/view_grizzlies_header_not_game_day_0".equals(tag)) {
              return new ViewGrizzliesHeaderNotGameDayBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_grizzlies_header_not_game_day is invalid. Received: " + tag);
          }
          // The component argument goes straight into the binding's constructor; this mapper keeps
          // a reference to neither the component nor the view.
          case  LAYOUT_VIEWHOMEGAMECELL: {
            if ("layout/view_home_game_cell_0".equals(tag)) {
              return new ViewHomeGameCellBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_home_game_cell is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWPLAYERBACKCARD: {
            if ("layout/view_player_back_card_0".equals(tag)) {
              return new ViewPlayerBackCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_player_back_card is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWPLAYERFRONTCARD: {
            if ("layout/view_player_front_card_0".equals(tag)) {
              return new ViewPlayerFrontCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_player_front_card is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWPROFILEANONYMOUSHEADER: {
            if ("layout/view_profile_anonymous_header_0".equals(tag)) {
              return new ViewProfileAnonymousHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_profile_anonymous_header is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWPROFILENONMVPHEADER: {
            if ("layout/view_profile_non_mvp_header_0".equals(tag)) {
              return new ViewProfileNonMvpHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_profile_non_mvp_header is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWPROFILETEAMSTAT: {
            if ("layout/view_profile_team_stat_0".equals(tag)) {
              return new ViewProfileTeamStatBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_profile_team_stat is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTALENTFRONTCARD: {
            if ("layout/view_talent_front_card_0".equals(tag)) {
              return new ViewTalentFrontCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_talent_front_card is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWVIDEOCELL: {
            if ("layout/view_video_cell_0".equals(tag)) {
              return new ViewVideoCellBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_video_cell is invalid. Received: " + tag);
          }
          // Local number 70, the last case. The tag string checked here is the same key under
          // which InnerLayoutIdLookup stores this layout, so getLayoutId and this case agree on
          // its spelling.
          case  LAYOUT_VIEWVIDEOMEDIACONTROLLER: {
            if ("layout/view_video_media_controller_0".equals(tag)) {
              return new ViewVideoMediaControllerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_video_media_controller is invalid. Received: " + tag);
          }
    }
    // As in the first chunk, reached only for a number with no case here, which getDataBinder's
    // routing rules out for 51 to 70.
    return null;
  }

  /**
   * Single-root lookup. A layout id outside these 70 layouts reads as 0 from the sparse array, and
   * the method returns null to show it does not know the layout. For a known layout the view must
   * carry a non-null tag that exactly matches that layout, or the method throws. A null view
   * passed with a known layout fails at getTag with a NullPointerException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, which is why the local numbers
    // start at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and handed to the chunk method, so the same object is both compared
      // and, on a mismatch, printed in the exception message.
      final Object tag = view.getTag();
      // A missing tag is rejected here with a plain RuntimeException before any chunk method runs.
      // This differs from the IllegalArgumentException thrown for a tag that is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split over methods in chunks of 50; ids start at 1
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked values: local 1 gives 0 / 50 = 0, local 50 gives 49 / 50 = 0, local 51 gives 50 /
      // 50 = 1, and local 70 gives 69 / 50 = 1. With 70 constants, only cases 0 and 1 can be
      // reached.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when this mapper does not know the layout id. A methodIndex other than 0 or 1 would
    // also land here, which cannot happen while the highest local number is 70.
    return null;
  }

  /**
   * Multi-root lookup for an array of root views. Only banner_sports_betting_odds is mapped on
   * this path; any other known layout id gets past the null-tag check and then falls out of the
   * switch to return null. The tag is read from the first view only, so the remaining views in the
   * array are not examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
        return null;
    }
    // Same translation as in the single-view overload: a result of 0 means the layout is not one
    // of these 70.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Worked path: if the first view's tag is "layout/banner_sports_betting_odds_0", the lookup
      // yields 1 and the case below builds the binding over the whole array.
      final Object tag = views[0].getTag();
      // Same null-tag rule as the single-view path, applied to the first view only.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BANNERSPORTSBETTINGODDS: {
          if ("layout/banner_sports_betting_odds_0".equals(tag)) {
            // The full array is passed, not just the first view, so the binding receives every
            // root.
            return new BannerSportsBettingOddsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for banner_sports_betting_odds is invalid. Received: " + tag);
        }
      }
    }
    // Also returned for a known layout id other than the banner, because the switch has no case
    // for those layouts.
    return null;
  }

  /**
   * Reverses getDataBinder's tag check by turning a tag string such as "layout/cell_logout_0" into
   * the layout id registered for it. A result of 0 covers both a null tag and a tag that matches
   * no entry, so callers cannot tell the two apart from the result.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map lookup. HashMap accepts a null key and would return null, which would
    // also give 0, but returning early skips touching InnerLayoutIdLookup and therefore skips its
    // initialization.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block. The 70 tag
    // entries are therefore built on the first non-null call, not when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes first because unboxing a null Integer would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name stored under localId in InnerBrLookup for ids 0 to 41. Any other id,
   * including a negative one, yields null, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and fills its table; later calls reuse the same
    // array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding four new mapper instances: the library's baseAdapters
   * mapper and three mappers from other packages. Results from separate calls are therefore
   * distinct objects, with no shared list or instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An initial capacity of 4 matches the four adds below, so the list does not grow while it is
    // being filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // These mappers are written fully qualified because each shares the simple name
    // DataBinderMapperImpl with this class, so importing them would clash with it.
    result.add(new com.alnovex.emkitmanager.DataBinderMapperImpl());
    result.add(new com.alnovex.emvenue.DataBinderMapperImpl());
    result.add(new com.alnovex.venuewallet.DataBinderMapperImpl());
    // The list is newly built on each call, so a caller may keep or change it without affecting
    // later calls.
    return result;
  }

  /**
   * Static holder for the id-to-name table behind convertBrIdToString. As a nested class, it is
   * initialized on first use rather than when the outer mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 42 equals the number of entries: ids 0 to 41 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(42);

    static {
      // Id 0 maps to "_all", a name distinct from every property name below. The remaining names
      // follow in alphabetical order from id 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "appIcon");
      sKeys.put(3, "birthDate");
      sKeys.put(4, "buttonText");
      sKeys.put(5, "city");
      sKeys.put(6, "email");
      sKeys.put(7, "event");
      sKeys.put(8, "firstName");
      sKeys.put(9, "gallery");
      sKeys.put(10, "game");
      sKeys.put(11, "home");
      sKeys.put(12, "image");
      sKeys.put(13, "item");
      sKeys.put(14, "itemTitle");
      sKeys.put(15, "lastName");
      sKeys.put(16, "media");
      sKeys.put(17, "message");
      sKeys.put(18, "model");
      sKeys.put(19, "name");
      sKeys.put(20, "news");
      sKeys.put(21, "phoneNumber");
      sKeys.put(22, "photo");
      sKeys.put(23, "photoUrl");
      sKeys.put(24, "player");
      sKeys.put(25, "query");
      sKeys.put(26, "rank");
      sKeys.put(27, "showBuyTickets");
      sKeys.put(28, "showRecap");
      sKeys.put(29, "showTuneIn");
      sKeys.put(30, "state");
      sKeys.put(31, "story");
      sKeys.put(32, "switchValue");
      sKeys.put(33, "teamColor");
      sKeys.put(34, "teamLogo");
      sKeys.put(35, "title");
      sKeys.put(36, "type");
      sKeys.put(37, "user");
      sKeys.put(38, "username");
      sKeys.put(39, "value");
      sKeys.put(40, "visitor");
      // Highest id, 41. A new entry would take 42, and the capacity above is only a starting size
      // that the array can grow past.
      sKeys.put(41, "zip");
    }
  }

  /**
   * Static holder for the tag-to-layout-id map used by getLayoutId, also initialized lazily on
   * first access. Its keys must be spelled exactly like the tags tested in the chunk methods,
   * because getLayoutId and getDataBinder agree only when both use the same string for a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 70 up to a 128-slot table, and its 0.75 load factor then allows
     * 96 entries. The 70 puts below therefore fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(70);

    static {
      // Each key is "layout/" plus the layout name plus "_0". For example, "layout/cell_logout_0"
      // maps to the cell_logout layout id, the same pairing that INTERNAL_LAYOUT_ID_LOOKUP and
      // that layout's case in its chunk method use.
      sKeys.put("layout/banner_sports_betting_odds_0", R.layout.banner_sports_betting_odds);
      sKeys.put("layout/calendar_list_empty_row_0", R.layout.calendar_list_empty_row);
      sKeys.put("layout/cell_app_ratings_encouragement_0", R.layout.cell_app_ratings_encouragement);
      sKeys.put("layout/cell_back_card_bio_0", R.layout.cell_back_card_bio);
      sKeys.put("layout/cell_back_card_top_0", R.layout.cell_back_card_top);
      sKeys.put("layout/cell_box_score_header_0", R.layout.cell_box_score_header);
      sKeys.put("layout/cell_box_score_pbp_header_0", R.layout.cell_box_score_pbp_header);
      sKeys.put("layout/cell_box_score_value_0", R.layout.cell_box_score_value);
      sKeys.put("layout/cell_fed_ex_article_0", R.layout.cell_fed_ex_article);
      sKeys.put("layout/cell_fedex_event_0", R.layout.cell_fedex_event);
      sKeys.put("layout/cell_fedex_event_category_0", R.layout.cell_fedex_event_category);
      sKeys.put("layout/cell_fedex_feature_content_0", R.layout.cell_fedex_feature_content);
      sKeys.put("layout/cell_fedex_gallery_0", R.layout.cell_fedex_gallery);
      sKeys.put("layout/cell_fedex_today_event_0", R.layout.cell_fedex_today_event);
      sKeys.put("layout/cell_game_event_0", R.layout.cell_game_event);
      sKeys.put("layout/cell_game_event_special_0", R.layout.cell_game_event_special);
      sKeys.put("layout/cell_game_period_header_0", R.layout.cell_game_period_header);
      sKeys.put("layout/cell_game_period_value_0", R.layout.cell_game_period_value);
      sKeys.put("layout/cell_gcm_article_0", R.layout.cell_gcm_article);
      sKeys.put("layout/cell_gcm_feature_home_0", R.layout.cell_gcm_feature_home);
      sKeys.put("layout/cell_gcm_podcast_0", R.layout.cell_gcm_podcast);
      sKeys.put("layout/cell_gcm_today_event_0", R.layout.cell_gcm_today_event);
      sKeys.put("layout/cell_gcm_video_0", R.layout.cell_gcm_video);
      sKeys.put("layout/cell_google_adv_0", R.layout.cell_google_adv);
      sKeys.put("layout/cell_grizz_event_0", R.layout.cell_grizz_event);
      sKeys.put("layout/cell_grizzlies_home_0", R.layout.cell_grizzlies_home);
      sKeys.put("layout/cell_logout_0", R.layout.cell_logout);
      sKeys.put("layout/cell_media_0", R.layout.cell_media);
      sKeys.put("layout/cell_more_item_0", R.layout.cell_more_item);
      sKeys.put("layout/cell_nba_video_0", R.layout.cell_nba_video);
      sKeys.put("layout/cell_notification_main_0", R.layout.cell_notification_main);
      sKeys.put("layout/cell_notification_sub_0", R.layout.cell_notification_sub);
      sKeys.put("layout/cell_pager_loader_0", R.layout.cell_pager_loader);
      sKeys.put("layout/cell_search_item_0", R.layout.cell_search_item);
      sKeys.put("layout/cell_settings_item_0", R.layout.cell_settings_item);
      sKeys.put("layout/cell_social_facebook_0", R.layout.cell_social_facebook);
      sKeys.put("layout/cell_social_instagram_0", R.layout.cell_social_instagram);
      sKeys.put("layout/cell_social_other_0", R.layout.cell_social_other);
      sKeys.put("layout/cell_social_pinterest_0", R.layout.cell_social_pinterest);
      sKeys.put("layout/cell_social_twitter_0", R.layout.cell_social_twitter);
      sKeys.put("layout/cell_social_yt_0", R.layout.cell_social_yt);
      sKeys.put("layout/cell_sports_betting_odds_0", R.layout.cell_sports_betting_odds);
      sKeys.put("layout/cell_talent_back_card_top_0", R.layout.cell_talent_back_card_top);
      sKeys.put("layout/cell_top_team_stats_0", R.layout.cell_top_team_stats);
      sKeys.put("layout/fragment_box_score_0", R.layout.fragment_box_score);
      sKeys.put("layout/fragment_game_media_0", R.layout.fragment_game_media);
      sKeys.put("layout/fragment_live_game_0", R.layout.fragment_live_game);
      sKeys.put("layout/fragment_matchup_0", R.layout.fragment_matchup);
      sKeys.put("layout/fragment_my_info_0", R.layout.fragment_my_info);
      sKeys.put("layout/fragment_schedule_row_0", R.layout.fragment_schedule_row);
      sKeys.put("layout/fragment_social_0", R.layout.fragment_social);
      sKeys.put("layout/fragment_sports_betting_odds_settings_0", R.layout.fragment_sports_betting_odds_settings);
      sKeys.put("layout/gallery_cell_0", R.layout.gallery_cell);
      sKeys.put("layout/grind_city_event_cell_0", R.layout.grind_city_event_cell);
      sKeys.put("layout/team_stats_apg_cell_0", R.layout.team_stats_apg_cell);
      sKeys.put("layout/team_stats_as_cell_0", R.layout.team_stats_as_cell);
      sKeys.put("layout/video_media_controller_0", R.layout.video_media_controller);
      sKeys.put("layout/view_box_score_team_0", R.layout.view_box_score_team);
      sKeys.put("layout/view_game_banner_leader_cell_0", R.layout.view_game_banner_leader_cell);
      sKeys.put("layout/view_game_leaders_0", R.layout.view_game_leaders);
      sKeys.put("layout/view_grizzlies_header_not_game_day_0", R.layout.view_grizzlies_header_not_game_day);
      sKeys.put("layout/view_home_game_cell_0", R.layout.view_home_game_cell);
      sKeys.put("layout/view_player_back_card_0", R.layout.view_player_back_card);
      sKeys.put("layout/view_player_front_card_0", R.layout.view_player_front_card);
      sKeys.put("layout/view_profile_anonymous_header_0", R.layout.view_profile_anonymous_header);
      sKeys.put("layout/view_profile_non_mvp_header_0", R.layout.view_profile_non_mvp_header);
      sKeys.put("layout/view_profile_team_stat_0", R.layout.view_profile_team_stat);
      sKeys.put("layout/view_talent_front_card_0", R.layout.view_talent_front_card);
      sKeys.put("layout/view_video_cell_0", R.layout.view_video_cell);
      // Last of the 70 entries. Together with INTERNAL_LAYOUT_ID_LOOKUP, each layout appears once
      // in each direction. A tag resolved here and passed back to getDataBinder with its view
      // therefore reaches the case that checks that same tag.
      sKeys.put("layout/view_video_media_controller_0", R.layout.view_video_media_controller);
    }
  }
}
