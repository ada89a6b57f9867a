/*
 * Callback pair that hands over a map Fragment, or an error message on failure.
 */
package com.alnovex.mapsmanager.notifier;

import androidx.fragment.app.Fragment;

public interface MapFragmentNotifier {
    void mapFragmentSuccess(Fragment map);

    void mapFragmentFailure(String error);
}
