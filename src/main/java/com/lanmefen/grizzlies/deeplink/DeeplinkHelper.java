/*
 * Routes deep links to screens. handleDeeplink takes an incoming intent and tries three paths in
 * order: the Branch path (handleBranchDeeplink), a ticket purchase path (openPurchaseSDK) and the
 * Emkit SDK, falling back to handleAppDeeplink when Emkit reports failure. handleAppDeeplink maps
 * the URI host to a DeeplinkSchemes.DEEPLINK_TYPE. It then starts an activity, asks the hosting
 * GrizzliesActivity, FedExActivity or GrindCityActivity to switch screens, or sends menu-style
 * links through the login gate in handleDeepLinkFromMenuItem to handleDeepLink. handleDeepLink
 * works on a raw link string by substring tests, hands unknown links to Emkit, and uses an
 * ACTION_VIEW intent as the last resort. Shared state is read from static fields elsewhere:
 * DataCache login data and each host activity's isActivityCreated flag.
 */
package com.lanmefen.grizzlies.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.it.gcmvp.GcmvpCordovaActivity;
import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.emvenue.TmSdkFragment;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.BrowserActivity;
import com.lanmefen.grizzlies.BuildConfig;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.TMPurchaseActivity;
import com.lanmefen.grizzlies.model.IdentityUserObjectLocal;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.ui.fedex.FedExActivity;
import com.lanmefen.grizzlies.ui.fedex.home.FedexHomeFragment;
import com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity;
import com.lanmefen.grizzlies.ui.grindCity.talent.TalentCardsActivity;
import com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity;
import com.lanmefen.grizzlies.ui.grizzlies.game.GrizzliesGameDetailsActivity;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity;
import com.lanmefen.grizzlies.ui.grizzlies.team.TeamFragment;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.PlayerCardsActivity;
import com.lanmefen.grizzlies.ui.login.LoginSignUpActivity;
import com.lanmefen.grizzlies.ui.share.InnerBrowserFragment;
import com.lanmefen.grizzlies.ui.share.SettingsActivity;
import com.lanmefen.grizzlies.ui.share.events.MyEventsActivity;
import com.lanmefen.grizzlies.ui.share.me.inbox.MyInboxActivity;
import com.lanmefen.grizzlies.ui.share.more.settings.AboutActivity;
import com.lanmefen.grizzlies.ui.share.my_info.MyInfoActivity;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.FragmentHelper;
import com.lanmefen.grizzlies.utils.UIHelper;
import com.zappar.ZapparEmbed;

import java.util.Locale;
import java.util.regex.Pattern;

public class DeeplinkHelper {
    /**
     * Request code passed to startActivityForResult when a menu link needs login first. A result
     * handler can compare against it to tell that login was started for a pending link, which
     * travels in the continue_DeepLink_value extra.
     */
    public static final int OPEN_DEEPLINK_CODE = 7878;
    /**
     * The three patterns are kept as source strings, because pattern() gives back the text, so
     * each String.matches or replaceAll call compiles them again. This pattern and the TYPE
     * pattern have the same text. It needs a part without '?' or '=', then '?', then at least one
     * '=' later: "news?id=42" matches and "news/42" does not.
     */
    public static final String REGEX_GRIZZLIES_PARAMDEEPLINK = Pattern.compile("^([^?=]*)\\?.*=.*$").pattern();
    /**
     * Group 1 is everything before the first '?', so replaceAll with "$1" turns "news?id=42" into
     * "news".
     */
    public static final String REGEX_GRIZZLIES_PARAMDEEPLINK_TYPE = Pattern.compile("^([^?=]*)\\?.*=.*$").pattern();
    /**
     * Group 1 is everything after the last '=' because the preceding .* is greedy: "a?b=1&c=2"
     * yields "2", not "1".
     */
    public static final String REGEX_GRIZZLIES_PARAMDEEPLINK_PARAM = Pattern.compile("^[^?=]*\\?.*=(.*$)").pattern();

    /**
     * Branch mode is tested before the data URI, so a Branch intent never reaches the purchase or
     * Emkit paths. An intent with neither Branch mode nor data does nothing.
     */
    public static void handleDeeplink(final FragmentActivity activity, final Intent intent) {
        Uri intentData = intent.getData();

        // A link counts as a purchase only when its host equals BUY's string form and its type
        // query parameter is "ticket" in any case, for example type=Ticket.
        boolean isPurchasePath = false;
        if (intentData != null && DeeplinkSchemes.DEEPLINK_TYPE.BUY.toString().equals(intentData.getHost())) {
            isPurchasePath = "ticket".equalsIgnoreCase(intentData.getQueryParameter("type"));
        }

        // The -1 default keeps an intent without the extra off the Branch path, since the value
        // must equal BRANCH_DEEPLINK.
        if (intent.hasExtra("EXTRA_DEEPLINK_MODE") && intent.getIntExtra("EXTRA_DEEPLINK_MODE", -1) == DeepLinkActivity.BRANCH_DEEPLINK) {
            handleBranchDeeplink(activity, intent);
        } else if (intentData != null) {
            if (isPurchasePath) {
                openPurchaseSDK(activity, intentData.toString());
            } else {
                // Emkit gets the first try at every non-purchase URI. From here, app-specific
                // routing runs only from onFailure.
                EmkitMaster.getInstance(activity).handleDeepLink(intentData.toString(), new EmkitDeeplinkNotifier() {
                    @Override
                    public void onSuccess(String s, Fragment fragment) {
                        // A success with a null fragment does nothing. Ticket SDK fragments go
                        // into the TM container. Any other fragment replaces fragment_container
                        // under the tag "Emkit_Fragment" and the TM container is hidden. Both
                        // happen only when the activity is a BaseActivity.
                        if (fragment != null) {
                            if (fragment instanceof TmSdkFragment) {
                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).showTMContainer((TmSdkFragment) fragment);
                                }
                            } else {
                                if (activity instanceof BaseActivity) {
                                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "Emkit_Fragment").commit();
                                    ((BaseActivity) activity).hideTMContainer();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(EmkitErrorCode emkitErrorCode) {
                        // Passes the original intent, so handleAppDeeplink re-reads the same data
                        // URI.
                        handleAppDeeplink(activity, intent);
                    }
                });
            }
        }
    }

    /**
     * Returns null for null or empty input. Input that does not match comes back unchanged,
     * because replaceAll finds nothing to replace, so "news/42" stays "news/42".
     */
    public static String getTypeFromDeeplink(String deeplink) {
        String result = null;
        if (!TextUtils.isEmpty(deeplink)) {
            result = deeplink.replaceAll(REGEX_GRIZZLIES_PARAMDEEPLINK_TYPE, "$1");
        }
        return result;
    }

    /**
     * Follows the same null and no-match rules as getTypeFromDeeplink; "overview?gameId=123" gives
     * "123".
     */
    public static String getParamFromDeeplink(String deeplink) {
        String result = null;
        if (!TextUtils.isEmpty(deeplink)) {
            result = deeplink.replaceAll(REGEX_GRIZZLIES_PARAMDEEPLINK_PARAM, "$1");
        }

        return result;
    }

    /**
     * Handles a data URI that Emkit declined. URIs without a host are ignored, links starting with
     * http open in BrowserActivity, and any other host selects a DEEPLINK_TYPE case.
     */
    private static void handleAppDeeplink(FragmentActivity activity, Intent intent) {
        if (intent.getData() != null) {
            if (intent.getData().getHost() != null) {
                if (intent.getData().toString().startsWith("http")) {
                    activity.startActivity(BrowserActivity.getIntent(activity, intent.getData().toString(), true));
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    String strDeeplink = intent.getData().toString();
                    String strParam = null;
                    DeeplinkSchemes.DEEPLINK_TYPE type = DeeplinkSchemes.DEEPLINK_TYPE.fromValue(intent.getData().getHost());

                    if (strDeeplink.matches(REGEX_GRIZZLIES_PARAMDEEPLINK)) {
                        strParam = getParamFromDeeplink(strDeeplink);
                    }

                    switch (type) {
                        case WEBVIEW:
                            // WEBVIEW reads its target from the url query parameter, which Uri
                            // decodes. A missing or empty value does nothing.
                            String url = intent.getData().getQueryParameter("url");

                            if (!TextUtils.isEmpty(url)) {
                                activity.startActivity(BrowserActivity.getIntent(activity, url, true));
                                activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                            break;

                        case WEBURL:
                            // WEBURL reads its target from the EXTRA_URL intent extra, not from
                            // the URI. The grizzliesapp weburl branch of handleDeepLink sets that
                            // extra on the view intent it starts; without the extra nothing opens.
                            String strUrl = intent.getStringExtra("EXTRA_URL");

                            if (strUrl != null && strUrl.length() > 0) {
                                FragmentHelper.replaceFragment(activity.getSupportFragmentManager(), InnerBrowserFragment.newInstance(strUrl),
                                        InnerBrowserFragment.TAG, FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
                            }
                            break;

                        case SETTINGS:
                            activity.startActivity(new Intent(activity, SettingsActivity.class));
                            activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            break;

                        // These cases go through a VenueMenuItem so the login gate in
                        // handleDeepLinkFromMenuItem applies, and only MY_INBOX and MY_INFO are
                        // marked sign-up required. The item stores the full URI, so the substring
                        // tests in handleDeepLink can match it.
                        case ZAPPAR:
                        case DALBENEX:
                        case MERCHANDISE:
                        case MY_INFO:
                        case MY_INBOX:
                        case MY_EVENTS:
                        case GAME_CHANGER:
                            VenueMenuItem item = new VenueMenuItem();
                            item.setDeepLink(intent.getData().toString());

                            if (type == DeeplinkSchemes.DEEPLINK_TYPE.MY_INBOX || type == DeeplinkSchemes.DEEPLINK_TYPE.MY_INFO) {
                                item.setSignUpRequired(true);
                            }

                            handleDeepLinkFromMenuItem(activity, item);
                            break;

                        // MYREWARDS is taken without action, which keeps it out of the default
                        // Branch fallback.
                        case MYREWARDS:
                            break;

                        case ABOUT:
                            activity.startActivity(new Intent(activity, AboutActivity.class));
                            activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            break;

                        //navigation bar
                        case GRIZZLIES_SCHEDULE_LIST:
                            // Screen cases act only when the current activity is the matching host
                            // activity; otherwise the link is dropped without notice.
                            if (activity instanceof GrizzliesActivity) {
                                ((GrizzliesActivity) activity).openScheduleList();
                            }
                            break;

                        case GRIZZLIES_SCHEDULE:
                            if (activity instanceof GrizzliesActivity) {
                                ((GrizzliesActivity) activity).openSchedule();
                            }
                            break;

                        case GRIZZLIES_SCHEDULE_ADD_CALENDAR:
                            if (activity != null) {
                                // Opens the calendar URL from resources in a Custom Tab with a
                                // dark blue toolbar and no page title.
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(activity, R.color.dark_blue));
                                builder.setShowTitle(false);

                                CustomTabsIntent customTabsIntent = builder.build();
                                customTabsIntent.launchUrl(activity, Uri.parse(activity.getString(R.string.grizzlies_add_calendar_url)));
                            }
                            break;

                        // Game details need the id taken from the query; a URI without '?' and '='
                        // leaves strParam null and the case does nothing.
                        case GRIZZLIES_OVERVIEW:
                            if (!TextUtils.isEmpty(strParam)) {
                                GrizzliesGameDetailsActivity.showGameDetailsActivity(activity, strParam, GrizzliesGameDetailsActivity.SCREEN_TYPE.OVERVIEW);
                            }
                            break;

                        case GRIZZLIES_OVERVIEW_BOXSCORE:
                            if (!TextUtils.isEmpty(strParam)) {
                                GrizzliesGameDetailsActivity.showGameDetailsActivity(activity, strParam, GrizzliesGameDetailsActivity.SCREEN_TYPE.BOX_SCORE);
                            }
                            break;

                        case GRIZZLIES_OVERVIEW_MEDIA:
                            if (!TextUtils.isEmpty(strParam)) {
                                GrizzliesGameDetailsActivity.showGameDetailsActivity(activity, strParam, GrizzliesGameDetailsActivity.SCREEN_TYPE.MEDIA);
                            }
                            break;

                        case GRIZZLIES_OVERVIEW_SOCIAL:
                            if (!TextUtils.isEmpty(strParam)) {
                                GrizzliesGameDetailsActivity.showGameDetailsActivity(activity, strParam, GrizzliesGameDetailsActivity.SCREEN_TYPE.SOCIAL);
                            }
                            break;

                        case GRIZZLIES_ROSTER:
                            if (activity instanceof GrizzliesActivity) {
                                ((GrizzliesActivity) activity).openTeam(TeamFragment.ScreenType.ROSTER);
                            }
                            break;

                        case GRIZZLIES_TEAM_STATS:
                            if (activity instanceof GrizzliesActivity) {
                                ((GrizzliesActivity) activity).openTeam(TeamFragment.ScreenType.TEAM_STATS);
                            }
                            break;

                        case GRIZZLIES_PLAYER_STATS:
                            if (activity instanceof GrizzliesActivity) {
                                ((GrizzliesActivity) activity).openTeam(TeamFragment.ScreenType.PLAYER_STATS);
                            }
                            break;

                        case GRIZZLIES_STANDINGS_CONFERENCE:
                            if (activity instanceof GrizzliesActivity) {
                                ((GrizzliesActivity) activity).openTeam(TeamFragment.ScreenType.TEAM_STANDINGS_CONFERENCE);
                            }
                            break;

                        case GRIZZLIES_STANDINGS_DIVISION:
                            if (activity instanceof GrizzliesActivity) {
                                ((GrizzliesActivity) activity).openTeam(TeamFragment.ScreenType.TEAM_STANDINGS_DIVISION);
                            }
                            break;

                        case GRIZZLIES_MORE:
                            if (activity instanceof GrizzliesActivity) {
                                ((GrizzliesActivity) activity).openMore();
                            }
                            break;

                        case FEDEX_SCHEDULE_LIST:
                            if (activity instanceof FedExActivity) {
                                ((FedExActivity) activity).openScheduleList();
                            }
                            break;

                        case FEDEX_SCHEDULE:
                            if (activity instanceof FedExActivity) {
                                ((FedExActivity) activity).openSchedule();
                            }
                            break;

                        case FEDEX_SCHEDULE_ADD_CALENDAR:
                            if (activity != null) {
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                // Uses the same Custom Tab setup as the Grizzlies calendar case,
                                // but with a white toolbar and the FedEx calendar URL.
                                builder.setToolbarColor(ContextCompat.getColor(activity, R.color.white));
                                builder.setShowTitle(false);

                                CustomTabsIntent customTabsIntent = builder.build();
                                customTabsIntent.launchUrl(activity, Uri.parse(activity.getString(R.string.fedex_add_calendar_url)));
                            }
                            break;

                        case FEDEX_ARENA:
                            if (activity instanceof FedExActivity) {
                                ((FedExActivity) activity).openArena();
                            }
                            break;

                        case FEDEX_MORE:
                            if (activity instanceof FedExActivity) {
                                ((FedExActivity) activity).openMore();
                            }
                            break;

                        case FEDEX_HOME:
                            if (activity instanceof FedExActivity) {
                                // EVENTS is the default screen. A param of "social", "news" or
                                // "photos" picks that screen, and any other value, such as
                                // "tickets", keeps EVENTS.
                                FedexHomeFragment.FEDEX_SCREEN_HOME screen = FedexHomeFragment.FEDEX_SCREEN_HOME.EVENTS;
                                if (strParam != null && !TextUtils.isEmpty(strParam)) {
                                    switch (strParam) {
                                        case "social":
                                            screen = FedexHomeFragment.FEDEX_SCREEN_HOME.SOCIAL;
                                            break;
                                        case "news":
                                            screen = FedexHomeFragment.FEDEX_SCREEN_HOME.NEWS;
                                            break;
                                        case "photos":
                                            screen = FedexHomeFragment.FEDEX_SCREEN_HOME.PHOTOS;
                                    }
                                }
                                ((FedExActivity) activity).openHome(screen);
                            }
                            break;


                        case GCM_MORE:
                            if (activity instanceof GrindCityActivity) {
                                ((GrindCityActivity) activity).openMore();
                            }
                            break;
                        // Hosts without a case here are retried as Branch links from the same
                        // intent.
                        default:
                            DeeplinkHelper.handleBranchDeeplink(activity, intent);
                            break;
                    }

                }
            }
        }
    }

    static void handleBranchDeeplink(Activity activity, Intent intent) {
        Intent newIntent = null;
        String strDeeplink = intent.getStringExtra("EXTRA_DEEPLINK_PATH");
        if (intent.getData() != null)
            strDeeplink = intent.getData().getEncodedSchemeSpecificPart().replace("//", "");

        if (strDeeplink != null && !strDeeplink.isEmpty()) {
            // Sends http links to whatever app handles ACTION_VIEW. For a data URI the scheme
            // itself is dropped, so this applies only when the text after the scheme starts with
            // http.
            if (strDeeplink.startsWith("http")) {
                newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strDeeplink));
                activity.startActivity(newIntent);
                activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                return;
            } else {
                String type = "";
                String param = "";

                // Three link shapes set type and param, tried in order: the query form
                // ("video?id=9" gives "video" and "9"), the profiles form and the slash form. Any
                // other shape leaves both empty.
                if (strDeeplink.matches(REGEX_GRIZZLIES_PARAMDEEPLINK)) {
                    type = getTypeFromDeeplink(strDeeplink);
                    param = getParamFromDeeplink(strDeeplink);
                } else if (strDeeplink.matches("^profiles/.*/.*$")) {
                    String strId = strDeeplink.replaceAll("^profiles/(.*)/.*$", "$1");
                    param = strDeeplink.replaceAll("^profiles/.*/(.*)$", "$1");
                    if (strId.equals("1")) {
                        type = "player";
                    } else if (strId.equals("3")) {
                        type = "coach";
                    }
                } else if (strDeeplink.matches("^.+/.+$")) {
                    if (!strDeeplink.startsWith("http")) {
                        param = strDeeplink.split("/")[1];
                        type = strDeeplink.split("/")[0];
                    }
                }

                try {
                // Player, coach and talent cards need a numeric id. A non-numeric param throws
                // NumberFormatException, which leaves newIntent null, so nothing starts. Other
                // types open MediaDetailActivity with the raw param and type strings.
                switch (DeeplinkSchemes.DEEPLINK_TYPE.fromValue(type)) {
                    case GRIZZLIES_PLAYER:
                        newIntent = PlayerCardsActivity.newIntent(activity, Integer.parseInt(param), PlayerCardsActivity.MODE_PLAYERS);
                        break;
                    case GRIZZLIES_COACH:
                        newIntent = PlayerCardsActivity.newIntent(activity, Integer.parseInt(param), PlayerCardsActivity.MODE_COACHES);
                        break;
                    case GCM_TALENT:
                        newIntent = TalentCardsActivity.newIntent(activity, Integer.parseInt(param));
                        break;
                    default:
                        newIntent = MediaDetailActivity.newIntent(activity, param, type);
                        break;
                }
                } catch (NumberFormatException e) {
                    newIntent = null;
                }

                if (newIntent != null) {
                    activity.startActivity(newIntent);
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        }
    }

    // Returns 1 for Grizzlies, 2 for FedEx, 3 for Grind City, -1 when none is running
    public static int checkActiveApp() {
        // When more than one flag is set, Grizzlies wins over FedEx and FedEx wins over Grind
        // City.
        if (GrizzliesActivity.isActivityCreated || FedExActivity.isActivityCreated || GrindCityActivity.isActivityCreated) {
            if (GrizzliesActivity.isActivityCreated) {
                return 1;
            } else if (FedExActivity.isActivityCreated) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return -1;
        }
    }

    /**
     * A null activity, a null item or an empty link does nothing. If the item needs sign-up and no
     * user is logged in, login starts for a result instead, with the link and web URL as extras so
     * they can be resumed. Otherwise the link is handled at once.
     */
    public static void handleDeepLinkFromMenuItem(final FragmentActivity activity, final VenueMenuItem venueMenuItem) {
        if (activity != null && venueMenuItem != null && !TextUtils.isEmpty(venueMenuItem.getDeepLink())) {
            if (venueMenuItem.isSignUpRequired() && !DataCache.isUserLoggedIn) {
                Intent intent = new Intent(activity, LoginSignUpActivity.class);
                intent.putExtra("continue_DeepLink_value", venueMenuItem.getDeepLink());
                intent.putExtra("continue_web_url_value", venueMenuItem.getWebUrl());
                activity.startActivityForResult(intent, DeeplinkHelper.OPEN_DEEPLINK_CODE);
            } else {
                DeeplinkHelper.handleDeepLink(activity, venueMenuItem.getDeepLink(), venueMenuItem.getWebUrl());
            }
        }
    }

    /**
     * Dispatches on substrings, so order matters. Any link containing "zappar" goes to the scanner
     * before other tests. A link containing "grizzliesapp" never reaches the web or Emkit
     * branches, even if it also contains "weburl". A null activity or an empty link does nothing.
     */
    public static void handleDeepLink(final FragmentActivity activity, final String deepLink, final String webUrl) {
        if (!TextUtils.isEmpty(deepLink) && activity != null) {
            if (deepLink.contains("zappar")) {
                // Devices that fail the compatibility check get a message instead of the scanner.
                if (ZapparEmbed.isCompatible(activity)) {
                    Intent intent = new Intent(activity, ZapparEmbed.getZapcodeClassForIntent());
                    intent.putExtra("barcolor", ContextCompat.getColor(activity, R.color.dark_blue));

                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_slow_from_right, R.anim.idle);
                } else {
                    UIHelper.getInstance(activity).showMessage("Your device do not support this feature", activity);
                }
            } else if (deepLink.contains("grizzliesapp")) {
                // Inside grizzliesapp links the tests run myevents, myinbox, myinfo, weburl,
                // gamechanger, then "?url". A link matching none of them is sent out as
                // ACTION_VIEW.
                if (deepLink.contains("myevents")) {
                    activity.startActivity(new Intent(activity, MyEventsActivity.class));
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.idle);
                } else if (deepLink.contains("myinbox")) {
                    activity.startActivity(new Intent(activity, MyInboxActivity.class));
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.idle);
                } else if (deepLink.contains("myinfo")) {
                    activity.startActivity(new Intent(activity, MyInfoActivity.class));
                } else if (deepLink.contains("weburl")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(deepLink);
                    intent.setData(uri);
                    // An explicit webUrl wins over the link's url query parameter. The extra rides
                    // on an ACTION_VIEW intent for this link, and the WEBURL case of
                    // handleAppDeeplink reads it.
                    intent.putExtra("EXTRA_URL", webUrl == null ? uri.getQueryParameter("url") : webUrl);

                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else if (deepLink.contains("gamechanger")) {
                    Uri uri = Uri.parse(deepLink);
                    if (uri == null) {
                        return;
                    }
                    String urlString = uri.getQueryParameter("url");
                    // Game changer links without a url query parameter do nothing.
                    if (TextUtils.isEmpty(urlString)) {
                        return;
                    }
                    // User details are added only when Emkit reports a signed-in user and a cached
                    // identity exists. Each value is percent-encoded, so a first name "Ann Lee"
                    // becomes "Ann%20Lee".
                    if (EmkitMaster.getInstance(activity).isUserSignedIn() && DataCache.identityUserObjectLocal != null) {
                        IdentityUserObjectLocal user = DataCache.identityUserObjectLocal;
                        urlString += String.format(Locale.ENGLISH, "?email=%s&firstName=%s&lastName=%s&vuid=%s",
                                Uri.encode(user.getFirstEmail()), Uri.encode(user.getFirstName()), Uri.encode(user.getLastName()), Uri.encode(user.getId()));
                    }

                    Intent intentGCM = new Intent(activity, GcmvpCordovaActivity.class);
                    intentGCM.putExtra("gcmvp_url", urlString);

                    activity.startActivity(intentGCM);

                } else if (deepLink.contains("?url")) {
                    activity.startActivity(BrowserActivity.getIntent(activity, deepLink.substring(deepLink.indexOf("?url=") + "?url=".length()), true));
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                    activity.startActivity(intent);
                }
            } else if (deepLink.contains("weburl") || deepLink.startsWith("http") || deepLink.contains("webview") || deepLink.startsWith("www")) {
                String strUrl = null;

                // An explicit webUrl takes precedence over the link's weburl query parameter.
                if (TextUtils.isEmpty(webUrl)) {
                    Uri uri = Uri.parse(deepLink);
                    strUrl = uri.getQueryParameter("weburl");
                } else {
                    strUrl = webUrl;
                }

                if (TextUtils.isEmpty(strUrl) && deepLink.startsWith("http")) {
                    strUrl = deepLink;
                } else if (deepLink.startsWith("www")) {
                    strUrl = deepLink;
                }

                activity.startActivity(BrowserActivity.getIntent(activity, strUrl, true));
                activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else {
                final String strFinalDeeplink;

                // Any link mentioning ticketmaster is replaced by an Emkit account manager link
                // built with BuildConfig.SPORT_TEAM_ID; other links go to Emkit unchanged.
                if (deepLink.contains("ticketmaster")) {
                    strFinalDeeplink = String.format("emvenue%s://accountmanager?team_id=%s&provider=tm", "YOUR_ENTERPRISE_ID", BuildConfig.SPORT_TEAM_ID);
                } else {
                    strFinalDeeplink = deepLink;
                }

                EmkitMaster.getInstance().handleDeepLink(strFinalDeeplink, new EmkitDeeplinkNotifier() {
                    @Override
                    public void onSuccess(String s, Fragment fragment) {
                        System.out.print("in here");
                        // Unlike handleDeeplink, non-ticket fragments replace the current fragment
                        // for any FragmentActivity, under InnerBrowserFragment.TAG. Only hiding
                        // the TM container needs a BaseActivity.
                        if (fragment != null) {
                            if (fragment instanceof TmSdkFragment) {
                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).showTMContainer((TmSdkFragment) fragment);
                                }
                            } else {
                                FragmentHelper.replaceFragment(activity.getSupportFragmentManager(), fragment,
                                        InnerBrowserFragment.TAG, FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);

                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).hideTMContainer();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(EmkitErrorCode emkitErrorCode) {
                        // The fallback uses the caller's deepLink, not the ticketmaster
                        // substitute. A weburl link without "url=" gets "?url=" plus webUrl
                        // appended before it is sent out as ACTION_VIEW.
                        String finalDeepLink = deepLink;
                        if (deepLink.contains("weburl") && !deepLink.contains("url=")) {
                            finalDeepLink += "?url=" + webUrl;
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalDeepLink));
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                });
            }
        }
    }

    /**
     * Opens TMPurchaseActivity with an event id taken from the event query parameter, or else from
     * the path after "/event/". Any exception while extracting the id or starting the activity
     * shows a toast instead.
     */
    public static void openPurchaseSDK(Activity activity, String url) {
        try {
            String eventId = Uri.parse(url).getQueryParameter("event");
            if (TextUtils.isEmpty(eventId)) {
                if (url.contains("?camefrom")) {
                    eventId = url.substring(url.indexOf("/event/") + 7, url.indexOf("?camefrom"));
                } else {
                    eventId = url.substring(url.indexOf("/event/") + 7);
                }
            }
            System.out.println("event id found for url: " + eventId);
            Intent intent = new Intent(activity, TMPurchaseActivity.class);
            intent.putExtra("eventID", eventId);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            System.out.println("error: no event id found for url: " + url);
            Toast.makeText(activity, "Something went wrong, please try later", Toast.LENGTH_SHORT).show();
        }
    }
}
