/*
 * Central singleton that SDK callers use to reach venue features: event, venue, menu and story
 * lookups delegated to VenueAPIService, transport and rideshare launches, TM and Paciolan
 * ticketing, guest checkout through VenueWalletManager, and mobile-ordering deep links.
 * getInstance stores the caller's context in a static field that every method then uses, so the
 * most recent caller's context wins. The mobile-ordering entry points share one OrderSaveInfo and
 * a cached tenant configuration: each fills OrderSaveInfo, runs callMobileOrderingConfig to fetch
 * or reuse the config and copy tenant branding and sponsorship data into it, then starts the
 * matching ordering activity. EventBus delivers TM member updates and mobile-ordering events into
 * this object, and in-seat deep links leave it through an EventBus post.
 */
package com.alnovex.emvenue;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dranotix.presencesdk.PresenceSDK;
import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier;
import com.alnovex.emvenue.holder.EmkitTMMemberNotifier;
import com.alnovex.emvenue.holder.EmkitTMSSOLogoutNotifier;
import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.holder.EventSightDetails;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.GetEmvenueVenueNotifier;
import com.alnovex.emvenue.holder.GetEmvenueVenuebyVenueIdNotifier;
import com.alnovex.emvenue.holder.GetEventByEventIdNotifier;
import com.alnovex.emvenue.holder.GetEventByQueryNotifier;
import com.alnovex.emvenue.holder.GetEventCategoryNotifier;
import com.alnovex.emvenue.holder.GetEventTagsNotifier;
import com.alnovex.emvenue.holder.GetEventsListNotifier;
import com.alnovex.emvenue.holder.GetEventsListV1Notifier;
import com.alnovex.emvenue.holder.LogEventServiceNotifier;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.TmSegmentsNotifier;
import com.alnovex.emvenue.holder.VenueExtMenuResponseNotifier;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.activity.InSeatOrderActivity;
import com.alnovex.emvenue.mobileordering.activity.MobileOrderingLocationActivity;
import com.alnovex.emvenue.mobileordering.activity.OrderScanActivity;
import com.alnovex.emvenue.mobileordering.activity.OrderingActivity;
import com.alnovex.emvenue.mobileordering.fragments.OrderVendorsDetailsFragment;
import com.alnovex.emvenue.mobileordering.model.InSeatRowSeats;
import com.alnovex.emvenue.mobileordering.model.InSeatRows;
import com.alnovex.emvenue.mobileordering.model.InSeatSection;
import com.alnovex.emvenue.mobileordering.model.InSeatSectionResponse;
import com.alnovex.emvenue.mobileordering.model.OrderMobileOrderingConfig;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.model.OrderingDeepLink;
import com.alnovex.emvenue.mobileordering.notifier.InSeatOrderSectionNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMobileOrderConfigNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMobileOrderingMenuNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMobileOrderingNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.emvenue.model.EmAppUserInfo;
import com.alnovex.emvenue.model.EmVenueMenuList;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmVenueOrderProvider;
import com.alnovex.emvenue.model.EmVenueOrderType;
import com.alnovex.emvenue.model.EmkitTmConfig;
import com.alnovex.emvenue.model.EmkitTmConfigList;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEventRequest;
import com.alnovex.emvenue.model.EmvenueEventTagIds;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.TMMemberInfo;
import com.alnovex.emvenue.myevents.ui.EmkitCombinedEvents;
import com.alnovex.emvenue.myevents.ui.EmkitTournamentEventsActivity;
import com.alnovex.emvenue.pwa.tickets.model.AccessPageDetailsResponse;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.tickets.EmkitPlace;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmkitPaciolanInfo;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueBuyTicketsPayLoad;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpSeats;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.emvenue.utils.StoreDetails;
import com.alnovex.emvenue.utils.VZAccessPageHandler;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmProgressActivity;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.MenuJsonData;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingEvent;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.AvailableDeliveryMethods;
import com.alnovex.venuewallet.model.AvailablePaymentMethods;
import com.alnovex.venuewallet.model.EmvOrderDetails;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.EmvPaymentSummary;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.model.paciolan.CheckoutAddress;
import com.alnovex.venuewallet.model.paciolan.CheckoutCartPayload;
import com.alnovex.venuewallet.model.paciolan.CheckoutDelivery;
import com.alnovex.venuewallet.model.paciolan.CheckoutEmailAddress;
import com.alnovex.venuewallet.model.paciolan.CheckoutItem;
import com.alnovex.venuewallet.model.paciolan.CheckoutOrderItem;
import com.alnovex.venuewallet.model.paciolan.CheckoutPatron;
import com.alnovex.venuewallet.model.paciolan.CheckoutPayload;
import com.alnovex.venuewallet.model.paciolan.CheckoutPhoneNumber;
import com.alnovex.venuewallet.model.paciolan.CheckoutSeats;
import com.alnovex.venuewallet.model.paciolan.eMVPaciolanPayment;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzAssetsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmvenueMaster {

    /**
     * Needed for Lyft api
     */
    private static final String LYFT_CLIENT_ID = "YOUR_LYFT_CLIENT_ID";
    /**
     * Package name checked with isPackageInstalled to choose between the app's own scheme link and
     * the web sign-up page in callingLyft.
     */
    private static final String LYFT_PACKAGE = "me.lyft.android";
    /**
     * Lazily created shared instance. getInstance builds it on the first call and returns the same
     * object afterwards, so every instance field below is process-wide state shared by all
     * callers.
     */
    public static EmvenueMaster emvenueMaster;
    /**
     * Context used by nearly every method here. getInstance overwrites it on each call, and does
     * so before the constructor runs so the constructor can read resources; afterwards it is
     * whichever context was passed most recently.
     */
    public static Context context;
    public static String moduleVersion = "Venue/1.0";
    public static final String VENUEPREFERENCES = "EmvenueMaster";
    /**
     * Set by callingApi when one of the user's sighted places matches a venue place name. While
     * true, the ride and navigation launchers open their apps without destination coordinates;
     * while false they pass latitude and longitude as the destination.
     */
    boolean geofenceFlag = false;
    /**
     * Venue coordinates kept as strings (longitude two lines below), copied from the looked-up
     * event's venue in callingApi and concatenated into ride and map links. They start empty and
     * keep their previous values when an event lookup fails or the venue lacks GPS data.
     */
    String latitude = "";
    /**
     * Fragment handed in by setOrderingMapFragment and read back through getOrderingMapFragment;
     * this class only stores it.
     */
    Fragment order_map_fragment;
    String longitude = "";
    String UBER_PACKAGE = "com.ubercab";
    /**
     * Filled from the emvenue_uber_clientid string resource each time callingUber runs, then
     * appended to the deep link or the sign-up link.
     */
    String UBER_CLIENT_ID = "";
    /**
     * Last event fetched by callingApi, also settable from outside; it is replaced on each
     * successful lookup and left unchanged on failure.
     */
    public EmvenueEvents lookupEvent = null;
    /**
     * The event lists, tag ids and user info below are only stored and returned through their
     * setters and getters; this class never fills them itself.
     */
    private EmvenueEventList venueEventList;
    private EmvenueEventTagIds tagIdResponse;
    private EmvenueEventList venueAllEventList;
    private EmAppUserInfo eMAppUserInfo = null;
    /**
     * Stored by setPaciolanListener; the checkout methods take their own listener argument and do
     * not read this field.
     */
    private PaciolanCheckoutListener paciolanCheckoutListener = null;
    private TicketBody cachePWATicketBody = null;
    private LinkedHashMap<String, String> cacheEventPriceInfoValues = null;
    private LinkedHashMap<String, String> cacheEventDateValues = null;
    private ViewGroup tmParentView = null;
    /**
     * One OrderSaveInfo instance reused across every mobile-ordering flow in this class.
     * displayOrder, handleInSeatOrder, openInSeatOrder and handleMobileOrder overwrite its
     * location and tenant fields, and parseTenantConfig fills it from the tenant config, so values
     * from an earlier flow persist unless a later step overwrites or clears them.
     */
    private OrderSaveInfo orderSaveInfo = new OrderSaveInfo();
    private String screenFlow = null;
    /**
     * One-shot seat text built by handleInSeatOrder, such as "101-A-5". displayOrder copies it
     * into orderSaveInfo, switches the order-scan flow on and resets it to null, so it affects
     * only the next order display.
     */
    private String selectedSeatDetails = null;
    /**
     * Holds -1 until setFlowType is called; this class only stores and returns it.
     */
    private int flowType = -1;
    /**
     * Location of the current ordering flow. parseTenantConfig copies it into the OrderSaveInfo
     * when non-empty, overriding whatever location is already set there.
     */
    private String locationId = null;
    private EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier = null;
    private boolean appLoginFlag = false;
    /**
     * Tenant configuration cached across ordering flows. callMobileOrderingConfig reuses it while
     * the requested tenant account matches and drops it when the tenant changes; a failed fetch
     * does not replace it.
     */
    private OrderMobileOrderingConfig orderMobileOrderingConfig;
    /**
     * @parma - *context - used to hold current activity context.
     */
    private Context confirmationContext;
    /**
     * Receives TM member updates from onEvent(TMMemberInfo); every invokeTicketMaster call
     * replaces it, including with null.
     */
    public EmkitTMMemberNotifier emkitTMMemberNotifier;
    /**
     * Events list filled once by getInternalEventsList when initVenue runs; null until that
     * request succeeds.
     */
    public EmvenueEventList emvenueList;
    /**
     * Extra contexts that are only stored and returned through their accessors.
     */
    private Context appContext = null;
    private Context ticketsContext = null;


    /**
     * Singleton constructor
     */
    private EmvenueMaster() {
        // Registration made here lasts for the instance's life. It happens only for a non-server
        // build (is_server_app is "0") with the wallet module present, which is the same test
        // onEvent(TMMemberInfo) uses to decide whether to unregister.
        if (context.getString(R.string.is_server_app).equalsIgnoreCase("0") && EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Returns EmvenueMaster object
     *
     * @return EmvenueMaster
     */
    public static EmvenueMaster getInstance(Context appContext) {
        // The static context is assigned before the null check because the constructor reads it,
        // so the first call must pass a non-null context.
        context = appContext;
        if (emvenueMaster == null) {
            emvenueMaster = new EmvenueMaster();
        }
        return emvenueMaster;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public Context getTicketsContext() {
        return ticketsContext;
    }

    public void setTicketsContext(Context ticketsContext) {
        this.ticketsContext = ticketsContext;
    }

    public EmvenueEventTagIds getTagIdResponse() {
        return tagIdResponse;
    }

    public void setTagIdResponse(EmvenueEventTagIds tagIdResponse) {
        this.tagIdResponse = tagIdResponse;
    }

    public boolean isAppLoginFlag() {
        return appLoginFlag;
    }

    public void setAppLoginFlag(boolean appLoginFlag) {
        this.appLoginFlag = appLoginFlag;
    }

    public EmvenueEventList getVenueEventList() {
        return venueEventList;
    }

    public void setVenueEventList(EmvenueEventList venueEventList) {
        this.venueEventList = venueEventList;
    }

    public EmvenueEventList getVenueAllEventList() {
        return venueAllEventList;
    }

    public void setVenueAllEventList(EmvenueEventList venueAllEventList) {
        this.venueAllEventList = venueAllEventList;
    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public EmkitTMSSOLogoutNotifier getEmkitTMSSOLogoutNotifier() {
        return emkitTMSSOLogoutNotifier;
    }

    public void setEmkitTMSSOLogoutNotifier(EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier) {
        this.emkitTMSSOLogoutNotifier = emkitTMSSOLogoutNotifier;
    }

    /**
     * Opens EmvenueTransportActivity in its combined transport mode; the Transport extra is the
     * only difference from invokeNavigateOptions and invokeRideshareOptions. NEW_TASK is set
     * because the stored context may not be an Activity, and Android requires that flag to start
     * an activity from a non-Activity context.
     */
    public void invokeTransportOptions(ArrayList<EmvenueSightedPlaces> sightlist, String event_id) {
        Intent transportation = new Intent(context, EmvenueTransportActivity.class);
        transportation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new EventSightDetails().setSightedPlacesArrayList(sightlist);
        transportation.putParcelableArrayListExtra("sighted_places", sightlist);
        transportation.putExtra("Transport", "TransportOptions");
        transportation.putExtra("EventIdExtraArgument", event_id);
        context.startActivity(transportation);
    }

    /**
     * invokeUber, invokeNative, invokelyft and invokewaze all go through callingApi, which first
     * looks up the event to refresh the coordinates and geofenceFlag before opening the chosen
     * app.
     */
    public void invokeUber(ArrayList<EmvenueSightedPlaces> sightlist, String event_id) {
        callingApi(event_id, sightlist, "uber");
    }

    public void invokeNative(ArrayList<EmvenueSightedPlaces> sightlist, String event_id) {
        callingApi(event_id, sightlist, "native");
    }


    /**
     * @return - return's current context
     */
    public Context getConfirmationContext() {
        return confirmationContext;
    }

    /**
     * @parma - * context - current activity context will be used to pass data to SDK UI
     */
    public void setConfirmationContext(Context context) {
        this.confirmationContext = context;
    }

    /**
     * @return - current ticket details
     */
    public TicketBody getCachePWATicketBody() {
        return cachePWATicketBody;
    }

    public void setCachePWATicketBody(TicketBody cachePWATicketBody) {
        this.cachePWATicketBody = cachePWATicketBody;
    }

    /**
     * Starts uber app if it's already install in a user device using uber client Id
     * Otherwise opens the Uber sign-up page
     */
    public void callingUber() {
        // Both installed-app links carry the client id and the pickup action; dropoff coordinates
        // are added only when geofenceFlag is false. For latitude "40.1" and longitude "-75.2" the
        // link ends with &dropoff[latitude]=40.1&dropoff[longitude]=-75.2. Without the app, the
        // web sign-up page with the client id opens instead.
        Logger.i("ContentValues", "Calling Uber latitude :: " + latitude);
        Logger.i("ContentValues", "Calling Uber longitude :: " + longitude);
        UBER_CLIENT_ID = context.getResources().getString(R.string.emvenue_uber_clientid);
        if (isPackageInstalled(context, UBER_PACKAGE)) {
            if (geofenceFlag) {
                openLink(context, "uber://?client_id=" + UBER_CLIENT_ID + "&action=setPickup");
            } else {
                openLink(context, "uber://?client_id=" + UBER_CLIENT_ID + "&action=setPickup&dropoff[latitude]=" + latitude + "&dropoff[longitude]=" + longitude);
            }
            Logger.d("ContentValues", "Uber is already installed on your phone.");
        } else {
            openLink(context, "https://m.uber.com/sign-up?client_id=" + UBER_CLIENT_ID);
            Logger.d("ContentValues", "Uber is not currently installed on your phone..");
        }
    }

    /**
     * Display lyft option to transport
     */
    public void invokelyft(ArrayList<EmvenueSightedPlaces> sightlist, String event_id) {
        callingApi(event_id, sightlist, "lyft");
    }

    /**
     * Call lyft if it's already install in a user device
     * Otherwise opens the Lyft sign-up page
     */
    public void callingLyft() {
        // Mirrors callingUber: with the app installed it opens the ride type link and adds
        // destination coordinates only when geofenceFlag is false; without the app it opens the
        // web sign-up page carrying the client id constant.
        Logger.i("ContentValues", "callingLyft latitude :: " + latitude);
        Logger.i("ContentValues", "callingLyft longitude :: " + longitude);
        if (isPackageInstalled(context, LYFT_PACKAGE)) {
            if (geofenceFlag) {
                openLink(context, "lyft://ridetype?id=lyft");
            } else {
                openLink(context, "lyft://ridetype?id=lyft&destination[latitude]=" + latitude + "&destination[longitude]=" + longitude);
            }
            Logger.d("ContentValues", "Lyft is already installed on your phone.");
        } else {
            openLink(context, "https://www.lyft.com/signup/SDKSIGNUP?clientId=" + LYFT_CLIENT_ID + "&sdkName=android_direct");
            Logger.d("ContentValues", "Lyft is not currently installed on your phone..");
        }
    }

    /**
     * Direct a map for ride guide
     */
    public void googleMapRide() {
        // Logs a Transport button click first, then builds a navigation intent pinned to the Maps
        // package. resolveActivity returns null when no such app can take the intent, and then
        // nothing is launched. geofenceFlag is not consulted here, so the venue coordinates are
        // always the target.
        logFwkEvent(context, "Button_click", "Transport", "google");
        Uri mapsUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        Intent gMapsIntent = new Intent(Intent.ACTION_VIEW, mapsUri);
        gMapsIntent.setPackage("com.google.android.apps.maps");
        if (gMapsIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(gMapsIntent);
        }
    }

    /**
     * Display waze navigation to the event venue
     */
    public void invokewaze(ArrayList<EmvenueSightedPlaces> sightlist, String event_id) {
        callingApi(event_id, sightlist, "waze");
    }

    public void callingWaze() {
        Logger.i("ContentValues", "callingWaze latitude :: " + latitude);
        Logger.i("ContentValues", "callingWaze longitude :: " + longitude);
        // openLink throws ActivityNotFoundException when no installed app handles the waze scheme;
        // the catch then opens the store listing instead. As with the other launchers,
        // geofenceFlag true drops the coordinates from the link.
        try {
            if (geofenceFlag) {
                openLink(context, "waze://?navigate=yes");
            } else {
                String url = "waze://?ll=" + latitude + "," + longitude + "&navigate=yes";
                openLink(context, url);
            }
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            context.startActivity(intent);
        }
    }

    /**
     * @param - sightlist  sighted places by path
     * @param - event_id - venue event id
     */
    public void invokeNavigateOptions(ArrayList<EmvenueSightedPlaces> sightlist, String event_id) {
        // Same launch as invokeTransportOptions, with the Transport extra set to NavigateOptions.
        Intent transportation = new Intent(context, EmvenueTransportActivity.class);
        transportation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new EventSightDetails().setSightedPlacesArrayList(sightlist);
        transportation.putParcelableArrayListExtra("sighted_places", sightlist);
        transportation.putExtra("Transport", "NavigateOptions");
        transportation.putExtra("EventIdExtraArgument", event_id);
        context.startActivity(transportation);
    }

    /**
     * @param - sightlist  sighted places by path
     * @param - event_id - venue event id
     * list of rideshare app available to transport  to particular location
     */
    public void invokeRideshareOptions(ArrayList<EmvenueSightedPlaces> sightlist, String event_id) {
        // Same launch as invokeTransportOptions, with the Transport extra set to RideshareOptions.
        Intent transportation = new Intent(context, EmvenueTransportActivity.class);
        transportation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new EventSightDetails().setSightedPlacesArrayList(sightlist);
        transportation.putParcelableArrayListExtra("sighted_places", sightlist);
        transportation.putExtra("Transport", "RideshareOptions");
        transportation.putExtra("EventIdExtraArgument", event_id);
        context.startActivity(transportation);
    }

    /**
     * Method used to display TM Activity
     * Validate and display appropriate Has Member
     *
     * @param- *parentContext -parent context in which invokes this method
     * @param - *fromConfig - whether the TM configuration is read from the multi-team config
     * @param - *EmkitDeeplinkNotifier - deep link success , failure results
     * @param - *EmkitTMMemberNotifier - tm member information
     * @param - *deeplink -data
     * @param -*hasMember -ture if user has tm member information
     * @param -*teamId  - teamid
     */
    public void invokeTicketMaster(Context parentContext, boolean fromConfig, EmkitDeeplinkNotifier EmkitDeeplinkNotifier, EmkitTMMemberNotifier emkitTMMemberNotifier, Uri deeplink, boolean hasMember, String teamId) {
        // The notifier is stored even when null, replacing any earlier one. A non-null notifier
        // turns on hasMemberCtrl and makes sure this object is registered with EventBus, so
        // onEvent(TMMemberInfo) can forward the member update; that handler may unregister again
        // afterwards.
        this.emkitTMMemberNotifier = emkitTMMemberNotifier;
        boolean hasMemberCtrl = false;
        if (emkitTMMemberNotifier != null) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            hasMemberCtrl = true;
        }

        // A missing deep link is replaced with an empty Uri, which carries no query, so link and
        // provider below come back null and the call falls through to the TM module branch.
        if (deeplink == null) {
            deeplink = Uri.parse("");
        }

        // The TM settings are resolved before the branch, even when the web path is taken, so with
        // fromConfig true this call also saves the team id and may raise the tm_logout flag.
        Map<String, String> tmConfig = getTmExtraData(parentContext, fromConfig, teamId);

        String appLink = deeplink.getQueryParameter("link");
        String appProvider = deeplink.getQueryParameter("provider");

        // Only a non-blank link whose provider is tmweb, in any case, opens TMWebViewActivity.
        // Otherwise the TM module must be present; when it is not, the call does nothing.
        if (appLink != null && !appLink.trim().isEmpty() && appProvider != null && appProvider.equalsIgnoreCase("tmweb")) {
            Intent intent = new Intent(parentContext, TMWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("webUrl", appLink);
            parentContext.startActivity(intent);
        } else if (EmvenueUtility.getInstance(parentContext).isTMModuleAvailable()) {
            // The emvenue_tm_as_fragment flag picks the presentation. In fragment mode nothing is
            // shown here: the fragment is passed to the deep link notifier's onSuccess for the
            // caller to place, and with no notifier it is not used. In activity mode TMSDKActivity
            // starts from parentContext without NEW_TASK, which Android requires when
            // parentContext is not an Activity.
            if (parentContext.getResources().getBoolean(R.bool.emvenue_tm_as_fragment)) {
                TmSdkFragment tmSdkFragment = TmSdkFragment.getInstance(
                        tmConfig.get("consumerKey"), tmConfig.get("displayName"), teamId, tmConfig.get("headerTitle"), tmConfig.get("logOutTitle"), tmConfig.get("closeTitle"), tmConfig.get("tmBgColor"), tmConfig.get("tmStatusColor"), hasMemberCtrl, hasMember);
                if (EmkitDeeplinkNotifier != null) {
                    EmkitDeeplinkNotifier.onSuccess(deeplink.toString(), tmSdkFragment);
                }
            } else {
                parentContext.startActivity(com.alnovex.emvenue.tm.modern.TMSDKActivity.getConfigIntent(
                        parentContext, tmConfig.get("consumerKey"), tmConfig.get("displayName"), teamId, tmConfig.get("headerTitle"), tmConfig.get("logOutTitle"), tmConfig.get("closeTitle"), tmConfig.get("tmBgColor"), tmConfig.get("tmStatusColor"), hasMemberCtrl, hasMember));
            }
        }
    }

    private Map<String, String> getTmExtraData(Context parentContext, boolean fromConfig, String teamId) {
        // Builds the settings map read by invokeTicketMaster; keys never put come back null from
        // get. With fromConfig the values come from the TM config entry whose team id matches
        // teamId ignoring case, and if the config is absent or no entry matches, the map stays
        // empty. Without fromConfig only the key, display name and two colors come from resources,
        // so the title entries are null.
        Map<String, String> tmConfig = new HashMap<>();
        if (fromConfig) {
            String tmcfg = VzAssetsHelper.loadTmConfig(parentContext);
            if (tmcfg != null) {
                Gson gson = new Gson();
                EmkitTmConfigList EmkitTmConfigList = gson.fromJson(tmcfg,
                        EmkitTmConfigList.class);
                if (EmkitTmConfigList != null && EmkitTmConfigList.getTmConfig() != null) {
                    for (EmkitTmConfig emkitfirecfg : EmkitTmConfigList.getTmConfig()) {
                        // teamId must be non-null here because equalsIgnoreCase is called on it.
                        // If several entries match, each later one overwrites the earlier values
                        // in the map.
                        if (teamId.equalsIgnoreCase(emkitfirecfg.getTeamID())) {
                            String tmteaminfo = getTMTeamInfo();
                            if ((tmteaminfo != null && !tmteaminfo.equals(""))) {
                                // Switching teams raises a flag: when a team id was saved before
                                // and differs from the new one, "1" is written under tm_logout in
                                // emkit_info. Example: saved "A" and requested "B" set the flag; a
                                // saved "" on first use does not.
                                if (!tmteaminfo.equals(teamId)) {
                                    SharedPreferences sp = parentContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("tm_logout", "1");
                                    editor.apply();
                                }
                            }
                            // The new team id is saved after the comparison, so the next call
                            // compares against this one.
                            saveTMTeamInfo(teamId);
                            tmConfig.put("consumerKey", emkitfirecfg.getConsumerKey());
                            tmConfig.put("displayName", emkitfirecfg.getDisplayName());
                            tmConfig.put("headerTitle", emkitfirecfg.getHeaderTitle());
                            tmConfig.put("logOutTitle", emkitfirecfg.getLogoutTitle());
                            tmConfig.put("closeTitle", emkitfirecfg.getCloseTitle());
                            tmConfig.put("tmBgColor", emkitfirecfg.getTmBGColor());
                            tmConfig.put("tmStatusColor", emkitfirecfg.getTmStatusColor());
                        }
                    }
                }
            }
        } else {
            // Colors become "#" plus the hex of the ARGB int. Integer.toHexString drops leading
            // zeros, so an opaque 0xFF1A2B3C gives "#ff1a2b3c", while a color with zero alpha
            // gives fewer than eight digits, for example 0x001A2B3C gives "#1a2b3c".
            String headerColor = "#" + Integer.toHexString(ContextCompat.getColor(parentContext, R.color.emvenue_tm_bg));
            String statusBarColor = "#" + Integer.toHexString(ContextCompat.getColor(parentContext, R.color.emvenue_tm_status_bar_bg));
            tmConfig.put("consumerKey", parentContext.getString(R.string.emvenue_tm_consumer_key));
            tmConfig.put("displayName", parentContext.getString(R.string.emvenue_tm_display_name));
            tmConfig.put("tmBgColor", headerColor);
            tmConfig.put("tmStatusColor", statusBarColor);
        }
        return tmConfig;
    }

    /**
     * App and Venue Id must be initialized prior to executing any SDK services.
     *
     * @param - *appId
     * @param - *venueId - Holds venue Id
     */
    public void initVenue(String appId, String venueId) {

        // Starts only the internal event list fetch, which stores its result for
        // getEmVenueEventsList.
        getInternalEventsList();
    }

    /**
     * Generate app user id
     *
     * @param - *venueId - Holds venue id
     */
    public void createAppUser(String venueId, Map<String, String> parameters, GetAppUserID notifier) {
        Logger.i("ContentValues", "Emvenue Master createAppUser");
        // Delegates to VenueAPIService.getAppID; the result reaches the caller only through the
        // notifier.
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getAppID(venueId, parameters, notifier);
    }

    /**
     * Store current Ticket Master team informaton
     *
     * @param - *teamId - current tm configured teamid
     */
    private void saveTMTeamInfo(String teamId) {
        // Written with apply, so the disk write is queued but the in-memory preference value is
        // visible to getTMTeamInfo at once.
        SharedPreferences sharedPref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("tmTeamInfo", teamId);
        editor.apply();
    }

    /**
     * @return - return's TM TeamId
     */
    private String getTMTeamInfo() {
        // Returns "" when no team has been saved, which getTmExtraData treats as having no
        // previous team.
        SharedPreferences sp = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        return sp.getString("tmTeamInfo", "");
    }

    /**
     * To log screen view event data
     *
     * @param - *screenName - name of the viewed screen
     */
    public void logScreenViewEvent(Activity activity, String screenName) {
        VzAnalyticsManager.logScreenFwk(activity, screenName);
    }

    /**
     * To log event data
     *
     * @param - *eventdata - event data to log
     */
    public void logEventData(String eventdata, LogEventServiceNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.logEventHelper(eventdata, notifier);
    }

    /**
     * Return event lists that are held
     */
    public EmvenueEventList getEmVenueEventsList() {
        return emvenueList;
    }

    /**
     * Return a V1 event list
     */
    public void getEventsListV1(GetEventsListV1Notifier notifier) {
        // Like the other fetch methods here, this builds a fresh VenueAPIService around the
        // current static context and returns nothing; results arrive only through the notifier.
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventsListV1(notifier);
    }

    /**
     * To get event list  using venue id
     */
    public void getEventsList(GetEventsListNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventsList(notifier);
    }


    private void getInternalEventsList() {
        // Fetches only while emvenueList is still null, so repeated initVenue calls after a
        // success do not fetch again. A failure leaves it null, so the next call retries.
        if (emvenueList == null) {
            VenueAPIService venueAPIService = new VenueAPIService(context);
            venueAPIService.getEventsList(new GetEventsListNotifier() {
                @Override
                public void onEventsListSuccess(EmvenueEventList emvenueEventList) {
                    emvenueList = emvenueEventList;
                }

                @Override
                public void onEventsListFailure() {
                }
            });
        }
    }


    /**
     * To get event based on list of category ID.
     */
    public void getEventsList(List<String> categoryIds, GetEventsListNotifier notifier) {
        // Category ids are joined with commas, so ["4", "9"] becomes "4,9"; a null list sends an
        // empty string.
        String queryParam = "";
        if (categoryIds != null) {
            queryParam = TextUtils.join(",", categoryIds);
        }
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventListBasedOnCategories(queryParam, notifier);
    }

    /**
     * To get event list based on date range.
     */
    public void getEventsList(String startDate, String endDate, int offset, int limit, GetEventsListNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventsListByDateRange(startDate, endDate, offset, limit, notifier);
    }

    /**
     * To get event list based on a combined event request
     */
    public void getEventsList(String venueUrl, String postData, EmvenueEventRequest emvenueEventRequest, GetEventsListNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventsListCombined(venueUrl, postData, emvenueEventRequest, notifier);
    }

    /**
     * To fetch event details using event id
     */
    public void getEventByEventId(String eventId, GetEventByEventIdNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventByEventId(eventId, notifier);
    }

    /**
     * To fetch event details using external event id
     */
    public void getEventByExternalEventId(String sourceId, int externalId, GetEventByQueryNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventBasedOnExternalEventId(sourceId, externalId, notifier);
    }

    /**
     * To fetch menuList using menu ID
     */
    public void getMenuList(String menuId, MenuListNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getMenuList(menuId, notifier);
    }

    /**
     * To fetch MenuList using venue & menu ID
     */
    public void getMenuListById(String venueId, String menuId, MenuListNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getMenuListById(venueId, menuId, notifier);
    }

    public void getMenuListById(String appId, String venueId, String menuId, MenuListNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getMenuListById(appId, venueId, menuId, notifier);
    }

    /**
     * To display combined list of Events & Tournaments
     */
    public void startEmkitCombinedEventsActivity() {
        Intent i = new Intent(context, EmkitCombinedEvents.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * To display Tournament events
     */
    public void startEmkitTournamentsEventsActivity(String eventId) {
        Bundle bundle = new Bundle();
        bundle.putString("emExternalEventID", eventId);
        Intent tourIntent = new Intent(context, EmkitTournamentEventsActivity.class);
        tourIntent.putExtras(bundle);
        tourIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(tourIntent);

    }

    /**
     * To fetch Category list
     */
    public void getEventCategories(GetEventCategoryNotifier eventCategoryNotifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventCategories(eventCategoryNotifier);
    }

    /**
     * To fetch Tag list
     */
    public void getEventTags(GetEventTagsNotifier eventCategoryNotifier) {

        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventTags(eventCategoryNotifier);
    }

    /**
     * To get all Venues list
     */
    public void getEmvenueVenues(GetEmvenueVenueNotifier notifier) {

        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEmvenueVenues(notifier);
    }

    /**
     * To fetch Venue details using Venue ID
     */
    public void getEmvenueVenuesbyVenueId(String venueId, GetEmvenueVenuebyVenueIdNotifier notifier) {

        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEmvenueVenueByVenueId(venueId, notifier);
    }

    /**
     * To display Story details using Venue ID & Story ID
     */
    public void getEmVenueStoryDetailsById(String venueId, String storyId, EmVenueStoryDetailsNotifier storyNotifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEmVenueStoryDetailsById(venueId, storyId, storyNotifier);
    }

    /**
     * To fetch user ID
     */
    public String getAppUserId() {
        // Reads AppUserId from the EmvenueMaster preference file and returns "" when nothing is
        // stored, which is also the result after clearAppUserId.
        SharedPreferences sp = context.getSharedPreferences(VENUEPREFERENCES, Context.MODE_PRIVATE);
        return sp.getString("AppUserId", "");
    }

    /**
     * To clear user ID
     */
    public void clearAppUserId() {
        SharedPreferences sharedPref = context.getSharedPreferences(VENUEPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Putting null through the editor removes the key in Android's SharedPreferences, so
        // getAppUserId then falls back to "".
        editor.putString("AppUserId", null);
        editor.apply();
    }

    /*Method for launching external library*/
    static void openLink(Context context, String url) {
        // Helper used by the ride and navigation launchers. It does not check whether any app can
        // handle the link, so startActivity throws ActivityNotFoundException when none can;
        // callingWaze catches that, and inside callingApi any exception ends the call.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public EmvenueEvents getLookUpEvent() {
        return lookupEvent;
    }

    public void setLookupEvent(EmvenueEvents lookupEvent) {
        this.lookupEvent = lookupEvent;
    }

    /**
     * Conditionals for the transport apps
     *
     * @param value - name of the transport option : uber, waze, lyft or native
     */
    private void callingApi(final String eventId, final ArrayList<EmvenueSightedPlaces> sightlist, final String value) {
        // Every transport choice first fetches the event so its venue coordinates and place names
        // are current. The chosen app opens only from the callback, so nothing launches until the
        // lookup returns. The value argument selects the launcher ignoring case: uber, waze, lyft
        // or native.
        EmvenueMaster.getInstance(context).getEventByEventId(eventId, new GetEventByEventIdNotifier() {
            @Override
            public void onEventByEventIdSuccess(EmvenueEvents event) {
                EmvenueMaster.this.lookupEvent = event;
                try {
                    // Coordinates and geofenceFlag are updated only when the venue has both GPS
                    // values; otherwise the launch below uses whatever values an earlier call
                    // left.
                    if (event.getVenue() != null && event.getVenue().getGpsLatitude() != null && event.getVenue().getGpsLongitude() != null) {
                        latitude = event.getVenue().getGpsLatitude();
                        longitude = event.getVenue().getGpsLongitude();
                        String Placenames = null;
                        ArrayList<EmkitPlace> venuelist = null;
                        ArrayList<EmvenueSightedPlaces> sightlistpass = null;
                        venuelist = event.getVenue().getPlaceNames();
                        sightlistpass = sightlist;
                        // Matching is exact, case-sensitive name equality between the venue's
                        // place names and the sighted places, and the first match stops both
                        // loops. Example: venue places ["Gate A", "Lot 4"] and sighted ["Lot 4"]
                        // match on the second venue place, so geofenceFlag becomes true. Empty or
                        // null lists give no match and set it false.
                        if (venuelist != null && venuelist.size() > 0 && sightlistpass != null && sightlistpass.size() > 0) {
                            boolean match = false;
                            for (EmkitPlace venue : venuelist) {
                                if (!match) {
                                    for (EmvenueSightedPlaces place : sightlistpass) {
                                        if (match) {
                                            break;
                                        }
                                        Logger.i("ContentValues", "transport matching place1 " + place.getPlace_name());
                                        Logger.i("ContentValues", "transport matching place2 " + venue.getPlaceName());
                                        if (place.getPlace_name().equals(venue.getPlaceName())) {
                                            Placenames = venue.getPlaceName();
                                            match = true;
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        if (Placenames != null) {
                            Logger.i("ContentValues", "transport matching");
                            EmvenueMaster.this.geofenceFlag = true;
                        } else {
                            Logger.i("ContentValues", "transport matching false");
                            EmvenueMaster.this.geofenceFlag = false;
                        }
                    }
                    // Any exception thrown inside this try ends the callback without launching
                    // anything.
                    if (value.equalsIgnoreCase("uber")) {
                        callingUber();
                    } else if (value.equalsIgnoreCase("waze")) {
                        callingWaze();
                    } else if (value.equalsIgnoreCase("lyft")) {
                        EmvenueMaster.this.callingLyft();
                    } else if (value.equalsIgnoreCase("native")) {
                        EmvenueMaster.this.googleMapRide();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onEventByEventIdFailure() {
                // On lookup failure the launch still happens with the previous coordinates and
                // geofenceFlag; native is not one of the cases here, so Maps is not opened.
                if (value.equalsIgnoreCase("uber")) {
                    callingUber();
                } else if (value.equalsIgnoreCase("waze")) {
                    callingWaze();
                } else if (value.equalsIgnoreCase("lyft")) {
                    EmvenueMaster.this.callingLyft();
                }
            }
        });
    }


    static boolean isPackageInstalled(Context context, String packagename) {
        // getPackageInfo throws NameNotFoundException when the package cannot be found, and that
        // is reported as not installed.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true; // return true installed
        } catch (PackageManager.NameNotFoundException e) {
            return false; // return false if not installed
        }
    }

    /**
     * Event bus notify for ticket master member information
     */
    @Subscribe
    public void onEvent(TMMemberInfo eventData) {
        // Unregisters when the constructor's condition does not hold, so a registration made by
        // invokeTicketMaster lasts for one member update while the constructor's lasting
        // registration is kept. The update reaches the notifier only when both the event and the
        // stored notifier are non-null.
        if (!(context.getString(R.string.is_server_app).equalsIgnoreCase("0") && EmvenueUtility.getInstance(context).isWalletModuleAvailable())) {
            EventBus.getDefault().unregister(this);
        }
        if (eventData != null && emkitTMMemberNotifier != null) {
            emkitTMMemberNotifier.onMemberUpdateSuccess(eventData);
        }
    }

    /**
     * Application log out presence android sdk host ,team and user
     */
    public void logOutPresenceSDK() {
        // Logs out the host, the team and the user in that order, then clears the SDK cache.
        PresenceSDK presenceSDK = PresenceSDK.getPresenceSDK(context);
        presenceSDK.logOutHost();
        presenceSDK.logOutTeam();
        presenceSDK.logOut();
        presenceSDK.clearCache();
    }


    /**
     * Display rideshare options
     *
     * @param parkingLocationTransportationData -event parking details
     * @param placeExtNames                     -place info
     */
    public void openRideShare(String parkingLocationTransportationData, ArrayList<EmkitPlace> placeExtNames) {

        // Both vertical transport launchers send the same JSON and place list; only the from
        // extra, ride here and navigation in openTransportNavigation, tells the activity which
        // mode to show.
        Intent intent = new Intent(context, EmvenueVerticalTransportActivity.class);
        intent.putExtra("jsonvalue", parkingLocationTransportationData);
        intent.putExtra("placenames", placeExtNames);
        intent.putExtra("from", "ride");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Display navigation options
     *
     * @param jsonValue     -event transport details
     * @param placeExtNames -place info
     */
    public void openTransportNavigation(String jsonValue, ArrayList<EmkitPlace> placeExtNames) {

        Intent intent = new Intent(context, EmvenueVerticalTransportActivity.class);
        intent.putExtra("jsonvalue", jsonValue);
        intent.putExtra("placenames", placeExtNames);
        intent.putExtra("from", "navigation");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    /**
     * To perform checkout
     */
    public void guestCheckout(AppCustomData appCustomData, float amount, PaciolanCheckoutListener checkoutListener) {
        // Builds a payment summary and order details with fixed line amounts, a random UUID order
        // id and the ticket order type; caller data travels in appCustomData, and amount is passed
        // to VenueWalletManager.guestCheckout beside the request. The loop runs once per case 0 to
        // 5, so the summary holds six lines in that order with the discount marked negative.
        ArrayList<EmvPaymentItem> paymentItemList = new ArrayList<EmvPaymentItem>();
        for (int i = 0; i < 6; i++) {
            EmvPaymentItem paymentItem = new EmvPaymentItem();
            switch (i) {
                case 0:
                    paymentItem.setItemTitle("Sub Total");
                    paymentItem.setAmount(8.7);
                    paymentItem.setItemType(eMVPaymentItemType.CUSTOM.value);
                    paymentItemList.add(paymentItem);
                    break;
                case 1:
                    paymentItem.setItemTitle("Tax");
                    paymentItem.setAmount(1.1);
                    paymentItem.setItemType(eMVPaymentItemType.SALES_TAX.value);
                    paymentItemList.add(paymentItem);
                    break;
                case 2:
                    paymentItem.setItemTitle("Discount");
                    paymentItem.setAmount(0.5);
                    paymentItem.setNegative(true);
                    paymentItem.setItemType(eMVPaymentItemType.DISCOUNT.value);
                    paymentItemList.add(paymentItem);
                    break;
                case 3:
                    paymentItem.setItemTitle("Order Total");
                    paymentItem.setAmount(50.0);
                    paymentItem.setItemType(eMVPaymentItemType.ORDERTOTAL.value);
                    paymentItemList.add(paymentItem);
                    break;
                case 4:
                    paymentItem.setItemTitle("Master Card Discount");
                    paymentItem.setAmount(2.0);
                    paymentItem.setItemType(eMVPaymentItemType.PROMODISCOUNT.value);
                    paymentItemList.add(paymentItem);
                    break;
                case 5:
                    paymentItem.setItemTitle("Service Fee");
                    paymentItem.setAmount(1.0);
                    paymentItem.setItemType(eMVPaymentItemType.SERVICE_CHARGE.value);
                    paymentItemList.add(paymentItem);
                    break;
            }
        }
        EmvPaymentSummary emvPaymentSummary = new EmvPaymentSummary(paymentItemList);
        long time = System.currentTimeMillis();
        ArrayList<EmvOrderItem> emvOrderItemList = new ArrayList<>();
        EmvOrderDetails emvOrderDetails = new EmvOrderDetails(UUID.randomUUID().toString(), "", "samplevendor01797", 0, 9.3f, emvOrderItemList, eMVOrderType.TICKET_ORDER.value);
        EmvPaymentRequest emvPaymentRequest = new EmvPaymentRequest(emvOrderDetails, emvPaymentSummary, null, appCustomData);
        VenueWalletManager.getInstance(context).guestCheckout(emvPaymentRequest, amount, checkoutListener);
    }

    /**
     * Create a checkout payload
     * This payload holds details like checkout header info , account details
     */
    public void createCheckoutPayload(EmvenueBuyTicketsPayLoad emvenueBuyTicketsPayLoad, int serviceFee, PaciolanCheckoutListener paciolanCheckoutListener) {
        // Turns a Paciolan buy-tickets payload into the wallet's AppCustomData: it copies the
        // cart's payment and delivery methods, builds the patron, delivery, payment and item
        // sections, wraps them in a CheckoutPayload and calls guestCheckout, passing serviceFee as
        // the amount argument.
        final AppCustomData appCustomData = new AppCustomData();
        EmvenueTpCartList emvenueTpCartList = emvenueBuyTicketsPayLoad.getCartResponse();
        // Entries are converted field by field into the wallet's own method types; a null list
        // leaves the AppCustomData field unset.
        if (emvenueTpCartList.getAvailablePaymentMethods() != null) {
            ArrayList<AvailablePaymentMethods> availablePaymentMethodsArrayList = new ArrayList<>();
            for (int i = 0; i < emvenueTpCartList.getAvailablePaymentMethods().size(); i++) {
                AvailablePaymentMethods availablePaymentMethods = new AvailablePaymentMethods();
                availablePaymentMethods.setCode(emvenueTpCartList.getAvailablePaymentMethods().get(i).getCode());
                availablePaymentMethods.setName(emvenueTpCartList.getAvailablePaymentMethods().get(i).getName());
                availablePaymentMethods.setType(emvenueTpCartList.getAvailablePaymentMethods().get(i).getType());
                availablePaymentMethodsArrayList.add(availablePaymentMethods);

            }
            appCustomData.setAvailablePaymentMethods(availablePaymentMethodsArrayList);
        }
        if (emvenueTpCartList.getAvailableDeliveryMethods() != null) {
            ArrayList<AvailableDeliveryMethods> availableDeliveryMethodsArrayList = new ArrayList<>();
            for (int i = 0; i < emvenueTpCartList.getAvailableDeliveryMethods().size(); i++) {
                AvailableDeliveryMethods availableDeliveryMethods = new AvailableDeliveryMethods();
                availableDeliveryMethods.setCode(emvenueTpCartList.getAvailableDeliveryMethods().get(i).getCode());
                availableDeliveryMethods.setName(emvenueTpCartList.getAvailableDeliveryMethods().get(i).getName());
                availableDeliveryMethods.setType(emvenueTpCartList.getAvailableDeliveryMethods().get(i).getType());
                availableDeliveryMethodsArrayList.add(availableDeliveryMethods);
            }
            appCustomData.setAvailableDeliveryMethods(availableDeliveryMethodsArrayList);
        }
        appCustomData.setLastModified(emvenueBuyTicketsPayLoad.getLastModified());
        CheckoutCartPayload checkoutCartPayload = new CheckoutCartPayload();
        CheckoutPatron checkoutPatron = new CheckoutPatron();
        // An empty or null account id marks a guest: the patron then carries the email, first name
        // and last name and no account. With an account id only the account is sent and the
        // personal fields are null. Address and phone are null in both cases.
        if (emvenueBuyTicketsPayLoad.getAccountId() == null || emvenueBuyTicketsPayLoad.getAccountId().length() == 0) {
            checkoutPatron.setAccount(null);
        } else {
            checkoutPatron.setAccount(emvenueBuyTicketsPayLoad.getAccountId());
        }
        if (emvenueBuyTicketsPayLoad.getAccountId() == null || emvenueBuyTicketsPayLoad.getAccountId().length() == 0) {
            CheckoutAddress checkoutAddress = new CheckoutAddress();
            checkoutAddress.setType(null);
            checkoutAddress.setAddress1(null);
            checkoutAddress.setAddress2(null);
            checkoutAddress.setAddress3(null);
            checkoutAddress.setAddress4(null);
            checkoutAddress.setLocality(null);
            checkoutAddress.setRegion(null);
            checkoutAddress.setPostalCode(null);
            checkoutAddress.setCountryCode(null);
            checkoutPatron.setAddress(null);
        } else {
            checkoutPatron.setAddress(null);
        }
        checkoutPatron.setCompanyName(null);

        if (emvenueBuyTicketsPayLoad.getAccountId() == null || emvenueBuyTicketsPayLoad.getAccountId().length() == 0) {
            CheckoutEmailAddress checkoutEmailAddress = new CheckoutEmailAddress();
            checkoutEmailAddress.setAddress(emvenueBuyTicketsPayLoad.getEmailAddress());
            checkoutEmailAddress.setType(null);
            checkoutPatron.setEmailAddress(checkoutEmailAddress);
        } else {
            checkoutPatron.setEmailAddress(null);
        }
        if (emvenueBuyTicketsPayLoad.getAccountId() == null || emvenueBuyTicketsPayLoad.getAccountId().length() == 0) {
            checkoutPatron.setFirstName(emvenueBuyTicketsPayLoad.getFirstName());
        } else {
            checkoutPatron.setFirstName(null);
        }
        checkoutPatron.setIsOrganization(null);
        if (emvenueBuyTicketsPayLoad.getAccountId() == null || emvenueBuyTicketsPayLoad.getAccountId().length() == 0) {
            checkoutPatron.setLastName(emvenueBuyTicketsPayLoad.getLastName());
        } else {
            checkoutPatron.setLastName(null);
        }
        checkoutPatron.setMiddleInitial(null);
        if (emvenueBuyTicketsPayLoad.getAccountId() == null || emvenueBuyTicketsPayLoad.getAccountId().length() == 0) {
            CheckoutPhoneNumber checkoutPhoneNumber = new CheckoutPhoneNumber();
            checkoutPhoneNumber.setType(null);
            checkoutPhoneNumber.setNumber(null);
            checkoutPhoneNumber.setFormattedNumber(null);
            checkoutPhoneNumber.setCountryCode(null);
            checkoutPhoneNumber.setExtension(null);
            checkoutPatron.setPhoneNumber(null);
        } else {
            checkoutPatron.setPhoneNumber(null);
        }
        checkoutCartPayload.setPatron(checkoutPatron);
        checkoutCartPayload.setComments(null);
        ArrayList<String> tags = new ArrayList<>();
        tags.add("DEFAULT");
        checkoutCartPayload.setTags(tags);
        CheckoutDelivery checkoutDelivery = new CheckoutDelivery();
        // The first delivery method from the cart is always chosen, so the cart must list at least
        // one; a null or empty list throws here.
        checkoutDelivery.setMethod(emvenueTpCartList.getAvailableDeliveryMethods().get(0).getCode());
        checkoutDelivery.setEmailAddress(null);
        checkoutDelivery.setID(null);
        checkoutCartPayload.setDelivery(checkoutDelivery);
        checkoutCartPayload.setUserDefinedFields(new ArrayList<>());
        ArrayList<eMVPaciolanPayment> paymentsList = new ArrayList<>();
        eMVPaciolanPayment emvPaciolanPayment = new eMVPaciolanPayment();
        // A single payment covers the whole cart value, and the same value becomes the payload's
        // total amount.
        emvPaciolanPayment.setAmount(emvenueTpCartList.getValue());
        paymentsList.add(emvPaciolanPayment);
        checkoutCartPayload.setPayments(paymentsList);
        appCustomData.setCartId(emvenueTpCartList.getID() + "");

        CheckoutPayload checkoutPayload = new CheckoutPayload();
        checkoutPayload.setPacPayload(checkoutCartPayload);
        // Point of sale is fixed at 1; the cart id, its last-modified stamp and the order
        // identifier tie the payload to the cart that was priced.
        checkoutPayload.setPointOfSale(1);
        checkoutPayload.setPacCart(emvenueTpCartList.getID());
        checkoutPayload.setTotalAmount(emvenueTpCartList.getValue());
        checkoutPayload.setPacCartTimeStamp(emvenueBuyTicketsPayLoad.getLastModified());
        checkoutPayload.setOrderIdentifier(emvenueBuyTicketsPayLoad.getCartResponse().getOrderIdentifier());
        checkoutPayload.setItems(createItem(emvenueTpCartList));
        appCustomData.setCheckoutPayload(checkoutPayload);
        guestCheckout(appCustomData, serviceFee, paciolanCheckoutListener);
    }

    public void getGuestCheckout(EmvenueBuyTicketsPayLoad emvenueBuyTicketsPayLoad, int serviceFee, PaciolanCheckoutListener paciolanCheckoutListener) {
        // Alias for createCheckoutPayload with the same arguments.
        createCheckoutPayload(emvenueBuyTicketsPayLoad, serviceFee, paciolanCheckoutListener);
    }

    public void setOrderingMapFragment(Fragment fragment) {
        // Stores the fragment before starting MobileOrderingLocationActivity, so
        // getOrderingMapFragment already returns it when that activity runs.
        order_map_fragment = fragment;
        Intent intent = new Intent(context, MobileOrderingLocationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public Fragment getOrderingMapFragment() {
        return order_map_fragment;
    }

    public CheckoutItem createItem(EmvenueTpCartList emvenueTpCartList) {
        // Sums over non-null offers: subTotal adds unit price times quantity, and serviceFee adds
        // the item charge times quantity when a charge exists. Example: an offer of 2 at 25.0 with
        // a 3.0 charge and an offer of 1 at 40.0 without one give subTotal 90.0 and serviceFee
        // 6.0.
        double serviceFee = 0;
        double subTotal = 0;
        for (int i = 0; i < emvenueTpCartList.getOffers().size(); i++) {
            if (emvenueTpCartList.getOffers().get(i) != null) {
                subTotal = subTotal + (emvenueTpCartList.getOffers().get(i).getUnitPrice() * emvenueTpCartList.getOffers().get(i).getQuantity());
                if (emvenueTpCartList.getOffers().get(i).getItemCharge() != null) {
                    serviceFee = serviceFee + (emvenueTpCartList.getOffers().get(i).getItemCharge().getAmount() * emvenueTpCartList.getOffers().get(i).getQuantity());
                }
            }
        }
        ArrayList<EmvPaymentItem> paymentItemList = new ArrayList<EmvPaymentItem>();
        // The loop runs five times but only cases 0 to 3 add a line, so the summary is subtotal, a
        // tax line fixed at 0.0, service charge and order total, in that order. The order total
        // line takes the cart value, not the sum computed above.
        for (int i = 0; i < 5; i++) {
            EmvPaymentItem paymentItem = new EmvPaymentItem();
            switch (i) {
                case 0:
                    paymentItem.setItemTitle(context.getResources().getString(R.string.venue_wallet_sub_total_line_item));
                    paymentItem.setAmount(subTotal);
                    paymentItem.setItemType(eMVPaymentItemType.CUSTOM.value);
                    paymentItemList.add(paymentItem);
                    break;
                case 1:
                    paymentItem.setItemTitle(context.getResources().getString(R.string.venue_wallet_tax_line_item));
                    paymentItem.setAmount(0.0);
                    paymentItem.setItemType(eMVPaymentItemType.SALES_TAX.value);
                    paymentItemList.add(paymentItem);
                    break;
                case 2:
                    paymentItem.setItemTitle(context.getResources().getString(R.string.venue_wallet_service_charge_line_item));
                    paymentItem.setAmount(serviceFee);
                    paymentItem.setItemType(eMVPaymentItemType.SERVICE_CHARGE.value);
                    paymentItemList.add(paymentItem);
                    break;
                case 3:
                    paymentItem.setItemTitle(context.getResources().getString(R.string.venue_wallet_order_total_line_item));
                    paymentItem.setAmount(Double.valueOf(emvenueTpCartList.getValue()));
                    paymentItem.setItemType(eMVPaymentItemType.ORDERTOTAL.value);
                    paymentItemList.add(paymentItem);
                    break;
            }
        }
        CheckoutItem checkoutItem = new CheckoutItem();
        checkoutItem.setPaymentSummary(paymentItemList);
        ArrayList<CheckoutOrderItem> checkoutOrderItemArrayList = new ArrayList<>();
        // Every offer here must be non-null with a non-null event and seat list. Each order item's
        // price is unit price times quantity, and every seat is copied with its row, seat,
        // section, sequence and ticket id.
        for (int i = 0; i < emvenueTpCartList.getOffers().size(); i++) {
            CheckoutOrderItem checkoutOrderItem = new CheckoutOrderItem();
            checkoutOrderItem.setName(emvenueTpCartList.getOffers().get(i).getEvent().getName());
            checkoutOrderItem.setPrice(emvenueTpCartList.getOffers().get(i).getUnitPrice() * emvenueTpCartList.getOffers().get(i).getQuantity());
            checkoutOrderItem.setQty(emvenueTpCartList.getOffers().get(i).getQuantity());
            ArrayList<CheckoutSeats> checkoutSeatsArrayList = new ArrayList<>();
            for (int j = 0; j < emvenueTpCartList.getOffers().get(i).getEvent().getSeats().size(); j++) {
                EmvenueTpSeats emvenueTpSeats = emvenueTpCartList.getOffers().get(i).getEvent().getSeats().get(j);
                CheckoutSeats checkoutSeats = new CheckoutSeats();
                checkoutSeats.setRow(emvenueTpSeats.getRow());
                checkoutSeats.setSeat(emvenueTpSeats.getSeat());
                checkoutSeats.setSection(emvenueTpSeats.getSection());
                checkoutSeats.setSequence(emvenueTpSeats.getSequence());
                checkoutSeats.setTicketID(emvenueTpSeats.getTicketID());
                checkoutSeatsArrayList.add(checkoutSeats);
            }
            checkoutOrderItem.setSeat(checkoutSeatsArrayList);
            checkoutOrderItemArrayList.add(checkoutOrderItem);
        }
        checkoutItem.setOrderDetails(checkoutOrderItemArrayList);
        return checkoutItem;
    }

    public void savePatronID(String patronId) {
        // Stores the patron as Gson JSON under patronInfo in emkit_info with an empty email,
        // replacing any earlier value.
        String patronEmail = "";
        Gson gson = new Gson();
        EmkitPaciolanInfo paciolanInfo = new EmkitPaciolanInfo();
        paciolanInfo.setPatronEmail(patronEmail);
        paciolanInfo.setPatronId(patronId);
        SharedPreferences sharedPref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("patronInfo", gson.toJson(paciolanInfo));
        editor.apply();
    }

    public void initUserDetails(EmAppUserInfo emAppUserInfoParam) {
        seteMAppUserInfo(emAppUserInfoParam);
    }

    public void seteMAppUserInfo(EmAppUserInfo eMAppUserInfo) {
        this.eMAppUserInfo = eMAppUserInfo;
    }

    public EmAppUserInfo geteMAppUserInfo() {
        return eMAppUserInfo;
    }

    public void setPaciolanListener(PaciolanCheckoutListener listener) {
        paciolanCheckoutListener = listener;
    }

    public PaciolanCheckoutListener getPaciolanCheckoutListener() {
        return paciolanCheckoutListener;
    }

    public LinkedHashMap<String, String> getCacheEventPriceInfoValues() {
        return cacheEventPriceInfoValues;
    }

    public void setCacheEventPriceInfoValues(LinkedHashMap<String, String> cacheEventPriceInfoValues) {
        this.cacheEventPriceInfoValues = cacheEventPriceInfoValues;
    }

    public LinkedHashMap<String, String> getCacheEventDateValues() {
        return cacheEventDateValues;
    }

    public void setCacheEventDateValues(LinkedHashMap<String, String> cacheEventDateValues) {
        this.cacheEventDateValues = cacheEventDateValues;
    }

    public void getMenuListByID(MenuJsonData menuJsonData, String menuID, final MenuListNotifier menuListNotifier) {
        // App and venue ids come from resources. The menu reaches the caller as the only entry of
        // an EmVenueMenuResponse, and only when it has a sub-menu list; otherwise, or when the
        // request fails, onMenuListFailure is called.
        String menuJson = new Gson().toJson(menuJsonData);
        String appId = context.getResources().getString(R.string.emvenue_app_id);
        String vdId = context.getResources().getString(R.string.emvenue_venue_id);
        EmvenueExtMaster.getInstance(context).getMenuListByMenuID(appId, vdId, menuID, menuJson, new VenueExtMenuResponseNotifier() {
            @Override
            public void onResponseSuccess(EmVenueMenuList emVenueMenuList) {
                // The Gson round trip hands the caller a fresh copy. A null result serializes to
                // the text "null", which parses back to null and so reports failure.
                String response_json = new Gson().toJson(emVenueMenuList);
                if (response_json != null && !response_json.equals("")) {
                    EmVenueMenuList emVenueRes = new Gson().fromJson(response_json, EmVenueMenuList.class);
                    if (emVenueRes != null && emVenueRes.getSubMenuList() != null) {
                        EmVenueMenuResponse emVenueMenuResponse = new EmVenueMenuResponse();
                        ArrayList<EmVenueMenuList> menuLists = new ArrayList<>();
                        menuLists.add(emVenueRes);
                        emVenueMenuResponse.setMenuList(menuLists);
                        menuListNotifier.onMenuListSuccess(emVenueMenuResponse);
                    } else {
                        menuListNotifier.onMenuListFailure();
                    }
                } else {
                    menuListNotifier.onMenuListFailure();
                }
            }

            @Override
            public void onResponseFailure() {
                menuListNotifier.onMenuListFailure();
            }
        });
    }


    public void getMenuListByID(MenuJsonData menuJsonData, String appId, String vdId, String menuID, final MenuListNotifier menuListNotifier) {
        String menuJson = new Gson().toJson(menuJsonData);
        // Null or blank ids fall back to the emvenue_app_id and emvenue_venue_id resources; the
        // response handling then matches the overload above.
        if (appId == null || appId.trim().isEmpty()) {
            appId = context.getResources().getString(R.string.emvenue_app_id);
        }
        if (vdId == null || vdId.trim().isEmpty()) {
            vdId = context.getResources().getString(R.string.emvenue_venue_id);
        }
        EmvenueExtMaster.getInstance(context).getMenuListByMenuID(appId, vdId, menuID, menuJson, new VenueExtMenuResponseNotifier() {
            @Override
            public void onResponseSuccess(EmVenueMenuList emVenueMenuList) {
                String response_json = new Gson().toJson(emVenueMenuList);
                if (response_json != null && !response_json.equals("")) {
                    EmVenueMenuList emVenueRes = new Gson().fromJson(response_json, EmVenueMenuList.class);
                    if (emVenueRes != null && emVenueRes.getSubMenuList() != null) {
                        EmVenueMenuResponse emVenueMenuResponse = new EmVenueMenuResponse();
                        ArrayList<EmVenueMenuList> menuLists = new ArrayList<>();
                        menuLists.add(emVenueRes);
                        emVenueMenuResponse.setMenuList(menuLists);
                        menuListNotifier.onMenuListSuccess(emVenueMenuResponse);
                    } else {
                        menuListNotifier.onMenuListFailure();
                    }
                } else {
                    menuListNotifier.onMenuListFailure();
                }
            }

            @Override
            public void onResponseFailure() {
                menuListNotifier.onMenuListFailure();
            }
        });
    }

    public void initMenuCaching(MenuJsonData menuJsonData) {
        // Serializes the menu data and starts EmvenueExtMaster with the resource app and venue
        // ids.
        String menuJson = new Gson().toJson(menuJsonData);
        String appId = context.getResources().getString(R.string.emvenue_app_id);
        String vdId = context.getResources().getString(R.string.emvenue_venue_id);
        EmvenueExtMaster.getInstance(context).init(appId, vdId, menuJson);
    }

    public void displayOrder(String locationId, String tenentAccountId, String vendorId) {
        // Resets the order-scan flow, fills the shared OrderSaveInfo with location, tenant and
        // provider, consumes any pending seat from handleInSeatOrder, then loads the tenant
        // config. OrderingActivity opens on success; callMobileOrderingConfig also reports success
        // when its fetch fails, so the screen opens then too, while this failure callback does
        // nothing.
        this.locationId = locationId;
        orderSaveInfo.setLocationID(locationId);
        orderSaveInfo.setTenantAccountId(tenentAccountId);
        orderSaveInfo.setProvider(vendorId);
        EmvenueMobileOrderMaster.getInstance(context).setOrderScanFlow(false);
        // A pending seat switches the scan flow back on and is cleared after use, so the next
        // displayOrder starts without a seat. The selected seat object is cleared in both
        // branches.
        if (selectedSeatDetails != null && !selectedSeatDetails.isEmpty()) {
            orderSaveInfo.setSelectedSeatDetail(selectedSeatDetails);
            orderSaveInfo.setSelectedSeat(null);
            selectedSeatDetails = null;
            EmvenueMobileOrderMaster.getInstance(context).setOrderScanFlow(true);
        } else {
            orderSaveInfo.setSelectedSeatDetail(null);
            orderSaveInfo.setSelectedSeat(null);
        }
        EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
        callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
            @Override
            public void orderMobileOrderingSuccess() {
                Intent intent = new Intent(context, OrderingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }

            @Override
            public void orderMobileOrderingFailure() {

            }
        });
    }


    /**
     * Reads tmconfig.json from the app's assets into a UTF-8 string, sizing the buffer from
     * available(); returns null when the asset cannot be opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("tmconfig.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void setTmParentView(ViewGroup tmParentView) {
        this.tmParentView = tmParentView;
    }

    public ViewGroup getTmParentView() {
        return tmParentView;
    }

    @Subscribe
    public void onEvent(MobileOrderingEvent mobileOrderingEvent) {
        // Each event replaces the order frame with a new OrderVendorsDetailsFragment in the
        // activity held by confirmationContext.
        loadFragment(new OrderVendorsDetailsFragment());
    }

    /**
     * confirmationContext must be a FragmentActivity whose layout holds order_frame_layout, or the
     * cast fails; a null context skips the swap. commit schedules the replacement rather than
     * running it at once.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        if (confirmationContext != null) {
            FragmentTransaction transaction = ((FragmentActivity) confirmationContext).getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.order_frame_layout, fragment, "");
            transaction.commit();
        }
    }


    public void handleInSeatOrder(final Context context, Uri emkituri) {
        // Routes an in-seat deep link by its query. TACIT links stop right after resetting the
        // scan flow and storing the location. launch=scan opens OrderScanActivity whether or not
        // the config loads. A numeric section, or failing that a section name, builds a pending
        // seat string and opens mobile ordering; with neither, InSeatOrderActivity opens.
        String locationID = emkituri.getQueryParameter("location");
        String tpye = emkituri.getQueryParameter("type");
        String provider = emkituri.getQueryParameter("provider");
        String tenantAccountId = emkituri.getQueryParameter("tenantAccountId");
        String launch = emkituri.getQueryParameter("launch");
        String section = emkituri.getQueryParameter("section");
        String row = emkituri.getQueryParameter("row");
        String seat = emkituri.getQueryParameter("seat");
        String sectionName = emkituri.getQueryParameter("sectionName");
        String rowName = emkituri.getQueryParameter("rowName");
        String seatName = emkituri.getQueryParameter("seatName");
        String externalVendorId = emkituri.getQueryParameter("custom_metadata");
        // locationId is stored before the provider check, so even a TACIT link replaces it.
        locationId = locationID;
        EmvenueMobileOrderMaster.getInstance(context).setOrderScanFlow(false);
        if (provider != null && provider.equalsIgnoreCase(EmVenueOrderProvider.TACIT.getType())) {
            return;
        }
        if (launch != null && launch.equalsIgnoreCase("scan")) {
            locationId = locationID;
            orderSaveInfo.setLocationID(locationID);
            orderSaveInfo.setTenantAccountId(tenantAccountId);
            EmvenueMobileOrderMaster.getInstance(context).setExternalVendorId(externalVendorId);
            EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
            callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
                @Override
                public void orderMobileOrderingSuccess() {
                    Intent intent = new Intent(context, OrderScanActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }

                @Override
                public void orderMobileOrderingFailure() {
                    Intent intent = new Intent(context, OrderScanActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }
            });
        } else if (section != null) {
            // Seat text joins whichever parts are present with hyphens: section 101, row A and
            // seat 5 give "101-A-5", while section 101 with only seat 5 gives "101-5". The
            // section, row and seat parameters take precedence; the name parameters are consulted
            // only when there is no section.
            if (row != null && seat != null) {
                selectedSeatDetails = section + "-" + row + "-" + seat;
            } else if (row != null) {
                selectedSeatDetails = section + "-" + row;
            } else if (seat != null) {
                selectedSeatDetails = section + "-" + seat;
            } else {
                selectedSeatDetails = section;
            }
            openMobileOrder(locationID, tenantAccountId, provider);
        } else if (sectionName != null) {
            if (rowName != null && seatName != null) {
                selectedSeatDetails = sectionName + "-" + rowName + "-" + seatName;
            } else if (rowName != null) {
                selectedSeatDetails = sectionName + "-" + rowName;
            } else if (seatName != null) {
                selectedSeatDetails = sectionName + "-" + seatName;
            } else {
                selectedSeatDetails = sectionName;
            }
            openMobileOrder(locationID, tenantAccountId, provider);
        } else {
            openInSeatOrder(locationID, tenantAccountId);
        }
    }

    public void openInSeatOrder(String locationId, String tenantAccountId) {
        // Sets location and tenant, loads the config, then opens InSeatOrderActivity. A config
        // fetch failure still reports success, so the activity opens then too, while this failure
        // callback does nothing.
        this.locationId = locationId;
        orderSaveInfo.setLocationID(locationId);
        orderSaveInfo.setTenantAccountId(tenantAccountId);
        EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
        callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
            @Override
            public void orderMobileOrderingSuccess() {
                Intent intent = new Intent(context, InSeatOrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }

            @Override
            public void orderMobileOrderingFailure() {

            }
        });
    }

    /**
     * Methods to handle deeplinks
     */
    public void handleMobileOrder(Context context, String emkiturl, EmkitDeeplinkNotifier notifier, Uri emkituri) {
        // Routes an ordering deep link by provider, compared after lowercasing, with a null
        // provider treated as empty. Paciolan and default providers act only when type is set, TM
        // opens an internal buy link unless native is true, and every other provider, including an
        // empty one, goes to mobile ordering. notifier must be non-null except on the TM path,
        // which never calls it.
        String locationID = emkituri.getQueryParameter("location");
        String eventID = emkituri.getQueryParameter("event");
        String tpye = emkituri.getQueryParameter("type");
        String provider = emkituri.getQueryParameter("provider");
        String paciolanAccountId = emkituri.getQueryParameter("tagId");
        String accountId = emkituri.getQueryParameter("title");
        String vendorId = emkituri.getQueryParameter("vendorID");
        String sectionName = emkituri.getQueryParameter("sectionName");
        boolean isNative = emkituri.getBooleanQueryParameter("native", false);
        String tenantAccountId = emkituri.getQueryParameter("tenantAccountId");
        String inSeat = emkituri.getQueryParameter("inseat");
        String externalVendorId = emkituri.getQueryParameter("custom_metadata");
        if (provider == null) {
            provider = "";
        }
        provider = provider.toLowerCase();
        if (provider.equalsIgnoreCase(EmVenueOrderProvider.PACIOLAN.getType())) {
            if (tpye != null) {
                // The type value is passed as the first argument and the tagId value as the
                // account; the notifier hears success only when type is present.
                openPaciolanBuyModule(tpye, paciolanAccountId);
                notifier.onSuccess(emkiturl, null);
            }
        } else if (provider.equalsIgnoreCase(EmVenueOrderProvider.TM.getType())) {
            if (!isNative) {
                // The internal scheme is emvenuebuy followed by the emkitAPIKey resource, with
                // host tm, and the event id travels in EventIdExtraArgument.
                String emscheme = "emvenuebuy" + context.getString(R.string.emkitAPIKey) + "://tm";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(emscheme));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle b = new Bundle();
                b.putString("EventIdExtraArgument", eventID);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        } else if (provider.equalsIgnoreCase(EmVenueOrderProvider.DEFAULT.getType())) {
            // Only gift-card links act here, with the title value used as the account id.
            // getGiftCards does nothing unless the wallet is present and the user is signed in,
            // yet the notifier still hears success.
            if (tpye != null && tpye.equalsIgnoreCase(EmVenueOrderType.GIFTCARD.getType())) {
                getGiftCards(accountId);
                notifier.onSuccess(emkiturl, null);
            }
        } else {
            // Parking links open OrderScanActivity with scan=parking whether or not the config
            // loads.
            if (tpye != null && tpye.equalsIgnoreCase("parking")) {
                locationId = locationID;
                orderSaveInfo.setLocationID(locationID);
                orderSaveInfo.setTenantAccountId(tenantAccountId);
                EmvenueMobileOrderMaster.getInstance(context).setExternalVendorId(externalVendorId);
                EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
                callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
                    @Override
                    public void orderMobileOrderingSuccess() {
                        Intent intent = new Intent(context, OrderScanActivity.class);
                        intent.putExtra("scan", "parking");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                    }

                    @Override
                    public void orderMobileOrderingFailure() {
                        Intent intent = new Intent(context, OrderScanActivity.class);
                        intent.putExtra("scan", "parking");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                    }
                });
            } else if (sectionName != null) {
                // A sectionName means the seat is given by names; handleSeatFromDeeplink turns
                // them into ids from the in-seat map before the link is posted again.
                orderSaveInfo.setLocationID(locationID);
                orderSaveInfo.setTenantAccountId(tenantAccountId);
                EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
                handleSeatFromDeeplink(emkiturl);
            } else {
                // vendorID is passed on only when present; otherwise EmvenueMobileOrderMaster is
                // not touched.
                if (vendorId != null) {
                    EmvenueMobileOrderMaster.getInstance(context).setVendorId(vendorId);
                }
                openMobileOrder(locationID, tenantAccountId, provider);
            }
            // Reached for every provider in this branch, so the caller hears success before any
            // asynchronous config or seat lookup completes.
            notifier.onSuccess(emkiturl, null);
        }
    }

    void inSeatApi(final String uriString, final String finalUrl) {
        // Shows EmProgressActivity while the in-seat sections load and hides it in both callbacks.
        // A response with at least one map is cached in EmvenueMobileOrderMaster and then used to
        // resolve the link; an empty one clears the cache and the flow stops there. Only finalUrl
        // is used.
        Intent i = new Intent(context, EmProgressActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        EmvenueMobileOrderMaster.getInstance(context).getInSeatSections(new InSeatOrderSectionNotifier() {
            @Override
            public void onSeatOrderSectionSuccess(InSeatSectionResponse inSeatSectionResponse) {
                InitV2Utility.getInstance(context).hideProgress();
                if (inSeatSectionResponse != null && inSeatSectionResponse.getMaps() != null && inSeatSectionResponse.getMaps().size() > 0) {
                    EmvenueMobileOrderMaster.getInstance(context).setInSeatSectionResponse(inSeatSectionResponse);
                    fetchIdsForInSeatData(finalUrl);
                } else {
                    EmvenueMobileOrderMaster.getInstance(context).setInSeatSectionResponse(null);
                }
            }

            @Override
            public void onSeatOrderSectionFailure() {
                InitV2Utility.getInstance(context).hideProgress();
                Logger.d("", "");
            }
        });
    }

    private void handleSeatFromDeeplink(String mainUrl) {
        // Encoded spaces are decoded first so names such as "Club Level" can match the map's
        // names; other percent escapes are kept as they are.
        String uriString = mainUrl.replaceAll("%20", " ");
        if (uriString != null) {
            final SharedPreferences sp = context.getSharedPreferences("scanTime", Context.MODE_PRIVATE);
            String scanDateTime = sp.getString("scannedDateTime", null);
            // A cached section map is reused until OrderUtils.checkTimeDiff reports more than the
            // order_data_saving_time resource; older data, or no cache or no stored
            // scannedDateTime, triggers a fresh fetch. When no cache exists the current local time
            // is stored first, formatted to the second.
            if (EmvenueMobileOrderMaster.getInstance(context).getInSeatSectionResponse() != null && scanDateTime != null) {
                long timetaken = OrderUtils.checkTimeDiff(context);
                long threshold = context.getResources().getInteger(R.integer.order_data_saving_time);
                if (timetaken > threshold) {
                    inSeatApi(uriString, uriString);
                } else {
                    fetchIdsForInSeatData(uriString);
                }
            } else {
                SharedPreferences.Editor editor = sp.edit();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                editor.putString("scannedDateTime", sdf.format(date));
                editor.apply();
                inSeatApi(uriString, uriString);
            }
        }
    }

    private void fetchIdsForInSeatData(String uriString) {
        // Parses the link's query into a map, replaces the sectionName, rowName and seatName
        // values with ids looked up in the cached in-seat map, rebuilds the query, and posts the
        // rewritten link as an OrderingDeepLink on EventBus.
        Intent i = new Intent(context, EmProgressActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        // The query is parsed only when splitting on question marks yields exactly two parts. Each
        // pair keeps only the text between its first and second "=", so "k=a=b" keeps "a", and
        // keys without a value are dropped. A HashMap holds them, so the rebuilt query may list
        // parameters in a different order.
        String[] split = uriString.split("\\?");

        Map<String, String> map = new HashMap<String, String>();
        if (split.length == 2) {
            String[] params = split[1].split("&");

            for (int i1 = 0; i1 < params.length; i1++) {
                String[] splitValue = params[i1].split("=");
                if (splitValue.length > 1) {
                    map.put(splitValue[0], splitValue[1]);
                }

            }
        }

        String sectionNameActual = "";
        String rowNameActual = "";
        String seatNameActual = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("sectionName")) {
                sectionNameActual = entry.getValue();
            }

            if (entry.getKey().equalsIgnoreCase("rowName")) {
                rowNameActual = entry.getValue();
            }

            if (entry.getKey().equalsIgnoreCase("seatName")) {
                seatNameActual = entry.getValue();
            }
        }

        // Replace section/row/seat names with their ids from the in-seat map
        InSeatSectionResponse inSeatSectionResponse = EmvenueMobileOrderMaster.getInstance(context).getInSeatSectionResponse();
        // Only the first map is searched. Names match ignoring case, and a found name is swapped
        // for its id as text. Once a row matches, the section search stops whether or not the seat
        // was found; names that never match are kept as given. Example: section "101" with id 7,
        // row "A" with id 3 and seat "5" with id 12 become "7", "3" and "12".
        if (inSeatSectionResponse != null && inSeatSectionResponse.getMaps() != null && inSeatSectionResponse.getMaps().size() > 0) {

            ArrayList<InSeatSection> inSeatSections = inSeatSectionResponse.getMaps().get(0).getSections();
            if (inSeatSections != null) {
                for (int index = 0; index < inSeatSections.size(); index++) {
                    InSeatSection inSeatSection = inSeatSections.get(index);
                    if (inSeatSection.getSectionName().equalsIgnoreCase(sectionNameActual)) {
                        sectionNameActual = inSeatSection.getSectionId() + "";
                        ArrayList<InSeatRows> inSeatRows = inSeatSections.get(index).getRows();
                        boolean breakFlag = false;
                        for (int index1 = 0; index1 < inSeatRows.size(); index1++) {
                            InSeatRows inSeatRows1 = inSeatRows.get(index1);
                            if (inSeatRows1.getRowName().equalsIgnoreCase(rowNameActual)) {
                                rowNameActual = inSeatRows1.getRowId() + "";
                                ArrayList<InSeatRowSeats> inSeatRowSeats = inSeatRows1.getSeats();
                                boolean seatFound = false;
                                for (int index2 = 0; index2 < inSeatRowSeats.size(); index2++) {
                                    InSeatRowSeats inSeatRowSeats1 = inSeatRowSeats.get(index2);
                                    if (inSeatRowSeats1.getSeatName().equalsIgnoreCase(seatNameActual)) {
                                        seatNameActual = inSeatRowSeats1.getSeatId() + "";
                                        seatFound = true;
                                        break;
                                    }
                                }
                                breakFlag = true;
                                if (seatFound) {
                                    break;
                                }
                            }
                        }
                        if (breakFlag) {
                            break;
                        }

                    }
                }
            }

        }
        String sectionNameIDValue = null;
        String rowNameIDValue = null;
        String seatNameIDValue = null;
        String endpoint = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("sectionName")) {
                entry.setValue(sectionNameActual);
                sectionNameIDValue = sectionNameActual;
            }

            if (entry.getKey().equalsIgnoreCase("rowName")) {
                entry.setValue(rowNameActual);
                rowNameIDValue = rowNameActual;
            }

            if (entry.getKey().equalsIgnoreCase("seatName")) {
                entry.setValue(seatNameActual);
                seatNameIDValue = seatNameActual;
            }
            String buildPathValue = entry.getKey() + "=" + entry.getValue();
            if (!endpoint.equalsIgnoreCase("")) {
                endpoint = endpoint + "&" + buildPathValue;
            } else {
                endpoint = buildPathValue;
            }

        }
        // The selected section detail joins the ids with hyphens, for example "7-3-12", or "7-3"
        // when the link has no seatName.
        if (rowNameIDValue != null && seatNameIDValue != null) {
            sectionNameIDValue = sectionNameIDValue + "-" + rowNameIDValue + "-" + seatNameIDValue;
        } else if (rowNameIDValue != null) {
            sectionNameIDValue = sectionNameIDValue + "-" + rowNameIDValue;
        } else if (seatNameIDValue != null) {
            sectionNameIDValue = sectionNameIDValue + "-" + seatNameIDValue;
        }

        // The seat is handed to the wallet as AppCustomData and the scan flow is switched on
        // before the link is posted.
        AppCustomData appCustomData = new AppCustomData();
        appCustomData.setSelectedSectionDetail(sectionNameIDValue);
        VenueWalletManager.getInstance(context).setMyOrderingAppCustomData(appCustomData);
        EmvenueMobileOrderMaster.getInstance(context).setOrderScanFlow(true);
        InitV2Utility.getInstance(context).hideProgress();
        // The inseat_order_deepink_template resource is formatted with the emkitAPIKey resource,
        // and the rebuilt query is appended to it.
        final String emkiturl = String.format(context.getString(R.string.inseat_order_deepink_template), context.getString(R.string.emkitAPIKey)) + endpoint;
        OrderingDeepLink orderingDeepLink = new OrderingDeepLink();
        orderingDeepLink.setDeeplinkUrl(emkiturl);
        EventBus.getDefault().post(orderingDeepLink);
    }


    /*Currently used for Paciolan*/
    public void openPaciolanBuyModule(String apiKey, String accountIdValue) {
        EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyModule(apiKey, accountIdValue);
    }

    /*Opens mobile ordering for the given location*/
    public void openMobileOrder(String locationID, String tenantAccountId, String vendorId) {
        // Stores the location and hands off to displayOrder through getInstance, which also
        // replaces the static context with the current one.
        this.locationId = locationID;
        EmvenueMaster.getInstance(context).displayOrder(locationID, tenantAccountId, vendorId);
    }

    /*Fetches gift cards for a signed in user*/
    public void getGiftCards(String accountId) {
        // Does nothing unless the wallet module is present and IdentityConfig reports a signed-in
        // user.
        if (EmvenueUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            VenueWalletManager.getInstance(context).getGiftCards(accountId);
        }
    }

    /*Validate user sign in status*/
    public boolean isUserSignedIn() {
        return IdentityConfig.buildIdentityCore(context).isUserSignedIn();
    }

    private void logFwkEvent(Context context, String eventType, String eventCategory, String eventValue) {
        // A null context skips logging. Screen reference and session id are sent empty, and the
        // user id comes from InitV2Utility.
        if (context == null) {
            return;
        }
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory(eventCategory);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(eventValue);
        logEvent.setScreenReference("");
        logEvent.setSessionId("");
        VzAnalyticsManager.logEventFwk(logEvent);
    }

    public void setTacitOrderStatus(TACITOrderStatusType tacitOrderStatusType) {
        // Stores "SUCCESS" only for SUCCESS; anything else, null included, is stored as "FAILURE".
        if (tacitOrderStatusType == TACITOrderStatusType.SUCCESS) {
            StoreDetails.saveTacitOrderStatus(context, "SUCCESS");
        } else {
            StoreDetails.saveTacitOrderStatus(context, "FAILURE");
        }
    }

    public TACITOrderStatusType getTacitOrderStatus() {
        // Defaults to SUCCESS when nothing is stored or the stored text is neither "SUCCESS" nor
        // "FAILURE".
        TACITOrderStatusType tacitOrderStatusType = TACITOrderStatusType.SUCCESS;
        if (StoreDetails.getTacitOrderStatus(context) != null) {
            String status = StoreDetails.getTacitOrderStatus(context);
            switch(status){
                case "SUCCESS":
                    tacitOrderStatusType = TACITOrderStatusType.SUCCESS;
                    break;
                case "FAILURE":
                    tacitOrderStatusType = TACITOrderStatusType.FAILURE;
                    break;
            }
        }

        return tacitOrderStatusType;
    }

    public void callMobileOrderingConfig(final OrderSaveInfo orderSaveInfo, final OrderMobileOrderingNotifier mobileOrderingNotifier) {
        // The cached config is dropped only when it and the request both carry tenant ids and they
        // differ ignoring case: cached "t1" with requested "T1" reuses it, "t2" fetches again.
        // Dropping it also clears the sponsorship, label, color, page and access fields of
        // orderSaveInfo, so the new tenant's values are not mixed with the old.
        if (orderMobileOrderingConfig != null && orderMobileOrderingConfig.getTenantAccountConfig() != null && orderMobileOrderingConfig.getTenantAccountConfig().getTenantAccountID() != null && orderSaveInfo.getTenantAccountId() != null && !orderSaveInfo.getTenantAccountId().equalsIgnoreCase(orderMobileOrderingConfig.getTenantAccountConfig().getTenantAccountID())) {
            orderMobileOrderingConfig = null;
            orderSaveInfo.setMobileOrderingSponsorshipMenuId(null);
            orderSaveInfo.setMobileOrderingSponsorshipAppId(null);
            orderSaveInfo.setMobileOrderingSponsorshipVenueId(null);
            orderSaveInfo.setMobileOrderingInSeatSelectionFnBCopyText(null);
            orderSaveInfo.setMobileOrderingFnBSectionRowSeatLabel(null);
            orderSaveInfo.setMobileOrderingBrandingColor(null);
            orderSaveInfo.setPageDetails(null);
            orderSaveInfo.setWalletSponsorshipImage(null);
            orderSaveInfo.setWalletSponsorshipMenuId(null);
            orderSaveInfo.setAccessPageDetails(null);
        }
        // Before a fetch the sponsor bar image is reset and the save info is cleared and set again
        // in EmvenueMobileOrderMaster. A fetch failure still reports success, so callers always
        // proceed; the cached config is not replaced, so a later call tries again.
        if (orderMobileOrderingConfig == null || orderMobileOrderingConfig.getTenantAccountConfig() == null) {
            VenueWalletManager.getInstance(context).setSponsorBarImage(null);
            EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(null);
            EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
            EmvenueMobileOrderMaster.getInstance(context).getMobileOrderingConfig(new OrderMobileOrderConfigNotifier() {
                @Override
                public void onMobileOrderConfigNotifierSuccess(String response) {
                    orderMobileOrderingConfig = new Gson().fromJson(response, OrderMobileOrderingConfig.class);
                    parseTenantConfig(orderSaveInfo, mobileOrderingNotifier);
                }

                @Override
                public void onMobileOrderConfigNotifierFailure() {
                    mobileOrderingNotifier.orderMobileOrderingSuccess();
                }
            });
        } else {
            parseTenantConfig(orderSaveInfo, mobileOrderingNotifier);
        }
    }

    private void parseTenantConfig(final OrderSaveInfo orderSaveInfo, final OrderMobileOrderingNotifier mobileOrderingNotifier) {
        // The stored locationId, when non-empty, wins over the location already in orderSaveInfo.
        // Without a tenant config the caller hears success at once and orderSaveInfo gets no
        // tenant values.
        if (locationId != null && !locationId.isEmpty()) {
            orderSaveInfo.setLocationID(locationId);
        }
        if (orderMobileOrderingConfig != null && orderMobileOrderingConfig.getTenantAccountConfig() != null) {
            // The branding color is first set from the primary color, but when mobile ordering
            // properties exist, the button color below replaces it or clears it to null. Example:
            // primary "#112233" with a blank button color ends as null.
            if (orderMobileOrderingConfig.getTenantAccountConfig().getPrimaryBrandingColor() != null && orderMobileOrderingConfig.getTenantAccountConfig().getPrimaryBrandingColor().trim().length() > 0) {
                String colorCode = orderMobileOrderingConfig.getTenantAccountConfig().getPrimaryBrandingColor();
                orderSaveInfo.setMobileOrderingBrandingColor(colorCode);
            }
            if (orderMobileOrderingConfig.getTenantAccountConfig().getConfigFileURL() != null) {
                orderSaveInfo.setConfigFileURL(orderMobileOrderingConfig.getTenantAccountConfig().getConfigFileURL());
            }
            // The wallet sponsorship menu id is kept only when non-blank; otherwise the id and any
            // earlier wallet image are cleared.
            if (orderMobileOrderingConfig.getTenantAccountConfig().getMyWalletConfigProperties() != null && orderMobileOrderingConfig.getTenantAccountConfig().getMyWalletConfigProperties().getSponsorshipMenuId() != null && !orderMobileOrderingConfig.getTenantAccountConfig().getMyWalletConfigProperties().getSponsorshipMenuId().trim().isEmpty()) {
                orderSaveInfo.setWalletSponsorshipMenuId(orderMobileOrderingConfig.getTenantAccountConfig().getMyWalletConfigProperties().getSponsorshipMenuId());
            } else {
                orderSaveInfo.setWalletSponsorshipMenuId(null);
                orderSaveInfo.setWalletSponsorshipImage(null);
            }
            if (orderMobileOrderingConfig.getTenantAccountConfig().getTenantAccountID() != null) {
                orderSaveInfo.setTenantAccountId(orderMobileOrderingConfig.getTenantAccountConfig().getTenantAccountID());
            }
            if (orderMobileOrderingConfig.getTenantAccountConfig().getAccessPageCopyText() != null) {
                orderSaveInfo.setAccessPageCopyText(orderMobileOrderingConfig.getTenantAccountConfig().getAccessPageCopyText());
            }
            if (orderMobileOrderingConfig.getTenantAccountConfig().getAccessPageBrandingImageUrl() != null) {
                orderSaveInfo.setAccessPageBrandingImageUrl(orderMobileOrderingConfig.getTenantAccountConfig().getAccessPageBrandingImageUrl());
            }

            // Access page details arrive as a JSON string and are parsed with Gson; a blank string
            // leaves the earlier value.
            if (orderMobileOrderingConfig.getTenantAccountConfig().getAccessPageDetails() != null && orderMobileOrderingConfig.getTenantAccountConfig().getAccessPageDetails().trim().length() > 0) {
                AccessPageDetailsResponse accessPageDetailsResponse = new Gson().fromJson(orderMobileOrderingConfig.getTenantAccountConfig().getAccessPageDetails(), AccessPageDetailsResponse.class);
                if (accessPageDetailsResponse != null) {
                    orderSaveInfo.setAccessPageDetails(accessPageDetailsResponse);
                }
            }
            // Published to EmvenueMobileOrderMaster now because the menu calls below read the save
            // info back from there.
            EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
            // On the normal paths the success callback fires once: from the mobile-ordering step
            // when these properties exist, otherwise from the wallet step through
            // notifyFromWallet. A non-empty sponsorship menu id starts callContextualTileMenuAPI
            // with isWallet false and defers the callback until the menu is resolved.
            if (orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties() != null) {
                if (orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingSponsorshipMenuId() != null) {
                    orderSaveInfo.setMobileOrderingSponsorshipMenuId(orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingSponsorshipMenuId());
                } else {
                    orderSaveInfo.setMobileOrderingSponsorshipMenuId(null);
                }
                if (orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingSponsorshipAppId() != null) {
                    orderSaveInfo.setMobileOrderingSponsorshipAppId(orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingSponsorshipAppId());
                } else {
                    orderSaveInfo.setMobileOrderingSponsorshipAppId(null);
                }
                if (orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingSponsorshipVenueId() != null) {
                    orderSaveInfo.setMobileOrderingSponsorshipVenueId(orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingSponsorshipVenueId());
                } else {
                    orderSaveInfo.setMobileOrderingSponsorshipVenueId(null);
                }
                if (orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingInSeatSelectionFnBCopyText() != null) {
                    orderSaveInfo.setMobileOrderingInSeatSelectionFnBCopyText(orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingInSeatSelectionFnBCopyText());
                } else {
                    orderSaveInfo.setMobileOrderingInSeatSelectionFnBCopyText(null);
                }
                if (orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingFnBSectionRowSeatLabel() != null) {
                    orderSaveInfo.setMobileOrderingFnBSectionRowSeatLabel(orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingFnBSectionRowSeatLabel());
                } else {
                    orderSaveInfo.setMobileOrderingFnBSectionRowSeatLabel(null);
                }
                if (orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingPrimaryBrandingColorBtn() != null && !orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingPrimaryBrandingColorBtn().trim().isEmpty()) {
                    String colorCode = orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingPrimaryBrandingColorBtn();
                    orderSaveInfo.setMobileOrderingBrandingColor(colorCode);
                } else {
                    orderSaveInfo.setMobileOrderingBrandingColor(null);
                }
                if (orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties() != null && orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingPageDetails() != null) {
                    orderSaveInfo.setPageDetails(orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingPageDetails());
                } else {
                    orderSaveInfo.setPageDetails(null);
                }
                if (orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties() != null && orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingPageDetails() != null) {
                    String accessPageDetails = orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingPageDetails();
                    if (accessPageDetails != null) {
                        orderSaveInfo.setPageDetails(accessPageDetails);
                    } else {
                        orderSaveInfo.setPageDetails(null);
                    }
                }
                // SMS phone support and requirement are copied as two separate flags.
                orderSaveInfo.setSmsPhoneNumberSupport(orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().isMobileOrderingSmsPhoneNumberSupported());
                orderSaveInfo.setSmsPhoneNumberRequried(orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().isMobileOrderingSmsPhoneNumberRequired());
                if (orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingSponsorshipMenuId() != null && !orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingSponsorshipMenuId().isEmpty()) {
                    callContextualTileMenuAPI(orderMobileOrderingConfig.getTenantAccountConfig().getAppId(), orderMobileOrderingConfig.getTenantAccountConfig().getVenueId(), orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties().getMobileOrderingSponsorshipMenuId(), new OrderMobileOrderingMenuNotifier() {
                        @Override
                        public void orderMobileOrderingMenuSuccess() {
                            EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
                            mobileOrderingNotifier.orderMobileOrderingSuccess();
                        }

                        @Override
                        public void orderMobileOrderingMenuFailure() {

                        }
                    }, false);
                } else {
                    orderSaveInfo.setSponsorshipImage(null);
                    EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
                    mobileOrderingNotifier.orderMobileOrderingSuccess();
                }
            } else {
                orderSaveInfo.setMobileOrderingSponsorshipMenuId(null);
                orderSaveInfo.setMobileOrderingSponsorshipAppId(null);
                orderSaveInfo.setMobileOrderingSponsorshipVenueId(null);
                orderSaveInfo.setMobileOrderingInSeatSelectionFnBCopyText(null);
                orderSaveInfo.setMobileOrderingFnBSectionRowSeatLabel(null);
                orderSaveInfo.setMobileOrderingBrandingColor(null);
                orderSaveInfo.setPageDetails(null);
            }
            // notifyFromWallet is true only when the mobile ordering properties are missing, so
            // the wallet step reports success only when the step above did not.
            final boolean notifyFromWallet = orderMobileOrderingConfig.getTenantAccountConfig().getMobileOrderingConfigProperties() == null;
            if (orderMobileOrderingConfig.getTenantAccountConfig().getMyWalletConfigProperties() != null && orderMobileOrderingConfig.getTenantAccountConfig().getMyWalletConfigProperties().getSponsorshipMenuId() != null && !orderMobileOrderingConfig.getTenantAccountConfig().getMyWalletConfigProperties().getSponsorshipMenuId().isEmpty()) {
                callContextualTileMenuAPI(orderMobileOrderingConfig.getTenantAccountConfig().getAppId(), orderMobileOrderingConfig.getTenantAccountConfig().getVenueId(), orderMobileOrderingConfig.getTenantAccountConfig().getMyWalletConfigProperties().getSponsorshipMenuId(), new OrderMobileOrderingMenuNotifier() {
                    @Override
                    public void orderMobileOrderingMenuSuccess() {
                        EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
                        if (notifyFromWallet) {
                            mobileOrderingNotifier.orderMobileOrderingSuccess();
                        }
                    }

                    @Override
                    public void orderMobileOrderingMenuFailure() {

                    }
                }, true);
            } else if (notifyFromWallet) {
                EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
                mobileOrderingNotifier.orderMobileOrderingSuccess();
            }
        } else {
            mobileOrderingNotifier.orderMobileOrderingSuccess();

        }
    }

    /**
     * Stored as its name text by setTacitOrderStatus and read back by getTacitOrderStatus.
     */
    public enum TACITOrderStatusType {
        SUCCESS,
        FAILURE;
    }

    public void getSegments(TmSegmentsNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        // The emkitAPIKey resource serves as the source id, and the user id comes from
        // InitV2Utility.
        String sourceId = context.getString(R.string.emkitAPIKey);
        String userId = InitV2Utility.getInstance(context).getEmp2UserId();
        venueAPIService.getSegments(sourceId, userId, notifier);

    }

    /**
     * Resolves the sponsorship image for a menu id and stores it in the wallet or the
     * mobile-ordering slot of the save info held by EmvenueMobileOrderMaster, depending on
     * isWallet. The last fetched menu response and its id are cached there; a different id,
     * compared ignoring case, or a missing response triggers a fetch, otherwise the cache is
     * reused.
     */
    private void callContextualTileMenuAPI(final String appid, final String vdid, final String menuid, OrderMobileOrderingMenuNotifier orderMobileOrderingMenuNotifier, final boolean isWallet) {
        EmVenueMenuResponse emVenueMenuResponse = EmvenueMobileOrderMaster.getInstance(context).getSponsorshipMenuResponse();
        String menuId = EmvenueMobileOrderMaster.getInstance(context).getSponsorshipMenuId();
        if (menuId == null || !menuId.equalsIgnoreCase(menuid) || emVenueMenuResponse == null || emVenueMenuResponse.getMenuList() == null) {
            EmvenueMobileOrderMaster.getInstance(context).contextualTileMenuAPI(appid, vdid, menuid, new MenuListNotifier() {
                @Override
                public void onMenuListSuccess(EmVenueMenuResponse response) {
                    EmvenueMobileOrderMaster.getInstance(context).setSponsorshipMenuResponse(response);
                    EmvenueMobileOrderMaster.getInstance(context).setSponsorshipMenuId(menuid);
                    if (response != null && response.getMenuList() != null) {
                        Boolean isNextFlowCallbackAvailable = false;
                        for (int i = 0; i < response.getMenuList().size(); i++) {
                            // The first menu whose id matches supplies the image from its first
                            // sub-menu's selectedIcon2X, so a non-null sub-menu list must hold at
                            // least one entry. When nothing matches, or the fetch fails, both
                            // images on this class's orderSaveInfo are cleared and success is
                            // still reported.
                            if (response.getMenuList().get(i).getMenuId().equalsIgnoreCase(menuid)) {
                                isNextFlowCallbackAvailable = true;
                                OrderSaveInfo orderSaveInfo_tmp = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
                                if (response.getMenuList().get(i).getSubMenuList() != null && response.getMenuList().get(i).getSubMenuList().get(0).getSelectedIcon2X() != null) {

                                    if (!isWallet) {
                                        orderSaveInfo_tmp.setSponsorshipImage(response.getMenuList().get(i).getSubMenuList().get(0).getSelectedIcon2X());
                                    } else {
                                        orderSaveInfo_tmp.setWalletSponsorshipImage(response.getMenuList().get(i).getSubMenuList().get(0).getSelectedIcon2X());
                                    }

                                }

                                EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo_tmp);
                                orderMobileOrderingMenuNotifier.orderMobileOrderingMenuSuccess();
                                break;
                            }
                        }
                        if (!isNextFlowCallbackAvailable) {
                            orderSaveInfo.setSponsorshipImage(null);
                            orderSaveInfo.setWalletSponsorshipImage(null);
                            orderMobileOrderingMenuNotifier.orderMobileOrderingMenuSuccess();
                        }

                    }
                }

                @Override
                public void onMenuListFailure() {
                    orderSaveInfo.setSponsorshipImage(null);
                    orderSaveInfo.setWalletSponsorshipImage(null);
                    orderMobileOrderingMenuNotifier.orderMobileOrderingMenuSuccess();
                }
            });
        } else if (emVenueMenuResponse != null && emVenueMenuResponse.getMenuList() != null) {
            // Cache path with the same match rule as above, except that when no menu matches the
            // images are left unchanged and success is reported.
            Boolean isNextFlowCallbackAvailable = false;
            for (int i = 0; i < emVenueMenuResponse.getMenuList().size(); i++) {
                if (emVenueMenuResponse.getMenuList().get(i).getMenuId().equalsIgnoreCase(menuid)) {
                    isNextFlowCallbackAvailable = true;
                    OrderSaveInfo orderSaveInfo_tmp = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
                    if (emVenueMenuResponse.getMenuList().get(i).getSubMenuList() != null && emVenueMenuResponse.getMenuList().get(i).getSubMenuList().get(0).getSelectedIcon2X() != null) {

                        if (!isWallet) {
                            orderSaveInfo_tmp.setSponsorshipImage(emVenueMenuResponse.getMenuList().get(i).getSubMenuList().get(0).getSelectedIcon2X());
                        } else {
                            orderSaveInfo_tmp.setWalletSponsorshipImage(emVenueMenuResponse.getMenuList().get(i).getSubMenuList().get(0).getSelectedIcon2X());
                        }

                    }
                    EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo_tmp);
                    orderMobileOrderingMenuNotifier.orderMobileOrderingMenuSuccess();
                    break;
                }
            }
            if (!isNextFlowCallbackAvailable) {
                orderMobileOrderingMenuNotifier.orderMobileOrderingMenuSuccess();
            }
        }


    }

    public void displayAccessPage(EmVenueViewDisplayNotifier notifier, boolean setAppLoginFlag) {

        // The sign-in notifier is installed before VZAccessPageHandler is constructed and removes
        // itself after either outcome, so it handles a single sign-in. Success opens the wallet
        // and passes null to the caller; any failure is reported as Unauthorized, whatever code
        // arrived.
        EmkitInitMaster.getInstance(context).setUserSignInNotifier(new UserSignInNotifier() {
            @Override
            public void signInSuccess() {
                VenueWalletManager.getInstance(context).openWallet(context);
                if (notifier != null)
                    notifier.success(null);
                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
            }

            @Override
            public void signInFailure(EmkitErrorCode emkitErrorCode) {
                if (notifier != null)
                    notifier.failure(EmkitErrorCode.Unauthorized);
                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
            }
        });
        new VZAccessPageHandler(context);
    }

    public void logoutFromTmSso(EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier) {
        VenueAPIService apiService = new VenueAPIService(context);
        apiService.logoutFromTmSso(emkitTMSSOLogoutNotifier);
    }

    public String getSDKVersion() {
        // Returns a fixed string, separate from moduleVersion.
        return "2.2";

    }

    public void invokeSeatGeekMaster(String deepLinkUrl, EmkitDeeplinkNotifier EmkitDeeplinkNotifier) {
    }

}
