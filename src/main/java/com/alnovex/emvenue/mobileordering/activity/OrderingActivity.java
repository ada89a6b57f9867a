/*
 * Drives the main mobile ordering flow in one fragment container. It picks the first screen from
 * the launching intent and a resource flag, and it decides each back press by the current fragment
 * and by scan-flow state held in EmvenueMobileOrderMaster. Leaving the vendor list or a
 * scan-started menu also finishes the scanning activity registered in the master. The scan flag
 * and vendor id are reset so that the next entry starts clean.
 */
package com.alnovex.emvenue.mobileordering.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.fragments.OrderMenuFragment;
import com.alnovex.emvenue.mobileordering.fragments.OrderQuestionnaireFragment;
import com.alnovex.emvenue.mobileordering.fragments.OrderVendorsDetailsFragment;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.OrderMenuBackPressed;
import com.alnovex.emvenue.mobileordering.notifier.VendorListBackPressed;
import com.alnovex.venuewallet.mobileordering.fragments.OrderConfirmationFragment;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCompleteBackPressed;

public class OrderingActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordering);
        initializeUI();
    }

    private void initializeUI() {
        /* Initialize back button*/
        ImageView orderBackImage = (ImageView) findViewById(R.id.order_back_image);
        orderBackImage.setOnClickListener(v -> onBackPressed());
        // A "fromData" extra equal to "InSeat", ignoring case, skips the questionnaire and opens
        // the vendor list; a missing extra takes the normal path.
        String value = getIntent().getStringExtra("fromData");

        if (EmvenueMobileOrderMaster.getInstance(this).getOrderSaveInfo() == null)
            EmvenueMobileOrderMaster.getInstance(this).setOrderSaveInfo(new OrderSaveInfo());

        /* Initialize fragment */
        if (value != null && value.equalsIgnoreCase("InSeat")) {
            loadFragment(new OrderVendorsDetailsFragment());
        } else {
            // Unlike the in-seat screen, the questionnaire here is tagged "MobileOrdering", so the
            // fragment can tell which flow started it.
            boolean hasQuestionnaire = getResources().getBoolean(R.bool.order_questionnaire);
            if (hasQuestionnaire) {
                OrderQuestionnaireFragment questionnaireFragment = new OrderQuestionnaireFragment();
                Bundle bundle = new Bundle();
                bundle.putString("from", "MobileOrdering");
                questionnaireFragment.setArguments(bundle);
                loadFragment(questionnaireFragment);
            } else {
                loadFragment(new OrderVendorsDetailsFragment());
            }
        }
    }

    /**
     * Replaces the container's content with no back stack entry, so every step back is chosen by
     * onBackPressed rather than by popping fragments.
     */
    private void loadFragment(Fragment frag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.order_frame_layout, frag, "");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.order_frame_layout);

        // When the vendor list accepts the back press, the scanning activity stored in the master
        // is finished first, if one is set, and then this activity closes.
        if (f instanceof VendorListBackPressed && ((VendorListBackPressed) f).onBackPressed()) {
            if(EmvenueMobileOrderMaster.getInstance(this).getOrderScanContext() != null) {
                ((Activity)EmvenueMobileOrderMaster.getInstance(this).getOrderScanContext()).finish();
            }
            finish();
        } else if (f instanceof OrderMenuBackPressed) {
            // A menu reached through a scan or with a preset vendor id exits completely: the
            // vendor id is cleared, the scan flag is reset and both activities close. A menu
            // reached by browsing shows its own alert instead.
            if (EmvenueMobileOrderMaster.getInstance(this).isOrderScanFlow() || EmvenueMobileOrderMaster.getInstance(this).getVendorId() != null) {
                EmvenueMobileOrderMaster.getInstance(this).setVendorId(null);
                EmvenueMobileOrderMaster.getInstance(this).setOrderScanFlow(false);
                if(EmvenueMobileOrderMaster.getInstance(this).getOrderScanContext() != null) {
                    ((Activity)EmvenueMobileOrderMaster.getInstance(this).getOrderScanContext()).finish();
                }
                finish();
            } else {
                ((OrderMenuFragment) f).displayAlert();
            }
        } else if (f instanceof OrderCompleteBackPressed && ((OrderCompleteBackPressed) f).onBackPressed()) {
            // After an order, the confirmation fragment closes the activity, while any other
            // completed-order screen returns to the vendor list.
            if (f instanceof OrderConfirmationFragment) {
                finish();
            } else {
                loadFragment(new OrderVendorsDetailsFragment());
            }
        } else {
            super.onBackPressed();
        }
    }
}
