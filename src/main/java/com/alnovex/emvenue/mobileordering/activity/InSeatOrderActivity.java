/*
 * Hosts the in-seat ordering flow in one fragment container and routes hardware and on-screen back
 * presses by the type of fragment shown. On creation it makes sure the shared
 * EmvenueMobileOrderMaster holds an OrderSaveInfo. It then opens either the questionnaire or the
 * in-seat ordering screen, and registers itself as the in-seat context until it is destroyed.
 * Screens are swapped with replace and no back stack, so the back handling below decides where
 * each press leads.
 */
package com.alnovex.emvenue.mobileordering.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.fragments.InSeatOrderingFragment;
import com.alnovex.emvenue.mobileordering.fragments.OrderMenuFragment;
import com.alnovex.emvenue.mobileordering.fragments.OrderQuestionnaireFragment;
import com.alnovex.emvenue.mobileordering.fragments.OrderVendorsDetailsFragment;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.OrderMenuBackPressed;
import com.alnovex.emvenue.mobileordering.notifier.VendorListBackPressed;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCompleteBackPressed;

public class InSeatOrderActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inseatorder);
        initializeUI();
    }

    private void initializeUI() {
        // A new OrderSaveInfo is created only when the master holds none, so order data kept in
        // the shared master from an earlier screen is not discarded.
        if (EmvenueMobileOrderMaster.getInstance(this).getOrderSaveInfo() == null)
            EmvenueMobileOrderMaster.getInstance(this).setOrderSaveInfo(new OrderSaveInfo());
        /* Initialize back button*/
        ImageView orderBackImage = (ImageView) findViewById(R.id.order_back_image);
        orderBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A resource flag picks the first screen: with the flag set, the questionnaire opens
        // first, tagged as coming from "InSeat"; otherwise the in-seat ordering fragment opens
        // directly.
        boolean hasQuestionnaire = getResources().getBoolean(R.bool.order_questionnaire);
        /* Initialize fragment */
        if (getSupportFragmentManager().findFragmentById(R.id.order_frame_layout) != null) {
            // A fragment restored after a configuration change is kept as it is.
        } else if (hasQuestionnaire) {
            OrderQuestionnaireFragment questionnaireFragment = new OrderQuestionnaireFragment();
            Bundle bundle = new Bundle();
            bundle.putString("from", "InSeat");
            questionnaireFragment.setArguments(bundle);
            loadFragment(questionnaireFragment);
        } else {
            loadFragment(new InSeatOrderingFragment());
        }
        // Registers this activity with the master as the in-seat context; onDestroy clears it
        // again.
        EmvenueMobileOrderMaster.getInstance(this).setOrderInSeatContext(this);
    }

    /**
     * Replaces whatever the container holds with an empty tag and without adding to the back
     * stack, so super.onBackPressed finishes the activity rather than returning to an earlier
     * fragment.
     */
    private void loadFragment(Fragment frag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.order_frame_layout, frag, "");
        transaction.commit();
    }

    /**
     * Dispatches on the current fragment's interfaces in order. A vendor list that returns false
     * from its own handler falls through to the later checks and usually reaches the default back
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.order_frame_layout);
        if (f instanceof VendorListBackPressed && ((VendorListBackPressed) f).onBackPressed()) {
            finish();
        } else if (f instanceof OrderMenuBackPressed) {
            ((OrderMenuFragment) f).displayAlert();
        } else if (f instanceof OrderCompleteBackPressed && ((OrderCompleteBackPressed) f).onBackPressed()) {
            // A completed-order screen that accepts the back press leads to the vendor list
            // instead of closing the activity.
            loadFragment(new OrderVendorsDetailsFragment());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the master's reference to this activity so the shared singleton no longer points
        // at a destroyed screen.
        EmvenueMobileOrderMaster.getInstance(this).setOrderInSeatContext(null);
    }
}
