/*
 * Opens the scan fragment for one ticket out of a list passed in the intent. onCreate parses the
 * tickets_details JSON into a ticket list, then passes the same raw JSON string and the
 * clicked_position index to the fragment and shows it in the frame container.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments.EmvenueTpMyTicketsScanFragment;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;
import com.lanmefen.utils.logs.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EmvenueTpMyTicketsScanActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_tp_scan_activity);
        EmvenueMaster.getInstance(EmvenueTpMyTicketsScanActivity.this).setAppContext(EmvenueTpMyTicketsScanActivity.this);
        // Extras are used without a null check, so the activity requires an intent that carries
        // them.
        Bundle extras = getIntent().getExtras();
        String jsonString = extras.getString("tickets_details");
        ArrayList<EmvenueTpMyTickets> myOrderDetailsList ;
        try{
            Type type = new TypeToken<ArrayList<EmvenueTpMyTickets>>() {}.getType();
            // Parsing happens before the fragment is built, so JSON that Gson cannot read throws
            // into the catch and no fragment is shown.
            myOrderDetailsList = new Gson().fromJson(jsonString, type);
            Logger.d("");
            // Bundle.getInt returns 0 when clicked_position is missing, so the first ticket is
            // selected by default.
            int position= extras.getInt("clicked_position");
            Fragment fragment = new EmvenueTpMyTicketsScanFragment();
            Bundle arguments = new Bundle();
            // The fragment receives the original string, not the parsed list, and parses it again
            // itself if needed.
            arguments.putString("tickets_details",extras.getString("tickets_details"));
            arguments.putInt("clicked_position",position);
            fragment.setArguments(arguments);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container_scan,fragment, "")
                    .commit();
        }catch(Exception e){
            Logger.d("");
        }


    }
}
