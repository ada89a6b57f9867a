/*
 * Shows an outdoor map for one location when fine location access is held. onCreate styles the
 * header and title from the appearance config, reads "locationId" from the launch extras and, if
 * verifyLocationPermission passes, calls getOutdoorMap. That method asks MapAPIService for the
 * location's maps. If the first map's level type is outdoor, it adds a LegacyOutdoorFragment whose
 * arguments carry the location id, the coordinates and the map list. A permission result with
 * request code 5 also calls getOutdoorMap.
 */
package com.alnovex.mapsmanager.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.fragments.LegacyOutdoorFragment;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.MapAPIService;

public class OpenOutDoorMapActivity extends FragmentActivity {

    TextView title_text;
    ImageView backImage;
    FrameLayout mapLayout;
    ProgressBar progressBar;
    RelativeLayout header_layout;
    TextView noText;
    /**
     * Starts empty and is overwritten by the "locationId" extra; Bundle.get returns null for a
     * missing key, so an intent without that key leaves it null.
     */
    String locationId = "";

    /**
     * Request code that onRequestPermissionsResult matches to load the map.
     */
    public static final int MANIFEST_PERMISSION_LOCATION = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_outdoor_map);

        progressBar = (ProgressBar) findViewById(R.id.pga_progressbar);
        mapLayout = (FrameLayout) findViewById(R.id.pga_frame_container);
        title_text = (TextView) findViewById(R.id.level_textview);
        title_text.setText(getString(R.string.emkit_livemaps_title));
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        noText = (TextView) findViewById(R.id.no_text);
        backImage = (ImageView) findViewById(R.id.back_imageView);

        if (getIntent() != null) {

            locationId = (String) getIntent().getExtras().get("locationId");
        }

        if (EmkitInitMaster.getInstance(this).getAppearanceConfig() != null) {

            EmkitAppearanceConfig appearanceConfig = EmkitInitMaster.getInstance(this).getAppearanceConfig();

            //Setting Primary Color
            if (appearanceConfig.getPrimaryColor() != null && appearanceConfig.getPrimaryColor().length() > 0) {

                header_layout.setBackgroundColor(Color.parseColor(appearanceConfig.getPrimaryColor()));
            }

            //Setting Primary Text Color
            if (appearanceConfig.getPrimaryTextColor() != null && appearanceConfig.getPrimaryTextColor().length() > 0) {
                title_text.setTextColor(Color.parseColor(appearanceConfig.getPrimaryTextColor()));
            }
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without the permission, this class sends no request; the map loads only if a permission
        // result with code 5 arrives later.
        if (verifyLocationPermission()) {

            getOutdoorMap();

        }
    }

    void getOutdoorMap() {

        MapAPIService mapAPIService = new MapAPIService(this);
        // The API key comes from a string resource. The callback can arrive after the user has
        // left, which is why it checks isFinishing first.
        mapAPIService.getMap(getResources().getString(R.string.emkitAPIKey), locationId, new MapDetailsNotifier() {
            @Override
            public void mapDetailsSuccess(Maps data) {

                if (isFinishing()) return;

                // Only the first entry's level type decides, compared case-insensitively, so
                // "Outdoor" passes; the whole list is still handed to the fragment.
                if (data.getMaps() != null && data.getMaps().size() > 0 &&
                        data.getMaps().get(0).getLevelType().equalsIgnoreCase("outdoor")) {
                    LegacyOutdoorFragment fragment = new LegacyOutdoorFragment();
                    Bundle bundle = new Bundle();

                    bundle.putString("locationid", data.getLocationId());
                    bundle.putString("lat", data.getLatitude());
                    bundle.putString("lng", data.getLongitude());
                    bundle.putSerializable("OutdoorMap", data.getMaps());
                    fragment.setArguments(bundle);

                    // The fragment is added to frame_container, which is a different view id from
                    // the pga_frame_container looked up in onCreate. It goes on top of any
                    // existing content, under back-stack name "setting".
                    OpenOutDoorMapActivity.this.getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment)
                            .addToBackStack("setting")
                            .commit();

                }

                // Hidden in both the outdoor and non-outdoor cases, so a non-outdoor result leaves
                // the container empty and noText hidden.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void mapDetailsFailure() {

                progressBar.setVisibility(View.GONE);


            }
        });
    }

    public boolean verifyLocationPermission() {

        // Below API 23 permissions are granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        int hasLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return hasLocationPermission == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        switch (requestCode) {
            // Any result with this code loads the map, whatever grantResults holds.
            case MANIFEST_PERMISSION_LOCATION: {

                getOutdoorMap();
                break;

            }
            default: {

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }


    @Override
    public void onBackPressed() {

        // super pops the "setting" back-stack entry if there is one, and finish then closes the
        // activity anyway, so a single back press always leaves this screen.
        super.onBackPressed();
        finish();
    }
}
