/*
 * Receives a places status string on a change, or a failure call.
 */
package com.alnovex.emkitproximity.notifier;

/**
 * Told when the user enters or leaves a place.
 */
public interface EmkitUserPlacesNotifier {
    void emkitUserPlacesUpdated(String placesStatus);

    void emkitUserPlacesUpdateFailure();
}
