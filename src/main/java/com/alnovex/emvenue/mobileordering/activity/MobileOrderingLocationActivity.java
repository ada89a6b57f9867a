/*
 * Shows the ordering map fragment supplied by EmvenueMaster in a full container, with a close
 * button. The close button and the back key both finish the activity.
 */
package com.alnovex.emvenue.mobileordering.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;

public class MobileOrderingLocationActivity extends AppCompatActivity {
    ImageView orderLocationCloseBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_location_activity);
        // When the master supplies no map fragment, nothing is placed in the container and only
        // the close button remains.
        Fragment mFragment = EmvenueMaster.getInstance(this).getOrderingMapFragment();
        if (mFragment != null) {
            // The fragment is added to the back stack under its class name, but back presses never
            // pop it, because onBackPressed finishes the whole activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container_main,
                    mFragment, mFragment.getClass().getSimpleName()).addToBackStack(null).commit();
        }
        init();
    }

    void init() {
        orderLocationCloseBtn = (ImageView) findViewById(R.id.order_location_close_btn);
        orderLocationCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Back closes the screen in one step instead of first removing the map fragment from the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
