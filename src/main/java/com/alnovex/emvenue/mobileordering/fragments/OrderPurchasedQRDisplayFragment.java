/*
 * Inflates the order QR display layout in onCreateView, keeps the root in the view field where
 * initializeUI can reach it, and returns it as the fragment's view.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;

public class OrderPurchasedQRDisplayFragment extends Fragment {

    View view;

    public OrderPurchasedQRDisplayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_qr_display_fragment, container, false);

        initializeUI();

        return view;
    }


    public void initializeUI() {

    }


}
