/*
 * Passes a TMSegments on success; failure takes no arguments.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.TMSegments;

public interface TmSegmentsNotifier {
    void getTmSegmentsSuccess(TMSegments tmPackagesList);

    void getTmSegmentsFailure();
}
