/*
 * Shows the user's past orders by placing MyOrdersHistoryFragment in a single container. A back
 * image above it finishes the activity.
 */
package com.alnovex.emvenue.mobileordering.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.fragments.MyOrdersHistoryFragment;

public class OrderHistoryActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_myorders_history_activity);
        initializeUI();
    }

    /**
     * The back image finishes the activity directly. The fragment is placed on every call, so each
     * onCreate puts in a fresh history fragment.
     */
    private void initializeUI() {
        /* Initialize back button*/
        ImageView orderBackImage = (ImageView) findViewById(R.id.order_back_image);
        orderBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /* Initialize fragment */
        loadFragment(new MyOrdersHistoryFragment());
    }

    /**
     * Replaces the container's content without a back stack entry, so the system back key leaves
     * the activity.
     */
    private void loadFragment(Fragment frag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.order_frame_layout, frag, "");
        transaction.commit();
    }
}
