/*
 * Shows the order confirmation screen after a ticket checkout. onCreateView inflates the layout
 * and initializeView wires it up. It tints the header from the shared appearance config, then
 * reads the order number and checkout JSON from the fragment arguments. showingCartDetails parses
 * that JSON, flattens the tickets of every event into one list and hands it to
 * ConfirmationRecyclerAdapter. The order button posts a deeplink event on the default EventBus,
 * the share row sends text stored in shared preferences through the system chooser, and the close
 * label finishes the host activity.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.adapter.ConfirmationRecyclerAdapter;
import com.alnovex.emvenue.pwa.tickets.model.TicketCheckoutResponse;
import com.alnovex.emvenue.pwa.tickets.model.TicketCheckoutTickets;
import com.alnovex.emvenue.pwa.tickets.model.TicketPrice;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitDeeplink;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EmvenueTicketConfirmationFragment extends Fragment {

    private View v;
    RecyclerView confirmationListView;
    ArrayList<TicketPrice> ticketPrices = new ArrayList<>();
    LinearLayout orderLayout;
    LinearLayout confirmationListLayout;
    TextView close,pickupLocationTextView,qty,locationTextView,orderNumberTextView,orderNumber,item,orderInformationTextView,
            headerTitleValue,quantityTextView,itemTextView, thankTextView, thankMessage;
    Button myOrderButton;
    RelativeLayout shareLayout;
    /**
     * Set only from the arguments under "orderNum" and "checkoutResponse"; cartResponse holds the
     * raw checkout JSON that showingCartDetails parses.
     */
    String cartResponse,orderNum;

    public EmvenueTicketConfirmationFragment(){

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself; initializeView looks up every child on this v, so it must run after this
        // assignment.
        v = inflater.inflate(R.layout.emvenue_ticket_conformation_fragment, container,false);
        initializeView();
        return v;
    }

    private void initializeView() {

        RelativeLayout headerLayout = (RelativeLayout)v.findViewById(R.id.header_layout);
        headerTitleValue = (TextView)v.findViewById(R.id.header_title_value);

        // The appearance config may be absent, in which case the header keeps its layout colours.
        // Each colour is applied only when non-null and non-empty, and Color.parseColor throws
        // IllegalArgumentException for text it cannot read as a colour.
        if (null != EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig()){

            EmkitAppearanceConfig emkitAppearanceConfig = EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();


            //Set header background color
            if (null != emkitAppearanceConfig.getPrimaryColor() && emkitAppearanceConfig.getPrimaryColor().length() > 0){
                headerLayout.setBackgroundColor(Color.parseColor(emkitAppearanceConfig.getPrimaryColor()));
            }

            //Set header Text color
            if (null != emkitAppearanceConfig.getPrimaryTextColor() && emkitAppearanceConfig.getPrimaryTextColor().length() > 0){
                headerTitleValue.setTextColor(Color.parseColor(emkitAppearanceConfig.getPrimaryTextColor()));
            }


        }


        close = (TextView)v.findViewById(R.id.header_closetext);
        confirmationListLayout = (LinearLayout)v.findViewById(R.id.orderconfirmation_list_layout);
        quantityTextView = (TextView)v.findViewById(R.id.quantity_textview);
        confirmationListView = (RecyclerView)v.findViewById(R.id.orderconfirmation_item_listview);
        pickupLocationTextView = (TextView)v.findViewById(R.id.pickup_location_textview);
        locationTextView = (TextView)v.findViewById(R.id.location_textview);
        orderLayout = (LinearLayout)v.findViewById(R.id.order_number_subtext_layout);
        orderNumberTextView = (TextView)v.findViewById(R.id.order_number_textview);
        orderNumber = (TextView)v.findViewById(R.id.order_number);
        myOrderButton = (Button)v.findViewById(R.id.myorder_button);
        itemTextView = (TextView)v.findViewById(R.id.item_textview);
        orderInformationTextView = (TextView)v.findViewById(R.id.order_information_textview);
        thankTextView = (TextView)v.findViewById(R.id.thankyou_textview);
        thankMessage = (TextView)v.findViewById(R.id.thankyou_message);
        shareLayout = (RelativeLayout)v.findViewById(R.id.share_layout);
        // The list is laid out vertically by the LinearLayoutManager below; fixed size tells
        // RecyclerView that adapter changes do not resize the view itself.
        confirmationListView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        confirmationListView.setLayoutManager(llm);

        // Without arguments no adapter is set, so the list stays empty and the order number view
        // keeps its layout text.
        if (getArguments() != null){

            orderNum = getArguments().getString("orderNum");
            cartResponse = getArguments().getString("checkoutResponse");
            showingCartDetails(cartResponse);
            orderNumber.setText(orderNum);

        }
        myOrderButton.setOnClickListener(v -> {

            EmkitDeeplink emkitDeeplink = new EmkitDeeplink();
            // The link joins a fixed prefix, the app's emkitAPIKey string resource and a fixed
            // host path. This fragment does not navigate itself; it only posts the EmkitDeeplink
            // on the default EventBus for whichever subscriber handles that type.
            String deeplink = "deeplink::::emvenue"+getString(R.string.emkitAPIKey)+"://ticketmaster";
            emkitDeeplink.setDeeplinkUrl(deeplink);
            EventBus.getDefault().post(emkitDeeplink);

        });


        shareLayout.setOnClickListener(v -> {

            // Mode 0 is Context.MODE_PRIVATE; the file name joins to "emkit_info" and the text is
            // read under the key "sharetext".
            SharedPreferences preferences = getActivity().getSharedPreferences("emkit_"+"info", 0);

            String sharekey = "sharetext";

            String shareText = preferences.getString(sharekey, null);

            // A missing or empty share text makes the tap do nothing.
            if (shareText != null && !shareText.equals("")) {

                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sharingIntent.setType("text/plain");
                // A null chooser title lets the system use its default heading.
                startActivity(Intent.createChooser(sharingIntent, null));
            }


        });

        // Finishes the whole host activity rather than popping only this fragment.
        close.setOnClickListener(v -> getActivity().finish());

    }

    private void shareUtility() {

       final Intent shareIntent = new Intent(
                Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "text");

        final List<ResolveInfo> activities = getActivity().getPackageManager()
                .queryIntentActivities(shareIntent, 0);
        List<String> names = new ArrayList<>();
        for (final ResolveInfo info : activities) {
            names.add(info.loadLabel(getActivity().getPackageManager()).toString());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Complete Action using...");
        //apps list from name list
        builder.setItems(names.toArray(new CharSequence[names.size()]), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                final ResolveInfo info = activities.get(item);

                if (info.activityInfo.packageName.equals("com.facebook.katana")) {
                    // Facebook app
                    Logger.d("","");
                }else if (info.activityInfo.packageName.equals("com.twitter.android")) {
                    // Twitter app
                    Logger.d("","");
                }
                shareIntent.setPackage(info.activityInfo.packageName);
                startActivity(shareIntent);

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Parses the checkout JSON and fills the confirmation list. A null string, a null parse
     * result, missing checkout info or an empty event list all leave the list without an adapter.
     */
    public void showingCartDetails(String checkoutRespose){

        Logger.i("","showingCartDetails" + checkoutRespose);
        if (checkoutRespose != null){

            Gson gson = new Gson();

            // Gson returns null for an empty string, which the next check covers.
            TicketCheckoutResponse products = gson.fromJson(checkoutRespose, TicketCheckoutResponse.class);


            if (products != null){

                if (products.getCheckoutInfo() != null){

                    if (products.getCheckoutInfo().getEvents() != null && products.getCheckoutInfo().getEvents().size() > 0){

                        HashMap < String, Object > cartMap = new HashMap<String, Object>();

                        ArrayList<TicketCheckoutTickets> ticketCheckoutTickets = new ArrayList<>();

                        // Null events and null ticket lists are skipped. For example, take two
                        // events where the first has tickets A and B and the second has a null
                        // ticket list. The result is a list of A and B, both stamped with the
                        // first event's name, date and total.
                        for (int i=0;i < products.getCheckoutInfo().getEvents().size();i++){

                            if (products.getCheckoutInfo().getEvents().get(i) != null){

                                if (products.getCheckoutInfo().getEvents().get(i).getTickets() != null){

                                    ArrayList<TicketCheckoutTickets> ticketCheckoutList;

                                    ticketCheckoutList = products.getCheckoutInfo().getEvents().get(i).getTickets();

                                    for (int j=0; j < ticketCheckoutList.size();j++){

                                        TicketCheckoutTickets ticketCheckoutTicket = ticketCheckoutList.get(j);

                                        // The parsed ticket objects are changed in place, so each
                                        // row can show its event's details without needing the
                                        // event object.
                                        ticketCheckoutTicket.setEventName(products.getCheckoutInfo().getEvents().get(i).getEventName());

                                        ticketCheckoutTicket.setEventDate(products.getCheckoutInfo().getEvents().get(i).getEventDate());

                                        ticketCheckoutTicket.setTotalEvents(products.getCheckoutInfo().getEvents().get(i).getTotalEvents());

                                        ticketCheckoutTickets.add(ticketCheckoutTicket);
                                    }

                                }
                            }

                        }

                        // The adapter receives the flattened list inside a map under the key
                        // "tickets".
                        cartMap.put("tickets",ticketCheckoutTickets);

                        ConfirmationRecyclerAdapter adapter = new ConfirmationRecyclerAdapter(getActivity(), cartMap);
                        confirmationListView.setAdapter(adapter);

                    }

                }
            }


        }

    }
}
