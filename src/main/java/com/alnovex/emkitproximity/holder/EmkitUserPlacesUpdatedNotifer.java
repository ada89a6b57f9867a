/*
 * Single-method listener that receives an updated user places data object.
 */
package com.alnovex.emkitproximity.holder;

import com.alnovex.initv2.model.EmkitUserPlacesData;

public interface EmkitUserPlacesUpdatedNotifer
{
    void oneMkitUserPlacesUpdated(EmkitUserPlacesData emkitUserPlacesData);
}
