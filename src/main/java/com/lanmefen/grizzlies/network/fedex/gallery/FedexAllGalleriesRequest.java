/*
 * Points the base request at the fixed all-galleries endpoint, with no parameters, and has the
 * answer parsed as FedexGalleryResponse.
 */
package com.lanmefen.grizzlies.network.fedex.gallery;

import com.lanmefen.grizzlies.model.fedex.gallery.FedexGalleryResponse;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

/**
 * All photo galleries of the arena.
 */
public class FedexAllGalleriesRequest extends BaseNetworkRequest {

    @Override
    public String getURL() {
        return EndPoints.FEDEX_ALL_GALLERIES_API;
    }

    @Override
    public Class getDataClass() {
        return FedexGalleryResponse.class;
    }
}
