/*
 * Hosts one SvgMapFragment in the pga_frame_container of activity_open_pga_map. The launching
 * intent's extras become the fragment's arguments, so the "locationID" extra reaches the fragment
 * unchanged.
 */
package com.alnovex.mapsmanager.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.fragments.SvgMapFragment;

/**
 * Shows the SVG map of the location in the "locationID" extra on a screen of its own (the map for ordering).
 */
public class OpenSvgMapActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_pga_map);
        SvgMapFragment fragment = SvgMapFragment.newInstance();
        fragment.setArguments(getIntent().getExtras());
        // replace runs on every onCreate, including after recreation, so a new fragment takes the
        // place of any restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.pga_frame_container, fragment).commit();
    }
}
