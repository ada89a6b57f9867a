/*
 * Activity that shows a progress layout and starts the shared progress indicator from
 * InitV2Utility as soon as it is created; onDestroy only calls the superclass.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan;

import android.app.Activity;
import android.os.Bundle;

import com.alnovex.initv2.R;
import com.alnovex.initv2.utility.InitV2Utility;

public class EmVenueTransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_progress_main);
        InitV2Utility.getInstance(this).showProgress(EmVenueTransparentActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
