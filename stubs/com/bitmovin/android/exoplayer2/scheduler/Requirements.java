// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.scheduler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;

public final class Requirements implements Parcelable {
    public static final int NETWORK = 1;
    public static final int NETWORK_UNMETERED = 1 << 1;
    public static final int DEVICE_IDLE = 1 << 2;
    public static final int DEVICE_CHARGING = 1 << 3;
    public static final int DEVICE_STORAGE_NOT_LOW = 1 << 4;

    private final int requirements;

    public Requirements(int requirements) {
        if ((requirements & NETWORK_UNMETERED) != 0) {
            requirements |= NETWORK;
        }
        this.requirements = requirements;
    }

    public int getRequirements() { return requirements; }

    public boolean isNetworkRequired() { return (requirements & NETWORK) != 0; }

    public boolean isUnmeteredNetworkRequired() { return (requirements & NETWORK_UNMETERED) != 0; }

    public boolean isChargingRequired() { return (requirements & DEVICE_CHARGING) != 0; }

    public boolean isIdleRequired() { return (requirements & DEVICE_IDLE) != 0; }

    public boolean isStorageNotLowRequired() { return (requirements & DEVICE_STORAGE_NOT_LOW) != 0; }

    public boolean checkRequirements(Context context) { return getNotMetRequirements(context) == 0; }

    public int getNotMetRequirements(Context context) {
        // DEVICE_STORAGE_NOT_LOW is never checked here, so it never appears in the result.
        // ExoPlayer reports it while storage is low.
        int notMetRequirements = getNotMetNetworkRequirements(context);
        if (isChargingRequired() && !isDeviceCharging(context)) {
            notMetRequirements |= DEVICE_CHARGING;
        }
        if (isIdleRequired() && !isDeviceIdle(context)) {
            notMetRequirements |= DEVICE_IDLE;
        }
        return notMetRequirements;
    }

    private int getNotMetNetworkRequirements(Context context) {
        if (!isNetworkRequired()) return 0;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // A connected network counts as met here, without ExoPlayer's further check that its
        // internet access is validated.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return requirements & (NETWORK | NETWORK_UNMETERED);
        }
        if (isUnmeteredNetworkRequired() && connectivityManager.isActiveNetworkMetered()) {
            return NETWORK_UNMETERED;
        }
        return 0;
    }

    private boolean isDeviceCharging(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) return false;
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    private boolean isDeviceIdle(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Either idle mode or a non-interactive screen counts as idle on every API level here.
        // ExoPlayer uses idle mode alone from API 23.
        return powerManager != null && (powerManager.isDeviceIdleMode() || !powerManager.isInteractive());
    }

    @Override public boolean equals(Object o) {
        return o instanceof Requirements && requirements == ((Requirements) o).requirements;
    }

    @Override public int hashCode() { return requirements; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(requirements); }

    public static final Parcelable.Creator<Requirements> CREATOR = new Parcelable.Creator<Requirements>() {
        @Override public Requirements createFromParcel(Parcel in) { return new Requirements(in.readInt()); }
        @Override public Requirements[] newArray(int size) { return new Requirements[size]; }
    };
}
