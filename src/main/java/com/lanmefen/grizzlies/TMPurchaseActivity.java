/*
 * Short-lived activity that starts a ticket purchase for the event id passed in the "eventID"
 * extra, then closes itself at once. If the application is a GrizzliesApplication, it is first
 * asked to register with the purchase SDK; then TicketmasterPurchase opens its own purchase
 * screen.
 */
package com.lanmefen.grizzlies;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dranotix.purchase.TicketmasterConfig;
import com.dranotix.purchase.TicketmasterPurchase;

public class TMPurchaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        // This throws if the intent has no extras bundle. A missing key yields null, which is
        // passed on unchanged.
        String eventId = getIntent().getExtras().getString("eventID");
        purchaseTicket(eventId);
    }

    private void purchaseTicket(String eventId) {
        if (getApplication() instanceof GrizzliesApplication) {
            ((GrizzliesApplication) getApplication()).registerTicketMaster();
        }
        openTicketPurchase(eventId);
        // finish runs right after the purchase screen starts, so pressing back from that screen
        // skips this activity.
        finish();
    }

    /**
     * Builds the SDK configuration from string resources. parseColor throws
     * IllegalArgumentException if the brand color string is not a valid color.
     */
    public void processTicketPurchase(){
        TicketmasterConfig config = new TicketmasterConfig
                .Builder(getResources().getString(R.string.purchase_discovery_api_key))
                .brandName(getResources().getString(R.string.purchase_brand_name))
                .brandColor(Color.parseColor(getResources().getString(R.string.purchase_brand_color)))
                .build();
        TicketmasterPurchase.initialize(config);
    }

    public void openTicketPurchase(String eventId){
        TicketmasterPurchase.getInstance()
                .startPurchaseActivity(this,eventId);
    }
}
