/*
 * Callback pair that hands over parsed player-group entries together with the raw body string, or
 * signals failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapPlayerGroupData;

import java.util.ArrayList;

public interface MapPlayerGroupsNotifier {
    void mapPlayerGroupDatasSuccess(ArrayList<MapPlayerGroupData> mapPlayerGroupDataList, String body);
    void mapPlayerGroupDatasFailure();
}
