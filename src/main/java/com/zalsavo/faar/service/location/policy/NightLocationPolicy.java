/*
 * Raises the location adjustment multiplier at night while the device runs on battery. It accepts
 * every event through isEligible. On each event it reads the current hour in the provider's time
 * zone and, when not charging and the hour is in the night window, asks the adjuster to apply 1.5.
 * The public listener field must be set before such an event arrives, since it is used without a
 * null check.
 */
package com.zalsavo.faar.service.location.policy;

import com.ralrelix.android.util.ExecutorProvider;
import com.zalsavo.faar.service.location.LocationAdjuster;
import com.zalsavo.faar.service.location.LocationEventListener;
import com.zalsavo.faar.service.location.LocationRule;
import com.zalsavo.faar.service.location.event.LocationEvent;
import com.zalsavo.faar.service.location.sensors.BatteryStatus;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class NightLocationPolicy implements LocationEventListener {

    private final ExecutorProvider clock;
    private final BatteryStatus batteryStatus;
    public LocationAdjuster listener;

    public NightLocationPolicy(ExecutorProvider executorProvider, BatteryStatus batteryStatus) {
        clock = executorProvider;
        this.batteryStatus = batteryStatus;
    }

    @Override public boolean isEligible(LocationEvent locationEvent, List<LocationRule> previousRuleCommands) {

        return true;
    }

    @Override public void onLocationEvent(LocationEvent locationEvent) {

        if (!batteryStatus.isCharging()) {

            // Using the provider's time zone makes the hour local; for example, 23:30 gives 23 and
            // counts as night, 05:59 gives 5 and counts as night, and 06:00 gives 6 and does not.
            Calendar cal = new GregorianCalendar(clock.getTimeZone());
            cal.setTimeInMillis(clock.currentTimeMillis());

            int hour = cal.get(Calendar.HOUR_OF_DAY);
            // night is from 22:00 until 06:00
            boolean nighttime = hour >= 22 || hour < 6;

            if (nighttime) {
                listener.applyMultiplier(1.5);
            }
        }
    }

    /**
     * Ending an event needs no action here.
     */
    @Override public void onEventEnd(LocationEvent locationEvent) {

    }
}
