/*
 * Shows a loading screen for one location and asks the map service for that location's maps, using
 * the API key from resources and the "locationID" argument. When the first map is an outdoor
 * level, it swaps itself for LegacyOutdoorFragment and passes along the location id, latitude,
 * longitude and the map list. The fetch starts from onCreateView. If the answer arrives after
 * state is saved, no transaction can be committed, so reloadOnStart makes onStart fetch once more.
 * Success and failure both hide the progress bar.
 */
package com.alnovex.mapsmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.MapAPIService;

public class EmkitLegacyOutdoorMapFragment extends Fragment {

    FrameLayout mapLayout;
    ProgressBar progressBar;
    RelativeLayout header_layout;
    TextView title_text;
    TextView noText;
    ImageView backImage;
    View view;
    /**
     * With no arguments the request is made with this empty string. If arguments exist but lack
     * the key, Bundle.getString returns null instead.
     */
    String locationId = "";
    /**
     * Set when an answer lands after state saving. onStart clears it and fetches once again.
     */
    boolean reloadOnStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_open_outdoor_map, container, false);
        progressBar = view.findViewById(R.id.pga_progressbar);
        noText = view.findViewById(R.id.no_text);

        if (getArguments() != null) {
            locationId = getArguments().getString("locationID");
        }
        // Runs on every view creation, so coming back to this screen through the back stack
        // fetches again.
        getOutdoorMap();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before fetching so a later onStart does not send a second request.
        // If the new answer also lands after state saving, the flag is set again.
        if (reloadOnStart) {
            reloadOnStart = false;
            getOutdoorMap();
        }
    }

    /**
     * The answer comes back later through one of the two notifier methods, and both use the
     * progressBar found in onCreateView.
     */
    void getOutdoorMap() {
        new MapAPIService(getActivity()).getMap(getResources().getString(R.string.emkitAPIKey), locationId, new MapDetailsNotifier() {
            @Override
            public void mapDetailsSuccess(Maps storeDetail) {
                // Only the first map item decides the branch; any other level type, or no maps,
                // just hides the progress bar and leaves this screen in place.
                // A detached fragment (screen left or recreated) swaps nothing; one whose state is
                // saved asks again when it starts.
                if (isStateSaved()) {
                    reloadOnStart = true;
                } else if (isAdded() && (storeDetail.getMaps() != null) && (storeDetail.getMaps().size() > 0) && storeDetail.getMaps().get(0).getLevelType().equalsIgnoreCase("outdoor")) {
                    Fragment mFragment = new LegacyOutdoorFragment();
                    Bundle b = new Bundle();
                    b.putString("locationid", storeDetail.getLocationId());
                    b.putString("lat", storeDetail.getLatitude());
                    b.putString("lng", storeDetail.getLongitude());
                    b.putSerializable("OutdoorMap", storeDetail.getMaps());
                    mFragment.setArguments(b);

                    FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                    // Pops the top back-stack entry, then adds the outdoor fragment to
                    // frame_container as a new entry of its own.
                    mFragmentManager.popBackStack();
                    mFragmentManager.beginTransaction().add(R.id.frame_container, mFragment).addToBackStack(null).commit();
                }
                // Also reached on the state-saved branch, so the spinner is off while the retry
                // waits for onStart.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void mapDetailsFailure() {
                progressBar.setVisibility(View.GONE);

            }
        });
    }
}
