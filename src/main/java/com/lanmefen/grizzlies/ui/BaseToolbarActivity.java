/*
 * Base activity for toolbar screens. It picks a theme for the current app, inflates the shared
 * layout, and asks the venue core for that app's sponsor, showing the first item's icon in the
 * sponsor banner. Back finishes with a slide animation unless the fragment back stack has more
 * than one entry.
 */
package com.lanmefen.grizzlies.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.utils.PicassoHelper;

import java.util.List;

public class BaseToolbarActivity extends AppCompatActivity {

    public ImageView sponsor;
    /**
     * On success, an empty list clears the banner and a non-empty one loads only the first item's
     * icon. Results arriving while the activity is finishing are ignored. Failures leave the
     * banner as it is.
     */
    private IVenueCore.VenueMenuListener listener = new IVenueCore.VenueMenuListener() {
        @Override public void onSuccess(List<VenueMenuItem> response) {

            if (!isFinishing()) {
                if (response.size() > 0) {
                    PicassoHelper.loadPicture(sponsor, response.get(0).getIconUrl());
                } else {
                    sponsor.setImageDrawable(null);
                }
            }
        }

        @Override public void onFailure(String message) {

        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int app = GrizzliesApplication.getCurrentOpenApp();
        if (app == PreferenceHelper.FEDEX_FORUM_APP) {
            // setTheme must run before setContentView so the inflated views use the app's theme.
            setTheme(R.style.FedexAppTheme);
            CoreConfig.buildVenueCore(getApplicationContext()).getFedExSponsor(listener);
        } else if (app == PreferenceHelper.GRIND_CITY_MEDIA_APP) {
            setTheme(R.style.GrindCityAppTheme);
            CoreConfig.buildVenueCore(getApplicationContext()).getGrindCitySponsor(listener);
        } else {
            CoreConfig.buildVenueCore(getApplicationContext()).getGrizzliesSponsor(listener);
            setTheme(R.style.GrizzliesAppTheme);
        }
        setContentView(R.layout.activity_settings);
        sponsor = findViewById(R.id.sponsor_banner);
        if (app == PreferenceHelper.FEDEX_FORUM_APP) {
            CoreConfig.buildVenueCore(getApplicationContext()).getFedExSponsor(listener);
        } else if (app == PreferenceHelper.GRIND_CITY_MEDIA_APP) {
            CoreConfig.buildVenueCore(getApplicationContext()).getGrindCitySponsor(listener);
        } else {
            CoreConfig.buildVenueCore(getApplicationContext()).getGrizzliesSponsor(listener);
        }
        // The left toolbar image is optional in the layout, so the listener is attached only when
        // the view exists.
        View leftImage = findViewById(R.id.toolbarImageLeft);
        if(leftImage != null){
            leftImage.setOnClickListener(view -> onLeftImageClick());
        }
    }

    @Override
    public void onBackPressed(){
        // With one entry or none, the activity finishes instead of popping, so the last fragment
        // is never popped off, leaving an empty screen.
        int frags = getSupportFragmentManager().getBackStackEntryCount();
        if(frags > 1){
            super.onBackPressed();
        }else {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    /**
     * Subclasses can override this; by default the left toolbar image behaves like back.
     */
    protected void onLeftImageClick(){
        onBackPressed();
    }

}
