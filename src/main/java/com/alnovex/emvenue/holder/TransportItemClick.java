/*
 * Single method receiving the TransportService whose row was clicked in
 * EmvenueTransportItemsAdapter.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.TransportService;

public interface TransportItemClick {
    void onClick(TransportService transportService);
}
