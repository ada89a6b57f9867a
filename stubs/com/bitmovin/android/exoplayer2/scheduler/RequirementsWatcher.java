// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.PowerManager;
import com.bitmovin.android.exoplayer2.util.Util;

/** Watches the device broadcasts that bear on its requirements and reports changes of the unmet ones. */
public class RequirementsWatcher {

    public interface Listener {
        void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int notMetRequirements);
    }

    protected final Context context;
    protected final Listener listener;
    private final Requirements requirements;
    private final Handler handler;
    private DeviceStatusChangeReceiver receiver;
    private int notMetRequirements;

    public RequirementsWatcher(Context context, Listener listener, Requirements requirements) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.requirements = requirements;
        this.handler = new Handler(Util.getLooper());
    }

    public int start() {
        notMetRequirements = requirements.getNotMetRequirements(context);
        // Only broadcasts are used here, unlike ExoPlayer: no network callback is registered on
        // API 24 and above, no screen on or off actions are watched below API 23, and storage low
        // or ok actions are never added.
        IntentFilter filter = new IntentFilter();
        if (requirements.isNetworkRequired()) {
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        if (requirements.isChargingRequired()) {
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        }
        if (requirements.isIdleRequired()) {
            filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        }
        receiver = new DeviceStatusChangeReceiver();
        context.registerReceiver(receiver, filter, null, handler);
        return notMetRequirements;
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public Requirements getRequirements() { return requirements; }

    private void checkRequirements() {
        int newNotMetRequirements = requirements.getNotMetRequirements(context);
        if (notMetRequirements != newNotMetRequirements) {
            notMetRequirements = newNotMetRequirements;
            listener.onRequirementsStateChanged(this, newNotMetRequirements);
        }
    }

    private class DeviceStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isInitialStickyBroadcast()) {
                checkRequirements();
            }
        }
    }
}
