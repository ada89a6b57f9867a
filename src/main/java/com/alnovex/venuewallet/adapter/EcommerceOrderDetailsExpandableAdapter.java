/*
 * Hands the wallet manager's shared payment request to the checkout-detail adapter and adds no
 * behaviour of its own.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;

import com.alnovex.venuewallet.VenueWalletManager;

/**
 * Order details of the ticket purchase just paid: the items and payment summary lines of the
 * wallet's current payment request, under one expandable group.
 */
public class EcommerceOrderDetailsExpandableAdapter extends EcommerceCheckoutDetailExpandableAdapter {

    public EcommerceOrderDetailsExpandableAdapter(Context context) {
        // The static request is read once, when the adapter is built.
        super(context, VenueWalletManager.paymentRequest);
    }
}
