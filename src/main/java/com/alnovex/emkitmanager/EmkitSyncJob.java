/*
 * Runs as a WorkManager worker that reads the app's proximity-service settings and starts each
 * feature whose setting is "1". doWork builds the InitCore on first use, then asks it for
 * application data three times. The radius setting posts a BeaconProximityConfig and the gimbal
 * setting posts a GimbalProximityConfig, both in START mode, over the default EventBus. The
 * low-battery setting registers a one-shot battery receiver. That receiver passes the level to
 * updateBatteryStatus, which keeps a threshold in the "emkit_info" preferences and submits a
 * low-battery sighting as JSON when the level crosses it.
 */
package com.alnovex.emkitmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.holder.BeaconProximityConfig;
import com.alnovex.emkitproximity.holder.BeaconProximityEnum;
import com.alnovex.emkitproximity.holder.GimbalProximityConfig;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.ApplicationDataListener;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.holder.EmkitSightingsNotifier;
import com.alnovex.initv2.model.EmkitSightingObject;
import com.alnovex.initv2.model.EmkitSightingsResponse;
import com.alnovex.initv2.new_model.ApplicationData;
import com.alnovex.initv2.new_model.ProximityServices;
import com.alnovex.initv2.retrofit.InitGeneralAPIService;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class EmkitSyncJob extends Worker {

    public static final String TAG = "EmkitSyncJob";

    /**
     * Static so that BatteryBroadcastReceiver.onReceive can reach the receiver created in doWork
     * and unregister it; it holds only the most recently created receiver.
     */
    private static BroadcastReceiver mReceiver;

    /**
     * Built lazily in doWork. getLowBattery calls it without a null check, so it relies on doWork
     * setting it first.
     */
    private InitCore initManager = null;

    public EmkitSyncJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Keeps one InitCore per worker instance, built from the shared EmkitInstance context
        // rather than the worker's own context.
        if (initManager == null) {
            initManager = InitConfig.buildInitCore(EmkitInstance.getContext());
        }


        System.out.println("Emkitsyncjob running");
        // Each of the three lookups acts only on a value equal to "1", ignoring case; any other
        // value, and any failure, is ignored.
        getRadiusBle(new ProximityValueCallback() {
            @Override
            public void success(String value) {
                if (value.equalsIgnoreCase("1")) {
                    executeBeaconProximityLogic();
                }
            }

            @Override
            public void failure() {

            }
        });

        getGimbalBle(new ProximityValueCallback() {
            @Override
            public void success(String value) {
                if (value.equalsIgnoreCase("1")) {
                    executeGimbalProximityLogic();
                }
            }

            @Override
            public void failure() {

            }
        });

        getLowBattery(new ProximityValueCallback() {
            @Override
            public void success(String value) {
                if (value.equalsIgnoreCase("1")) {
                    // The new receiver replaces the static reference. The unregister call is
                    // wrapped because unregisterReceiver throws when the receiver is not
                    // registered.
                    mReceiver = new BatteryBroadcastReceiver();
                    try {
                        EmkitInstance.getContext().unregisterReceiver(mReceiver);
                    } catch (Exception ex) {
                        //nothing to do
                    }
                    // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the
                    // current battery state right away instead of waiting for the next change.
                    EmkitInstance.getContext().registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

                }
            }

            @Override
            public void failure() {

            }
        });

        // Returns retry whatever the lookups did, so WorkManager schedules this worker to run
        // again under its backoff policy.
        return Result.retry();
    }

    /**
     * Registers the application context with the default EventBus if it is not yet registered,
     * then posts a BeaconProximityConfig in START mode for any subscriber of that type.
     */
    private void executeBeaconProximityLogic() {

        if (!EventBus.getDefault().isRegistered(EmkitInstance.getContext().getApplicationContext())) {
            EventBus.getDefault().register(EmkitInstance.getContext().getApplicationContext());
        }

        BeaconProximityConfig proximityConfig = new BeaconProximityConfig();
        proximityConfig.setMode(BeaconProximityEnum.START.getTypeCode());

        EventBus.getDefault().post(proximityConfig);
    }

    /**
     * Follows the same steps as executeBeaconProximityLogic but posts a GimbalProximityConfig,
     * still taking its START code from BeaconProximityEnum.
     */
    private void executeGimbalProximityLogic() {

        if (!EventBus.getDefault().isRegistered(EmkitInstance.getContext().getApplicationContext())) {
            EventBus.getDefault().register(EmkitInstance.getContext().getApplicationContext());
        }

        GimbalProximityConfig gimbalProximityConfig = new GimbalProximityConfig();
        gimbalProximityConfig.setMode(BeaconProximityEnum.START.getTypeCode());

        EventBus.getDefault().post(gimbalProximityConfig);
    }

    /**
     * Handles one battery broadcast and then unregisters the static receiver, so each low-battery
     * check in doWork yields at most one status update.
     */
    private class BatteryBroadcastReceiver extends BroadcastReceiver {

        private static final String BATTERY_LEVEL = "level";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "level" extra defaults to 0 when absent, and updateBatteryStatus then treats it
            // as at or below the 40 threshold.
            int level = intent.getIntExtra(BATTERY_LEVEL, 0);
            updateBatteryStatus(level);

            try {
                if (mReceiver != null) {
                    EmkitInstance.getContext().unregisterReceiver(mReceiver);
                }
            } catch (Exception ex) {
                //nothing to do
            }

        }
    }


    /**
     * Builds a sighting for a fixed "LowBatteryBeacon-1" transmitter with the current user as
     * receiver, then decides from two preferences whether to submit it. batteryInitialFlag marks
     * that the level has dropped to 40 or less, and batteryInitialValue holds the level at the
     * last submit. The first reading at or below 40 submits; after that only a further fall of at
     * least 10 does. For example, 38 submits and stores 38, 30 does not submit, and 28 submits and
     * stores 28. Any reading above 40 resets the flag.
     */
    private void updateBatteryStatus(int batteryLevel) {

        boolean isAllowSubmit = false;
        Context ctx = EmkitInstance.getContext();
        SharedPreferences emkitPreference = ctx.getSharedPreferences("emkit_info", 0); // 0 - for private mode

        String eMkitAPIKey = emkitPreference.getString("eMkitAPIKey", null);

        EmkitSightingObject emkitSightingObject = new EmkitSightingObject();
        emkitSightingObject.setBattery_level(String.valueOf(batteryLevel));
        emkitSightingObject.setReceiver_id(InitV2Utility.getInstance(EmkitInstance.getContext()).getEmp2UserId());
        emkitSightingObject.setReceiver_owner_id(InitV2Utility.getInstance(EmkitInstance.getContext()).getEmp2UserId());
        emkitSightingObject.setTime(getUTCTime());
        emkitSightingObject.seteMkitAPIKey(eMkitAPIKey);
        emkitSightingObject.setReceiver_name("");
        emkitSightingObject.setTransmitter_name("LowBatteryBeacon-1");
        emkitSightingObject.setTransmitter_id("LowBatteryBeacon-1");
        emkitSightingObject.setTransmitter_owner_id("LowBatteryBeacon-1");
        emkitSightingObject.setTriggering_event("Sighted");

        // Above 40 the state resets, so the next drop to 40 or below submits again. apply updates
        // the in-memory preferences at once, so the reads below already see these values.
        if (batteryLevel > 40) {
            SharedPreferences.Editor editor = emkitPreference.edit();
            editor.putInt("batteryInitialValue", batteryLevel);
            editor.putBoolean("batteryInitialFlag", false);
            editor.apply();
        }

        if (emkitPreference.getBoolean("batteryInitialFlag", false)) {
            // The -1 default guards against a missing stored value, and 10 is the step the level
            // must fall by: a stored 38 needs 28 or lower.
            if (emkitPreference.getInt("batteryInitialValue", -1) != -1 && batteryLevel <= (emkitPreference.getInt("batteryInitialValue", -1) - 10)) {
                SharedPreferences.Editor editor = emkitPreference.edit();
                editor.putInt("batteryInitialValue", batteryLevel);
                editor.apply();
                isAllowSubmit = true;
            }
        } else {
            // This is the first reading at or below 40 since the last reset, so it becomes the
            // baseline and the flag is set; later readings then need the 10-point step.
            if (batteryLevel <= 40) {
                SharedPreferences.Editor editor = emkitPreference.edit();
                editor.putInt("batteryInitialValue", batteryLevel);
                editor.putBoolean("batteryInitialFlag", true);
                editor.apply();
                isAllowSubmit = true;
            }
        }

        if (isAllowSubmit) {
            InitGeneralAPIService generalAPIManager = new InitGeneralAPIService(EmkitInstance.getContext());
            // The sighting is sent as Gson JSON. Only a parsed response with no error code goes on
            // to EmkitUtility for notification handling, and parse errors are printed and dropped.
            generalAPIManager.submitSightings(new Gson().toJson(emkitSightingObject), new EmkitSightingsNotifier() {
                @Override
                public void onSuccess(String result) {
                    try {
                        EmkitSightingsResponse emkitSightingsResponse = new Gson().fromJson(result, EmkitSightingsResponse.class);
                        if (emkitSightingsResponse.getErrorCode() == null) {
                            EmkitUtility.getInstance(EmkitInstance.getContext()).handleNotification(emkitSightingsResponse);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Reports a proximity setting string on success, or failure when the setting or its data is
     * missing or the lookup fails.
     */
    private interface ProximityValueCallback {
        void success(String result);

        void failure();
    }


    /**
     * Reads the lowBattery setting; when the returned data itself is null, neither callback method
     * is called.
     */
    private void getLowBattery(final ProximityValueCallback callback) {

        initManager.getApplicationInfo(new ApplicationDataListener() {
            @Override
            public void onSuccess(ApplicationData data) {
                if (data != null) {
                    ProximityServices mProximityServices = data.getProximityServices();
                    if (mProximityServices != null && mProximityServices.getLowBattery() != null) {
                        callback.success(mProximityServices.getLowBattery());
                    } else {
                        callback.failure();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                callback.failure();
            }
        });
    }

    /**
     * Reads the radiusBle setting and calls failure on null data, null ProximityServices, a null
     * value or a lookup error; it does nothing when initManager is null.
     */
    private void getRadiusBle(final ProximityValueCallback callback) {
        if (initManager != null) {
            initManager.getApplicationInfo(new ApplicationDataListener() {
                @Override
                public void onSuccess(ApplicationData data) {
                    if (data != null) {
                        ProximityServices mProximityServices = data.getProximityServices();
                        if (mProximityServices != null && mProximityServices.getRadiusBle() != null) {
                            callback.success(mProximityServices.getRadiusBle());
                        } else {
                            callback.failure();
                        }
                    } else {
                        callback.failure();
                    }

                }

                @Override
                public void onFailure(String error) {
                    callback.failure();
                }
            });
        }
    }

    /**
     * Works like getRadiusBle but reads the gimbalBle setting.
     */
    private void getGimbalBle(final ProximityValueCallback callback) {
        if (initManager != null) {
            initManager.getApplicationInfo(new ApplicationDataListener() {
                @Override
                public void onSuccess(ApplicationData data) {
                    if (data != null) {
                        ProximityServices mProximityServices = data.getProximityServices();
                        if (mProximityServices != null && mProximityServices.getGimbalBle() != null) {
                            callback.success(mProximityServices.getGimbalBle());
                        } else {
                            callback.failure();
                        }
                    } else {
                        callback.failure();
                    }

                }

                @Override
                public void onFailure(String error) {
                    callback.failure();
                }
            });
        }
    }

    /**
     * Formats a new VzCalendar as "yyyy-MM-dd HH:mm:ss" in the UTC zone for the sighting's time
     * field.
     */
    private String getUTCTime() {
        VzCalendar calendar = new VzCalendar();

        String utcTime;

        utcTime = calendar.toString("yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

        return utcTime;
    }

    /**
     * Checks by reflection whether the VenueWalletManager class is on the classpath; a
     * ClassNotFoundException is printed and yields false.
     */
    private boolean isWalletModuleAvailable() {
        Class walletCls = null;
        try {
            walletCls = Class.forName("com.alnovex.venuewallet.VenueWalletManager");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return walletCls != null;
    }
}
