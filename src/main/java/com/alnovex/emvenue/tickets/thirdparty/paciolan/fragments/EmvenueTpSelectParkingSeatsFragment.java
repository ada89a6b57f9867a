/*
 * Shows the parking price levels available for one event and turns a tapped level into a cart on
 * the ticketing service. onCreateView reads the event list, selected index, parking lookup and
 * quantity from the arguments, then initializeUI fills the header and list and starts an
 * asynchronous charge titles request. A row tap builds a create-cart request with one seat entry
 * per requested space, serializes it with Gson and sends it. The cart response picks the path: a
 * TRADITIONAL first delivery method opens the seats screen with the cart, its Last-Modified
 * header, the charge titles and a generated reference, while any other type deletes the cart and
 * finishes the activity. Fields carry state between these steps: codes set in onCreateView feed
 * both requests, and values set by callbacks are read when navigating.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpParkingViewSeatsAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTPSelectedSeats;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpAvailableDeliveryMethods;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTicketsSelectedSeatsInfo;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpChargeTitles;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpFindTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPriceLevels;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPriceTypes;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpBTDeleteCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpChargeTitlesNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageLoaderCallback;

import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Headers;

/**
 * This is the class for making view available parking areas
 */

public class EmvenueTpSelectParkingSeatsFragment extends Fragment {
    /**
     * Inflated layout, assigned in onCreateView before initializeUI runs, since every view lookup
     * there goes through it.
     */
    View rootView;
    private RecyclerView viewParkingSeatsAvailableRecycler;
    private ImageView backImg, eventImg;
    private TextView eventName, dateTime;
    /**
     * randomGeneratedNum is replaced on every row tap; cartLastModifiedDate holds the
     * Last-Modified header of the latest cart response and is used either as a navigation argument
     * or for the delete call.
     */
    private String fromData, randomGeneratedNum, seasonCode, eventCode, cartLastModifiedDate;
    /**
     * The entry at eventClickedPosition supplies the header text plus the season and item codes.
     */
    private ArrayList<EmvenueTpBuyTickets> emvenueTpBuyTickets = null;
    /**
     * createCartId is set only on the delete path; parkingQuantity is both the adapter's quantity
     * and the number of seat entries per cart request.
     */
    private int eventClickedPosition, createCartId, parkingQuantity;
    /**
     * Its price levels are indexed by the adapter position of the tapped row.
     */
    EmvenueTpFindTickets parkingDetails = null;
    /**
     * Set asynchronously by callChargeTitles; stays null if that request fails or has not answered
     * before navigation, and is forwarded as it is.
     */
    EmvenueTpChargeTitles emvenueTpChargeTitles = null;
    /**
     * Last cart response, forwarded to the next screen together with its ID.
     */
    private EmvenueTpCartList emvenueTpBuyTicketsCreateCart;
    /**
     * Shown on a row tap and hidden again in every cart and delete callback.
     */
    private ProgressBar selectParkingLoader;
    EmvenueTpParkingViewSeatsAdapter emvenueTpParkingViewSeatsAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.emvenue_tp_select_parking_seatsfragment, container, false);

        if (getArguments() != null) {
            fromData = getArguments().getString("buyFrom");
            // The list must be non-null and contain clicked_position, because the lines below
            // index it directly; these same keys are written back into the bundle for the seats
            // screen.
            emvenueTpBuyTickets = getArguments().getParcelableArrayList("event_details");
            eventClickedPosition = getArguments().getInt("clicked_position");
            parkingDetails = (EmvenueTpFindTickets) getArguments().getSerializable("parking_details");
            parkingQuantity = getArguments().getInt("quantity_count");
            // Cached because both the charge titles request and every cart request read them
            // later.
            seasonCode = emvenueTpBuyTickets.get(eventClickedPosition).getSeasonCode();
            eventCode = emvenueTpBuyTickets.get(eventClickedPosition).getEventCode();
        }

        initializeUI();

        return rootView;
    }

    void initializeUI() {
        backImg = rootView.findViewById(R.id.emvenue_tp_back_img);
        eventName = rootView.findViewById(R.id.emvenue_tp_event_name);
        dateTime = rootView.findViewById(R.id.emvenue_tp_date_time);
        eventImg = rootView.findViewById(R.id.emvenue_tp_event_imageview);
        selectParkingLoader = rootView.findViewById(R.id.select_parking_loader);

        // Header filling reads the same event entry, so it is guarded by the same argument check.
        if (getArguments() != null) {
            eventName.setText(emvenueTpBuyTickets.get(eventClickedPosition).getEventName());
            dateTime.setText(EmvenueTpUtility.getSeatsDateTime(emvenueTpBuyTickets.get(eventClickedPosition).getEventDate()) + " - " + emvenueTpBuyTickets.get(eventClickedPosition).getVenueName());
            // On a load error the callback swaps in the bundled default image; success needs no
            // action.
            ImageLoader.load(emvenueTpBuyTickets.get(eventClickedPosition).getEventImage())
                    .into(eventImg, new ImageLoaderCallback() {
                        @Override
                        public void onError(Exception e) {
                            ImageLoader.load(R.drawable.emvenue_tp_default_img)
                                    .into(eventImg);
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
        }

        viewParkingSeatsAvailableRecycler = rootView.findViewById(R.id.viewseats_availableparking_recycler);
        viewParkingSeatsAvailableRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        viewParkingSeatsAvailableRecycler.setNestedScrollingEnabled(false);
        // The listener field is declared below this method, but as an instance field initializer
        // it is already assigned at construction, before onCreateView can run.
        emvenueTpParkingViewSeatsAdapter = new EmvenueTpParkingViewSeatsAdapter(getActivity(), parkingDetails, OnSelectedParkingItemListener, parkingQuantity);
        viewParkingSeatsAvailableRecycler.setAdapter(emvenueTpParkingViewSeatsAdapter);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's back handling rather than touching the fragment
                // manager here.
                getActivity().onBackPressed();
            }
        });

        // Requested as soon as the screen is built; the result is only stored in
        // emvenueTpChargeTitles for later navigation.
        callChargeTitles();
    }

    //onClick of item in the adapter
    EmvenueTpParkingViewSeatsAdapter.OnSelectedParkingItemListener OnSelectedParkingItemListener = new EmvenueTpParkingViewSeatsAdapter.OnSelectedParkingItemListener() {
        @Override
        public void onItemClick(int position) {
            // Stays visible until a cart or delete callback hides it.
            selectParkingLoader.setVisibility(View.VISIBLE);
            // A fresh reference per tap: "VZ" followed by a 36-character random UUID string, 38
            // characters in all.
            randomGeneratedNum = "VZ" + UUID.randomUUID().toString();
            EmvenueTpBuyTicketsSelectedSeatsInfo emvenueTpBuyTicketsCreateCartRequest = new EmvenueTpBuyTicketsSelectedSeatsInfo();
            emvenueTpBuyTicketsCreateCartRequest.setSeasonCode(seasonCode);
            emvenueTpBuyTicketsCreateCartRequest.setItemCode(eventCode);
            emvenueTpBuyTicketsCreateCartRequest.setQuantity(parkingQuantity);
            // These fields get the four-letter text "null", not a Java null reference, so Gson
            // writes them as strings instead of leaving them out as it does with null fields.
            emvenueTpBuyTicketsCreateCartRequest.setAssociatedCustomer("null");
            emvenueTpBuyTicketsCreateCartRequest.setWillCallCustomer("null");
            emvenueTpBuyTicketsCreateCartRequest.setItemPriority("null");
            emvenueTpBuyTicketsCreateCartRequest.setReferralData("null");
            emvenueTpBuyTicketsCreateCartRequest.setReferralSource("null");
            ArrayList<String> tags = new ArrayList<>();
            tags.add("DEFAULT");
            emvenueTpBuyTicketsCreateCartRequest.setTags(tags);

            ArrayList<EmvenueTPSelectedSeats> emvenueTpBuyTicketsCreateCartSeats = new ArrayList<>();
            // One seat entry per requested space: a quantity of 3 yields three identical entries
            // from the tapped price level, and 0 sends an empty seat list.
            for (int i = 0; i < parkingQuantity; i++) {
                EmvenueTPSelectedSeats emvenueTpSelectedSeats = new EmvenueTPSelectedSeats();
                emvenueTpSelectedSeats.setPriceLevel(parkingDetails.getPriceLevels().get(position).getPriceLevel());

                // Each pass overwrites the price type, so the entry ends with the code of the
                // level's last price type; a level with no price types leaves it unset.
                for (int j = 0; j < parkingDetails.getPriceLevels().get(position).getPriceTypes().size(); j++) {
                    emvenueTpSelectedSeats.setPriceType(parkingDetails.getPriceLevels().get(position).getPriceTypes().get(j).getCode());
                }

                // Section, row and seat also get the text "null", so the request names only a
                // price level and price type, not a specific place.
                emvenueTpSelectedSeats.setSection("null");
                emvenueTpSelectedSeats.setRow("null");
                emvenueTpSelectedSeats.setSeat("null");
                emvenueTpBuyTicketsCreateCartSeats.add(emvenueTpSelectedSeats);
            }
            emvenueTpBuyTicketsCreateCartRequest.setSeats(emvenueTpBuyTicketsCreateCartSeats);

            //buy tickets create cart request
            String emvenueTpBuyTicketsInfoJsonString = new Gson().toJson(emvenueTpBuyTicketsCreateCartRequest);
            // Processing continues in the cart callback once the service answers.
            callBuyTicketsCreateCartApi(emvenueTpBuyTicketsInfoJsonString);
        }
    };

    //buy tickets create cart api called
    void callBuyTicketsCreateCartApi(String emvenueTpCreateCartInfo) {
        new EmvenueTpAPIService(getActivity()).createCartList(emvenueTpCreateCartInfo, new EmvenueTpCartNotifier() {
            @Override
            public void onTpCartSuccess(EmvenueTpCartList EmvenueTpCartList, Headers headers) {
                // Hidden first so the loader is cleared on every success path, including a null
                // body or an empty delivery method list where nothing else happens.
                selectParkingLoader.setVisibility(View.GONE);

                if (EmvenueTpCartList != null) {
                    emvenueTpBuyTicketsCreateCart = EmvenueTpCartList;
                    // Both branches below need this value: it is forwarded to the seats screen or
                    // passed to the delete request.
                    cartLastModifiedDate = headers.get("Last-Modified");

                    //if available Delivery Methods exist and just checking
                    if (EmvenueTpCartList.getAvailableDeliveryMethods() != null) {
                        // Only the first delivery method decides the path, compared
                        // case-insensitively, so "traditional" also matches; any others are
                        // ignored.
                        if (EmvenueTpCartList.getAvailableDeliveryMethods().size() > 0) {

                            //navigate only if delivery type is TRADITIONAL
                            if (EmvenueTpCartList.getAvailableDeliveryMethods().get(0).getType().equalsIgnoreCase("TRADITIONAL")) {
                                //clear saved cart
                                EmvenueExternalTicketMaster.getInstance(getActivity()).setEmvenueTpSaveCart(null);

                                // The bundle repeats the incoming keys and adds the cart, its ID,
                                // the charge titles, the Last-Modified value and the generated
                                // reference.
                                EmvenueTpViewSeatsFragment seatsFragment = new EmvenueTpViewSeatsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("buyFrom", fromData);
                                bundle.putParcelableArrayList("event_details", emvenueTpBuyTickets);
                                bundle.putSerializable("cart_response", emvenueTpBuyTicketsCreateCart);
                                bundle.putInt("clicked_position", eventClickedPosition);
                                bundle.putInt("cart_id", emvenueTpBuyTicketsCreateCart.getID());
                                bundle.putSerializable("parking_details", parkingDetails);
                                bundle.putSerializable("charge_titles", emvenueTpChargeTitles);
                                bundle.putString("lastModifiedDate", cartLastModifiedDate);
                                bundle.putInt("quantity_count", parkingQuantity);
                                bundle.putString("random_generated_num", randomGeneratedNum);
                                seatsFragment.setArguments(bundle);
                                loadFragment(seatsFragment);
                            } else {
                                selectParkingLoader.setVisibility(View.GONE);
                                // The cart is deleted with the Last-Modified value just read; only
                                // a successful delete finishes the activity.
                                createCartId = EmvenueTpCartList.getID();
                                //remove cart if delivery type is not traditional
                                callDeleteCart(createCartId, cartLastModifiedDate);
                            }
                        }
                    }
                }
            }

            @Override
            public void onTpCartFailure(String error) {
                // Failure only hides the loader, leaving the list open so another row can be
                // tapped.
                selectParkingLoader.setVisibility(View.GONE);
            }
        });
    }

    //buy tickets delete cart api called
    void callDeleteCart(int createCartId, String lastModified) {
        // The activity is null-checked because the fragment may be detached by the time this
        // network callback arrives.
        new EmvenueTpAPIService(getActivity()).buyTicketsDeleteCart(createCartId, lastModified, new EmvenueTpBTDeleteCartNotifier() {
            @Override
            public void onTpBTDeleteCartSuccess(String response) {
                selectParkingLoader.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onTpBTDeleteCartFailure() {
                // On failure the activity stays open with the loader hidden.
                selectParkingLoader.setVisibility(View.GONE);
            }
        });
    }

    //api called to get the charge titles for the season
    void callChargeTitles() {
        // seasonCode is null here if the fragment had no arguments.
        new EmvenueTpAPIService(getActivity()).getChargeTitles(seasonCode, new EmvenueTpChargeTitlesNotifier() {
            @Override
            public void onChargeTitleSuccess(EmvenueTpChargeTitles emvenueTpChargeTitlesArray) {
                emvenueTpChargeTitles = emvenueTpChargeTitlesArray;
            }

            // Failure is ignored, so emvenueTpChargeTitles stays null and is passed on as null.
            @Override
            public void onChargeTitleFailure(String error) {

            }
        });
    }

    //replace the container with the given fragment and add it to the back stack
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Enter and exit animations first, then the two used when the back stack is popped.
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
        transaction.replace(R.id.buytickets_framecontainer_main, fragment);
        // Named back stack entry, so pressing back from the seats screen returns to this list.
        transaction.addToBackStack("parkingseats");
        // Runs from a network callback that can arrive after the activity saved its state; this
        // commit does not throw then, but the change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
