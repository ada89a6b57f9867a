/*
 * Acts as the single entry point an app uses to drive the SDK. It starts SDK initialization, signs
 * users in and out through the identity core, and opens venue, wallet, map and ticketing screens.
 * It also routes deep links, streams live scores and stats, and resolves the user's seat location
 * through a proxy call. One lazily created EmkitMaster instance holds the shared state, and its
 * methods read the static context stored by the latest getInstance(Context) call. Initialization
 * and sign-in both end in postInitFlow, which reports to the caller's EmkitInitNotifier and then
 * calls createAppUser with sessionUserData, so a sign-in must fill sessionUserData
 * (initializeVenue does) before that step runs. Venue views depend on the static event cache in
 * EmVenue and on the lanmefenEvent field, which isEmVenueEvent sets as a side effect.
 */
package com.alnovex.emkitmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.alnovex.cardsmanager.CardListActivity;
import com.alnovex.cardsmanager.EmkitCardsMaster;
import com.alnovex.emkitmanager.emkit.EmkitAboutActivity;
import com.alnovex.emkitmanager.emkit.holder.CheckNetworkAvailabilityNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmExternalServiceType;
import com.alnovex.emkitmanager.emkit.holder.EmViewType;
import com.alnovex.emkitmanager.emkit.holder.EmkitPermissionsNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitSignInNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitTransportConfigNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSigninNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSignoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmviewDisplayNotifier;
import com.alnovex.emkitmanager.emkit.holder.ExternalLoginNotifier;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.SDKPermissionsNotifier;
import com.alnovex.emkitmanager.holder.EmkitFacebookObject;
import com.alnovex.emkitmanager.utils.DeepLinks;
import com.alnovex.emkitmanager.utils.EmkitApiService;
import com.alnovex.emkitmanager.utils.EmkitEventBusManager;
import com.alnovex.emkitmanager.utils.EmkitForegroundMaster;
import com.alnovex.emkitmanager.utils.EmkitProgressActivity;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.EmkitGeoMaster;
import com.alnovex.emkitproximity.ProximityMaster;
import com.alnovex.emkitproximity.holder.BeaconProximityEnum;
import com.alnovex.emkitproximity.holder.EmkitGeoFence;
import com.alnovex.emkitproximity.holder.EmkitGeofenceDataInterface;
import com.alnovex.emkitproximity.holder.EmkitSightedPlaces;
import com.alnovex.emkitproximity.holder.EmkitUserPlacesUpdatedNotifer;
import com.alnovex.emkitproximity.holder.GimbalProximityConfig;
import com.alnovex.emkitproximity.notifier.EmkitUserPlacesNotifier;
import com.alnovex.emkitproximity.retrofit.EmkitGeoApiService;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.TMWebViewActivity;
import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueStoryFeedNotifier;
import com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier;
import com.alnovex.emvenue.holder.EmkitLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmkitLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmkitTMMemberNotifier;
import com.alnovex.emvenue.holder.EmkitTMSSOLogoutNotifier;
import com.alnovex.emvenue.holder.EmvendorLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsResponse;
import com.alnovex.emvenue.holder.EmvenueScheduleInfoNotifier;
import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.GetEventByQueryNotifier;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.holder.TmSegmentsNotifier;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.LoyaltyPartnerId;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.LoyaltyCardNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMobileOrderingNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.emvenue.model.AppUserObject;
import com.alnovex.emvenue.model.EmAppUserInfo;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.EmvenueScheduleInformation;
import com.alnovex.emvenue.model.GameStatus;
import com.alnovex.emvenue.model.TMMemberInfo;
import com.alnovex.emvenue.model.UpdateTicketMasterEmkit;
import com.alnovex.emvenue.model.VenueMenuItem;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.emvenue.pwa.tickets.model.CloseCart;
import com.alnovex.emvenue.tickets.EmVenue;
import com.alnovex.emvenue.tickets.EmVenueViewType;
import com.alnovex.emvenue.tickets.EmkitPlace;
import com.alnovex.emvenue.tickets.EmkitTransportConfig;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.EmvenueTicketEventList;
import com.alnovex.emvenue.tickets.EmvenueTicketEvents;
import com.alnovex.emvenue.tickets.notifier.EmvenueTicketEventListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpSignInNotifier;
import com.alnovex.emvenue.utils.VZAccessPageHandler;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.emvenue.websocket.EmkitLiveScoreSocket;
import com.alnovex.emvenue.websocket.EmkitLiveStatsSocket;
import com.alnovex.emvenue.websocket.GameScore;
import com.alnovex.emvenue.websocket.GameStats;
import com.alnovex.emvenue.websocket.LiveScoreListener;
import com.alnovex.emvenue.websocket.LiveStatsListener;
import com.alnovex.initv2.EmWebViewFragment;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.ApplicationDataListener;
import com.alnovex.initv2.core.DeviceInfoListener;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.core.SignOutListener;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitHandleActionNotifier;
import com.alnovex.initv2.holder.EmkitInboxNotifier;
import com.alnovex.initv2.holder.EmkitInitNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitMapOrderNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.holder.NotificationCatNotifier;
import com.alnovex.initv2.holder.NotificationCategoriesNotifier;
import com.alnovex.initv2.holder.TpSiginNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.holder.LanmefenProxyNotifier;
import com.alnovex.initv2.holder.VzDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitError;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.EmkitMessageObject;
import com.alnovex.initv2.model.EmkitProxyEnum;
import com.alnovex.initv2.model.EmkitProxyRequestObject;
import com.alnovex.initv2.model.MenuJsonData;
import com.alnovex.initv2.model.NotificationCategory;
import com.alnovex.initv2.model.UpdateUser;
import com.alnovex.initv2.model.UserCurrentPlaces;
import com.alnovex.initv2.model.UserProfile;
import com.alnovex.initv2.new_model.ApplicationData;
import com.alnovex.initv2.new_model.DeviceData;
import com.alnovex.initv2.new_model.ProximityServices;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.IdentityProfilePictureNotifier;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.holder.ResetPasswordNotifier;
import com.alnovex.venueidentity.holder.TMSignUpNotifier;
import com.alnovex.venueidentity.holder.UserInfoNotifier;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.holder.WalletServiceNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.IdentityClaimsObject;
import com.alnovex.venueidentity.model.IdentityGroupObject;
import com.alnovex.venueidentity.model.IdentityLoginType;
import com.alnovex.venueidentity.model.IdentitySignUpData;
import com.alnovex.venueidentity.model.IdentitySignUpRequest;
import com.alnovex.venueidentity.model.IdentitySignUpUser;
import com.alnovex.venueidentity.model.IdentityTMSignUpData;
import com.alnovex.venueidentity.model.IdentityUserObject;
import com.alnovex.venueidentity.model.ProfileProperty;
import com.alnovex.venueidentity.model.UpdateUserObject;
import com.alnovex.venueidentity.model.UserInfo;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprAuthenticationNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprByReservationIdNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprInitReservationsNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprReservationsNotifier;
import com.alnovex.venueidentity.utils.IdentityAPIService;
import com.alnovex.venueidentity.utils.IdentityUtility;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.WalletServicesManager;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.ordering.ExternalLocationData;
import com.alnovex.venuewallet.model.ordering.ExternalLocationProxyResponse;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier;
import com.alnovex.venuewallet.notifiers.VenueProxyNotifier;
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.android.AndroidUtils;
import com.lanmefen.utils.android.geofence.GeofenceClient;
import com.lanmefen.utils.android.geofence.PlacesObserver;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import java.io.Serializable;
import java.nio.channels.CompletionHandler;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Implements GetAppUserID so it can be passed as the callback of createAppUser, and
 * EmkitInternalInitNotifier so it can be passed as the default callback of initEmkit. Passing
 * "this" to initEmkit routes a successful init into postInitFlow.
 */
public class EmkitMaster implements
        GetAppUserID,
        EmkitInternalInitNotifier,
        PermissionNotifier,
        Serializable {

    /**
     * Holds the token from the most recent loginWithFacebook call. That method writes it just
     * before handing it to the identity core; nothing else in the class reads it.
     */
    private String facebookToken = "";
    /**
     * Overwritten by every getInstance(Context) call and by createAppUser, so each instance method
     * works with whichever Context was supplied last, not the one that created the singleton.
     */
    public static Context context;

    /**
     * Created on the first getInstance(Context) call and kept for the life of the process;
     * getInstance() without arguments returns this field as is, which is null until the Context
     * overload has run once.
     */
    public static EmkitMaster emkitInitMaster;
    /**
     * Set by getLiveScore and read by updateScore whenever the socket delivers a score, so a
     * second getLiveScore call redirects all later score events to the newer notifier.
     */
    private EmkitLiveScoreNotifier liveScoreNotifier;

    private EmkitPermissionsNotifier permissionsNotifier;
    /**
     * Set by callWalletAPI(PrepareWalletNotifier) and cleared by the no-argument callWalletAPI;
     * unAuthorizedError reports to it only when deeplinkNotifier is null.
     */
    private PrepareWalletNotifier walletAPINotifier;
    private SharedPreferences sharedpreferences;

    /**
     * Shared by getLiveScore and getLiveStats; each successful response overwrites it with its own
     * topic before the matching socket connects.
     */
    private String messageQueuePath;
    private EmvenueMaster emvenueMaster;
    private EmkitLiveScoreSocket liveScoreSocket;
    /**
     * Cleared at the start of handleDeepLink and of both callWalletAPI variants; unAuthorizedError
     * reports to it in preference to walletAPINotifier.
     */
    private EmkitDeeplinkNotifier deeplinkNotifier;
    /**
     * Output slot of isEmVenueEvent, which stores the matching cached event here. Both display
     * methods reset it to null first so an event matched by an earlier call cannot leak into the
     * current one.
     */
    private EmvenueTicketEvents lanmefenEvent=null;
    private EmkitLiveStatsSocket liveStatsSocket;
    private EmkitLiveStatsNotifier liveStatsNotifier;

    /**
     * The caller's init callback, stored by initSDK and init(HashMap, EmkitInitNotifier).
     * postInitFlow, emkitInitFailure and initHeartBeatNew report through it, and logSignedOutEvent
     * clears it so a signed-out caller gets no later init results.
     */
    private EmkitInitNotifier externalInitNotifier=null;
    /**
     * Accumulates the profileData maps passed to the four-argument logSignInEvent; entries are
     * only ever added, so keys from earlier sign-ins stay until they are overwritten.
     */
    private Map<String, String> tmpProfileData=new HashMap<>();
    /**
     * Built once in the constructor and used for application info, device info and the last-init
     * timestamp.
     */
    private InitCore initManager;
    /**
     * Built once in the constructor; every sign-in, sign-up, token and sign-out call in this class
     * goes through it.
     */
    private IdentityCore identityManager;
    /**
     * Re-entry guard for displayeMVenueView. While true, an empty event cache triggers one fetch;
     * it is set to false before the method calls itself with the fetched list, and reset to true
     * at the end so the next external call may fetch again.
     */
    private boolean eventlistFlag=true;

    /**
     * Set only by startSchedulingJobs; the heartbeat methods re-schedule the sync job on later
     * inits only when this is true.
     */
    private boolean jobFlag = false;
    /**
     * Profile data sent to the backend when postInitFlow creates the app user. initializeVenue
     * replaces it at sign-in and logoutFromSDK replaces it with an empty map.
     */
    private Map<String,String> sessionUserData=new HashMap<>();
    /**
     * Event found by the map lookup in displayeMVenueView; kept so a later MAP request for the
     * same external id opens directly without a second lookup.
     */
    private EmvenueEvents mapPastEvent=null;
    private int refetchCount = -1;
    /**
     * Created lazily by startProximity or by the observer methods, whichever runs first, so
     * observers and geofences share one client.
     */
    private GeofenceClient geofencingClient = null;
    /**
     * Set by the caller to the progress screen; processWalletFromTmWeb casts it to Activity to
     * finish it and to EmkitProgressActivity to show an error.
     */
    private Context progressContext = null;
    /**
     * One-shot flag read by getAppUserIDSuccess: when true, device info is sent once and the flag
     * is reset to false.
     */
    public boolean isPaciolanSignin = false;
    /**
     * Read at call time by getNotificationCategories, the inbox methods and sendDeviceInfo, which
     * short-circuit with a failure or skip the call while it is true.
     */
    private boolean airshipEnabled = false;

    /**
     * Attached to the live-score socket in getLiveScore; each pushed score goes through
     * updateScore, which applies status mapping and disconnect rules before notifying the caller.
     */
    private LiveScoreListener liveScoreListener = new LiveScoreListener() {
        @Override
        public void onScoreUpdate(GameScore score) {
            updateScore(score);
        }
    };

    /**
     * Attached to the live-stats socket in getLiveStats; each pushed update goes through
     * updateStats, which turns null data or exceptions into failure callbacks.
     */
    private LiveStatsListener liveStatsListener = new LiveStatsListener() {
        @Override
        public void onStatsUpdate(GameStats stats) {
                updateStats(stats);
        }
    };
    /**
     * Passed into invokeTicketMaster so member details returned by the ticketing screen are stored
     * for later wallet decisions in displayeMVenueView.
     */
    private EmkitTMMemberNotifier emkitTMMemberNotifier = new EmkitTMMemberNotifier() {
        @Override
        public void onMemberUpdateSuccess(TMMemberInfo tmMemberInfo) {
            // The null check keeps equalsIgnoreCase from throwing when the account type is
            // missing; only an account type of "HOST" (any case) shows the access screen.
            if (tmMemberInfo.getTmAccountType() != null) {
                if (tmMemberInfo.getTmAccountType().equalsIgnoreCase("HOST")) {
                    displayGettingScreen(true);
                }
            }
            // Stored as JSON through the init master; displayeMVenueView reads it back with
            // getTMMemberInfo and parses it into TMMemberInfo again.
            EmkitInitMaster.getInstance(context).saveTMMemberInfo(new Gson().toJson(tmMemberInfo));
        }

        @Override
        public void onMemberUpdateFailure(String message) {
            // Uses the static context, so the toast appears on whatever Context the last
            // getInstance(Context) call supplied.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Written through setAppCustomData, which also pushes the value into the wallet and ticket
     * masters so all three hold the same object.
     */
    private AppCustomData appCustomData;
    /**
     * Created in the constructor only for a client app with the wallet module, then replaced by
     * saveLocatorData and processLocatorData.
     */
    private ExternalLocationData locationData;

    public void checkAndProcessLocationData(){
    }

    /**
     * Registers the SDK's event-bus manager and then the application context as a subscriber. The
     * isRegistered check matters because EventBus throws when the same subscriber registers twice,
     * and this registration is also made in startGimbalRoutine.
     */
    private void performSingularOperation() {
        EmkitEventBusManager.getInstance(context).registerEventBus();
        if (!EventBus.getDefault().isRegistered(context.getApplicationContext())) {
            EventBus.getDefault().register(context.getApplicationContext());
        }
    }

    /**
     * Private so instances only come from getInstance. The event-bus and location setup run only
     * when is_server_app is "0", while the three managers below are built in every case because
     * most public methods use them without null checks.
     */
    private EmkitMaster(Context context) {
        if (context.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                locationData = new ExternalLocationData();
            }
            performSingularOperation();
        }
        // Built here, before any public method can run, because init, sign-in and sign-out all
        // dereference initManager and identityManager directly.
        initManager = InitConfig.buildInitCore(context);
        identityManager = IdentityConfig.buildIdentityCore(context);
        emvenueMaster = EmvenueMaster.getInstance(context);
    }

    /**
     * Stores mContext in the static field on every call, even when the instance already exists, so
     * callers effectively switch the Context used by all later methods. Only the first call
     * constructs the instance.
     */
    public static EmkitMaster getInstance(Context mContext) {
        context = mContext;
        if (null == emkitInitMaster) {
            emkitInitMaster = new EmkitMaster(context);
        }
        return emkitInitMaster;
    }

    /**
     * Returns the existing instance or null; it never creates one, so code that may run before the
     * first getInstance(Context) must check for null.
     */
    public static EmkitMaster getInstance() {
        return emkitInitMaster;
    }

    /**
     * Method to support the airship
     */
    public void enableAirship(boolean supportAirship) {
        // Only changes the flag; methods read it when they are called, so it must be set before
        // the calls it should affect.
        airshipEnabled = supportAirship;
    }

    /**
     * Method to start the scheduled sync jobs
     */
    public void startSchedulingJobs() {
        // Setting jobFlag first makes later initHeartBeat or initHeartBeatNew calls re-schedule
        // the job too, when the beacon services flag is "on".
        jobFlag = true;
        startInternalJobs();
    }

    private void startInternalJobs() {
        // scheduleJob enqueues unique periodic work under the name "EmkitSyncJob" with the REPLACE
        // policy, so repeated calls keep a single job every 5 minutes instead of stacking
        // duplicates.
        scheduleJob();
    }

    public Context getProgressContext() {
        return progressContext;
    }

    public void setProgressContext(Context progressContext) {
        this.progressContext = progressContext;
    }

    /**
     * Method used to schedule a job with Work Manager
     */
    private void scheduleJob() {
        // Use builder to create a work request
        PeriodicWorkRequest myWorkRequest = new PeriodicWorkRequest
                .Builder(EmkitSyncJob.class,
                5L,
                TimeUnit.MINUTES)
                .addTag("EmkitSyncJob").build();
        // Queue up the request in the background
        WorkManager.getInstance(context).
                enqueueUniquePeriodicWork("EmkitSyncJob", ExistingPeriodicWorkPolicy.REPLACE, myWorkRequest);
    }

    /**
     * Runs the heartbeat, which may start initEmkit with this object as callback, and then
     * requests application info. The caller learns the outcome only through the notifier stored by
     * init(HashMap, EmkitInitNotifier) or initSDK.
     */
    public void init(HashMap<String, Object> initDataHash) {
        initEmvenue();
        initHeartBeat(initDataHash);
        // Requests application info; both listener methods are empty, so the result is not used
        // here.
        getApplicationData();
    }

    public EmkitDeeplinkNotifier getDeeplinkNotifier() {
        return deeplinkNotifier;
    }

    public void setDeeplinkNotifier(EmkitDeeplinkNotifier deeplinkNotifier) {
        this.deeplinkNotifier = deeplinkNotifier;
    }

    /**
     * Same sequence as init, but initHeartBeatNew decides whether to re-run initialization from
     * the stored SDK user id and the age of the last init.
     */
    public void initNew(HashMap<String, Object> initDataHash) {
        initEmvenue();
        initHeartBeatNew(initDataHash);
        getApplicationData();
    }

    /**
     * Chains two steps: the init master logs out first, and only on success does logSignedOutEvent
     * clear identity and local data. A failure at the first step passes the error string through
     * unchanged.
     */
    public void signOut(SignOutListener signOutListener) {
        EmkitInitMaster.getInstance(context).emKitLogOut(new SignOutListener() {
            @Override
            public void onSuccess() {
                logSignedOutEvent(new EmkitUserSignoutNotifier() {
                    @Override
                    public void signoutSuccess() {
                        if (signOutListener != null) {
                            signOutListener.onSuccess();
                        }

                    }

                    @Override
                    public void signoutFailed() {
                        if (signOutListener != null) {
                            // logSignedOutEvent reports signoutFailed only when its clearing steps
                            // throw, and this fixed message is what the caller then sees.
                            signOutListener.onFailure("Error signing out. Please try again later.");
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                if (signOutListener != null) {
                    signOutListener.onFailure(error);
                }
            }
        });
    }

    /**
     * @param initDataHash
     *  HashMap with the following optional details:
     *
     *  deviceToken:
     *  Device token used by the SDK to register the device.
     *
     *  notificationIcon:
     *  Resource id of the icon used for notifications from within the SDK.
     *
     *  anonymous_user:
     *  Boolean flag marking the session as an anonymous user.
     */
    private void initHeartBeat(HashMap<String, Object> initDataHash) {
        // Re-schedules the sync job only when the beacon services resource is "on" and
        // startSchedulingJobs has already run in this process.
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).
                equalsIgnoreCase("on") && jobFlag) {
                startInternalJobs();
        }
        String deviceToken = null;
        int isAnonymousUser=0;
        // Keys are matched case-insensitively and values are cast directly: a non-String
        // deviceToken or non-Integer notificationIcon throws ClassCastException, and a null
        // anonymous_user throws when unboxed.
        if(null != initDataHash && initDataHash.size() >0) {
            for (Map.Entry<String, Object> entry : initDataHash.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("deviceToken")) {
                    deviceToken = (String) entry.getValue();
                }
                if (entry.getKey().toString().equalsIgnoreCase("notificationIcon")) {
                    Integer notificationIcon = (Integer) entry.getValue();
                    EmkitInstance.getInstance(context).setNotificationIcon(notificationIcon);
                }
                if (entry.getKey().toString().equalsIgnoreCase("anonymous_user")) {
                    boolean anonUser =  (Boolean)entry.getValue();
                    // Converted to 1 or 0 because EmkitInstance stores the anonymous flag as a
                    // number.
                    isAnonymousUser = (anonUser) ? 1 : 0;
                }
            }
            // Runs only for a non-empty map, so an empty or null map leaves the stored anonymous
            // flag and device id unchanged.
            EmkitInstance.getInstance(context).setAnonymousUser(isAnonymousUser);
            if(null != deviceToken){
                // Only a supplied token replaces the stored device id; an absent key keeps the
                // previous one.
                EmkitInstance.getInstance(context).deviceId(deviceToken);
            }
            // Runs after the values above are stored so the SDK starts with them.
            EmkitInstance.getInstance(context).startEmkitWithValues();
        }

        // Runs initEmkit when the user has an identity GUID, an earlier SDK user id, or asked for
        // an anonymous session. With none of these, no init happens and no callback is reported.
        // Passing "this" sends success to postInitFlow.
        if (IdentityUtility.getInstance(context).getIdentityGUID() != null || getSDKUserId() != null || isAnonymousUser ==1) {
            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), this);
        }
    }

    /**
     * Unlike initHeartBeat, this variant always ends in a callback to externalInitNotifier, either
     * directly or through postInitFlow.
     */
    private void initHeartBeatNew(HashMap<String, Object> initDataHash) {
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).
                equalsIgnoreCase("on") && jobFlag) {
                startInternalJobs();
        }
        String deviceToken = null;
        int isAnonymousUser=0;
        if(null != initDataHash && initDataHash.size() >0) {
            for (Map.Entry<String, Object> entry : initDataHash.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("deviceToken")) {
                    deviceToken = (String) entry.getValue();
                }
                if (entry.getKey().toString().equalsIgnoreCase("notificationIcon")) {
                    Integer notificationIcon = (Integer) entry.getValue();
                    EmkitInstance.getInstance(context).setNotificationIcon(notificationIcon);
                }
                if (entry.getKey().toString().equalsIgnoreCase("anonymous_user")) {
                    boolean anonUser =  (Boolean)entry.getValue();
                    isAnonymousUser = (anonUser) ? 1 : 0;
                }
            }
            EmkitInstance.getInstance(context).setAnonymousUser(isAnonymousUser);
            if(null != deviceToken){
                EmkitInstance.getInstance(context).deviceId(deviceToken);
            }
            EmkitInstance.getInstance(context).startEmkitWithValues();
        }

        // The returned value is not kept; the check below reads the stored id again.
        getSDKUserId();

        // No stored SDK user id means the device has not completed an init yet, so one is started
        // with the current identity GUID, which may be null for an anonymous user.
        if( getSDKUserId() == null) {
            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
                @Override
                public void emkitInitSuccess() {
                    // A non-blank id after init runs the full postInitFlow, which itself reports
                    // sdkInitSuccess. A null or blank id reports success directly and skips
                    // app-user creation, proximity and scheduled jobs.
                    if (getSDKUserId() != null && !getSDKUserId().trim().isEmpty()) {
                        postInitFlow();
                    } else {
                        if (externalInitNotifier != null) {
                            externalInitNotifier.sdkInitSuccess(getSDKUserId());
                        }
                    }
                }

                @Override
                public void emkitInitFailure() {
                    if (externalInitNotifier != null) {
                        externalInitNotifier.sdkInitFailure();
                    }
                }
            });
        } else {
            // Re-run the init when the last one is older than 24 hours.
            if (EmkitUtility.getInstance(context).getLastInitDiff(initManager.getInitReceivedTime()) > 24L) {
                // The strict greater-than means a difference of exactly 24 does not re-init, while
                // 25 does. Passing "this" routes success to postInitFlow.
                EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), this);
            }else{
                // A recent init is reused: the caller gets the stored id, but postInitFlow does
                // not run, so no app user is created on this path.
                if (externalInitNotifier != null) {
                    externalInitNotifier.sdkInitSuccess(getSDKUserId());
                }
            }
        }
    }

    /**
     * Asks for application info and, if its proximity services turn on the getGimbalBle flag,
     * posts a GimbalProximityConfig with the START mode code on the event bus. Nothing happens
     * when initManager is null or the request fails.
     */
    private void startGimbalRoutine() {
        if(initManager!=null){

            initManager.getApplicationInfo(new ApplicationDataListener() {
                @Override
                public void onSuccess(ApplicationData applicationData) {
                    if (applicationData != null) {

                        ProximityServices proximityServices = applicationData.getProximityServices();

                        // Only a value of "1" enables the routine; null services, a null flag or
                        // any other value leave proximity scanning unstarted.
                        if (null != proximityServices && null != proximityServices.getGimbalBle() && proximityServices.getGimbalBle().equalsIgnoreCase("1")) {
                            // Registers the application context as a subscriber before posting, so
                            // it can receive the START config.
                            if (!EventBus.getDefault().isRegistered(context.getApplicationContext())) {
                                EventBus.getDefault().register(context.getApplicationContext());
                            }

                            GimbalProximityConfig gimbalProximityConfig = new GimbalProximityConfig();
                            gimbalProximityConfig.setMode(BeaconProximityEnum.START.getTypeCode());
                            EventBus.getDefault().post(gimbalProximityConfig);
                        }
                    }
                }

                @Override
                public void onFailure(String error) {

                }
            });
        }



    }

    /**
     * Initializes the SDK as an anonymous user.
     *
     * @param initDataHash
     * HashMap with the optional "deviceToken" and "notificationIcon" values.
     *
     * @param externalInitNotifier
     */
    public void initSDK(HashMap<String, Object> initDataHash,EmkitInitNotifier externalInitNotifier) {
        // Stores the notifier before initNew so its callbacks have a target, then forces
        // anonymous_user to true in the caller's own map. A null map throws here.
        this.externalInitNotifier = externalInitNotifier;
        initDataHash.put("anonymous_user",true);
        initNew(initDataHash);
    }

    /**
     * Methods checking the permissions that the SDK requires to function
     *
     * @param permissionNotifier
     */
    public void getSDKPermissions(SDKPermissionsNotifier permissionNotifier) {
        // A server app (is_server_app not "0") always reports success. A client app succeeds only
        // with full location access, otherwise it reports failure.
        if (context.getString(R.string.is_server_app).
                equalsIgnoreCase("0")) {

            if (AndroidPermissions.hasFullAccessToLocations()) {
                permissionNotifier.onSuccess();
            } else {
                permissionNotifier.onFailure();
            }
        } else {
            permissionNotifier.onSuccess();
        }
    }

    /**
     * @param initDataHash
     * HashMap with the optional "deviceToken", "notificationIcon" and "anonymous_user" values.
     *
     * @param initSDKNotifier
     * This parameter is used to return the status of result.
     */
    public void init(HashMap<String, Object> initDataHash,EmkitInitNotifier initSDKNotifier) {
        // Stores the notifier first so that callbacks coming from init(HashMap) through
        // initHeartBeat and postInitFlow can reach it.
        this.externalInitNotifier = initSDKNotifier;
        init(initDataHash);
    }

    /**
     * @param updateValuesDataHash
     * Allows to update DeviceToken and notification icon anytime after init without restarting the app
     * "updateValuesDataHash is a HashMap with the following details.
     *
     * deviceToken:
     * Device token used by the SDK to register the device.
     */
    public void updateInitValues(HashMap<String, Object> updateValuesDataHash) {

        // notificationIcon defaults to -1 and deviceToken to null, and both are written whenever
        // the map is non-empty. A map holding only notificationIcon therefore also passes a null
        // token to deviceId.
        if (null != updateValuesDataHash && updateValuesDataHash.size() > 0) {
            Integer notificationIcon = -1;
            String deviceToken = null;
            for (Map.Entry<String, Object> entry : updateValuesDataHash.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("deviceToken")) {
                    deviceToken = (String) entry.getValue();
                }
                if (entry.getKey().toString().equalsIgnoreCase("notificationIcon")) {
                    notificationIcon = (Integer) entry.getValue();
                }
            }
            EmkitInstance.getInstance(context).deviceId(deviceToken);
            EmkitInstance.getInstance(context).setNotificationIcon(notificationIcon);
        }
        // Runs even for a null or empty map, sending a profile update with no extra fields; both
        // outcomes are ignored.
        updateUserInfo(null,new EmkitUpdateUserNotifier() {
            @Override
            public void onUpdateUserSuccess(String response) {

            }

            @Override
            public void onUpdateUserError() {

            }
        });
    }

    /**
     * Sends the update under the app user id that createAppUser stored in emvenueMaster; the map
     * may be null, as updateInitValues passes. A null static context reports onUpdateUserError
     * instead.
     */
    public void updateUserInfo(Map<String, String> updateUserDataHash, EmkitUpdateUserNotifier emkitUpdateUserNotifier) {

        if(null != context) {
            String appUserId = emvenueMaster.getAppUserId();
            EmkitInitMaster.getInstance(context).updateUserInfo(appUserId,updateUserDataHash, emkitUpdateUserNotifier);
        }else {
            if(emkitUpdateUserNotifier != null){
                emkitUpdateUserNotifier.onUpdateUserError();
            }
        }
    }

    /**
     * Without a stored SDK user id the request is not sent and onUserDetailsFailure fires at once.
     */
    public void getUserInfo(UserDetailsNotifier notifier){

        String sdkUserId = getSDKUserId();
        if(sdkUserId!= null) {
            EmkitInitMaster.getInstance(context).getUserDetails(notifier);
        }else {
            notifier.onUserDetailsFailure();
        }


    }

    /**
     * Function returns a list of currently sighted places of interest.
     *
     * @return
     */
    public ArrayList<EmkitSightedPlaces> getSightedPlaces() {
        // Returns null for a server app. geteMVenueMenuParams and getVenueSightedPlaces treat null
        // as an empty list; other callers must check.
        if (context.getString(R.string.is_server_app).
                equalsIgnoreCase("0")) {
            return ProximityMaster.getInstance(context).getSightedPlaces();
        } else {
            return null;
        }
    }

    /**
     * Like getSightedPlaces, a server app gets null instead of the proximity master's list.
     */
    public String getSightedList() {
        if (context.getString(R.string.is_server_app).
                equalsIgnoreCase("0")) {
            return ProximityMaster.getInstance(context).getSightedList();
        } else {
            return null;
        }
    }

    /**
     * Function Enables Notifications will relay to export method
     * @param notificationFlag
     * notificationFlag is Boolean
     */
    public void enableNotifications(boolean notificationFlag) {
        // The init master stores the flag as the string "1" for true and "0" for false.
        String flag="1";
        if(!notificationFlag){
            flag="0";
        }
        EmkitInitMaster.getInstance(context).setNotificationFlag(flag);
    }

    /**
     * While airshipEnabled is set, the request is not sent and the fixed failure message is
     * returned instead.
     */
    public void getNotificationCategories(NotificationCategoriesNotifier notifier) {
        if (airshipEnabled) {
            notifier.onFailure("Not available when using Airship");
        } else {
            EmkitInitMaster.getInstance(context).getNotificationCategories(notifier);
        }
    }

    /**
     * Unlike getNotificationCategories, this is not blocked by airshipEnabled.
     */
    public void setNotificationCategories(List<NotificationCategory> notificationCategories, NotificationCatNotifier notifier) {
        EmkitInitMaster.getInstance(context).setNotificationCategories(notificationCategories, notifier);
    }

    /**
     * @return
     * SDK Generated InitUserID for the anonymous user
     */
    public String getSDKUserId() {
        // Null until an init stores an id, and null again after logoutFromSDK calls
        // clearEmp2UserId.
        InitV2Utility initV2Utility = InitV2Utility.getInstance(context);
        return initV2Utility.getEmp2UserId();
    }

    /**
     * Used when "this" is the initEmkit callback, as in initHeartBeat and the stale-init branch of
     * initHeartBeatNew.
     */
    @Override
    public void emkitInitSuccess() {
        postInitFlow();

    }

    /**
     * Reports success first, then creates the app user with the current sessionUserData, starts
     * proximity when the beacon flag is "on", and for a client app also posts the proximity start
     * and schedules jobs. Several flows call it, so these steps can run more than once per
     * session.
     */
    public void postInitFlow(){
        if (externalInitNotifier != null) {
            externalInitNotifier.sdkInitSuccess(getSDKUserId());
        }
        // Asynchronous; its result comes back through getAppUserIDSuccess or getAppUserIDFailure
        // on this object, which start menu caching.
        createAppUser(EmkitMaster.context, EmkitInstance.getInstance(context).getDeviceId(), sessionUserData);
        if (EmkitMaster.context.getResources().getString(R.string.emkit_beacon_services_flag).
                equalsIgnoreCase("on")) {
            // Gated by the same beacon services flag the heartbeat checks before re-scheduling
            // jobs.
            ProximityMaster.getInstance(EmkitMaster.context).init();
        }
        if (EmkitMaster.context.getString(R.string.is_server_app).
                equalsIgnoreCase("0")) {
            startGimbalRoutine();
            // Also sets jobFlag, so later heartbeats keep the job scheduled.
            startSchedulingJobs();
        }



    }

    @Override
    public void emkitInitFailure() {
        if(externalInitNotifier !=null){
            externalInitNotifier.sdkInitFailure();
        }

    }

    /**
     * Logs the current user out of the SDK and clears the cached user, wallet,
     * ticketing and mobile ordering data from the device.
     *
     * @param notifier
     * This parameter is used to return the status of result.
     */
    public void logoutFromSDK(final LogoutNotifier notifier) {
        // Clears stored state in a fixed order inside one try block. If any step throws, the later
        // steps are skipped and onFailure(200, "") is reported, so state may be partly cleared.
        Logger.t("User Logout", "Login current user out");
        try {
            // Writes emkitInit=false into the emkit_info preferences.
            clearEmkitInitFlag(true);

            // Resets the anonymous flag and removes the SDK user id, so getSDKUserId returns null
            // and the next initHeartBeatNew starts a fresh init.
            EmkitInstance.getInstance(context).setAnonymousUser(0);
            InitV2Utility.getInstance(context).clearEmp2UserId();

            identityManager.clearVzUserProfile();

            emvenueMaster.clearAppUserId();
            // A new map replaces the old one instead of clearing it, so any code still holding the
            // old reference keeps its contents.
            sessionUserData = new HashMap<>();

            emvenueMaster.setVenueAllEventList(null);
            emvenueMaster.setVenueEventList(null);
            emvenueMaster.setTagIdResponse(null);

            // These static caches drive displayeMVenueView. Clearing them makes the next venue
            // view fetch the event list again for the next user.
            EmVenue.emvenueEvents = null;
            EmVenue.emvenueEventsDate = null;
            EmVenue.emExternalEventID = null;

            LanmefenIdentityManager.getInstance(context).clearIdentityInformation();

            // The wallet card cache exists only when the wallet module is present, so the clear is
            // skipped otherwise.
            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {

                VenueWalletManager.getInstance(context).clearCacheCardData();
            }

            EmvenueMobileOrderMaster.getInstance(context).clearMobileOrderingPreferences();

            Context context = EmkitMaster.context;
            SharedPreferences sharedpreferences = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // Marks the ticketing and second ticket-provider sessions as logged out with the
            // string "1"; the two keys are only written here.
            editor.putString("tm_logout", "1");

            editor.putString("sg_logout", "1");

            // Putting a null string removes the key, as SharedPreferences.Editor defines.
            editor.putString("patronInfo", null);

            // Runs before apply() below; it clears the external ticket cache and does not use this
            // editor.
            clearTicketsData();

            // Resets the stored buy-tickets order number to empty and its timestamp to "0".
            editor.putString("buytickets_ordernum", "");
            editor.putString("buytickets_timestamp", "0");
            // apply() writes asynchronously, so the flags are in memory at once but reach disk
            // later.
            editor.apply();

            // Wipes the whole order preference file, not selected keys.
            clearMobileOrderingData();

            // Success carries an empty response string.
            notifier.onSuccess("");
        } catch (Exception e) {
            notifier.onFailure(200,"");
        }
    }

    /**
     * Clears every key in OrderUtils.ORDER_PREFERENCE; apply() makes the write asynchronous.
     */
    private void clearMobileOrderingData() {
        Context context = EmkitMaster.context;
        SharedPreferences preferences = context.getSharedPreferences(OrderUtils.ORDER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }


    /**
     * With false the method does nothing. With true it stores emkitInit=false, as logoutFromSDK
     * and logSignInEvent do.
     */
    private void clearEmkitInitFlag(boolean clear) {
        if (clear) {
            Context context = EmkitMaster.context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("emkitInit", false);
            editor.apply();
        }
    }

    /**
     * Reassigns the static context before the call, and passes this object as the GetAppUserID
     * callback.
     */
    private void createAppUser(Context context, String token, Map<String, String> userData) {
        EmkitMaster.context = context;
        Log.i("ContentValues", "createAppUser");
        EmvenueMaster.getInstance(EmkitMaster.context).createAppUser(token, userData, EmkitMaster.this);
    }

    @Override
    public void getAppUserIDSuccess(String appUserId) {
        // Reached once the backend has returned an app user id for this device and user.
        Log.i("ContentValues", "getAppUserIDSuccess");
        // init the menu caching
        MenuJsonData menuJsonData = geteMVenueMenuParams();
        // Menu caching uses the current sighted places and the app user id just stored, through
        // geteMVenueMenuParams.
        emvenueMaster.initMenuCaching(menuJsonData);

        //update identity guid to the sdk backend system
        EmkitInitMaster.getInstance(context).updateUserInfo(appUserId,IdentityUtility.getInstance(context).getIdentityGUID());

        // Clearing the flag before sendDeviceInfo limits it to one send per flag set.
        if(isPaciolanSignin){
            isPaciolanSignin = false;
            sendDeviceInfo();
        }
    }

    /**
     * Menu caching still starts on failure; geteMVenueMenuParams falls back to "anonymous" when no
     * app user id is stored.
     */
    @Override
    public void getAppUserIDFailure() {
        // init the menu caching
        MenuJsonData menuJsonData = geteMVenueMenuParams();
        emvenueMaster.initMenuCaching(menuJsonData);
    }

    /**
     * Builds the request body for menu calls. Only place names are copied from the sighted places.
     * The user id is the stored app user id, or "anonymous" when that id is null or empty: no
     * stored id with sighted places "Gate A" and "Gate B" gives userId "anonymous" and two places.
     */
    private MenuJsonData geteMVenueMenuParams() {
        MenuJsonData menuData = new MenuJsonData();
        ArrayList<UserCurrentPlaces> places = new ArrayList<>();

        ArrayList<EmkitSightedPlaces> emkitPlaces = getSightedPlaces();
        if(emkitPlaces != null) {
            for (int i = 0; i < emkitPlaces.size(); i++) {
                UserCurrentPlaces place = new UserCurrentPlaces();
                place.setPlaceName(emkitPlaces.get(i).getPlace_name());
                places.add(place);
            }
        }
        String appUserId = emvenueMaster.getAppUserId();
        String userId = "anonymous";
        // The length check alone rejects an empty id, so an empty id also gives "anonymous".
        if (appUserId != null && appUserId.length() != 0 && !appUserId.equalsIgnoreCase("")) {
            userId = appUserId;
        }
        menuData.setAppUserId(userId);
        menuData.setUserCurrentPlaces(places);
        return menuData;
    }

    /**
     * Calls the search API and returns the result data through the notifier.
     * @param searchInput
     * @param start
     * @param fetchSize
     * @param notifier
     */
    public void getSearchResults(String searchInput, int start, int fetchSize, EmkitSearchNotifier notifier) {
        // Categories and API key come from string resources, the business-hours flag is always
        // "false", and start and fetchSize are passed through unchanged for paging.
        EmkitApiService emkit_apiService = new EmkitApiService(context);
        String categories = context.getString(R.string.emkit_search_categories);
        String businesshoursFlag = "false";
        String APIKey = context.getString(R.string.emkitAPIKey);
        emkit_apiService.getSearchResult(categories,businesshoursFlag,APIKey,searchInput,start,fetchSize,notifier);
    }

    /**
     * @param menuId
     * @param notifier
     *
     * Calls the eMVenue getMenuListById method passing in the required parameters and the
     * notifier.
     */
    public void getMenuList(String menuId,MenuListNotifier notifier){
        // The menu params are sent as a JSON string, not as the MenuJsonData object.
        MenuJsonData menuData = geteMVenueMenuParams();
        emvenueMaster.getMenuListById(menuId,new Gson().toJson(menuData), notifier);
    }

    /**
     * @param type
     * @param fetchSize
     * @param notifier
     */
    public void getMenuList(String type, String fetchSize, MenuListNotifier notifier) {
        // Same params JSON as the other overloads, with the caller's type and fetchSize string.
        MenuJsonData menuData = geteMVenueMenuParams();
        emvenueMaster.getMenuListById(type, fetchSize,new Gson().toJson(menuData), notifier);
    }

    /**
     * @param notifier
     */
    public void getMenuList(MenuListNotifier notifier) {
        // Fetches the full menu list with the same params JSON.
        MenuJsonData menuData = geteMVenueMenuParams();
        emvenueMaster.getMenuList(new Gson().toJson(menuData), notifier);
    }

    /**
     * Function to get Local event information for a Venue
     * @param notifier
     */
    public void getScheduleDetails(EmvenueScheduleInfoNotifier notifier) {
        // Wraps the caller's notifier and forwards both outcomes unchanged; a null notifier throws
        // when the result arrives.
        final VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getScheduleInformation(new EmvenueScheduleInfoNotifier() {
                                                   @Override
                                                   public void EmvenueScheduleInfoSuccess(ArrayList<EmvenueScheduleInformation> emvenueScheduleInfoResult) {
                                                       notifier.EmvenueScheduleInfoSuccess(emvenueScheduleInfoResult);
                                                   }

                                                   @Override
                                                   public void EmvenueScheduleInfoFailure() {
                                                       notifier.EmvenueScheduleInfoFailure();
                                                   }
                                               }

        );
    }

    /**
     * Sends four requests that share one notifier: the story feed, the category list, the
     * "Featured" category, and "video" content. The notifier receives each result through its own
     * callback.
     */
    public void getStoryFeed(EmVenueStoryFeedNotifier emVenueStoryFeedNotifier) {
        String APIKey = context.getString(R.string.emkitAPIKey);
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEmVenueStoryFeed(APIKey,emVenueStoryFeedNotifier);
        venueAPIService.getEmVenueStoryCategoryList(APIKey, emVenueStoryFeedNotifier);
        venueAPIService.getEmVenueStoryCategory("Featured",APIKey, emVenueStoryFeedNotifier);
        venueAPIService.getEmVenueStoryCategoryContent("video",APIKey, emVenueStoryFeedNotifier);
    }

    /**
     * Uses the API key from resources and the caller's story id.
     */
    public void getStoryDetails(String storyID,EmVenueStoryDetailsNotifier emVenueStoryDetailsNotifier) {
        String APIKey = context.getString(R.string.emkitAPIKey);
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEmVenueStoryDetailsById(APIKey,storyID,emVenueStoryDetailsNotifier);
    }

    /**
     * Signs in the current user automatically without forcing a token refresh.
     *
     * @param notifier - Notifier can be used for authentication errors
     */
    public void autoSignIn(VzLoginNotifier notifier) {
        // Keeps the cached token, because forceTokenRefresh is false.
        autoSignIn(false, notifier);
    }


    /**
     * Signs in the current user automatically.
     *
     * @param forceTokenRefresh - Returns the current logged in user and also forces a refresh of the auth token
     *
     * @param notifier - Notifier can be used for authentication errors
     */
    public void autoSignIn(final boolean forceTokenRefresh, final VzLoginNotifier notifier) {
        // On success the profile is followed by an application-info fetch, an app-version update,
        // a device-info send, the caller's callback and then callWalletAPI. The wallet call runs
        // only when a notifier was given.
        Logger.t("Auto Login", "Auto Login started");
        // May be null before the first init; it is passed to the identity core unchanged.
        String userId = InitV2Utility.getInstance(context).getEmp2UserId();
        identityManager.autoSignIn(forceTokenRefresh, userId, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile profile) {
                // A null profile is logged as "null profile" instead of throwing.
                Logger.t("Auto Login success", "Auto Login user: " + (profile == null ? "null profile" : profile.getUsername()));
                getApplicationData();

                updateUserInfoAppVersion();
                initManager.sendDeviceInfo(new DeviceInfoListener() {
                    @Override
                    public void onSuccess(DeviceData deviceData) {

                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });

                if(notifier != null){
                    notifier.onSuccess(profile);
                    callWalletAPI();
                }

            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {

                Logger.t("Auto Login failure", "Auto Login auth failed");
                // A 503 status keeps the session and reports the error. Any other status logs out
                // of the SDK first and then reports the original code and message, whatever the
                // logout outcome.
                if(statusCode == 503) {
                    if (notifier != null) {
                        notifier.onFailure(statusCode, errorMessage);
                    }
                } else {
                    logoutFromSDK(new LogoutNotifier() {
                        @Override
                        public void onSuccess(String response) {
                            if (notifier != null) {
                                notifier.onFailure(statusCode, errorMessage);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMessage) {
                            if (notifier != null) {
                                notifier.onFailure(statusCode, errorMessage);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Sends CurrentAppVersion only when the installed version differs from the saved one, and
     * saves it only after the server accepts it, so a failed update is retried on the next
     * sign-in. Saved "1.0" with installed "1.1" sends "1.1" and then saves it.
     */
    private void updateUserInfoAppVersion(){

        String userAppVersion = EmkitUtility.getInstance(context).getAppVersion();
        String currentAppVersion = getAppVersion();


        // getAppVersion returns "" when the package lookup fails, which this check does not catch;
        // "" is then compared with the saved version like any other.
        if(currentAppVersion!= null) {
            if (!currentAppVersion.equalsIgnoreCase(userAppVersion)) {
                Map<String, String> upadteUserData = new HashMap<String, String>();
                upadteUserData.put("CurrentAppVersion", currentAppVersion);
                updateUserInfo(upadteUserData, new EmkitUpdateUserNotifier() {
                    @Override
                    public void onUpdateUserSuccess(String response) {
                        EmkitUtility.getInstance(context).saveAppVersion(currentAppVersion);
                    }

                    @Override
                    public void onUpdateUserError() {

                    }
                });

            }
        }
    }



    /**
     * Requests application info and ignores both outcomes; startGimbalRoutine is the only method
     * in this class that acts on the returned ApplicationData.
     */
    private void getApplicationData(){

        initManager.getApplicationInfo(new ApplicationDataListener() {
            @Override
            public void onSuccess(ApplicationData data) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Adds the backend's user properties to a new profile built from the given profile's uuid and
     * user id. A failed lookup still reports success with the original profile, so the sign-in
     * never fails at this step.
     */
    private void getEmIdsAccount(final VzUserProfile userObject, final VzLoginNotifier loginNotifier){
        Logger.t("Getting App data", "App initialization");

       EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
            @Override
            public void onUserDetailsSuccess(String responseObject) {
                // A null parse result or a missing profile list gives an empty property list
                // instead of an exception.
                UpdateUser updateUser = new Gson().fromJson(responseObject,UpdateUser.class);
                List<ProfileProperty> profileProperties = new ArrayList<>();
                if(updateUser!= null) {
                    if (updateUser.getUserProfile() != null) {
                        List<UserProfile> userProfiles = updateUser.getUserProfile();

                        for(UserProfile userProfile: userProfiles){
                            profileProperties.add(new ProfileProperty(userProfile.getPropertyName(),userProfile.getPropertyValue()));
                        }
                    }
                }

                // Only uuid, user id and the fetched properties carry over; other fields of the
                // given profile are not copied.
                VzUserProfile vzUserProfile = new VzUserProfile(userObject.getUuid(),userObject.getVzUserId(), profileProperties);

                loginNotifier.onSuccess(vzUserProfile);

            }

            @Override
            public void onUserDetailsFailure() {
                Logger.t("Getting App data", "Failed getting the App data");
                loginNotifier.onSuccess(userObject);
            }
        });


    }

    /**
     * Asks the identity core live each time; nothing is cached here.
     */
    public boolean isUserSignedIn() {
        return identityManager.isUserSignedIn();
    }

    /**
     * True once any sign-in has saved an identity GUID; it does not check whether the session is
     * still valid.
     */
    public boolean isUserRegistered(){
        return IdentityUtility.getInstance(context).getIdentityGUID() !=null;
    }

    /**
     * Only use if the customer has their own accounts
     *
     * To use call loginUser() set the user name, password and pass it to this method
     *
     * Returns the current loggedIn user details
     *
     * @param loginDetails - Login in Details object, must initialize and set user name, password
     * @param loginNotifier - Notifier can be used for authentication errors
     */
    public void loginUser(final EmvUserData loginDetails, final VzLoginNotifier loginNotifier) {
        // Null loginDetails passes null username and password, and the log prefix becomes "Third
        // Party Login". The federated and post-sign-up flows below call it this way after their
        // own step succeeds.
        final String loginType = loginDetails == null ? "Third Party Login" : "Identity Login";
        String username = loginDetails == null ? null : loginDetails.getUserName();
        String pwd = loginDetails == null ? null : loginDetails.getPassword();
        identityManager.signInUser(username, pwd, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile response) {
                Logger.t(loginType + " Successful", "Account username: " + response.getUsername());

                // The caller's success waits for logSignInEvent, which re-runs initialization and
                // creates the app user before reporting.
                logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, response, new EmkitUserSigninNotifier() {
                    @Override
                    public void onSuccess(String message) {
                        if (loginNotifier != null) {
                            // callWalletAPI runs only when a notifier is present, and only after
                            // the caller's success callback returns.
                            loginNotifier.onSuccess(response);
                            callWalletAPI();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        if(loginNotifier != null) {
                            loginNotifier.onFailure(statusCode, errorMessage);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                Logger.t(loginType + " Auth failed", errorMessage);
                if(loginNotifier != null) {
                    loginNotifier.onFailure(statusCode, errorMessage);
                }
            }
        });
    }

    /**
     * Like loginUser's success path, but merges the backend profile properties through
     * getEmIdsAccount before reporting. A failure at that step reports an empty message.
     */
    private void callLogSigninEvent(final VzUserProfile response, final VzLoginNotifier loginNotifier){
        logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, response, new EmkitUserSigninNotifier() {
            @Override
            public void onSuccess(String message) {
                getEmIdsAccount(response,new VzLoginNotifier() {
                    @Override
                    public void onSuccess(VzUserProfile response) {
                        if(loginNotifier != null) {
                            loginNotifier.onSuccess(response);
                            callWalletAPI();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        if(loginNotifier != null) {
                            // The error text is replaced with an empty string; only the status
                            // code reaches the caller.
                            loginNotifier.onFailure(statusCode,"");
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                if(loginNotifier != null) {
                    loginNotifier.onFailure(statusCode, errorMessage);
                }
            }
        });
    }

    /**
     * Only use if the customer has their own accounts
     *
     * To use call registerUser() pass in details through the object provided and call it
     *
     * Receive a response on how the process went
     *
     * @param registrationDetails - Registration Details object, must initialize and
     *                                  set firstName, lastName, phoneNum and emailAddress
     * @param signupNotifier      - Notifier can be used for responses of server request
     */
    public void registerUser(EmvUserData registrationDetails, VzLoginNotifier signupNotifier) {
        // A null request fails at once with 400 and "INVALID DATA" and nothing is sent.
        Logger.t("Identity Registration", "Registering a new user account");
        if (registrationDetails == null) {
            if(signupNotifier != null) {
                signupNotifier.onFailure(400,"INVALID DATA");
            }
            return;
        }

        IdentitySignUpData userData = new IdentitySignUpData();
        IdentitySignUpUser identityUserObject = new IdentitySignUpUser();
        List<IdentityClaimsObject> registrationClaims = new ArrayList<>();
        // Each optional field becomes a claim only when non-empty; the claim URIs come from string
        // resources, so an empty field leaves its claim out of the request.
        if (!TextUtils.isEmpty(registrationDetails.getGivenName())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_given_name));
            additionalClaim.setValue(registrationDetails.getGivenName());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getEmailAddress())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_email));
            additionalClaim.setValue(registrationDetails.getEmailAddress());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getLastName())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_last_name));
            additionalClaim.setValue(registrationDetails.getLastName());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getPostalCode())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_url_postal_code));
            additionalClaim.setValue(registrationDetails.getPostalCode());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getDob())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_dob));
            additionalClaim.setValue(registrationDetails.getDob());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getTelephone())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_telephone));
            additionalClaim.setValue(registrationDetails.getTelephone());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getExternalId())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_external_id));
            additionalClaim.setValue(registrationDetails.getExternalId());
            registrationClaims.add(additionalClaim);
        }

        identityUserObject.setClaims(registrationClaims);
        identityUserObject.setPassword(registrationDetails.getPassword());
        // Every sign-up uses the fixed realm "PRIMARY" and the tenant stored by the identity
        // utility.
        identityUserObject.setRealm("PRIMARY");
        identityUserObject.setTenantDomain(IdentityUtility.getInstance(context).getIdentityTenant());
        // The email address doubles as the username, even when it is empty and so was left out of
        // the claims.
        identityUserObject.setUsername(registrationDetails.getEmailAddress());
        ArrayList<String> userProperties = new ArrayList<>();
        userData.setUser(identityUserObject);
        // An empty property list is sent rather than null.
        userData.setProperties(userProperties);
        IdentitySignUpRequest request = new IdentitySignUpRequest();
        request.setUserRequest(userData);

        identityManager.signUpUser(request, new VzLoginNotifier(){
            @Override
            public void onSuccess(VzUserProfile response) {
                // A successful sign-up is followed by loginUser(null, ...), which signs in without
                // credentials and then runs the full sign-in chain before the caller hears back.
                loginUser(null, signupNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                Logger.t("Identity Registration Failed", errorMessage);
                if(signupNotifier != null) {
                    signupNotifier.onFailure(statusCode, errorMessage);
                }
            }
        });
    }

    /**
     * Only use if the customer has their own accounts
     *
     * To use call registerUser() pass in details through the object provided and call it
     *
     * Receive a response on how the process went
     *
     * @param registrationDetails - Registration Details object, must initialize and
     *                                  set firstName, lastName, phoneNum and emailAddress
     * @param signupNotifier      - Notifier can be used for responses of server request
     * @deprecated use {@link #registerUser(EmvUserData, VzLoginNotifier)}
     */
    @Deprecated
    public void registerUser(EmvUserData registrationDetails, ExternalLoginNotifier signupNotifier) {
        // Builds the same request as the VzLoginNotifier variant but does not sign in afterwards.
        // Success is reported as onLoginSuccessful(null), and failure passes only the message.
        Logger.t("Identity Registration", "Registering a new user account");
        if (registrationDetails == null) {
            if(signupNotifier != null) {
                signupNotifier.onLoginFailed("INVALID DATA");
            }
            return;
        }

        IdentitySignUpData userData = new IdentitySignUpData();
        IdentitySignUpUser identityUserObject = new IdentitySignUpUser();
        List<IdentityClaimsObject> registrationClaims = new ArrayList<>();
        if (!TextUtils.isEmpty(registrationDetails.getGivenName())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_given_name));
            additionalClaim.setValue(registrationDetails.getGivenName());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getEmailAddress())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_email));
            additionalClaim.setValue(registrationDetails.getEmailAddress());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getLastName())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_last_name));
            additionalClaim.setValue(registrationDetails.getLastName());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getPostalCode())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_url_postal_code));
            additionalClaim.setValue(registrationDetails.getPostalCode());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getDob())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_dob));
            additionalClaim.setValue(registrationDetails.getDob());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getTelephone())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_telephone));
            additionalClaim.setValue(registrationDetails.getTelephone());
            registrationClaims.add(additionalClaim);
        }

        if (!TextUtils.isEmpty(registrationDetails.getExternalId())) {
            IdentityClaimsObject additionalClaim = new IdentityClaimsObject();
            additionalClaim.setUri(context.getString(R.string.wso2_claim_external_id));
            additionalClaim.setValue(registrationDetails.getExternalId());
            registrationClaims.add(additionalClaim);
        }

        identityUserObject.setClaims(registrationClaims);
        identityUserObject.setPassword(registrationDetails.getPassword());
        identityUserObject.setRealm("PRIMARY");
        identityUserObject.setTenantDomain(IdentityUtility.getInstance(context).getIdentityTenant());
        identityUserObject.setUsername(registrationDetails.getEmailAddress());
        ArrayList<String> userProperties = new ArrayList<>();
        userData.setUser(identityUserObject);
        userData.setProperties(userProperties);
        IdentitySignUpRequest request = new IdentitySignUpRequest();
        request.setUserRequest(userData);

        identityManager.signUpUser(request, new VzLoginNotifier(){
            @Override
            public void onSuccess(VzUserProfile response) {
                if(signupNotifier != null) {
                    signupNotifier.onLoginSuccessful(null);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                Logger.t("Identity Registration Failed", errorMessage);
                if(signupNotifier != null) {
                    signupNotifier.onLoginFailed(errorMessage);
                }
            }
        });
    }

    /**
     * reset password, user will receive an email with details on how to reset their password
     *
     * @param username - Email address to reset password
     * @param notifier - information for user account
     */
    public void resetPassword(String username, final ResetPasswordNotifier notifier) {
        // The username goes into the log line before being passed to the identity core with the
        // caller's notifier.
        Logger.t("Reset Password", "Resetting password for: " + username);
        identityManager.resetPassword(username, notifier);
    }

    /**
     * Keys such as "FirstName" and "Identity_GUID" are the names the backend receives. The two ad
     * fields are added even for a null profile, so the map is never empty.
     */
    private Map<String, String> prepareUserDataHash(VzUserProfile response) {
        Map<String, String> finalProfileHash = new HashMap<String, String>();
        if(response!=null ) {
            finalProfileHash.put("FirstName",response.getFirstName());
            finalProfileHash.put("LastName",response.getLastName());
            finalProfileHash.put("Email",response.getEmail());
            finalProfileHash.put("userName",response.getUsername());
            finalProfileHash.put("Identity_GUID",response.getUuid());
            finalProfileHash.put("postalCode",response.getPostalCode());
            finalProfileHash.put("Telephone",response.getTelephone());
            finalProfileHash.put("CurrentAppVersion",getAppVersion());
        }

        //Add ad-id and ad_optin for identity users
        finalProfileHash.put("ad_id", InitV2Utility.getInstance(context).getAdId());
        // Concatenating with "" turns the opt-in value into its string form.
        finalProfileHash.put("ad_optin", "" + InitV2Utility.getInstance(context).getAdOptIn());

        return finalProfileHash;
    }

    /**
     * Flattens profile properties into a map; a later property with the same name overwrites an
     * earlier one.
     */
    private Map<String, String> prepareFinalUserDataHash(VzUserProfile response) {
        Map<String, String> finalProfileHash = new HashMap<String, String>();
        if(response!=null) {
            List<ProfileProperty> fieldNames = response.getProfileProperties();
            for (ProfileProperty prop : fieldNames) {
                finalProfileHash.put(prop.getPropertyName(), prop.getPropertyValue());
            }
        }
        return finalProfileHash;
    }


    /**
     * Only use if the customer has their own accounts
     *
     * Upload the device device's Image Gallery picture to the backend system
     *
     * Must call loginUser() before using this
     *
     * receive a notification of the image update
     *
     * @param imageGalleryUploadNotifier - Notifier can be used for responses of device gallery image upload
     */
    public void initiateProfilePictureUpload(IdentityProfilePictureNotifier imageGalleryUploadNotifier){
        // The notifier is handed over through a static field on the activity before launch, and
        // NEW_TASK is set because the static context need not be an Activity. Without storage read
        // access the failure message is sent and nothing opens.
        if(AndroidPermissions.hasReadAccessToStorage()) {
            EmkitProfilePictureActivity.notifier = imageGalleryUploadNotifier;
            Intent intent = new Intent(context, EmkitProfilePictureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            imageGalleryUploadNotifier.onUploadFailure("Requires permission to access the device Storage");
        }
    }

    /**
     * Login with facebook through the identity service.
     *
     * call this to initialize the sign up process
     * @param facebookObject        - Facebook object, set facebookToken
     * @param facebookLoginNotifier - Facebook errors are reported through this listener callback
     */
    public void loginWithFacebook(final EmkitFacebookObject facebookObject, final VzLoginNotifier facebookLoginNotifier) {
        Logger.t("Login with Facebook", "FacebookId: " + facebookObject.getFacebookId());

        // Saved in the field before the sign-in call, which reads the field.
        this.facebookToken = facebookObject.getFacebookToken();

        identityManager.signInWithFB(facebookToken, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile response) {
                Logger.t("Login with Facebook Success", "");
                // The social sign-in only gets a token; loginUser(null, ...) then completes the
                // sign-in chain and reports to the same notifier.
                loginUser(null, facebookLoginNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                Logger.t("Login with Facebook Failure", errorMessage == null ? "No message" : errorMessage);
                if(facebookLoginNotifier != null) {
                    facebookLoginNotifier.onFailure(statusCode, errorMessage);
                }
            }
        });
    }

    /**
     * Handle login with the SeatGeek User.
     *
     * Call this to initialize the sign up process.
     *
     * @param clientId
     * @param accessToken
     * @param sgLoginNotifier
     */
    public void loginWithSeatGeek(String clientId, String accessToken, final VzLoginNotifier sgLoginNotifier) {
        // Logs the client id and passes both values to the identity core. As in the other
        // federated logins, success continues into loginUser(null, ...).
        Logger.t("Login with SeatGeek", "ClientId: " + clientId);
        identityManager.signInWithSG(clientId, accessToken, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile response) {
                Logger.t("Login with SeatGeek Success", "");
                loginUser(null, sgLoginNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                Logger.t("Login with SeatGeek Failure", errorMessage == null ? "No message" : errorMessage);
                if(sgLoginNotifier != null) {
                    sgLoginNotifier.onFailure(statusCode, errorMessage);
                }
            }
        });
    }


    /**
     * Handle login with the TicketMaster User.
     *
     * Call this to initialize the sign up process
     *
     * @param accessToken
     * @param webNotifier
     */
    public void loginWithTicketmaster(String accessToken, final VzLoginNotifier webNotifier) {
        // Same pattern: the identity core signs in with the token, then loginUser(null, ...)
        // finishes the flow.
        identityManager.signInWithTM(accessToken, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile response) {
                Logger.t("Login with Ticket master Success", "");
                loginUser(null, webNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                Logger.t("Login with Ticket master Failure", errorMessage == null ? "No message" : errorMessage);
                if(webNotifier != null) {
                    webNotifier.onFailure(statusCode, errorMessage);
                }
            }
        });
    }

    /**
     * Sends the update through the identity API service and gives the caller no result.
     */
    public void updateProfileData(final UpdateUserObject updateUserObject){
        IdentityAPIService identityAPIService = new IdentityAPIService(context);
        identityAPIService.updateProfiledata(updateUserObject);

    }

    /**
     * Only the first group is kept when several are present, and the schemas list is flattened
     * with toString().
     */
    public UpdateUserObject manipulateIdentityUserObject(IdentityUserObject identityUserObject){
        UpdateUserObject updateUserObject = new UpdateUserObject();
        if(identityUserObject.getGroups()!=null && identityUserObject.getGroups().size()>0){
            updateUserObject.setGroups(identityUserObject.getGroups().get(0));
        }
        updateUserObject.setMeta(identityUserObject.getMeta());
        updateUserObject.setId(identityUserObject.getId());
        updateUserObject.setName(identityUserObject.getName());
        updateUserObject.setUserName(identityUserObject.getUsername());
        if(identityUserObject.getSchemas()!=null){
            updateUserObject.setSchemas(identityUserObject.getSchemas().toString());
        }
        return updateUserObject;
    }


    /**
     * SSO auth token can be passed to sign in when customer is already logged in through a
     * different service.
     *
     * @param ssoToken      - Single sign-on token from the external service
     * @param ssoNotifier   - Status of sign in
     */
    public void loginSSO(String ssoToken, final VzLoginNotifier ssoNotifier) {
        // Same pattern as the other federated logins, starting from an SSO token.
        identityManager.signInSSO(ssoToken, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile response) {
                Logger.t("Login SSO master Success", "");
                loginUser(null, ssoNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                Logger.t("Login SSO  Failure", errorMessage == null ? "No message" : errorMessage);
                if(ssoNotifier != null) {
                    ssoNotifier.onFailure(statusCode, errorMessage);
                }
            }
        });
    }

    /**
     * Call this to log the user sign in event
     * @param externalSystemName - Name of the External System/ Service Provider
     * @param userObject - User Object returned from external system
     * @param notifier - Tells when logging success or failure
     */
    public void logSignInEvent(EmExternalServiceType externalSystemName, final VzUserProfile userObject, final EmkitUserSigninNotifier notifier) {
        UUID.randomUUID().toString();
        if(userObject!=null){

            // Saved before initEmkit so the init below reads this user's GUID.
            IdentityUtility.getInstance(context).saveIdentityGUID(userObject.getUuid());

            // Stored as "First Last|username", for example "Ann Lee|ann@x".
            IdentityUtility.getInstance(context).saveIdentityUserForExperience(userObject.getFirstName()+" "+ userObject.getLastName()+"|"+userObject.getUsername());

            // The init flag is cleared only when the current session was anonymous ("1"), so an
            // anonymous user upgrading to a signed-in user gets a fresh init.
            clearEmkitInitFlag("1".equals(EmkitInstance.getInstance(context).getAnonymousUser()));
            EmkitInstance.getInstance(context).startEmkitWithValues();
            // Re-initializes under the signed-in GUID; both outcomes continue to initializeVenue
            // and finalNexusStep, so the caller always hears back.
            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(),
                    new EmkitInternalInitNotifier() {
                @Override
                public void emkitInitSuccess() {

                    // The anonymous flag is reset only after a successful init; on failure it
                    // keeps its earlier value.
                    EmkitInstance.getInstance(context).setAnonymousUser(0);

                    // Must run before finalNexusStep, because the postInitFlow there sends
                    // sessionUserData, which initializeVenue fills.
                    initializeVenue(userObject);
                    finalNexusStep(notifier,0); //0 - lanmefen and 1-Loyalty
                }

                @Override
                public void emkitInitFailure() {

                    // Init failure takes the same path as success, so the caller sees a successful
                    // sign-in either way.
                    initializeVenue(userObject);
                    finalNexusStep(notifier,0);
                }
            });

        } else {
            if(notifier != null) {
                notifier.onFailure(400,"User object from external service is empty");
            }
        }
    }

    /**
     * Both permission outcomes run postInitFlow; the failure branch restarts the SDK with stored
     * values first. type 0 reports success, type 1 reports 503 with the fixed message, and any
     * other value reports nothing.
     */
    private void finalNexusStep(final EmkitUserSigninNotifier notify, final int type){
        getSDKPermissions(new SDKPermissionsNotifier() {
            @Override
            public void onSuccess() {
                postInitFlow();
                if(type == 0) {
                    if (notify != null) {
                        notify.onSuccess("");
                    }
                }else if (type ==1) {
                    if (notify != null) {
                        notify.onFailure(503,"Error during registration with loyalty.");
                    }
                }
            }
            @Override
            public void onFailure() {
                EmkitInstance.getInstance(context).startEmkitWithValues();
                postInitFlow();
                if(type == 0) {
                    if (notify != null) {
                        notify.onSuccess("");
                    }
                }else  if (type ==1) {
                    if (notify != null) {
                        notify.onFailure(503,"Error during registration with loyalty.");
                    }
                }
            }
        });

    }

    /**
     * The profile data is kept for the app user that postInitFlow creates.
     */
    private void initializeVenue(final VzUserProfile userObject){
        // The prepared profile map becomes the session data that postInitFlow sends with
        // createAppUser, replacing any earlier map.
        final Map<String, String> userDataHash = prepareUserDataHash(userObject);

        sessionUserData = userDataHash;

        // Venue and app ids come from string resources, not from the user profile.
        emvenueMaster.initVenue(context.getString(R.string.emvenue_venue_id), context.getString(R.string.emvenue_app_id));
    }

    /**
     * Differs from the three-argument form: init failure does nothing.
     */
    public void logSignInEvent(EmExternalServiceType externalSystemName, final VzUserProfile userObject, Map<String, String> profileData, final EmkitUserSigninNotifier notifier) {
        // Adds the caller's profileData to tmpProfileData before initializing. On success,
        // tmpProfileData is merged over the prepared session data, so caller values win:
        // profileData "Email"="a" overrides the profile's "Email"="b".
        if(profileData!=null){
            tmpProfileData.putAll(profileData);
        }
        UUID.randomUUID().toString();
        if(userObject!=null){
            IdentityUtility.getInstance(context).saveIdentityGUID(userObject.getUuid());

            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
                @Override
                public void emkitInitSuccess() {
                    if(tmpProfileData!=null){
                        // Added at success time, so these four entries always reflect the user and
                        // app at the moment init finished.
                        tmpProfileData.put("Identity_GUID",userObject.getUuid());
                        tmpProfileData.put("CurrentAppVersion",getAppVersion());
                        tmpProfileData.put("ad_id", InitV2Utility.getInstance(context).getAdId());
                        tmpProfileData.put("ad_optin", "" + InitV2Utility.getInstance(context).getAdOptIn());
                    }

                    initializeVenue(userObject);
                    // putAll must follow initializeVenue, which replaces sessionUserData; merging
                    // first would be lost.
                    sessionUserData.putAll(tmpProfileData);
                    finalNexusStep(notifier,0);

                }

                @Override
                public void emkitInitFailure() {
                }
            });
        } else {
            if(notifier != null) {
                notifier.onFailure(400,"User object from external service is empty");
            }
        }
    }

    /**
     * Clears the identity and ticketing information and logs the user out of the SDK
     */
    @Deprecated
    public void logSignedOutEvent(EmkitUserSignoutNotifier notifier) {
        // Clears the caller's init notifier, identity data and stored member info, then starts
        // logoutFromSDK. signoutSuccess is reported without waiting for logoutFromSDK's outcome,
        // which is ignored; signoutFailed fires only if a call here throws.
        externalInitNotifier = null;
        try{

            LanmefenIdentityManager.getInstance(context).clearIdentityInformation();

            EmkitInitMaster.getInstance(context).clearTMMemberInfo();

            logoutFromSDK(new LogoutNotifier() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {

                }
            });

            if(null != notifier){
                notifier.signoutSuccess();
            }
        }catch (Exception e){
            if(null != notifier){
                notifier.signoutFailed();
            }
        }
    }

    /**
     * Request Live Score data for game
     *
     * @param notifier listener for socket events to handle data or failure
     * @see EmkitLiveScoreNotifier
     */
    public void getLiveScore(final EmkitLiveScoreNotifier notifier) {
        // Each call replaces the notifier and creates a new socket; the socket connects only after
        // a successful response that carries a topic path.
        liveScoreNotifier = notifier;
        liveScoreSocket = new EmkitLiveScoreSocket(context);
        final VenueAPIService venueAPIService = new VenueAPIService(context);

        venueAPIService.getLiveScore(new EmvendorLiveScoreNotifier() {
            @Override
            public void liveScoreSuccess(EmkitLiveScoreResponse responseObject) {

                if (responseObject != null) {
                    // Game details reach the caller before any socket connects, including for a
                    // response marked unsuccessful.
                    liveScoreNotifier.gameDetails(responseObject);

                    if (responseObject.getSuccess()) {
                        messageQueuePath = responseObject.getMessageQueueTopicPath();

                        if (messageQueuePath != null) {

                            liveScoreSocket.setEndPoint(messageQueuePath)
                                    .setScoreListener(liveScoreListener)
                                    .connect();
                        }
                    }
                } else {
                    // A null response is the only case that reports failure here; an unsuccessful
                    // non-null response just leaves the socket unconnected.
                    liveScoreNotifier.onLiveScoreFailure("Game details is not available");
                }
            }

            @Override
            public void liveScoreFailure() {

                // Reported through the field, which getLiveScore set to the same notifier earlier
                // in this call.
                liveScoreNotifier.onLiveScoreFailure("Failure in getting live score");
            }
        });
    }

    /**
     * Request Live Stats data for game
     *
     * @param notifier listener for socket events to handle data or failure
     * @see EmkitLiveStatsNotifier
     */
    public void getLiveStats(final EmkitLiveStatsNotifier notifier) {
        // Mirrors getLiveScore, except that an unsuccessful response disconnects the new socket
        // and a null response reports nothing.
        liveStatsNotifier = notifier;
        liveStatsSocket = new EmkitLiveStatsSocket(context);
        final VenueAPIService venueAPIService = new VenueAPIService(context);

        venueAPIService.getLiveStats(new EmvenueLiveStatsNotifier() {
            @Override
            public void liveStatsSuccess(EmvenueLiveStatsResponse emkitLiveStatsResponse) {
                if (emkitLiveStatsResponse != null) {
                    liveStatsNotifier.onGameDetails(emkitLiveStatsResponse);
                    if (emkitLiveStatsResponse.isSuccess()) {
                        messageQueuePath = emkitLiveStatsResponse.getLiveStatsMessageTopic();
                        if (messageQueuePath != null) {

                            liveStatsSocket.setEndPoint(messageQueuePath)
                                    .setStatsListener(liveStatsListener)
                                    .connect();
                        }
                    } else {
                        // The socket was created above and never connected on this path.
                        liveStatsSocket.disconnect();
                    }
                }
            }

            @Override
            public void liveStatsFailure(String message) {
                notifier.onFailure(message);
            }
        });
    }

    /**
     * Disconnect LiveScore socket end point.
     */
    public void disconnectLiveScore() {
        // Only a connected socket is disconnected; there is no matching method for the stats
        // socket.
        if (liveScoreSocket != null && liveScoreSocket.isConnected()) {
            liveScoreSocket.disconnect();
        }
    }

    /**
     * Update Ui with live score data received from socket
     *
     * @param gameScore
     * @see GameScore
     */
    private void updateScore(final GameScore gameScore) {
        // A score for an ended game is delivered and the socket then disconnects. Any other score
        // may have its status text remapped before delivery. Exceptions become failure callbacks
        // with the exception message.
        try{
            if (gameScore != null) {

                if (gameScore.hasGameEnded()) {
                    liveScoreNotifier.onLiveScoreSuccess(gameScore);
                    liveScoreSocket.disconnect();
                } else {
                    // Remapping runs only when the emvenue_livescore_custom_statusupdate boolean
                    // resource is true.
                    if(context.getResources().getBoolean(R.bool.emvenue_livescore_custom_statusupdate)){
                        String[] gameStatusArray = context.getResources().getStringArray(R.array.gamestatus);

                        // Entry i of the gamestatus array maps to a fixed GameStatus constant: a
                        // status text equal to entry 6, ignoring case, becomes "HalfTime".
                        // Unmatched text is left as it is. The array needs at least 13 entries, or
                        // the index error is caught below and reported as a failure.
                        if(gameStatusArray[0].equalsIgnoreCase(gameScore.getGameStatusText())){
                            // values()[X.ordinal()] is the constant X itself, so the stored text
                            // is that constant's toString().
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.PreMatch.ordinal()].toString());
                        } else if(gameStatusArray[1].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.FirstHalf.ordinal()].toString());
                        } else if(gameStatusArray[2].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.SecondHalf.ordinal()].toString());
                        } else if(gameStatusArray[3].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.ExtraFirstHalf.ordinal()].toString());
                        } else if(gameStatusArray[4].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.ExtraSecondHalf.ordinal()].toString());
                        } else if(gameStatusArray[5].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.ShootOut.ordinal()].toString());
                        } else if(gameStatusArray[6].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.HalfTime.ordinal()].toString());
                        } else if(gameStatusArray[7].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.FullTime90.ordinal()].toString());
                        } else if(gameStatusArray[8].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.ExtraHalfTime.ordinal()].toString());
                        } else if(gameStatusArray[9].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.FullTimePens.ordinal()].toString());
                        } else if(gameStatusArray[10].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.FullTime.ordinal()].toString());
                        } else if(gameStatusArray[11].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.Abandoned.ordinal()].toString());
                        } else if(gameStatusArray[12].equalsIgnoreCase(gameScore.getGameStatusText())){
                            gameScore.setGameStatusText(GameStatus.values()[GameStatus.Postponed.ordinal()].toString());
                        }
                    }
                    // Delivered whether or not a mapping matched.
                    liveScoreNotifier.onLiveScoreSuccess(gameScore);
                }
            } else {
                liveScoreNotifier.onLiveScoreFailure("Score is null at this moment.");
            }
        }catch (Exception e ){
            e.printStackTrace();
            liveScoreNotifier.onLiveScoreFailure("Error in handling score data. "+e.getMessage());
        }
    }

    /**
     * A null update reports failure; an exception from the caller's handler is caught and reported
     * as a failure too.
     */
    private void updateStats(final GameStats gameStats) {
        try {
            if (gameStats != null) {
                liveStatsNotifier.onStatsUpdate(gameStats);
            } else {
                liveStatsNotifier.onFailure("Stats is null at this moment.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            liveStatsNotifier.onFailure("Error in handling Stats data. " + e.getMessage());
        }
    }

    /**
     * Relays permission results to permissionsNotifier when one is set; otherwise the result is
     * dropped.
     */
    @Override
    public void onPermissionSuccess() {
        if (permissionsNotifier != null) {
            permissionsNotifier.onSuccess();
        }
    }

    @Override
    public void onPermissionFailure() {
        if (permissionsNotifier != null) {
            permissionsNotifier.onFailure();
        }
    }

    @Deprecated
    public void startWalletService(EmvUserData loginDetails, WalletServiceNotifier notifier) {
            // loginDetails must be non-null. An email login starts the wallet service when the
            // module exists; a social login only saves its token. Any other login type gets no
            // callback at all.
            if(loginDetails.getType() == IdentityLoginType.EMAIL){
                if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                    VenueWalletManager.getInstance(context).startWalletService(loginDetails,notifier);
                }
            } else if(loginDetails.getType() == IdentityLoginType.FB) {
                if(loginDetails.getToken()!= null) {
                    identityManager.saveAuthToken(loginDetails.getToken());
                    notifier.walletServiceStarted();
                }else{
                    notifier.walletServiceFailed();
                }
            }
    }


    /**
     * Treats a successfully fetched auth header as a started wallet service.
     */
    public void startWalletService(final WalletServiceNotifier notifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String response) {
                notifier.walletServiceStarted();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                notifier.walletServiceFailed();
            }
        });

    }

    @Deprecated
    public void startGeofenceService(EmkitUserPlacesNotifier emkitUserPlacesNotifier ) {
        // Initializes geofencing with the caller's notifier.
        EmkitGeoMaster.getInstance(context).init(emkitUserPlacesNotifier);
    }

    /**
     * Creates the client with the Context passed here only if no client exists yet. The geofence
     * list is fetched with the API key and registered; on fetch failure createAndRegister(null) is
     * still called.
     */
    public void startProximity(Context mContext) {
        if (geofencingClient == null) {
            geofencingClient = new GeofenceClient(mContext);
        }

        EmkitGeoMaster.getInstance(mContext).init(geofencingClient);

        EmkitGeoApiService emkit_geofenceApiService = new EmkitGeoApiService(mContext);
        emkit_geofenceApiService.getGeofenceList(mContext.getString(R.string.emkitAPIKey), new EmkitGeofenceDataInterface() {
            @Override
            public void onSuccess(ArrayList<EmkitGeoFence> emkitGeoFences) {
                Logger.e("Got Geofence List: " + emkitGeoFences.toString() + "... now registering");
                geofencingClient.createAndRegister(emkitGeoFences);
            }

            @Override
            public void onFailure() {
                Logger.e("Failed pulling Geofence list");
                geofencingClient.createAndRegister(null);
            }
        });

    }

    /**
     * Creates the client with the static context when absent, so observers added before
     * startProximity go to the client it later reuses.
     */
    public void addProximityObserver(PlacesObserver placesObserver){
        if (geofencingClient == null) {
            geofencingClient = new GeofenceClient(context);
        }
        geofencingClient.addObserver(placesObserver);
    }

    /**
     * Also creates a client when none exists, so removal never meets a null client.
     */
    public void removeProximityObserver(PlacesObserver placesObserver) {
        if (geofencingClient == null) {
            geofencingClient = new GeofenceClient(context);
        }
        geofencingClient.removeObserver(placesObserver);
    }

    public void openTransportOptions(String type){
        // Each transport method converts the current sighted places with getVenueSightedPlaces
        // before passing them on.
        emvenueMaster.invokeTransportOptions(getVenueSightedPlaces(),type);
    }

    public void openUber(String type){
        emvenueMaster.invokeUber(getVenueSightedPlaces(),type);
    }

    public void openLyft(String type){
        emvenueMaster.invokelyft(getVenueSightedPlaces(),type);
    }

    public void openWaze(String type){
        emvenueMaster.invokewaze(getVenueSightedPlaces(),type);
    }

    public void openNativeMap(String type){
        emvenueMaster.invokeNative(getVenueSightedPlaces(),type);
    }

    public void openNavigateOptions(String type){
        emvenueMaster.invokeNavigateOptions(getVenueSightedPlaces(),type);
    }

    public void openRideshareOptions(String type){
        emvenueMaster.invokeRideshareOptions(getVenueSightedPlaces(),type);
    }

    /**
     * Unlike the other overloads, this one passes the member notifier and deep-link notifier and
     * does not check isTMModuleAvailable.
     */
    public void openTicketMaster(EmkitDeeplinkNotifier notifier, Uri uri){
        emvenueMaster.invokeTicketMaster(context, false,notifier, emkitTMMemberNotifier,uri, false,null);
    }

    /**
     * Forwards the uri, so a "provider=tmweb" link opens its "link" page.
     */
    public void openTicketMaster(Uri uri){

        // Does nothing when the module check fails; no callback exists here to report that.
        if(EmkitUtility.getInstance(context).isTMModuleAvailable()) {
            emvenueMaster.invokeTicketMaster(context, false, null, null, uri, false, null);
        }
    }

    /**
     * isLogin is forwarded so the ticketing screen can open in login mode, and member updates go
     * to emkitTMMemberNotifier.
     */
    public void openTicketMaster(boolean isLogin){
        if(EmkitUtility.getInstance(context).isTMModuleAvailable()) {
            emvenueMaster.invokeTicketMaster(context, false, null, emkitTMMemberNotifier, null, isLogin, null);
        }
    }

    /**
     * Opens with the config string and the custom-config flag set to true; member updates are not
     * collected here.
     */
    public void openTicketMasterWithConfig(EmkitDeeplinkNotifier notifier, String config,Uri uri){
        if(EmkitUtility.getInstance(context).isTMModuleAvailable()) {
            emvenueMaster.invokeTicketMaster(context, true, notifier, null, uri, false, config);
        }
    }

    /**
     * A null request just hides the progress indicator and opens the wallet. Otherwise the user's
     * ticket account id is looked up first and copied into the payment request.
     */
    public void openWalletPage(EmvPaymentRequest emvPaymentRequest){
        if(emvPaymentRequest == null){
            InitV2Utility.getInstance(EmkitMaster.context).hideProgress();
            if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                VenueWalletManager.getInstance(EmkitMaster.context).openWallet(EmkitMaster.context);
            }
        } else {
                EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
                @Override
                public void onUserDetailsSuccess(String responseObject) {
                    try {
                        UpdateUser user = new Gson().fromJson(responseObject, UpdateUser.class);
                        List<UserProfile> userProfiles = user.getUserProfile();
                        for (UserProfile userProfile : userProfiles) {
                            // The property name is matched case-insensitively against
                            // "ticketaccountid"; the first match stops the search, and it is
                            // copied only when the ticket command exists.
                            if (userProfile.getPropertyName() != null && userProfile.getPropertyName().toLowerCase().equals("ticketaccountid")) {
                                if (emvPaymentRequest.getEmvTicketDetails() != null && emvPaymentRequest.getEmvTicketDetails().getTmPaymentRequestCmd() != null) {
                                    emvPaymentRequest.getEmvTicketDetails().getTmPaymentRequestCmd().setAcctId(userProfile.getPropertyValue());
                                }
                                break;
                            }
                        }
                        openWalletForPayment(emvPaymentRequest);
                    } catch (Exception e) {
                        // On a parse failure the wallet opens without the account id.
                        e.toString();
                        openWalletForPayment(emvPaymentRequest);
                    }
                }

                @Override
                public void onUserDetailsFailure() {
                    // Payment still opens when the user lookup fails, just without the account id.
                    openWalletForPayment(emvPaymentRequest);

                }
            });
        }
    }

    /**
     * Hides progress before opening. Only a successful payment acts, posting a CloseCart with true
     * on the event bus; the other callbacks are empty.
     */
    private void openWalletForPayment(EmvPaymentRequest emvPaymentRequest) {
        InitV2Utility.getInstance(EmkitMaster.context).hideProgress();
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            VenueWalletManager.getInstance(EmkitMaster.context).payWithWallet(EmkitMaster.context, emvPaymentRequest, new EcommerceWalletPayNotifier() {
                @Override
                public void onAuthorizeError(PayError paymentError) {

                }

                @Override
                public void onPayFailure() {

                }

                @Override
                public void onWalletClosed(int paymentResult) {

                }

                @Override
                public void onPaySuccess(PayCheckoutResponse payCheckoutResponse) {
                    CloseCart closeCart = new CloseCart();
                    closeCart.setCloseCart(true);
                    EventBus.getDefault().post(closeCart);
                }
            });
        }
    }

    /**
     * Passes the event id and notifier to the venue master.
     */
    private void openSeatGeek(String emEventId, EmkitDeeplinkNotifier notifier){
        emvenueMaster.invokeSeatGeekMaster(emEventId,notifier);
    }

    /**
     *
     * To make sure you have a complete and valid link you have to add the following attributes to it
     * external_id=<eM external ID from API>
     * tournament_id=<eM tournament ID
     *
     * @param deeplinkUrl
     * when use this as a response to a received pushNotification or something else
     *
     * ex: emvenue<api-key>://game&team_id=228&game_type=lineup&tournament_id=5&external_id=277745
     *
     * @returns
     * 1. onSuccess with a string of the URL
     * 2. onFailure invalid URL
     *
     *
     * @param notifier
     */
    public void handleDeepLinkV2(String deeplinkUrl, final VzDeeplinkNotifier notifier) {
        // Adapts the new-style notifier. Failures are wrapped in an EmkitError that carries both
        // the URL and the error code.
        EmkitDeeplinkNotifier emkitDeeplinkNotifier = new EmkitDeeplinkNotifier() {
            @Override
            public void onSuccess(String s, Fragment fragment) {
                notifier.onSuccess(s,fragment);
            }

            @Override
            public void onFailure(EmkitErrorCode error) {
                EmkitError emkitError = new EmkitError();
                emkitError.setDeeplinkUrl(deeplinkUrl);
                emkitError.setEmkitErrorCode(error);
                notifier.onFailure(emkitError);
            }
        };
        handleDeepLink(deeplinkUrl,emkitDeeplinkNotifier);

    }

    /**
     *
     * To make sure you have a complete and valid link you have to add the following attributes to it
     * external_id=<eM external ID from API>
     * tournament_id=<eM tournament ID
     *
     * @param deeplinkUrl
     * when use this as a response to a received pushNotification or something else
     *
     * ex: emvenue<api-key>://game&team_id=228&game_type=lineup&tournament_id=5&external_id=277745
     *
     * @returns
     * 1. onSuccess with a string of the URL
     * 2. onFailure invalid URL
     *
     *
     * @param notifier
     */
    public void handleDeepLink(String deeplinkUrl, final EmkitDeeplinkNotifier notifier) {
        deeplinkNotifier = null;
        String ssoParam = null;
        Uri uri = Uri.parse(deeplinkUrl);
        ssoParam = uri.getQueryParameter("sso");
        if(deeplinkUrl!= null && (deeplinkUrl.toLowerCase().startsWith("emkit") || deeplinkUrl.toLowerCase().startsWith("emvenue"))) {
            if (ssoParam != null && ssoParam.equalsIgnoreCase("true")) {
                boolean isUserLogin = isUserSignedIn();
                if (isUserLogin) {
                    DeepLinks.validateDeepLink(context, deeplinkUrl, notifier);
                } else {
                    notifier.onFailure(EmkitErrorCode.Unauthorized);
                }
            } else {
                DeepLinks.validateDeepLink(context, deeplinkUrl, notifier);
            }
        }
        else {
            notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    /**
     * To make sure you have a complete and valid link you have to add the following attributes to it
     * external_id=<eM external ID from API>
     * tournament_id=<eM tournament ID
     *
     * @param menuItem
     * when use this as a response to a received pushNotification or something else
     *
     * ex: emvenue<api-key>://game&team_id=228&game_type=lineup&tournament_id=5&external_id=277745
     *
     * @returns
     * 1. onSuccess with a string of the URL
     * 2. onFailure invalid URL
     *
     *
     * @param notifier
     */
    public void handleDeepLink(VenueMenuItem menuItem, final EmkitDeeplinkNotifier notifier) {

        // A null item, empty link or other prefix reports NOT_SUPPORTED. Unlike the String
        // overload, there is no sso check.
        if (menuItem != null && !TextUtils.isEmpty(menuItem.getDeepLink()) && (menuItem.getDeepLink().toLowerCase().startsWith("emkit") || menuItem.getDeepLink().toLowerCase().startsWith("emvenue"))) {
            DeepLinks.validateDeepLink(context, menuItem.getDeepLink(), notifier);
        } else {
            notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }

    }

    /**
     *
     * @param mapObject
     * when use this as a response to a received pushNotification or something else
     * ex:HashMap map = new HashMap<>();
     * map.put("deep_link","emvenue<api-key>://image");
     * map.put("web_url","https://cdn.example/image.png");
     *
     * @returns
     * 1. onSuccess with a string of the URL
     * 2. onFailure invalid URL
     *
     *
     * @param notifier
     */
    public void handleDeepLink(HashMap<String,String> mapObject, final EmkitDeeplinkNotifier notifier) {
        // The web URL is appended as a url parameter without encoding, using "&" when the link
        // already has a query: deep_link "D?a=1" with web_url "W" becomes "D?a=1&url=W". A missing
        // deep_link reports NOT_SUPPORTED, and no prefix check runs.
        String deepLink = mapObject.get("deep_link");
        String deepLinkURL = mapObject.get("web_url");
        String uri = null;
        if(TextUtils.isEmpty(deepLink)) {
            notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }else{
            if(!TextUtils.isEmpty(deepLinkURL)) {
                uri = deepLink + (deepLink.contains("?") ? "&url=" : "?url=");
                uri = uri + deepLinkURL;
            }else{
                uri = deepLink;
            }
            DeepLinks.validateDeepLink(context, uri, notifier);
        }


    }

    public void getMap(final EmkitDeeplinkNotifier deeplinkEmkitDeeplinkNotifier,String tournamentId, String mapType, int regionId) {
         // Forwards every argument unchanged to the maps master.
         EmkitMapsMaster.getInstance(context).getMap(deeplinkEmkitDeeplinkNotifier,tournamentId,mapType,regionId);
    }

    /**
     * Builds a fixed indoor-map link from the API key and passes it with the caller's region id.
     */
    private void getMapForOrdering(final int regionId, EmkitMapOrderNotifier deeplinkEmkitDeeplinkNotifier) {

        String apiKey = context.getString(R.string.emkitAPIKey);
        String mapId = "emvenue" + apiKey + "://maps/indoor/location=118";
        EmkitMapsMaster.getInstance(context).getMapForOrdering(deeplinkEmkitDeeplinkNotifier,mapId,"indoor",regionId);
    }

    /**
     * Uses empty tournament and map type with the default location id from the integer resource.
     */
    public void getMap(final EmkitDeeplinkNotifier deeplinkEmkitDeeplinkNotifier) {
        EmkitMapsMaster.getInstance(context).getMap(deeplinkEmkitDeeplinkNotifier,"","",context.getResources().getInteger(R.integer.emkit_location_id));
    }

    public void getMap(final EmkitDeeplinkNotifier deeplinkEmkitDeeplinkNotifier,String tournamentId) {
        // Forces the "indoor" map type and the default location id from resources.
        EmkitMapsMaster.getInstance(context).getMap(deeplinkEmkitDeeplinkNotifier,tournamentId,"indoor",context.getResources().getInteger(R.integer.emkit_location_id));
    }

    /**
     * Sends the external user id together with the app user id and identity GUID; either of the
     * latter may be null if that step has not run.
     */
    private void updateExternalUserProperty(String skidataUserId) {
        Map<String, String> parameters = null;

        parameters = new HashMap<>();
        parameters.put("appUserId",emvenueMaster.getAppUserId());
        parameters.put("Identity_GUID",IdentityUtility.getInstance(context).getIdentityGUID());
        parameters.put("skidataUserId",skidataUserId);

        EmkitInitMaster.getInstance(context). updateExternalObject(parameters);
    }

    public void getTransportConfig(EmkitTransportConfigNotifier emkitTransportConfigNotifier) {
        EmkitApiService emkit_apiService = new EmkitApiService(context);
        emkit_apiService.getTransportConfig(emkitTransportConfigNotifier);
    }

    /**
     * Copies only the place name into the venue-side type. A server app yields an empty list, not
     * null.
     */
    public ArrayList<EmvenueSightedPlaces> getVenueSightedPlaces() {
        ArrayList<EmvenueSightedPlaces> bleserverPlacesList = new ArrayList<>();

        ArrayList<EmkitSightedPlaces> emkitPlacesList = EmkitMaster.getInstance(context).getSightedPlaces();

        if (emkitPlacesList != null) {
            for (EmkitSightedPlaces emkitSightedPlaces : emkitPlacesList) {
                EmvenueSightedPlaces bleserverSightedPlace = new EmvenueSightedPlaces();
                bleserverSightedPlace.setPlace_name(emkitSightedPlaces.getPlace_name());

                bleserverPlacesList.add(bleserverSightedPlace);
            }

        }
        return bleserverPlacesList;
    }

    /**
     *
     * @param handler
     * Test method for completion handlers
     */

    public void checkCompletionHandler(CompletionHandler handler) {
        // Calls completed synchronously on the caller's thread with two fixed strings.
        handler.completed(new String("Test Value 1"), new String("Test Value 2"));
    }


    /**
     * The "url" query parameter becomes the web view's address; it is null when the parameter is
     * absent.
     */
    public void openWebview(String gameDetails,EmkitDeeplinkNotifier notifier) {
        Uri uri = Uri.parse(gameDetails);
        String url_string = uri.getQueryParameter("url");
        notifier.onSuccess(gameDetails,EmWebViewFragment.Companion.getInstance(context, url_string));
    }

    /**
     * Opens the About screen of the SDK.
     */

    public void openAbout() {
        // NEW_TASK is required because the static context may be an application context.
        Intent displayAbout = new Intent(context, EmkitAboutActivity.class);
        displayAbout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(displayAbout);
    }

    /**
     * Requests user info and ignores both outcomes.
     */
    public void GetUserInfo()
    {
        IdentityAPIService identityAPIService = new IdentityAPIService(context);
        identityAPIService.GetUserInfo(new UserInfoNotifier() {
            @Override
            public void onUserInfoSuccess(UserInfo userInfo) {

            }

            @Override
            public void onUserInfoFailure() {

            }
        });
    }

    /**
     * Opens the shop view with sample values
     */
    public void openEmView(){

        // Fixed sample values: event id "r470", the "tickets" category and four colors, merged
        // into one map.
        HashMap<String, String> map = new HashMap<>();
        map.put("eMExternalEventID", "r470");
        map.put("eMShopCategory", "tickets");

        HashMap<String, String> styleDict = new HashMap<>();
        styleDict.put("primaryColor", "#dd0000");
        styleDict.put("primaryTextColor", "#ffffff");
        styleDict.put("secondaryColor", "#083f77");
        styleDict.put("secondaryTextColor", "#ffffff");

        map.putAll(styleDict);
        EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP,map);
    }

    public void displayEmView(EmViewType type, HashMap<String,String> hashMap, final EmviewDisplayNotifier notifier)
    {
        // Parses the map like displayeMVenueView but supports only the wallet view. A null or
        // empty map returns with no callback.
        lanmefenEvent = null;
        if(hashMap != null && hashMap.size() > 0) {
            // "-1" marks that no eMExternalEventID was given; isEmVenueEvent finds no match for
            // it, leaving the promo fields empty.
            String externalEventId = "-1";
            String eMServiceType = null;
            String eMShopCategory = null;
            String primaryColor = "";
            String primaryTextColor = "";
            String secondaryColor = "";
            String secondaryTextColor = "";
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("eMShopCategory") && entry.getValue() != null) {
                    eMShopCategory = entry.getValue().toString();
                }
                if (entry.getKey().toString().equalsIgnoreCase("eMExternalEventID") && entry.getValue() != null) {
                    externalEventId = entry.getValue().toString();
                }
                if (entry.getKey().toString().equalsIgnoreCase("eMServiceType") && entry.getValue() != null) {
                    eMServiceType = entry.getValue().toString();
                }
                if (entry.getKey().toString().equalsIgnoreCase("primaryColor")) {
                    // A missing or empty color takes its default from resources; a key that is
                    // absent from the map leaves the color as "".
                    primaryColor = ((entry.getValue() == null) || (entry.getValue().equals(""))) ? context.getResources().getString(R.string.default_primary_color) : entry.getValue().toString();
                }
                if (entry.getKey().toString().equalsIgnoreCase("primaryTextColor")) {
                    primaryTextColor = ((entry.getValue() == null) || (entry.getValue().equals(""))) ? context.getResources().getString(R.string.default_primarytext_color) : entry.getValue().toString();
                }
                if (entry.getKey().toString().equalsIgnoreCase("secondaryColor")) {
                    secondaryColor = ((entry.getValue() == null) || (entry.getValue().equals(""))) ? context.getResources().getString(R.string.default_secondary_color) : entry.getValue().toString();
                }

                if (entry.getKey().toString().equalsIgnoreCase("secondaryTextColor")) {
                    secondaryTextColor = ((entry.getValue() == null) || (entry.getValue().equals(""))) ? context.getResources().getString(R.string.default_secondarytext_color) : entry.getValue().toString();

                }


            }

            String promoCardType = "";
            String promoCardDiscountPercentage = "";
            String walletConfigDescription = "";

            // isEmVenueEvent sets lanmefenEvent as a side effect, so it must run before the field
            // is read.
            if (isEmVenueEvent(externalEventId) && lanmefenEvent != null) {

                promoCardType = lanmefenEvent.getWalletConfig().getDiscount_card_type();
                if (promoCardType!= null && !promoCardType.trim().equals("")) {
                    // The card type "mc" (any case) becomes "2"; any other value passes through
                    // unchanged.
                    if (promoCardType.equalsIgnoreCase("mc")){
                        promoCardType = "2";
                    }
                }
                promoCardDiscountPercentage = lanmefenEvent.getWalletConfig().getDiscount_percentage();
                walletConfigDescription = lanmefenEvent.getWalletConfig().getCopy_text();
            }

            EmkitAppearanceConfig config = new EmkitAppearanceConfig();
            config.setPrimaryColor(primaryColor);
            config.setPrimaryTextColor(primaryTextColor);
            config.setSecondaryColor(secondaryColor);
            config.setSecondaryTextColor(secondaryTextColor);
            config.setDisplayCCPromoText(false);

            config.setPromoCardType(promoCardType);
            config.setPromoCardDiscountPercentage(promoCardDiscountPercentage);

            config.setWalletConfigDescription(walletConfigDescription);

            // Stored before the switch so the wallet opened below already uses these colors and
            // promo fields.
            getEmkitMaster().setAppearenceConfig(config);
            String json = new Gson().toJson(config);

            switch (type){
                case EMVIEW_WALLET:
                    // A signed-in user gets the wallet at once, with no success callback to the
                    // notifier.
                    if (isUserSignedIn()) {
                        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                            // Already Signed-In
                            VenueWalletManager.getInstance(context).openWallet(context);
                        }
                    }
                    else {
                        // A signed-out user gets a pending sign-in notifier and the access screen.
                        // proceedToSDKFlowPostSignIn later resolves it, and both outcomes clear it
                        // so isSDKInvokedFlow turns false again.
                        EmkitInitMaster.getInstance(context).setUserSignInNotifier(new UserSignInNotifier() {
                            @Override
                            public void signInSuccess() {
                                if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                VenueWalletManager.getInstance(context).openWallet(context);
                                }
                                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
                            }

                            @Override
                            public void signInFailure(EmkitErrorCode errorCode) {

                                notifier.failure(EmkitErrorCode.Unauthorized);
                                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
                            }
                        });
                        displayGettingScreen(false);
                    }
                    break;
                default:
                    // Any view type other than wallet is rejected here.
                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    break;
            }
        }
    }


    /**
     * Checks the cached event list first, fetching it when empty, then decides each view type from
     * whether the external event id is in the cache. A null or empty params map returns with no
     * callback.
     */
    public void displayeMVenueView(final EmVenueViewType emVenueViewType, final HashMap<String, String> params, final EmVenueViewDisplayNotifier notifier) {
        Logger.d("Testing", "30072018 EmkitMaster");
        lanmefenEvent = null;
        if (params != null && params.size() > 0) {
            String externalEventId = "-1";
            String primaryColor = "";
            String primaryTextColor = "";
            String secondaryColor = "";
            String secondaryTextColor = "";
            String eMServiceType = null;
            String eMShopCategory;
            for (Map.Entry<String, String> entry : params.entrySet()) {

                if (entry.getKey().toString().equalsIgnoreCase("eMShopCategory") && entry.getValue() != null) {
                    eMShopCategory = entry.getValue().toString();
                }

                if (entry.getKey().toString().equalsIgnoreCase("eMExternalEventID") && entry.getValue() != null) {
                    externalEventId = entry.getValue().toString();

                    // The event id is shared with the wallet and ticket masters through
                    // AppCustomData, only when the wallet module exists.
                    if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                        AppCustomData customData = new AppCustomData();
                        customData.setEventID(externalEventId);
                        setAppCustomData(customData);
                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("eMServiceType") && entry.getValue() != null) {
                    eMServiceType = entry.getValue().toString();
                }

                if (entry.getKey().toString().equalsIgnoreCase("primaryColor")) {
                    primaryColor = ((entry.getValue() == null) || (entry.getValue().equals(""))) ? context.getResources().getString(R.string.default_primary_color) : entry.getValue().toString();
                }
                if (entry.getKey().toString().equalsIgnoreCase("primaryTextColor")) {
                    primaryTextColor = ((entry.getValue() == null) || (entry.getValue().equals(""))) ? context.getResources().getString(R.string.default_primarytext_color) : entry.getValue().toString();
                }
                if (entry.getKey().toString().equalsIgnoreCase("secondaryColor")) {
                    secondaryColor = ((entry.getValue() == null) || (entry.getValue().equals(""))) ? context.getResources().getString(R.string.default_secondary_color) : entry.getValue().toString();
                }

                if (entry.getKey().toString().equalsIgnoreCase("secondaryTextColor")) {
                    secondaryTextColor = ((entry.getValue() == null) || (entry.getValue().equals(""))) ? context.getResources().getString(R.string.default_secondarytext_color) : entry.getValue().toString();

                }
            }
            // Clears the lookup event only on a first pass, so a recursive pass after fetching
            // keeps any lookup event it may need.
            if (eventlistFlag) {
                emvenueMaster.setLookupEvent(null);
            }

            if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
                // A cache stamped with a different day than today (MM/dd/yyyy) is dropped together
                // with the venue master's event lists.
                if (EmVenue.emvenueEventsDate != null && !(new VzCalendar().toString("MM/dd/yyyy")).equalsIgnoreCase(EmVenue.emvenueEventsDate)) {
                    EmVenue.emvenueEvents = null;
                    EmVenue.emExternalEventID = null;
                    EmVenue.emExternalEventID = null;
                    EmvenueMaster.getInstance(context).setTagIdResponse(null);
                    EmvenueMaster.getInstance(context).setVenueEventList(null);
                    EmvenueMaster.getInstance(context).setVenueAllEventList(null);
                }
                // A request for a different external event than the cached one also drops the
                // cache, so the next block fetches again.
                if (EmVenue.emExternalEventID != null && !EmVenue.emExternalEventID.equalsIgnoreCase(externalEventId)) {
                    EmVenue.emvenueEvents = null;
                    EmVenue.emExternalEventID = null;
                    EmvenueMaster.getInstance(context).setTagIdResponse(null);
                    EmvenueMaster.getInstance(context).setVenueEventList(null);
                    EmvenueMaster.getInstance(context).setVenueAllEventList(null);
                }
            }


            String promoCardType = "";
            String promoCardDiscountPercentage = "";
            String walletConfigDescription = "";
            boolean mapLookupStarted = false;

            // With a cached list the id is either a venue event, giving promo values, or not; a
            // MAP request for an unknown id starts an asynchronous lookup.
            if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
                if (isEmVenueEvent(externalEventId)) {
                    if (lanmefenEvent != null) {

                        promoCardType = lanmefenEvent.getWalletConfig().getDiscount_card_type();
                        if (promoCardType!= null && !promoCardType.trim().equals("")) {
                            if (promoCardType.equalsIgnoreCase("mc")){
                                promoCardType = "2";
                            }
                        }
                        promoCardDiscountPercentage = lanmefenEvent.getWalletConfig().getDiscount_percentage();
                        walletConfigDescription = lanmefenEvent.getWalletConfig().getCopy_text();
                    }
                } else {

                    if (emVenueViewType.getValue() == EmVenueViewType.EMVENUEVIEW_MAP.getValue()) {
                        final String finalEmExternalEventID = externalEventId;
                        // Marks the map lookup as started so the MAP case below breaks without
                        // calling the notifier; the lookup's own callbacks report the result.
                        mapLookupStarted = true;
                        // In the map path, the lookup result is reported asynchronously; the
                        // switch below leaves reporting for MAP to the lookup.
                        emvenueMaster.getEventByExternalEventId(externalEventId, 1, new GetEventByQueryNotifier() {
                            @Override
                            public void onSuccess(EmvenueEvents pastEvent) {
                                // A lookup result without an event id counts as unsupported, and
                                // so does a null result.
                                if (pastEvent != null) {
                                    if (pastEvent.getEventId() != null) {
                                        // Saved so a later MAP call for the same id takes the
                                        // direct path.
                                        mapPastEvent = pastEvent;
                                        //Set Lookup Event for Map events
                                        emvenueMaster.setLookupEvent(pastEvent);
                                        EmkitMapsMaster.getInstance(context).openOutdoorMap(finalEmExternalEventID);
                                        notifier.success(null);
                                    } else {
                                        notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                    }
                                } else {
                                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            }

                            @Override
                            public void onFailure() {
                                notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                            }
                        });

                    } else {
                        // External Ticketing flow
                        promoCardType = "";
                        promoCardDiscountPercentage = "";
                        walletConfigDescription = "";
                    }
                }
            } else {

                // With no cached list and a real external id, the event list is fetched once, and
                // this method calls itself with eventlistFlag false so the second pass uses the
                // fresh cache. The return skips the config and switch on this first pass.
                if (eventlistFlag) {
                    if (externalEventId != null && !externalEventId.trim().isEmpty() && !externalEventId.equalsIgnoreCase("-1")) {
                        // Recorded before fetching so the cache invalidation above can compare
                        // later requests with this id.
                        EmVenue.emExternalEventID = externalEventId;
                        VenueAPIService venueAPIService = new VenueAPIService(context);
                        venueAPIService.getGeneralEvents(new EmvenueTicketEventListNotifier() {
                            @Override
                            public void emvenueonEventListSuccess(EmvenueTicketEventList lanmefenEventList) {
                                if (lanmefenEventList != null) {
                                    if (lanmefenEventList.getEventList() != null) {
                                        EmVenue.emvenueEventList = lanmefenEventList;
                                        EmVenue.emvenueEvents = EmVenue.emvenueEventList.getEventList();
                                        // Stamped with today's date so the date check above drops
                                        // the list on another day.
                                        EmVenue.emvenueEventsDate = new VzCalendar().toString("MM/dd/yyyy");
                                        eventlistFlag = false;
                                        // The recursive call happens only when the response holds
                                        // a list; a null list ends the request with no callback.
                                        displayeMVenueView(emVenueViewType, params, notifier);
                                    }

                                }
                            }

                            @Override
                            public void emvenueonEventListFailure() {
                                // A failed fetch still calls this method again, now without a
                                // cache, so each view type reports its own unsupported result.
                                eventlistFlag = false;
                                displayeMVenueView(emVenueViewType, params, notifier);
                            }

                        });
                        return;
                    }
                }
            }
            // Reset so the next external call may fetch again.
            eventlistFlag = true;

            EmkitAppearanceConfig config = new EmkitAppearanceConfig();
            config.setPrimaryColor(primaryColor);
            config.setPrimaryTextColor(primaryTextColor);
            config.setSecondaryColor(secondaryColor);
            config.setSecondaryTextColor(secondaryTextColor);
            config.setDisplayCCPromoText(false);

            config.setPromoCardType(promoCardType);
            config.setPromoCardDiscountPercentage(promoCardDiscountPercentage);

            // The external event id doubles as the tournament id in the stored config.
            config.setTournamentID(externalEventId);
            config.setWalletConfigDescription(walletConfigDescription);

            getEmkitMaster().setAppearenceConfig(config);

            switch (emVenueViewType) {
                case EMVENUEVIEW_WALLET:
                    EmkitUtility.getInstance(context).callLogEvent(context,"Click", "EMVENUEVIEW_WALLET", "Wallet Click");
                    // When the sso_logout preference is "1", the user is signed out first and the
                    // flag reset to "0". Then the same signed-in, stored member info or access
                    // page decision runs as in the normal path.
                    final SharedPreferences pref = EmkitMaster.context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    if (pref.getString("sso_logout", "0").equals("1")) {
                        logSignedOutEvent(new EmkitUserSignoutNotifier() {
                            @Override
                            public void signoutSuccess() {
                                SharedPreferences.Editor mEditor = pref.edit();
                                mEditor.putString("sso_logout", "0");
                                mEditor.apply();

                                if (isUserSignedIn()) {
                                    // Already Signed-In
                                    if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                        VenueWalletManager.getInstance(context).openWallet(context);
                                    }
                                    notifier.success(null);
                                } else {
                                    // Stored member info decides the path: a "HOST" account type
                                    // shows the access screen, any other type opens the wallet.
                                    if (EmkitInitMaster.getInstance(context).getTMMemberInfo() != null && EmkitInitMaster.getInstance(context).getTMMemberInfo().length() > 0) {
                                        TMMemberInfo tmMemberInfo = new Gson().fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TMMemberInfo.class);
                                        if (tmMemberInfo != null) {
                                            if (tmMemberInfo.getTmAccountType() != null && tmMemberInfo.getTmAccountType().equalsIgnoreCase("HOST")) {
                                                displayGettingScreen(true);
                                            } else {
                                                if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                                    VenueWalletManager.getInstance(context).openWallet(context);
                                                }
                                                notifier.success(null);
                                            }
                                        }
                                    } else {
                                        // With no stored member info the access page is shown with
                                        // this notifier.
                                        EmvenueMaster.getInstance(context).displayAccessPage(notifier, false);
                                    }
                                    notifier.success(null);
                                }

                            }

                            @Override
                            public void signoutFailed() {

                                if (isUserSignedIn()) {
                                    // Already Signed-In
                                    if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                        VenueWalletManager.getInstance(context).openWallet(context);
                                    }
                                    notifier.success(null);
                                } else {
                                    if (EmkitInitMaster.getInstance(context).getTMMemberInfo() != null && EmkitInitMaster.getInstance(context).getTMMemberInfo().length() > 0) {
                                        TMMemberInfo tmMemberInfo = new Gson().fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TMMemberInfo.class);
                                        if (tmMemberInfo != null) {
                                            if (tmMemberInfo.getTmAccountType() != null && tmMemberInfo.getTmAccountType().equalsIgnoreCase("HOST")) {
                                                displayGettingScreen(true);
                                            } else {
                                                if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                                    VenueWalletManager.getInstance(context).openWallet(context);
                                                }
                                                notifier.success(null);
                                            }
                                        }
                                    } else {
                                        EmvenueMaster.getInstance(context).displayAccessPage(notifier, false);
                                    }
                                    notifier.success(null);
                                }
                            }
                        });
                    } else {
                        // Normal path without pending sso logout.
                        if (isUserSignedIn()) {
                            // Already Signed-In
                            if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                VenueWalletManager.getInstance(context).openWallet(context);
                            }
                            notifier.success(null);
                        } else {
                            if (EmkitInitMaster.getInstance(context).getTMMemberInfo() != null && EmkitInitMaster.getInstance(context).getTMMemberInfo().length() > 0) {
                                TMMemberInfo tmMemberInfo = new Gson().fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TMMemberInfo.class);
                                if (tmMemberInfo != null) {
                                    if (tmMemberInfo.getTmAccountType() != null && tmMemberInfo.getTmAccountType().equalsIgnoreCase("HOST")) {
                                        displayGettingScreen(true);
                                    } else {
                                        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                            VenueWalletManager.getInstance(context).openWallet(context);
                                        }
                                        notifier.success(null);
                                    }
                                }
                            } else {
                                EmvenueMaster.getInstance(context).displayAccessPage(notifier, false);
                            }
                            notifier.success(null);
                        }
                    }

                    break;

                case EMVENUEVIEW_ACCOUNTMANAGER:
                    EmkitUtility.getInstance(context).callLogEvent(context,"Click", "EMVENUEVIEW_ACCOUNTMANAGER", "MyTickets");

                    // Builds the ticketing link with provider "tmweb" and the my-tickets link from
                    // resources, appended without encoding; openTicketMaster(Uri) then opens only
                    // when the ticketing module is available.
                    StringBuilder builder = new StringBuilder();
                    builder.append("emvenue://ticketmaster");
                    builder.append("?provider=tmweb");
                    builder.append("&link=" + context.getResources().getString(R.string.tm_my_tickets_url));
                    openTicketMaster(Uri.parse(builder.toString()));
                    notifier.success(null);
                    break;


                case EMVENUEVIEW_TRANSPORT:
                    EmkitUtility.getInstance(context).callLogEvent(context,"Click", "EMVENUEVIEW_TRANSPORT", "Navigate");

                    // Transport needs a cached venue event. eMVRideShare opens the rideshare
                    // config and eMVNavigate the navigation config, both with the event venue's
                    // places, while any other value opens nothing.
                    if (isEmVenueEvent(externalEventId)) {
                        if (lanmefenEvent != null) {
                            EmkitTransportConfig transportConfig=null;
                            ArrayList<EmkitPlace> places=null;
                            // eMServiceType may be null if the key was missing; then no view opens.
                            if ("eMVRideShare".equalsIgnoreCase(eMServiceType)) {
                                transportConfig = lanmefenEvent.getTransportRideshareConfig();
                                places =lanmefenEvent.getVenue().getPlaceNames();
                                String transportConfigJson = new Gson().toJson(transportConfig);
                                emvenueMaster.openRideShare(transportConfigJson,places);

                            } else if ("eMVNavigate".equalsIgnoreCase(eMServiceType)) {
                                transportConfig = lanmefenEvent.getTransportNavigationTrafficConfig();
                                places = lanmefenEvent.getVenue().getPlaceNames();
                                String transportConfigJson = new Gson().toJson(transportConfig);
                                emvenueMaster.openTransportNavigation(transportConfigJson, places);
                            }
                        }
                        notifier.success(null);
                    } else {
                        // External Ticketing flow
                        notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    }
                    break;

                case EMVENUEVIEW_EVENTS:
                    EmkitUtility.getInstance(context).callLogEvent(context,"Click", "EMVENUEVIEW_EVENTS", "MyEvents");

                    // An empty id or "-1" opens the combined events screen with no notifier
                    // callback. A specific id opens that event only if it is a cached venue event.
                    if (externalEventId.equalsIgnoreCase("") || externalEventId == null || externalEventId.equalsIgnoreCase("-1")) {
                        emvenueMaster.startEmkitCombinedEventsActivity();
                    } else {
                        if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
                            if (isEmVenueEvent(externalEventId)) {
                                emvenueMaster.startEmkitTournamentsEventsActivity(externalEventId);
                                notifier.success(null);
                            } else {
                                // External Ticketing flow
                                notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                            }
                        } else {
                            notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                        }
                    }
                    break;

                case EMVENUEVIEW_MAP:
                    EmkitUtility.getInstance(context).callLogEvent(context,"Click", "EMVENUEVIEW_MAP", "Map");

                    // The lookup started above reports through its own callbacks, so this case
                    // must not report again.
                    if (mapLookupStarted) {
                        break;
                    }

                    // Opens the outdoor map when the id matches the last looked-up event or a
                    // cached venue event; otherwise reports NOT_SUPPORTED.
                    if ((mapPastEvent != null && externalEventId.equals(mapPastEvent.getExternalEventId1()))
                            || isEmVenueEvent(externalEventId)) {
                        EmkitMapsMaster.getInstance(context).openOutdoorMap(externalEventId);
                        notifier.success(null);
                    } else {
                        // External Ticketing flow
                        notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    }

                    break;

                case EMVENUEVIEW_SHOP:
                    EmkitUtility.getInstance(context).callLogEvent(context,"Click", "EMVENUEVIEW_SHOP", "Buy Tickets");

                    // Like the wallet case, a pending sso logout is handled first; the shop then
                    // opens only for a cached venue event.
                    final SharedPreferences pref1 = EmkitMaster.context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    if (pref1.getString("sso_logout", "0").equals("1")) {
                        // Copied into a final local so the sign-out callbacks can use it.
                        final String externalId = externalEventId;
                        logSignedOutEvent(new EmkitUserSignoutNotifier() {
                            @Override
                            public void signoutSuccess() {
                                SharedPreferences.Editor mEditor = pref1.edit();
                                mEditor.putString("sso_logout", "0");
                                mEditor.apply();

                                if (isEmVenueEvent(externalId)) {
                                    EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, params);
                                    notifier.success(null);
                                } else {
                                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            }

                            @Override
                            public void signoutFailed() {
                                if (isEmVenueEvent(externalId)) {
                                    EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, params);
                                    notifier.success(null);
                                } else {
                                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            }
                        });
                    } else {
                        if (isEmVenueEvent(externalEventId)) {
                            EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, params);
                            notifier.success(null);
                        } else {
                            // External Ticketing flow
                            notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                        }
                    }
                    break;
                case EMVENUEVIEW_CARDS:
                    EmkitUtility.getInstance(context).callLogEvent(context,"Click", "EMVENUEVIEW_CARDS", "Offerings");

                    // The card list opens with no event check, and success is reported at once.
                    openCardListActivity();
                    notifier.success(null);
                    break;

                default:
                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    break;
            }
        }
    }

    /**
     * Sets lanmefenEvent to the matching event. externalEventId must be non-null when the list is
     * non-empty.
     */
    public boolean isEmVenueEvent(String externalEventId) {
        // Linear search on getExternalEventId1; the first match wins and is stored in
        // lanmefenEvent. When nothing matches, the field keeps its old value, which is why callers
        // reset it first.
        boolean returnvalue = false;
        if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
            for (int i = 0; i < EmVenue.emvenueEvents.size(); i++) {
                if (externalEventId.equals(EmVenue.emvenueEvents.get(i).getExternalEventId1())) {
                    lanmefenEvent = EmVenue.emvenueEvents.get(i);
                    returnvalue = true;
                    break;
                }
            }
        }

        return returnvalue;
    }

    /**
     * True only when the id equals the event saved by the last map lookup; a null mapPastEvent
     * gives false.
     */
    public boolean isEmVenueLookUpEvent(String externalEventId) {
        boolean returnvalue = false;
        if (mapPastEvent != null && externalEventId.equals(mapPastEvent.getExternalEventId1())) {
            returnvalue = true;
        }
        return returnvalue;
    }

    /**
     * Runs only for a client app with the wallet module and a signed-in user, and clears both
     * pending notifiers. Once the access token is fetched it starts the wallet config and the
     * mobile-ordering config, unless a config exists or a call is already running.
     */
    public void callWalletAPI() {
        if (context.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
            deeplinkNotifier = null;
            walletAPINotifier = null;
            if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                if (isUserSignedIn()) {
                    VenueWalletManager.getInstance(context).setAppContext(null);
                    VenueWalletManager.getInstance(context).setAppLoginFlag(false);
                    identityManager.getAccessToken(new IdentityTokenNotifier() {
                        @Override
                        public void onSuccess(String response) {
                            if (VenueWalletManager.getInstance(context) != null && VenueWalletManager.getInstance(context).getConfigResponse() == null && !VenueWalletManager.getInstance(context).isAPICallHappening()) {
                                // Marked as running before the call so a second callWalletAPI in
                                // the meantime does not start another request.
                                VenueWalletManager.getInstance(context).setAPICallHappening(true);
                                WalletServicesManager.getInstance(context).callWalletAPI();
                                OrderSaveInfo info = new OrderSaveInfo();
                                // The mobile-ordering location and tenant account come from
                                // resources here, while getAppWallet takes them from the link.
                                info.setLocationID(context.getResources().getString(R.string.mobileOrderLocation));
                                info.setTenantAccountId(context.getResources().getString(R.string.tenantAccountID));
                                EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(info);
                                EmvenueMaster.getInstance(context).callMobileOrderingConfig(info, new OrderMobileOrderingNotifier() {
                                    @Override
                                    public void orderMobileOrderingSuccess() {

                                    }

                                    @Override
                                    public void orderMobileOrderingFailure() {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMessage) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Unlike the no-argument variant, there is no server-app check, and the notifier hears every
     * failure: no module or not signed in, an existing or running config, or a token failure
     * (LOYALTY_USER_NOT_SIGNEDIN).
     */
    public void callWalletAPI(PrepareWalletNotifier notifier) {
        deeplinkNotifier = null;
        walletAPINotifier = notifier;
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            VenueWalletManager.getInstance(context).setAppContext(null);
            VenueWalletManager.getInstance(context).setAppLoginFlag(false);
            identityManager.getAccessToken(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String response) {
                    if (VenueWalletManager.getInstance(context) != null && VenueWalletManager.getInstance(context).getConfigResponse() == null && !VenueWalletManager.getInstance(context).isAPICallHappening()) {
                        VenueWalletManager.getInstance(context).setAPICallHappening(true);
                        WalletServicesManager.getInstance(context).callWalletAPI(notifier);
                        OrderSaveInfo info = new OrderSaveInfo();
                        info.setLocationID(context.getResources().getString(R.string.mobileOrderLocation));
                        info.setTenantAccountId(context.getResources().getString(R.string.tenantAccountID));
                        EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(info);
                        EmvenueMaster.getInstance(context).callMobileOrderingConfig(info, new OrderMobileOrderingNotifier() {
                            @Override
                            public void orderMobileOrderingSuccess() {

                            }

                            @Override
                            public void orderMobileOrderingFailure() {

                            }
                        });
                    } else {
                        // Reached when a wallet config already exists or a config call is in
                        // progress.
                        notifier.onWalletPrepareError();
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    notifier.onWalletPrepareError(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
                }
            });
        } else {
            notifier.onWalletPrepareError();
        }

    }

    public void displayGettingScreen(boolean flow) {
        // Constructs a VZAccessPageHandler with the static context; the flow argument is not read.
        new VZAccessPageHandler(context);
    }

    public void getCardData(String cardID) {
        // Passes the card id with the current SDK user id, which is null before init.
        EmkitCardsMaster.getInstance(context).getCardIDDetails(cardID, getSDKUserId());
    }
    public void openCardListActivity(){
        // NEW_TASK lets the static context start the activity even when it is not an Activity.
        Intent displayCardList = new Intent(context, CardListActivity.class);
        displayCardList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(displayCardList);
    }

    public boolean isAppInBackground(){
        // Reads the foreground tracker's state at call time.
        EmkitForegroundMaster emkitForegroundMaster = EmkitForegroundMaster.getInstance();
        return emkitForegroundMaster.isBackground();
    }

    public String getSDKVersion (){
        return AndroidUtils.getSdkVersion();
    }


    /**
     * versionName of the running app; a failed package lookup prints the stack trace and returns
     * "".
     */
    private String getAppVersion() {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void eMkitProxy(final EmkitProxyRequestObject proxyRequestObject, final LanmefenProxyNotifier lanmefenProxyNotifier) {
        // The app id is read from the wallet module's resources. The proxy call runs only after a
        // JWT is obtained, and a token failure reports onProxyResultError.
        String appId = context.getString(com.alnovex.venuewallet.R.string.emvenue_app_id);
        LanmefenIdentityManager.getInstance(context).getJwtToken(new IdentityTokenNotifier() {

            @Override
            public void onSuccess(String response) {
                EmkitInitMaster.getInstance(context).invokeProxyAPI(appId, response, proxyRequestObject, lanmefenProxyNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                lanmefenProxyNotifier.onProxyResultError();
            }

        });
    }

    /**
     * Delegates to the identity manager with the caller's notifier.
     */
    public void getKeyprReservations(KeyprReservationsNotifier notifier) {
        LanmefenIdentityManager.getInstance(context).getReservations(notifier);
    }

    /**
     * Gets a JWT first and exchanges it for the authentication token; a JWT failure reports
     * onAuthenticationResultError.
     */
    public void getKeyprAuthenticationToken(final KeyprAuthenticationNotifier notifier) {
        LanmefenIdentityManager.getInstance(context).getJwtToken(new IdentityTokenNotifier() {

            @Override
            public void onSuccess(String response) {
                LanmefenIdentityManager.getInstance(context).getAuthenticationToken(response, notifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                notifier.onAuthenticationResultError();
            }

        });
    }

    /**
     * Delegates to the identity manager.
     */
    public void keyprInitReservations(KeyprInitReservationsNotifier initReservationsNotifier) {
        LanmefenIdentityManager.getInstance(context).getInitReservations(initReservationsNotifier);
    }

    /**
     * Delegates to the identity manager.
     */
    public void keyprByReservationID(KeyprByReservationIdNotifier byReservationIdNotifier) {
        LanmefenIdentityManager.getInstance(context).getByReservationID(byReservationIdNotifier);
    }

    /**
     * With the wallet module the config goes to the e-commerce appearance handler; without it, the
     * init master stores it.
     */
    public void setAppearenceConfig(EmkitAppearanceConfig config) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EcomAppearanceConfigHandler handler = new EcomAppearanceConfigHandler(context);
            handler.setAppearanceConfig(config);
        } else {
            EmkitInitMaster.getInstance(context).saveEMWalletAppearenceConfig(config);
        }
    }

    /**
     * Also reassigns the static context to its current value, since getInstance(Context) always
     * writes the field.
     */
    private EmkitMaster getEmkitMaster(){
        return getInstance(context);
    }

    public void openExternalTicketModule() {
        // The three open methods below delegate to the external ticket master.
        EmvenueExternalTicketMaster.getInstance(context).openPaciolanModule();
    }

    public void openExternalBuyTicketModule() {
         EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyTicketsModule();
    }

    public void openPaciolanBuyParkingModule(){
        EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyParkingModule();
    }
    public void clearTicketsData(){
        // Called from logoutFromSDK as well, so signing out drops the external ticket cache.
        EmvenueExternalTicketMaster.getInstance(context).clearDataCache();
    }

    public void registerForEmkitUserPlaces(EmkitUserPlacesUpdatedNotifer notifer){

        // The proximity master holds the notifier; this class keeps no copy.
        ProximityMaster.getInstance(context).setEmkitUserPlacesUpdatedNotifer(notifer);


    }

    public static EmkitUserPlacesUpdatedNotifer getPlaceUpdateNotifier(){
        // Static, so it works even before getInstance(Context) has run.
        return ProximityMaster.getPlaceUpdateNotifier();

    }

    /**
     *
     * @param transferId
     * Ticket transfer ID
     */
    public void displayTicketTransferDetails(String transferId){
        // Delegates the transfer id to the external ticket master.
        EmvenueExternalTicketMaster.getInstance(context).openTransferDetails(transferId);
    }

    public void getPoiListForLocation(String locationId, GetPoiListForLocationNotifier notifier) {
        // Delegates to the maps master.
        EmkitMapsMaster.getInstance(context).getPoiListForLocation(locationId, notifier);
    }

    public void savePatron(String email) {
        // The email is stored as the patron id in the venue master.
        emvenueMaster.savePatronID(email);
    }

    public void initUserDetails(EmAppUserInfo appUserInfo) {
        // Passed through to the venue master.
        emvenueMaster.initUserDetails(appUserInfo);
    }

    public void initAppUserDetails(AppUserObject userObject) {
        // Stored in the mobile-ordering master; processLocatorData and callLogEvent read its
        // external id.
        EmvenueMobileOrderMaster.getInstance(context).setAppUserObject(userObject);
    }

    public void updateTicketAccount(UpdateTicketMasterEmkit updateTicket){
        // Sends nothing unless member info and an account number exist. The account-id and
        // account-email resource strings are format patterns filled with the team id, or with ""
        // when there is none; the plain "TM_Account_Number" key is always added.
        TMMemberInfo tmMemberInfo = updateTicket.getTmMemberInfo();
        if (tmMemberInfo != null) {
            if (tmMemberInfo.getTmAccountNumber() != null) {
                HashMap<String, String> ticketAccountInfo = new HashMap<>();
                ticketAccountInfo.put("TM_Account_Number", tmMemberInfo.getTmAccountNumber());

                if (tmMemberInfo.getTeamID() != null) {
                    ticketAccountInfo.put(String.format(context.getString(R.string.emkit_tm_account_id),tmMemberInfo.getTeamID()),tmMemberInfo.getTmAccountNumber());
                    ticketAccountInfo.put(String.format(context.getString(R.string.emkit_tm_account_email),tmMemberInfo.getTeamID()),tmMemberInfo.getTmMemberEmail());                }
                else {
                    ticketAccountInfo.put(String.format(context.getString(R.string.emkit_tm_account_id),""),tmMemberInfo.getTmAccountNumber());
                    ticketAccountInfo.put(String.format(context.getString(R.string.emkit_tm_account_email),""),tmMemberInfo.getTmMemberEmail());
                }


                // The result is only logged.
                getInstance(context).updateUserInfo(ticketAccountInfo, new EmkitUpdateUserNotifier() {
                    @Override
                    public void onUpdateUserSuccess(String response) {
                        Log.d("onUpdateUserSuccess :: ", response);
                    }

                    @Override
                    public void onUpdateUserError() {

                    }
                });
            }
        }
    }

    /**
     * Needs the wallet module and a signed-in user, else reports Unauthorized. A non-blank
     * tenantAccountId query parameter first loads the mobile-ordering config and sets any sponsor
     * image; the wallet opens with the link whether the config loads or not.
     */
    public void getAppWallet (final String deeplinkUrl, final EmkitDeeplinkNotifier emkitDeeplinkNotifier){
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            // Already Signed-In
            Uri uri = Uri.parse(deeplinkUrl);
            String tenantAcctId = uri.getQueryParameter("tenantAccountId");
            String location = uri.getQueryParameter("location");
            if (tenantAcctId != null && !tenantAcctId.trim().isEmpty()) {
                OrderSaveInfo info = new OrderSaveInfo();
                info.setLocationID(location);
                info.setTenantAccountId(tenantAcctId);
                EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(info);
                // Tenant and location from the link also go to the wallet manager, so later orders
                // use them.
                VenueWalletManager.getInstance(context).seteComTenantId(tenantAcctId);
                VenueWalletManager.getInstance(context).seteComLocationId(location);

                EmvenueMaster.getInstance(context).callMobileOrderingConfig(info, new OrderMobileOrderingNotifier() {
                    @Override
                    public void orderMobileOrderingSuccess() {

                        String walletImageUrl = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getWalletSponsorshipImage();

                        if (walletImageUrl != null && !walletImageUrl.isEmpty()) {
                            VenueWalletManager.getInstance(context).setSponsorBarImage(walletImageUrl);
                            VenueWalletManager.getInstance(context).openWallet(deeplinkUrl, emkitDeeplinkNotifier);
                        } else {
                            VenueWalletManager.getInstance(context).openWallet(deeplinkUrl, emkitDeeplinkNotifier);
                        }
                    }

                    @Override
                    public void orderMobileOrderingFailure() {
                        VenueWalletManager.getInstance(context).openWallet(deeplinkUrl, emkitDeeplinkNotifier);
                    }
                });
            } else {
                VenueWalletManager.getInstance(context).openWallet(deeplinkUrl, emkitDeeplinkNotifier);
            }
        } else {
            emkitDeeplinkNotifier.onFailure(EmkitErrorCode.Unauthorized);
        }
    }

    /**
     * Same checks and config step as getAppWallet, but opens the wallet with the context and then
     * reports success itself with the original link and no fragment.
     */
    public void getSDKWallet (final String deeplinkUrl, final EmkitDeeplinkNotifier emkitDeeplinkNotifier){
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            // Already Signed-In
            Uri uri = Uri.parse(deeplinkUrl);
            String tenantAcctId = uri.getQueryParameter("tenantAccountId");
            String location = uri.getQueryParameter("location");
            if (tenantAcctId != null && !tenantAcctId.trim().isEmpty()) {
                OrderSaveInfo info = new OrderSaveInfo();
                info.setLocationID(location);
                info.setTenantAccountId(tenantAcctId);
                EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(info);
                VenueWalletManager.getInstance(context).seteComTenantId(tenantAcctId);
                VenueWalletManager.getInstance(context).seteComLocationId(location);

                EmvenueMaster.getInstance(context).callMobileOrderingConfig(info, new OrderMobileOrderingNotifier() {
                    @Override
                    public void orderMobileOrderingSuccess() {

                        String walletImageUrl = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getWalletSponsorshipImage();

                        if (walletImageUrl != null && !walletImageUrl.isEmpty()) {
                            VenueWalletManager.getInstance(context).setSponsorBarImage(walletImageUrl);
                            VenueWalletManager.getInstance(context).openWallet(context);
                            emkitDeeplinkNotifier.onSuccess(deeplinkUrl,null);
                        } else {
                            VenueWalletManager.getInstance(context).openWallet(context);
                            emkitDeeplinkNotifier.onSuccess(deeplinkUrl,null);
                        }
                    }

                    @Override
                    public void orderMobileOrderingFailure() {
                        VenueWalletManager.getInstance(context).openWallet(context);
                        emkitDeeplinkNotifier.onSuccess(deeplinkUrl,null);

                    }
                });
            } else {
                VenueWalletManager.getInstance(context).openWallet(context);
                emkitDeeplinkNotifier.onSuccess(deeplinkUrl,null);
            }
        } else {
            emkitDeeplinkNotifier.onFailure(EmkitErrorCode.Unauthorized);
        }
    }

    public ExternalLocationData getLocationData() {
        return locationData;
    }

    /**
     * Only updates this field; saveLocatorData and processLocatorData also push to the wallet
     * manager.
     */
    public void setLocationData(ExternalLocationData locationData) {
        this.locationData = locationData;
    }

    /**
     * Without the wallet module nothing changes; otherwise a fresh location object with just the
     * locator replaces the field and is pushed to the wallet manager.
     */
    public void saveLocatorData(String locator) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            locationData = new ExternalLocationData();
            locationData.setLocator(locator);
            VenueWalletManager.getInstance(context).setLocationData(locationData);
        }
    }

    /**
     * Asks the proxy for the player's seat location and stores its description and zone. The
     * target is "player/<externalId>/location/<locator>": external id "42" with locator "A7" gives
     * "player/42/location/A7". Without an app user external id, "1" is used.
     */
    public void processLocatorData(String locator,boolean isrefetch) {
        String requestLocator = locator;
        if (requestLocator == null) {
            // Fallback locator when none is available
            requestLocator = "1111";
        }

        // Replaced before the request; the callbacks read the field, so overlapping calls write
        // into whichever object is current when the response arrives.
        locationData = new ExternalLocationData();
        locationData.setLocator(requestLocator);

        HashMap<String, String> ipCustomHeaders = new HashMap<>();
        EmkitProxyRequestObject proxyRequest = new EmkitProxyRequestObject();
        AppUserObject userObject = EmvenueMobileOrderMaster.getInstance(context).getAppUserObject();
        String externalId = "1";
        if (userObject != null && userObject.getExternalId() != null && userObject.getExternalId().length() > 0) {
            externalId = userObject.getExternalId();
        }

        if (externalId != null) {
            EmkitUtility.getInstance(context).callLogEvent(context,"RADIUS", "LOCATOR", "SUCCESS - PLAYER ID : " + externalId);
            if (requestLocator == null) {
                EmkitUtility.getInstance(context).callLogEvent(context,"RADIUS", "LOCATOR", "FAILURE - LOCATOR NULL");
                if(isrefetch) {
                    VenueWalletManager.getInstance(context).locationFailureCallback(null, null);
                }else{
                    VenueWalletManager.getInstance(context).proxyErrorCallback();
                }
            } else {
                EmkitUtility.getInstance(context).callLogEvent(context,"RADIUS", "LOCATOR", "SUCCESS - LOCATOR AVAILABLE : " + locator);
                proxyRequest.setTargetUrl("player/" + externalId + "/location/" + requestLocator);
                proxyRequest.setRequestType(EmkitProxyEnum.GET);
                proxyRequest.setContentType("application/json");
                // A GET with JSON content type, an empty payload and no custom headers; the user
                // token is attached so the proxy can authorize the call.
                proxyRequest.setAttachUserToken(true);
                proxyRequest.setCustomHeaders(ipCustomHeaders);
                proxyRequest.setPayload("");
                VenueWalletManager.getInstance(context).getLocationFromProxy(proxyRequest, new VenueProxyNotifier() {
                    @Override
                    public void onProxyResultSuccess(Object responseObject) {
                        // The proxy returns a retrofit Response<String> whose body is parsed as
                        // JSON.
                        Response<String> locationProxyResponse = (Response<String>) responseObject;
                        ExternalLocationProxyResponse proxyResponse = new Gson().fromJson(locationProxyResponse.body(), ExternalLocationProxyResponse.class);
                        if (proxyResponse != null && proxyResponse.getLocationDescription() != null && proxyResponse.getLocationDescription().length() > 0) {
                            EmkitUtility.getInstance(context).callLogEvent(context,"RADIUS", "LOCATOR", "SUCCESS - LOCATOR DESCRIPTION : " + proxyResponse.getLocationDescription());
                            String zone = proxyResponse.getLocationDescription();
                            locationData.setLocationDescription(zone);

                            // The zone is the text before the first "-": "North-12" gives "North".
                            // A description without "-" leaves the zone unset.
                            if (zone.contains("-")) {
                                String[] zoneName = zone.split("-");
                                locationData.setZone(zoneName[0]);
                            }
                            setLocationData(locationData);
                            VenueWalletManager.getInstance(context).setLocationData(locationData);
                            // Runs after the location is stored so the order zone uses it.
                            VenueWalletManager.getInstance(context).prepareOrderZone();
                            // isrefetch selects the callback: refetches get success or failure
                            // with details, while a first fetch reports only proxy errors.
                            if (isrefetch) {
                                VenueWalletManager.getInstance(context).locationSuccessCallback();
                            }
                        } else {
                            if (isrefetch) {
                                // Passes the request URL and response body so the wallet can show
                                // or log them.
                                VenueWalletManager.getInstance(context).locationFailureCallback("" + locationProxyResponse.raw().request().url(), locationProxyResponse.body());
                            } else {
                                VenueWalletManager.getInstance(context).proxyErrorCallback();
                            }
                        }
                    }

                    @Override
                    public void onProxyResultError() {
                        if (isrefetch) {
                            VenueWalletManager.getInstance(context).locationFailureCallback(null, null);
                        } else {
                            EmkitUtility.getInstance(context).callLogEvent(context,"RADIUS", "LOCATOR", "FAILURE - PROXY RETURNED ERROR");
                            VenueWalletManager.getInstance(context).proxyErrorCallback();
                        }
                    }

                    @Override
                    public void onProxyResultError(Object responseObject) {
                            Response<String> locationProxyResponse = (Response<String>) responseObject;
                        if (isrefetch) {
                            // The error body is turned into a string with "" + before being passed
                            // on.
                            VenueWalletManager.getInstance(context).locationFailureCallback("" + locationProxyResponse.raw().request().url(), "" + locationProxyResponse.errorBody());
                        } else {
                            EmkitUtility.getInstance(context).callLogEvent(context,"RADIUS", "LOCATOR", "FAILURE - PROXY RETURNED ERROR");
                            VenueWalletManager.getInstance(context).proxyErrorCallback();
                        }
                    }
                });
            }
        }
    }

    public void getLocatorData(boolean isrefetch) {
        // Does nothing until a locator has been stored; otherwise the same locator is requested
        // again.
        if (locationData != null) {
            processLocatorData(locationData.getLocator(),isrefetch);
        }
    }

    public AppCustomData getAppCustomData() {
        return appCustomData;
    }

    /**
     * Pushes the same object to the wallet and ticket masters so all three stay in step.
     */
    public void setAppCustomData(AppCustomData appCustomData) {
        this.appCustomData = appCustomData;
        VenueWalletManager.getInstance(context).setAppCustomData(appCustomData);
        EmVenueTicketMaster.getInstance(context).setAppCustomData(appCustomData);
    }

    public void getMenuListById(String subMenuId,MenuListNotifier notifier){
        MenuJsonData menuData = geteMVenueMenuParams();
        // Wraps the caller's notifier and forwards both outcomes unchanged.
        emvenueMaster.getMenuListByID(menuData,subMenuId, new MenuListNotifier() {
            @Override
            public void onMenuListSuccess(EmVenueMenuResponse emVenueMenuResponse) {
                notifier.onMenuListSuccess(emVenueMenuResponse);
            }

            @Override
            public void onMenuListFailure() {
                notifier.onMenuListFailure();
            }
        });

    }

    /**
     *
     * @param messageId
     * @param notifier
     *
     * Gets the inbox message data by message id
     */
    public void getMessageDetails(String messageId,EmkitInboxNotifier notifier){
        // The two trailing arguments are passed as empty strings.
        EmkitInitMaster.getInstance(context).getInboxMessagesDetails(notifier,messageId,"","");
    }

    public void handleMessageAction(EmkitMessageObject emkitMessageObject, final EmkitHandleActionNotifier emkitHandleActionNotifier) {

        // The open event is logged before any check, with the instant push id as its value and
        // empty screen and session fields.
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory("Notification_Open");
        logEvent.setEventType("INSTANT_PUSH");
        logEvent.setEventValue(String.valueOf(emkitMessageObject.getInstantPushId()));
        logEvent.setScreenReference("");
        logEvent.setSessionId("");

        VzAnalyticsManager.logEventFwk(logEvent);
        // Dispatches on type ignoring case. A deeplink goes through handleDeepLink, a link opens a
        // web view, and cards reads the card id from the link; other types report NOT_SUPPORTED.
        if (emkitMessageObject != null && emkitMessageObject.getType() != null) {
            if (emkitMessageObject.getType().equalsIgnoreCase("deeplink")) {
                if (emkitMessageObject.getDeeplinkUrl() != null) {
                    // Uses getInstance() without a Context, so the singleton must already exist. A
                    // null deeplink URL does nothing and gets no callback.
                    getInstance().handleDeepLink(emkitMessageObject.getDeeplinkUrl(), new EmkitDeeplinkNotifier() {
                        @Override
                        public void onSuccess(String s, Fragment fragment) {
                            emkitHandleActionNotifier.success(fragment);
                        }

                        @Override
                        public void onFailure(EmkitErrorCode error) {
                            emkitHandleActionNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                        }
                    });
                }
            } else if (emkitMessageObject.getType().equalsIgnoreCase("link")) {
                if (emkitMessageObject.getDeeplinkUrl() != null && emkitMessageObject.getDeeplinkUrl().trim().length()>0) {
                    // Opens the web view and reports nothing on success.
                    EmkitInstance.getInstance(context).launchWebView(context, emkitMessageObject.getDeeplinkUrl());
                }else{
                    emkitHandleActionNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                }
            } else if (emkitMessageObject.getType().equalsIgnoreCase("cards")) {
                if(emkitMessageObject.getDeeplinkUrl() != null && emkitMessageObject.getDeeplinkUrl().trim().length()>0) {
                    // The card id is the value of the second "&" part: "x&card=77" gives "77".
                    // Fewer parts or no "=" report DATA_NOT_AVAILABLE, and a found id loads the
                    // card with no callback.
                    String[] values = emkitMessageObject.getDeeplinkUrl().split("&");
                    if(values!=null && values.length>1){
                        String[] paramValue = values[1].split("=");
                        if(paramValue!=null && paramValue.length > 1){
                            getCardData(paramValue[1]);
                        }else{
                            emkitHandleActionNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                        }
                    }else{
                        emkitHandleActionNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                    }

                }else{
                    emkitHandleActionNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                }
            } else {
                emkitHandleActionNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
            }
        }else{
            emkitHandleActionNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    public void unreadMessagesCount(EmkitInboxNotifier notifier){
        // All three inbox methods below fail with DATA_NOT_AVAILABLE while airshipEnabled is set.
        if (airshipEnabled) {
            notifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).getUnReadInboxDetails(notifier);
        }
    }

    public void deleteMessage(String messageId,EmkitInboxNotifier notifier){
        if (airshipEnabled) {
            notifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).getDeleteInboxDetails(messageId, notifier);
        }
    }

    public void deleteMessages(String[] messageIds, EmkitInboxNotifier notifier) {
        if (airshipEnabled) {
            notifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).deleteMessages(messageIds, notifier);
        }
    }

    /**
     *
     * @param signInNotifier
     *
     *
     * Use this when you want to get the paciolan auth token to use their API
     */
    public void loginWithPaciolan(final EmkitSignInNotifier signInNotifier){
        // Forwards the external ticketing sign-in result unchanged.
        EmvenueExternalTicketMaster.getInstance(context).loginWithPaciolan(new EmvenueTpSignInNotifier() {
            @Override
            public void onSuccess() {
                signInNotifier.onSuccess();
            }
            @Override
            public void onFailure() {
                signInNotifier.onFailure();
            }
        });
    }

    /**
     * Same checks and config step as getAppWallet, but opens the pay-and-manage screen and reports
     * success itself. The tenant and location are not copied into the wallet manager.
     */
    public void getPayAndManageView (final String deeplinkUrl, final EmkitDeeplinkNotifier emkitDeeplinkNotifier){
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            Uri uri = Uri.parse(deeplinkUrl);
            String tenantAcctId = uri.getQueryParameter("tenantAccountId");
            String location = uri.getQueryParameter("location");
            if (tenantAcctId != null && !tenantAcctId.trim().isEmpty()) {
                OrderSaveInfo info = new OrderSaveInfo();
                info.setLocationID(location);
                info.setTenantAccountId(tenantAcctId);
                EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(info);

                EmvenueMaster.getInstance(context).callMobileOrderingConfig(info, new OrderMobileOrderingNotifier() {
                    @Override
                    public void orderMobileOrderingSuccess() {

                        String walletImageUrl = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getWalletSponsorshipImage();

                        if (walletImageUrl != null && !walletImageUrl.isEmpty()) {
                            VenueWalletManager.getInstance(context).setSponsorBarImage(walletImageUrl);
                            VenueWalletManager.getInstance(context).openPayAndManage();
                            emkitDeeplinkNotifier.onSuccess(deeplinkUrl,null);
                        } else {
                            VenueWalletManager.getInstance(context).openPayAndManage();
                            emkitDeeplinkNotifier.onSuccess(deeplinkUrl,null);
                        }
                    }

                    @Override
                    public void orderMobileOrderingFailure() {
                        VenueWalletManager.getInstance(context).openPayAndManage();
                        emkitDeeplinkNotifier.onSuccess(deeplinkUrl,null);
                    }
                });
            } else {
                VenueWalletManager.getInstance(context).openPayAndManage();
                emkitDeeplinkNotifier.onSuccess(deeplinkUrl,null);
            }
        } else {
            emkitDeeplinkNotifier.onFailure(EmkitErrorCode.Unauthorized);
        }
    }

    public void initEmvenue(){
    }

    public void tpSiginInfo(TpSiginNotifier notifier){
    }

    /**
     * Logs a mobile-ordering event. The session id is "<externalId>#<UTC time>" when the app user
     * has an external id, otherwise just the time.
     */
    private void callLogEvent(String category, String type, String value) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory(category);
        logEvent.setEventType(type);
        logEvent.setEventValue(value);
        logEvent.setScreenReference("MOBILE ORDERING");
        AppUserObject appUserObject = EmvenueMobileOrderMaster.getInstance(context).getAppUserObject();
        if (appUserObject != null && appUserObject.getExternalId() != null) {
            logEvent.setSessionId(appUserObject.getExternalId() + "#" + getCurrentTime());
        } else {
            logEvent.setSessionId(getCurrentTime());
        }
        VzAnalyticsManager.logEventFwk(logEvent);
    }

    /**
     * A new formatter per call, because SimpleDateFormat is not thread-safe; the time is formatted
     * in UTC as yyyy-MM-dd'T'HH:mm:ss.
     */
    private String getCurrentTime() {
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(currentDate);
    }

    public void signUpWithTicketMaster(IdentityTMSignUpData signUpData, TMSignUpNotifier tmSignUpNotifier) {
        // Delegates to the identity core with the caller's notifier.
        identityManager.signUpUserWithTM(signUpData, tmSignUpNotifier);
    }

    public void checkNetworkAvailability(CheckNetworkAvailabilityNotifier checkNetworkAvailabilityNotifier) {
        EmkitApiService apiService = new EmkitApiService(context);
        apiService.checkNetworkAvailability(new CheckNetworkAvailabilityNotifier() {
            @Override
            public void onNetworkAvailable() {

            }

            @Override
            public void onNetworkNotAvailable() {

            }
        });
    }

    public void setTacitOrderStatus(EmvenueMaster.TACITOrderStatusType tacitOrderStatusType) {
        // Stored in the venue master, and getTacitOrderStatus reads it back from there.
        EmvenueMaster.getInstance(context).setTacitOrderStatus(tacitOrderStatusType);
    }

    public EmvenueMaster.TACITOrderStatusType getTacitOrderStatus() {
        return EmvenueMaster.getInstance(context).getTacitOrderStatus();
    }

    public void getTmSegments(TmSegmentsNotifier tmSegmentsNotifier) {
        // Delegates to the venue master.
        emvenueMaster.getSegments(tmSegmentsNotifier);
    }

    /**
     * Fills the account-id format with the tenant account id, or with "" when that resource is
     * blank.
     */
    private String getTicketAccountIDProperty(){
        String value = context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() >0 ?
                String.format(context.getString(R.string.emkit_tm_account_id),context.getString(R.string.tenantAccountID)) :
                String.format(context.getString(R.string.emkit_tm_account_id), "");
        return value;
    }

    /**
     * Same rule as getTicketAccountIDProperty, for the email key.
     */
    private String getTicketAccountEmailProperty(){
        String value = context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() >0 ?
                String.format(context.getString(R.string.emkit_tm_account_email),context.getString(R.string.tenantAccountID)) :
                String.format(context.getString(R.string.emkit_tm_account_email), "");
        return value;
    }

    /**
     * Reports LOYALTY_USER_NOT_SIGNEDIN to the pending deep-link notifier or, if none, to the
     * pending wallet notifier; exceptions from either are swallowed.
     */
    public void unAuthorizedError() {
        try {
            if (deeplinkNotifier != null) {
                deeplinkNotifier.onFailure(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
            } else if (walletAPINotifier != null) {
                walletAPINotifier.onWalletPrepareError(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Returns true when a sign-in notifier is pending from an SDK invoked flow
     * @return
     */
    public boolean isSDKInvokedFlow() {
        // True only while displayEmView's pending sign-in notifier is set, and false again once it
        // is resolved.
        if (EmkitInitMaster.getInstance(context).getUserSignInNotifier() != null) {
            return true;
        }
        return false;
    }

    /**
     * @param isUserSignedIn param should be passed true if user is logged in successfully
     */
    public void proceedToSDKFlowPostSignIn(boolean isUserSignedIn){
        // Call only while isSDKInvokedFlow is true, since the pending notifier is used without a
        // null check. A failed sign-in is reported as Forbidden.
        if (isUserSignedIn){
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().signInSuccess();
        }else{
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().signInFailure(
                    EmkitErrorCode.Forbidden);
        }
    }

    /**
     * Converts an app link into a mobile ordering deep link and handles it
     * @param uri
     * @param notifier
     */
    public void processAppLink(Uri uri, EmkitDeeplinkNotifier notifier){
        // Builds an internal ordering link from the module, provider, type and locationId
        // parameters: module "inseatordering" with locationId L gives
        // "emvenue<key>://buy/inseatorder?location=L&...&tenantAccountId=<tenant>". Any other
        // module gives the mobileorder link with native=true&inseat=false. A missing module leaves
        // the link null, and the exception from parsing it is reported as DATA_NOT_AVAILABLE.
        String deeplinkUrl = null;
        try {
            uri.getPath();
            String moduleName = uri.getQueryParameter("module");
            String providerName = uri.getQueryParameter("provider");
            String type = uri.getQueryParameter("type");
            String location = uri.getQueryParameter("locationId");

            if (moduleName != null) {
                if (moduleName.equalsIgnoreCase("inseatordering")) {
                    deeplinkUrl = "emvenue" + context.getString(R.string.emkitAPIKey) + "://buy/inseatorder?location=" + location + "&type=" + type + "&provider=" + providerName + "&tenantAccountId=" +
                           context.getString(R.string.tenantAccountID);
                } else {
                    deeplinkUrl = "emvenue" + context.getString(R.string.emkitAPIKey) + "://buy/mobileorder?location=" + location + "&type=" + type + "&provider=" + providerName + "&tenantAccountId=" +
                            context.getString(R.string.tenantAccountID) + "&native=true&inseat=false";
                }
            }
            handleDeepLink(deeplinkUrl, notifier);
        } catch (Exception e) {
            notifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        }
    }

    /**
     * Method to set default app colors
     * @param sdkColors
     */
    public void setColorSchemes(HashMap<String,String> sdkColors) {

        // Reads primaryColor, primaryTitleColor (stored as the primary text color), navBarImage
        // and backButtonColor, and adds a missing "#": "ff0000" becomes "#ff0000". The config is
        // applied after every entry, so the last apply carries all values seen.
        Iterator<Map.Entry<String, String>> iterator = sdkColors.entrySet().iterator();
        EmkitAppearanceConfig config = new EmkitAppearanceConfig();
        while (iterator.hasNext()) {
            Map.Entry<String, String> me = iterator.next();
            if (me.getKey().toString().equalsIgnoreCase("primaryColor")) {
                String primaryColor = me.getValue();
                if (primaryColor != null && !primaryColor.trim().isEmpty()) {
                    if(!primaryColor.contains("#")){
                        primaryColor =  "#"+primaryColor;
                    }
                    config.setPrimaryColor(primaryColor);
                }
            }
            if (me.getKey().toString().equalsIgnoreCase("primaryTitleColor")) {
                String primaryTextColor = me.getValue();
                if (primaryTextColor != null && !primaryTextColor.trim().isEmpty()) {
                    if(!primaryTextColor.contains("#")){
                        primaryTextColor = "#"+primaryTextColor;
                    }
                    config.setPrimaryTextColor(primaryTextColor);
                }
            }
            if (me.getKey().toString().equalsIgnoreCase("navBarImage")) {
                String url = me.getValue();
                if (url != null && !url.trim().isEmpty()) {
                    config.setNavBarImage(url);
                }
            }

            if (me.getKey().toString().equalsIgnoreCase("backButtonColor")) {
                String backButtonColor = me.getValue();
                if (backButtonColor != null && !backButtonColor.trim().isEmpty()) {
                    if(!backButtonColor.contains("#")){
                        backButtonColor = "#"+backButtonColor;
                    }
                    config.setBackButtonColor(backButtonColor);
                }
            }

            getEmkitMaster().setAppearenceConfig(config);
        }
    }

    public void processWalletFromTmWeb(String code, String state) {
        try {
            // The progress screen is started first; an exception while starting it is ignored, and
            // the sign-in continues.
            Intent displayProgress = new Intent(context, EmkitProgressActivity.class);
            displayProgress.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(displayProgress);
        } catch (Exception e) {

        }
        // Exchanges the code and state for a profile. A profile with a uuid re-initializes under
        // that uuid, closes the progress screen, runs postInitFlow and opens the wallet. A null
        // uuid or an init failure does nothing further.
        identityManager.getTmSsoAuth(code, state, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile response) {
                Logger.t("Login with Ticket master Success", "");
                if(response.getUuid() != null) {
                    EmkitInitMaster.getInstance(context).initEmkit(response.getUuid(), new EmkitInternalInitNotifier() {
                        @Override
                        public void emkitInitSuccess() {
                            ((Activity)getProgressContext()).finish();
                            // progressContext must be set by then, since it is cast to Activity
                            // and finished first.
                            postInitFlow();
                            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                VenueWalletManager.getInstance(context).openWallet(context);
                            }
                        }

                        @Override
                        public void emkitInitFailure() {

                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                // The error is shown on the progress screen, which must be the
                // EmkitProgressActivity set through setProgressContext.
                Logger.t("Login with Ticket master Failure", errorMessage == null ? "No message" : errorMessage);
                ((EmkitProgressActivity)getProgressContext()).displayAlert(errorMessage);
            }
        });
    }

    /**
     * Sets a one-shot notifier on the venue master, then opens the sign-out page in a web view. On
     * web sign-out the notifier is removed and the SDK session cleared, and the caller hears
     * success either way; a web failure only removes the notifier.
     */
    public void logoutFromTmSso(final EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier) {
        EmvenueMaster.getInstance(context).setEmkitTMSSOLogoutNotifier(new EmkitTMSSOLogoutNotifier() {
            @Override
            public void onLogoutSuccess() {
                EmvenueMaster.getInstance(context).setEmkitTMSSOLogoutNotifier(null);
                logoutFromSDK(new LogoutNotifier() {
                    @Override
                    public void onSuccess(String response) {
                        emkitTMSSOLogoutNotifier.onLogoutSuccess();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        emkitTMSSOLogoutNotifier.onLogoutSuccess();
                    }
                });

            }

            @Override
            public void onLogoutFailure() {
                EmvenueMaster.getInstance(context).setEmkitTMSSOLogoutNotifier(null);
            }
        });
        Intent displayTM = new Intent(context, TMWebViewActivity.class);
        displayTM.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        displayTM.putExtra("webUrl","https://auth.dranotix.com/archtics/sign-out");
        context.startActivity(displayTM);
    }

    /**
     * Sends the device info to the backend unless Airship is enabled.
     */
    public void sendDeviceInfo(){
        // Sends device info only while airshipEnabled is false; both outcomes are ignored.
        if (!airshipEnabled) {
            initManager.sendDeviceInfo(new DeviceInfoListener() {
                @Override
                public void onSuccess(DeviceData deviceData) {

                }

                @Override
                public void onFailure(String error) {

                }
            });
        }
    }

    /**
     * Returns true once the loyalty-card request is sent, not when it succeeds; only a null or
     * empty appId returns false. The card result is only logged.
     */
    public boolean setLoyaltyExternalReferenceId(String appId, LoyaltyPartnerId loyaltyPartnerId){
        if(appId != null && !appId.isEmpty()){
            EmvenueMobileOrderMaster.getInstance(context).createLoyaltyCard(appId, loyaltyPartnerId.getValue(), new LoyaltyCardNotifier() {
                @Override
                public void onLoyaltyCardSuccess() {
                    Logger.d("");
                }

                @Override
                public void onLoyaltyCardFailure() {
                    Logger.d("");
                }
            });
        } else {
            return false;
        }

        return true;
    }

    public void guestCheckout(EmvPaymentRequest paymentRequestData, float tipAmount){
    }


}
