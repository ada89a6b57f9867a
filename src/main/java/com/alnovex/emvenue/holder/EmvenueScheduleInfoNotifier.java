/*
 * Success gets a list of EmvenueScheduleInformation entries; failure gets nothing. The public
 * modifiers change nothing, since interface methods are public anyway.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueScheduleInformation;

import java.util.ArrayList;

public interface EmvenueScheduleInfoNotifier {
    public void EmvenueScheduleInfoSuccess(ArrayList<EmvenueScheduleInformation> eventArrayList);
    public void EmvenueScheduleInfoFailure();
}
