/*
 * Hosts the signed-in user's tickets screen and switches one fragment container between a tickets
 * list and a transfers list through two tab labels. A toolbar cart badge shows the count from
 * EmvenueExternalTicketMaster whenever it is not -1. Tapping the badge opens the add-to-cart
 * screen with the stored cart contents. onResume always returns to the tickets tab with a new
 * tickets fragment. scrollMonth and emvenueTpmyTicketsLists are public static fields, so their
 * values outlive any single instance.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.OrderMobileOrderingNotifier;
import com.alnovex.emvenue.pwa.tickets.model.AccessPageDetailsResponse;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments.EmvenueTpMyTicketsFragment;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments.EmvenueTpMyTransfersFragment;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartTicket;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class EmvenueTpTicketsActivity extends AppCompatActivity {


    TextView backTextView;
    ImageView backImageView;
    /**
     * Reset to -1 by init each time the activity is created.
     */
    public static int scrollMonth = -1;
    TextView ticketsTitle;
    TextView ticketLabel, transferLabel;
    LinearLayout tpToolbar;
    TableLayout tabLayout;
    TextView emvenueTpCartcount;
    RelativeLayout cartlayout;
    TextView cartCount_textview;


    Context context;
    /**
     * Set from the stored cart response just before the cart screen starts; the same list is also
     * passed to it as a JSON extra.
     */
    public static ArrayList<EmvenueTpMyTickets> emvenueTpmyTicketsLists=null;


    /**
     * True while the tickets tab is selected. The tab handlers use it to ignore taps on the tab
     * that is already active.
     */
    private Boolean ticketButtonFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytickets);
        // The sign-in screen cleared this context before launching here, so it is set again first
        // thing.
        EmvenueMaster.getInstance(this).setTicketsContext(this);
        context=this;
        init();
        EmvenueExternalTicketMaster.getInstance(context.getApplicationContext()).setFirstTimeFlag(true);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only shows the badge and never hides it. onResume runs after onNewIntent and also
        // hides the badge when the count has gone back to -1.
        int cartCount = EmvenueExternalTicketMaster.getInstance(context).getCartCount();
        if (cartCount != -1) {
            cartlayout.setVisibility(View.VISIBLE);
            cartCount_textview.setVisibility(View.VISIBLE);
            cartCount_textview.setText("" + cartCount);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int cartCount = EmvenueExternalTicketMaster.getInstance(context).getCartCount();
        if (cartCount != -1) {
            cartlayout.setVisibility(View.VISIBLE);
            cartCount_textview.setVisibility(View.VISIBLE);
            cartCount_textview.setText("" + cartCount);
        } else {
            cartlayout.setVisibility(View.GONE);
            cartCount_textview.setVisibility(View.GONE);
            cartCount_textview.setText("");
        }
        // Every resume, including the first one after onCreate and any return from the cart
        // screen, reselects the tickets tab and adds a new tickets fragment. This is the only
        // transaction placed on the back stack, so each resume adds one entry.
        ticketButtonFlag = true;
        ticketTabClicked();
        EmvenueTpMyTicketsFragment mytickets = new EmvenueTpMyTicketsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container_main, mytickets, "mytickets_fragment").addToBackStack("mytickets_fragment").commit();
    }



    void init() {
        scrollMonth=-1;
        ticketLabel = (TextView) findViewById(R.id.my_ticket_lbl);
        transferLabel = (TextView) findViewById(R.id.my_transfer_lbl);
        tabLayout = (TableLayout) findViewById(R.id.tab_layout);
        tpToolbar = (LinearLayout) findViewById(R.id.emvenue_tp_toolbar);
        ticketsTitle = (TextView)findViewById(R.id.my_ticket_title);

        backImageView = (ImageView) findViewById(R.id.back_imageView);
        backTextView = (TextView) findViewById(R.id.back_textView);
        emvenueTpCartcount = (TextView) findViewById(R.id.emvenue_tp_cartcount);
        cartlayout = (RelativeLayout) findViewById(R.id.cartlayout);
        // emvenueTpCartcount and cartCount_textview are looked up by the same id and so refer to
        // the same view.
        cartCount_textview = (TextView) findViewById(R.id.emvenue_tp_cartcount);
        // Hidden by default and shown only when the stored count is not -1.
        cartlayout.setVisibility(View.GONE);
        int cartCount = EmvenueExternalTicketMaster.getInstance(context).getCartCount();
        if (cartCount != -1) {
            cartlayout.setVisibility(View.VISIBLE);
            cartCount_textview.setVisibility(View.VISIBLE);
            cartCount_textview.setText("" + cartCount);

        }
        ImageView myTicketImageView = findViewById(R.id.my_ticket_imageView);
        TextView myTicketTitle = findViewById(R.id.my_ticket_title);
        // Any exception while starting the config call is caught and ignored, which leaves the
        // text title in place.
        try {

            OrderSaveInfo orderSaveInfo = new OrderSaveInfo();
            orderSaveInfo.setLocationID(context.getResources().getString(R.string.mobileOrderLocation));
            orderSaveInfo.setTenantAccountId(context.getResources().getString(R.string.tenantAccountID));
            EmvenueMaster.getInstance(context).callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
                @Override
                public void orderMobileOrderingSuccess() {
                    OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
                    if (orderSaveInfo != null && orderSaveInfo.getAccessPageDetails() != null) {
                        AccessPageDetailsResponse accessPageDetails = orderSaveInfo.getAccessPageDetails();
                        // A non-blank branding URL swaps the text title for the branding image;
                        // otherwise the title stays visible.
                        if (accessPageDetails != null && accessPageDetails.getAccessPageBrandingImageUrl() != null && !accessPageDetails.getAccessPageBrandingImageUrl().trim().isEmpty()) {
                            myTicketTitle.setVisibility(View.GONE);
                            myTicketImageView.setVisibility(View.VISIBLE);
                            ImageLoader.load(accessPageDetails.getAccessPageBrandingImageUrl()). into(myTicketImageView);
                        }
                    }
                }

                @Override
                public void orderMobileOrderingFailure() {

                }
            });
        }catch (Exception e){

        }

        cartlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EmvenueTpTicketsActivity.this, EmvenueTpAddToCartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                EmvenueTpCartTicket emvenueTpCartTicket = EmvenueExternalTicketMaster.getInstance(context).getCartInfo();
                // Nothing happens when no cart info is stored. Otherwise the cart response is
                // passed both as the tickets_details JSON extra and through the static list, with
                // clicked_position set to -1.
                if (emvenueTpCartTicket != null) {
                    String jsonString = new Gson().toJson(emvenueTpCartTicket.getCartResponse());
                    intent.putExtra("tickets_details", jsonString);
                    intent.putExtra("clicked_position", -1);
                    intent.putExtra("cart_from", "cart");
                    emvenueTpmyTicketsLists = emvenueTpCartTicket.getCartResponse();
                    startActivity(intent);

                }

            }
        });


        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ticketLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the transfers tab is active. This replace is not added to the
                // back stack, so the back-stack count stays at its value from onResume.
                if (!ticketButtonFlag) {
                    ticketButtonFlag = true;
                    ticketTabClicked();
                    EmvenueTpMyTicketsFragment mytickets = new EmvenueTpMyTicketsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container_main, mytickets, "mytickets_fragment").commit();
                }
            }
        });

        transferLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the tickets tab is selected; the replace is likewise kept off
                // the back stack.
                if (ticketButtonFlag) {
                    transferTabClicked();
                    ticketButtonFlag = false;
                    EmvenueTpMyTransfersFragment mytransfers = new EmvenueTpMyTransfersFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container_main, mytransfers, "emvenue_mytransfers_fragment").commit();
                }
            }
        });

    }

    /**
     * Pairs the selected drawable on the tickets label with the grey drawable on the transfers
     * label; transferTabClicked reverses the pairing.
     */
    public void ticketTabClicked() {
        transferLabel.setBackground(getResources().getDrawable(R.drawable.emvenue_tp_roundedrightgreytab));
        ticketLabel.setBackground(getResources().getDrawable(R.drawable.emvenue_tp_roundedrighttab));
    }

    public void transferTabClicked() {
        ticketLabel.setBackground(getResources().getDrawable(R.drawable.emvenue_tp_roundedleftgreytab));
        transferLabel.setBackground(getResources().getDrawable(R.drawable.emvenue_tp_roundedrighttab));
    }

    /**
     * Back finishes the activity when the tickets fragment is showing, or when the support back
     * stack has exactly one entry. For example, after one resume and a switch to transfers the
     * count is still 1, so back closes the screen. After two resumes the count is 2 with transfers
     * showing. The code then checks getFragmentManager(), which is a different manager from the
     * support manager used above, and otherwise falls through to the default back handling.
     */
    @Override
    public void onBackPressed(){

        int backStackEntryCount= getSupportFragmentManager().getBackStackEntryCount();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container_main);
        if(currentFragment instanceof EmvenueTpMyTicketsFragment){
            finish();
        }else if (backStackEntryCount==1){
            finish();
        } else if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

}
