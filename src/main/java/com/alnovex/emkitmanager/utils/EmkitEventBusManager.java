/*
 * Bridges EventBus events from the venue, proximity and login modules to actions on the SDK
 * singletons. One process-wide instance, reached through getInstance, listens on the default bus
 * after registerEventBus is called. Its handlers forward each event to EmkitMaster, EmvenueMaster,
 * ProximityController or deep-link validation, and some post a reply event back onto the bus.
 * Proximity card payloads become a system notification when the app is in the background, or a
 * direct launch of the notification activity otherwise. Every handler uses the static context set
 * by the latest getInstance call.
 */
package com.alnovex.emkitmanager.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.emkitmanager.emkit.model.EmkitMemberLink;
import com.alnovex.emkitproximity.activity.EmkitNotificationActivity;
import com.alnovex.emkitproximity.holder.CardGimbalDetails;
import com.alnovex.emkitproximity.manager.ProximityController;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.mobileordering.model.OrderingDeepLink;
import com.alnovex.emvenue.model.EmVenueTMLogOut;
import com.alnovex.emvenue.model.EmkitTMSignUpEvent;
import com.alnovex.emvenue.model.EmvenueTMWeb;
import com.alnovex.emvenue.model.ExternalLogin;
import com.alnovex.emvenue.model.ExternalLoginResponse;
import com.alnovex.emvenue.model.PaciolanUnAuthorized;
import com.alnovex.emvenue.model.ProcessLocationEvent;
import com.alnovex.emvenue.model.RadiusLocatorAction;
import com.alnovex.emvenue.model.UpdateTicketMasterEmkit;
import com.alnovex.emvenue.pwa.tickets.model.CloseCart;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmVenueTpPostSignIn;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueBuyTicketsPayLoad;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitDeeplink;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.TicketMasterErrorEvent;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.logs.Logger;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmkitEventBusManager {

    final String TAG = EmkitEventBusManager.class.getName();
    /**
     * Static and overwritten on every getInstance call, so all handlers act on the context that
     * was passed most recently.
     */
    static Context context;
    static EmkitEventBusManager emkitEventBusManager;

    /**
     * Fetched lazily and cached; both the notify path and initChannels fill it when it is still
     * null.
     */
    public static NotificationManager notificationManager;
    public static final String CHANNEL_NAME = "Message channel";
    /**
     * Shared by initChannels and the notification builder, so the channel that is created and the
     * one that is posted to are the same.
     */
    public static String CHANNEL_ID = "";

    /**
     * Every call replaces the shared context, even when the instance already exists; the instance
     * itself is created only once.
     */
    public static EmkitEventBusManager getInstance(Context context1) {
        context = context1;
        if (emkitEventBusManager == null) {
            emkitEventBusManager = new EmkitEventBusManager();
        }
        return emkitEventBusManager;
    }

    public void registerEventBus() {
        // The guard makes repeated calls harmless; EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus() {
        // Call only after registerEventBus; once this returns, none of the handlers below receive
        // events.
        EventBus.getDefault().unregister(this);

    }

    /**
     * No threadMode is given, so this handler and every other one here run on whichever thread
     * posted the event.
     */
    @Subscribe
    public void onEvent(CardGimbalDetails details) {
        handleCardPayload(details);
    }

    @Subscribe
    public void onEvent(String s) {
        handleStringPayload(s);
    }

    @Subscribe
    public void onEvent(TicketMasterErrorEvent event) {
        // A close-cart error is answered with a CloseCart event whose flag is set to false; other
        // error events get no reply.
        if (event.isCloseCart()) {
            CloseCart cart = new CloseCart();
            cart.setCloseCart(false);
            EventBus.getDefault().post(cart);
        }
    }

    @Subscribe
    public void onEvent(EmkitDeeplink deeplink) {
        String deeplinkUrl = deeplink.getDeeplinkUrl();
        // The 12-character marker is stripped; for example, deeplink::::app/home leaves app/home,
        // while a bare marker leaves nothing and is dropped.
        if (deeplinkUrl != null && deeplinkUrl.startsWith("deeplink::::")) {
            deeplinkUrl = deeplinkUrl.substring(deeplinkUrl.indexOf("deeplink::::") + 12);
            if (deeplinkUrl.length() > 0) {
                // Both notifier callbacks are empty, so the validation result is not acted on
                // here.
                DeepLinks.validateDeepLink(context, deeplinkUrl, new EmkitDeeplinkNotifier() {
                    @Override
                    public void onSuccess(String message, Fragment fragment) {

                    }

                    @Override
                    public void onFailure(EmkitErrorCode emkitErrorCode) {

                    }
                });
            }
        }
    }

    private void handleStringPayload(String payload) {
        // initEmvenue is called as soon as autoSignIn returns, without waiting for the login
        // callback, which only logs the outcome.
        if (payload.equalsIgnoreCase("autosignin")) {
            EmkitMaster.getInstance(context).autoSignIn(new VzLoginNotifier() {
                @Override
                public void onSuccess(VzUserProfile vzUserProfile) {
                    Logger.i(TAG, "autosignin onLoginSuccessful");
                }

                @Override
                public void onFailure(int i, String s) {
                    Logger.i(TAG, "autosignin onLoginFailed: " + s);
                }
            });
            EmkitMaster.getInstance(context).initEmvenue();

            // Proximity receivers start only when full location access and storage read access are
            // both granted.
            if (AndroidPermissions.hasFullAccessToLocations()
                    && AndroidPermissions.hasReadAccessToStorage()) {
                ProximityController.getInstance(context).getProximityReceivers();
            }
        } else if (payload.startsWith("deeplink::::")) {
            // Uses the same marker stripping as the EmkitDeeplink handler, for links that arrive
            // as plain strings.
            payload = payload.substring(payload.indexOf("deeplink::::") + 12);
            if (payload.length() > 0) {
                DeepLinks.validateDeepLink(context, payload, new EmkitDeeplinkNotifier() {
                    @Override
                    public void onSuccess(String message, Fragment fragment) {

                    }

                    @Override
                    public void onFailure(EmkitErrorCode emkitErrorCode) {

                    }
                });
            }
        }
    }

    /**
     * Payloads with a null URL are ignored, and nothing is shown unless the title, the message and
     * the URL are all present.
     */
    private void handleCardPayload(CardGimbalDetails details) {
        if (details != null && details.getEmkit_URL() != null) {
            Logger.i(TAG, "emkit_URL " + details.getEmkit_URL());

            Logger.i(TAG, "onSightingsSuccess - Gimbal card triggered" + details);
            String title = details.getTitle();
            String alert = details.getMessage();
            Logger.d(TAG, "notification :: message - " + alert);

            String emkit_URL = details.getEmkit_URL();
            // The return value is discarded; the card id starts from getCampaignId and may be
            // replaced from the URL below.
            details.getCampaign_id();
            String instantPush_id = details.getInstantpush_id();
            String card_id = details.getCampaignId();


            if (title != null && alert != null && emkit_URL != null) {
                // For example, x?card_id=7&campaign_id=42 gains a trailing &, its campaign_id pair
                // sets the card id to 42, and the URL is cut to card_id=7&campaign_id=42&. A URL
                // that already ends in & skips all of this and is used unchanged.
                if (!emkit_URL.endsWith("&")) {
                    emkit_URL += "&";
                    for (String pair : emkit_URL.split("&")) {
                        // Limit -1 keeps empty values, so campaign_id= gives an empty string, not
                        // null, and still replaces the card id; a pair with no = gives null.
                        String[] parts = pair.split("=", -1);
                        String parameterName = parts[0];
                        String parameterValue = parts.length > 1 ? parts[1] : null;
                        if (parameterName.equals("campaign_id") && parameterValue != null) {
                            card_id = parameterValue;
                        }
                    }

                    // Keep only the part of the URL starting at the card id
                    int startCardIndex = emkit_URL.indexOf("card_id=");
                    // Without card_id=, the whole URL, including the appended &, is kept.
                    if (startCardIndex != -1) {
                        emkit_URL = emkit_URL.substring(startCardIndex);
                    }
                }


                    // The bundle carries the URL, the resolved card id under the key campaign_id,
                    // the instant push id and the message to the activity.
                    Intent notificationIntent = new Intent(context, EmkitNotificationActivity.class);
                    Bundle bundle = new Bundle();
                    Logger.d(TAG, "notification : final emkit_URL - " + emkit_URL);
                    bundle.putString("emkit_url", emkit_URL);
                    bundle.putString("campaign_id", card_id);
                    bundle.putString("instantpush_id", instantPush_id);
                    bundle.putString("message", alert);
                    notificationIntent.putExtras(bundle);

                    Logger.i(TAG, "before displaying logic");
                    // EmkitForegroundMaster decides between posting a system notification and
                    // opening the activity directly.
                    if (EmkitForegroundMaster.getInstance(context).isBackground()) {
                        // notification only case: it is displayed in the notification bar -> So we create the notification ID, PendingIntent and Vibrate here
                        int notificationID = 100000 + new Random().nextInt(100000);

                        // The random id, from 100000 to 199999, is also the request code, so
                        // different ids give separate PendingIntents that keep their own extras;
                        // Android 12 and later require the immutability flag set here for API 23
                        // and above.
                        PendingIntent pIntent = PendingIntent.getActivity(context.getApplicationContext(),
                                notificationID,
                                notificationIntent,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

                        // The small icon id comes from the emkit_info preferences and reads as 0
                        // if it was never stored.
                        int drawableResourceId = context.getSharedPreferences("emkit_info", 0)
                                .getInt("EmkitNotificationResource", 0);
                        // On Android 8 and later the channel must exist before notify is called;
                        // initChannels returns early on older versions.
                        initChannels();
                        NotificationCompat.Builder mBuilder;
                        // Devices older than Android 8 have no channels, so the builder there
                        // takes no channel id.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            mBuilder = new NotificationCompat.Builder(context);
                        } else {
                            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
                        }
                        mBuilder = mBuilder
                                .setContentTitle(title)
                                .setContentText(alert)
                                .setAutoCancel(true)
                                .setSmallIcon(drawableResourceId)
                                .setContentIntent(pIntent)
                                .setWhen(System.currentTimeMillis())
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                .setVibrate(new long[]{1000});

                        // Fire notification
                        try {
                            // build() and notify both run inside the try, so an
                            // IllegalArgumentException from either is only printed.
                            if (notificationManager == null) {
                                notificationManager =
                                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            }
                            notificationManager.notify(notificationID, mBuilder.build());
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Logger.i(TAG, "app not in bg");
                        // Starting an activity from a context that may not be an activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(notificationIntent);
                    }
                }
            }
    }

    /**
     * Runs before every background notification; creating a channel with an existing id is
     * allowed, and Android then changes only some of its settings.
     */
    @SuppressLint("NewApi")
    public void initChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // This overrides the HIGH passed to the constructor, so the channel is registered with
        // default importance.
        channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);

        if (notificationManager == null) {
            // Fills the shared manager field that is used below and by the notify path.
            getNotificationService();
        }

        notificationManager.createNotificationChannel(channel);
    }

    private void getNotificationService() {
        notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Subscribe
    public void onEvent(UpdateTicketMasterEmkit ticketMasterEmkit) {
        // Ticketmaster account updates are passed unchanged to EmkitMaster.
        EmkitMaster.getInstance(context).updateTicketAccount(ticketMasterEmkit);
    }

    /**
     * Empty handlers: these event types reach this subscriber while it is registered but trigger
     * no action.
     */
    @Subscribe
    public void onEvent(EmkitMemberLink link) {
    }

    @Subscribe
    public void onEvent(RadiusLocatorAction emVenueRadiusLaunch) {
    }

    @Subscribe
    public void onEvent(EmkitTMSignUpEvent emVenueRadiusLaunch) {
    }

    @Subscribe
    public void onEvent(ProcessLocationEvent locationEvent) {
        // The event's fields are unused; it only prompts EmkitMaster to check and process location
        // data.
        EmkitMaster.getInstance(context).checkAndProcessLocationData();
    }

    @Subscribe
    public void onEvent(EmvenueTMWeb locationEvent) {
        // Hands the Ticketmaster web access token and redirect URI to wallet processing.
        EmkitMaster.getInstance(context).processWalletFromTmWeb(locationEvent.getTmAccessToken(),
                locationEvent.getTmRedirectURI());
    }

    @Subscribe
    public void onEvent(EmVenueTMLogOut logOut) {
        // Both logout callbacks are empty, so success and failure are handled the same way here.
        EmkitMaster.getInstance(context).logoutFromSDK(new LogoutNotifier() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        });
    }

    @Subscribe
    public void onEvent(OrderingDeepLink orderingDeepLink) {
        // Ordering links go straight to EmkitMaster.handleDeepLink, unlike string links, which
        // pass through DeepLinks.validateDeepLink first.
        EmkitMaster.getInstance(context).handleDeepLink(
                orderingDeepLink.getDeeplinkUrl(), new EmkitDeeplinkNotifier() {
                    @Override
                    public void onSuccess(String message, Fragment fragment) {

                    }

                    @Override
                    public void onFailure(EmkitErrorCode emkitErrorCode) {

                    }
                });
    }

    @Subscribe
    public void onEvent(EmvenueBuyTicketsPayLoad payLoad) {
    }

    @Subscribe
    public void onEvent(ExternalLogin accessToken) {
        // Either outcome posts an ExternalLoginResponse back onto the bus, with a success flag
        // that reflects the login result, so the poster receives the result as a separate event.
        EmkitMaster.getInstance(context).loginWithTicketmaster(accessToken.getAccessToken(), new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile vzUserProfile) {
                Logger.d("");
                ExternalLoginResponse response = new ExternalLoginResponse();
                response.setSuccess(true);
                EventBus.getDefault().post(response);
            }

            @Override
            public void onFailure(int i, String s) {
                Logger.d("");
                ExternalLoginResponse response = new ExternalLoginResponse();
                response.setSuccess(false);
                EventBus.getDefault().post(response);
            }
        });
    }

    @Subscribe
    public void onEvent(EmVenueTpPostSignIn emVenueTpPostSignIn) {
        // postInitFlow runs before the Paciolan flag is set, so any code it runs synchronously
        // still sees the old flag value.
        EmkitMaster.getInstance(context).postInitFlow();
        EmkitMaster.getInstance(context).isPaciolanSignin = true;
    }

    @Subscribe
    public void onEvent(PaciolanUnAuthorized unAuthorized) {
        // The app login flag is cleared and logout is requested, and the external ticket module
        // opens at once, without waiting for the logout callback.
        EmvenueMaster.getInstance(context).setAppLoginFlag(false);
        EmkitMaster.getInstance(context).logoutFromSDK(new LogoutNotifier() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        });
        EmkitMaster.getInstance(context).openExternalTicketModule();
    }

}
