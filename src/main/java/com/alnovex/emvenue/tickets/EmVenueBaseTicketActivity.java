/*
 * Hosts the ticket details screen for one event. onCreate copies seven event strings from the
 * launching intent into a bundle and shows EmvenueTicketDetailsFragment in frame_container.
 * onBackPressed checks the shared EmvenueMyCartFragment.orderCalling flag to decide whether to pop
 * an extra back-stack entry first.
 */
package com.alnovex.emvenue.tickets;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.fragments.EmvenueMyCartFragment;
import com.alnovex.emvenue.pwa.tickets.fragments.EmvenueTicketDetailsFragment;

public class EmVenueBaseTicketActivity extends FragmentActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    String tournamentid;
    String header = "";
    String desc = "";
    String date = "";
    String enddate = "";
    String place = "";
    String emExternalEventID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_base_ticket_activity);
        // getStringExtra returns null for a missing key, so a field that starts as "" becomes null
        // when the sender left that key out.
        if (getIntent() != null) {
            tournamentid = getIntent().getStringExtra("tournamentid");
            header = getIntent().getStringExtra("header");
            desc = getIntent().getStringExtra("desc");
            date = getIntent().getStringExtra("date");
            enddate = getIntent().getStringExtra("enddate");
            place = getIntent().getStringExtra("place");
            emExternalEventID = getIntent().getStringExtra("emExternalEventID");
        }

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        EmvenueTicketDetailsFragment ticketDetailsFragment = new EmvenueTicketDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tournamentid", tournamentid);
        bundle.putString("header", header);
        bundle.putString("desc", desc);
        bundle.putString("date", date);
        bundle.putString("place", place);
        bundle.putString("enddate", enddate);
        bundle.putString("emExternalEventID", emExternalEventID);
        ticketDetailsFragment.setArguments(bundle);
        // The replace is committed without addToBackStack, so pressing back on this fragment falls
        // through to the activity's default back handling.
        fragmentTransaction.replace(R.id.frame_container, ticketDetailsFragment, getResources().getString(R.string.ticketdetails)).commit();

    }


    @Override
    public void onBackPressed() {
        // When the cart sets orderCalling to 1, the flag is reset and a back-stack pop is
        // requested. super.onBackPressed still runs afterward, so one press does both.
        if (EmvenueMyCartFragment.orderCalling == 1) {
            EmvenueMyCartFragment.orderCalling = 0;
            getSupportFragmentManager().popBackStack();
        }


        super.onBackPressed();
    }
}
