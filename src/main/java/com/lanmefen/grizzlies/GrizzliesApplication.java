package com.lanmefen.grizzlies;

import android.app.Application;
import android.app.NotificationManager;
import android.graphics.Color;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.emkitproximity.holder.BeaconProximityEnum;
import com.alnovex.emkitproximity.holder.GimbalProximityConfig;
import com.dranotix.purchase.TicketmasterConfig;
import com.dranotix.purchase.TicketmasterPurchase;
import com.facebook.CallbackManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.ralrelix.internal.ServiceInitializer;
import com.valdano.nexus.Android_native_apiKt;

import io.branch.referral.Branch;

import org.greenrobot.eventbus.Subscribe;

/**
 * The application: remembers which of the three apps is open (1 Grizzlies, 2 FedEx, 3 Grind City,
 * -1 none yet), and sets up the push token provider, the deep-link library, the SDK and the video player's platform.
 */
public class GrizzliesApplication extends Application {
    /** Local settings of the push project (no outside project is named). */
    private static final String PUSH_APP_ID = "1:100000000001:android:0000000000000001";
    private static final String PUSH_API_KEY = "AIzaLocal000000000000000000000000000000";
    private static final String PUSH_PROJECT_ID = "grizzlies-local";

    private static int currentOpenApp = -1;
    private static CallbackManager facebookCallbackManager;
    public static boolean isPWResetBlocked = false;
    public static NotificationManager notificationManager;

    public static int getCurrentOpenApp() {
        return currentOpenApp;
    }

    public static void setCurrentOpenApp(int app) {
        currentOpenApp = app;
    }

    public static CallbackManager getFacebookCallbackManager() {
        if (facebookCallbackManager == null) {
            facebookCallbackManager = CallbackManager.Factory.create();
        }
        return facebookCallbackManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(PUSH_APP_ID)
                    .setApiKey(PUSH_API_KEY)
                    .setProjectId(PUSH_PROJECT_ID)
                    .build());
        }
        Branch.getAutoInstance(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        EmkitMaster.getInstance(this);
        // Before any activity: the platform learns the resumed activity (which the inline player waits for) only from its
        // lifecycle callbacks, so set up at a cell's tap it would never learn the screen already shown.
        Android_native_apiKt.initializeNexus(this);
    }

    /** The SDK, which registers the application on EventBus, asks it to start the proximity service. */
    @Subscribe
    public void onEvent(GimbalProximityConfig config) {
        if (config.getMode() == BeaconProximityEnum.START.getTypeCode()) {
            ServiceInitializer.initialize(this);
        }
    }

    /** Sets up the ticket purchase flow with the brand's settings. */
    public void registerTicketMaster() {
        TicketmasterConfig config = new TicketmasterConfig
                .Builder(getString(R.string.purchase_discovery_api_key))
                .brandName(getString(R.string.purchase_brand_name))
                .brandColor(Color.parseColor(getString(R.string.purchase_brand_color)))
                .build();
        TicketmasterPurchase.initialize(config);
    }
}
