/*
 * Hosts the ticket-buying flow in one frame container, starting with the home fragment and passing
 * it the buyFrom and teamId extras. Back presses are routed by the type of the fragment currently
 * shown: seat-view fragments handle it themselves, confirmation fragments lead back to a fresh
 * home fragment, and a fragment whose own handler returns true causes the stored buy tickets list
 * to be cleared and the activity to close. Every fragment load clears the back stack, so at most
 * one fragment is ever on screen.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments.EmvenueTpHomeFragment;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.ConfirmationOnBackPressed;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.IOnBackPressed;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.ViewSeatsOnBackPressed;

public class EmvenueTpBuyTicketsActivity extends AppCompatActivity {
    View view;
    Context context;
    String fromData = null;
    String teamId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_tp_buytickets_activity);

        context=this;

        // Both values stay null when the intent has no extras, and fragments then receive null for
        // both arguments.
        if (this.getIntent() != null && this.getIntent().getExtras() != null){
            fromData = this.getIntent().getExtras().getString("buyFrom");
            teamId = this.getIntent().getExtras().getString("teamId");
        }
        initializeUI();
    }

    public void initializeUI() {
        Fragment frag = new EmvenueTpHomeFragment();
        loadFragment(frag);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.buytickets_framecontainer_main);
        // The checks run in this order, so a fragment implementing more than one of these
        // interfaces is handled by the first match.
        if (currentFragment instanceof ViewSeatsOnBackPressed) {
            ((ViewSeatsOnBackPressed) currentFragment).onBackPressed();
        } else if (currentFragment instanceof ConfirmationOnBackPressed) {
            // A new home fragment is created instead of popping back, since loadFragment has
            // already cleared the back stack.
            Fragment frag = new EmvenueTpHomeFragment();
            loadFragment(frag);
        } else if (currentFragment instanceof IOnBackPressed && ((IOnBackPressed) currentFragment).onBackPressed()) {
            EmvenueExternalTicketMaster.getInstance(this).setBuyTicketsList(null);
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    private void loadFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every fragment loaded here gets the same two arguments, whatever its type.
        Bundle bundle = new Bundle();
        bundle.putString("buyFrom", fromData);
        bundle.putString("teamId", teamId);
        fragment.setArguments(bundle);
        // Popping the whole back stack before the replace leaves the new fragment as the only one,
        // so back never walks through earlier fragments.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ft.replace(R.id.buytickets_framecontainer_main, fragment);
        ft.commit();
    }

}
