/*
 * Callback pair that hands over parsed walkable-path data, or signals failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.WalkableData;

public interface WalkablePathNotifier {
    void onWalkablePathSuccess(WalkableData response);
    void onWalkablePathFailure();
}
