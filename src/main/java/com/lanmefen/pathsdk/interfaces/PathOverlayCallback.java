/*
 * Interface that hands the options for a ready ground overlay to the caller.
 */
package com.lanmefen.pathsdk.interfaces;

import com.google.android.gms.maps.model.GroundOverlayOptions;

public interface PathOverlayCallback {

    void onOverlayReady(GroundOverlayOptions overlay);

}
