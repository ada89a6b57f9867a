/*
 * Callback pair that hands over an outdoor map Fragment, or an error message on failure.
 */
package com.alnovex.mapsmanager.notifier;

import androidx.fragment.app.Fragment;

public interface MapOutdoorFragmentNotifier {
    void mapOutdoorFragmentSuccess(Fragment map);

    void mapOutdoorFragmentFailure(String error);
}
