/*
 * Shows the ticket options for one event and adds the chosen tickets to a server-side cart.
 * initializeView reads the fragment arguments and the "emkit_info" preferences, then decides from
 * the stored event id whether the cached details and order number still apply. It either reuses
 * the cached details JSON or fetches it, and prepareTicketDetails parses it, fills the header and
 * builds the list adapter from filterEvent and getMinUpgradePrice. callTicketSeatHolds, reached
 * through the TicketPriceAdapterNotifier interface, groups the parallel eventNames, ticketTypes
 * and ticketQuantity lists by event, and getTicketSeatHolds sends one hold request per event in
 * turn, reusing the order number the first reply returns. The order number and a timestamp persist
 * in preferences, and cart replies update the badge through setCartCount before an optional switch
 * to EmvenueMyCartFragment.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmvenueLogEvent;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.emvenue.pwa.tickets.adapter.TicketDetailsAdapter;
import com.alnovex.emvenue.pwa.tickets.model.CartTicketType;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.pwa.tickets.model.TicketCartRequest;
import com.alnovex.emvenue.pwa.tickets.model.TicketCartResponse;
import com.alnovex.emvenue.pwa.tickets.model.TicketCommand;
import com.alnovex.emvenue.pwa.tickets.model.TicketEventDetails;
import com.alnovex.emvenue.pwa.tickets.model.TicketEvents;
import com.alnovex.emvenue.pwa.tickets.model.TicketHeader;
import com.alnovex.emvenue.pwa.tickets.model.TicketPrice;
import com.alnovex.emvenue.pwa.tickets.model.TicketSeatsArray;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketCartNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketDetailsNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketPriceAdapterNotifier;
import com.alnovex.emvenue.pwa.tickets.utils.TicketUtility;
import com.alnovex.emvenue.utils.EmvenueTMCookieManager;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.emvenue.utils.StoreDetails;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInstance;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements TicketPriceAdapterNotifier so the TicketDetailsAdapter, which receives this fragment
 * as its last constructor argument, can call back into it; of those callbacks only
 * updateTicketCount, callTicketSeatHolds and proceedUpgrade do anything beyond logging.
 */
public class EmvenueTicketDetailsFragment extends Fragment implements TicketPriceAdapterNotifier {

    /**
     * Root view inflated in onCreateView; every findViewById in initializeView and the snackbar
     * anchor go through it, so it must be set before initializeView runs.
     */
    View v;
    ImageView cartImageView, closeImageView, cancelImage;
    TextView eventTitleTextView, venueTitleTextView, venueDescTextView, dateTextView, doneTextView, cartCountTextView;
    private RecyclerView recyclerView;
    /**
     * Kept from onCreateView so displaySnackBar can inflate its custom layout later.
     */
    LayoutInflater inflater;
    /**
     * Read from the "emkit_info" preferences in initializeView.
     */
    String clientId, dsn;
    String tournamentId;
    String tmEventFilter;
    /**
     * Events of the most recently parsed details response, replaced on each prepareTicketDetails
     * call.
     */
    ArrayList<TicketEvents> event;
    ArrayList<TicketPrice> ticketPrices = new ArrayList<>();
    ArrayList<TicketSeatsArray> seatsArray;
    int pos = 0;
    int priceCalls = 0;
    /**
     * Maps each event name to the JSON of that whole event; filterEvent and getMinUpgradePrice
     * read prices from it, and it is cached in EmvenueMaster and passed to the cart fragment. A
     * LinkedHashMap keeps first-insertion order.
     */
    private LinkedHashMap<String, String> eventPriceInfoValues = new LinkedHashMap<>();
    /**
     * Maps each event name to "description;date", rebuilt on every prepareTicketDetails call and
     * passed on to the cart fragment.
     */
    private LinkedHashMap<String, String> eventDateValues = new LinkedHashMap<>();
    ArrayList<String> eventNamesList = new ArrayList<>();
    /**
     * Filled first from the fragment arguments, then overwritten by prepareTicketDetails with
     * values from the parsed details.
     */
    String header = "", desc = "", date = "", endDate = "", place = "", emExternalEventID = "";
    /**
     * Parallel lists: entry i of eventNames, ticketTypes and ticketQuantity together describe one
     * selection. The same list objects go into the adapter's map, and callTicketSeatHolds reads
     * and then clears them.
     */
    ArrayList<String> priceCodes = new ArrayList<>();
    ArrayList<String> eventNames = new ArrayList<>();
    ArrayList<String> ticketTypes = new ArrayList<>();
    ArrayList<String> ticketQuantity = new ArrayList<>();
    /**
     * Index into cartEventName of the next event to hold. getTicketSeatHolds advances it on each
     * success and sets it back to 0 after the last event, and updateTicketCount can set it
     * directly.
     */
    private int ticketCount = 0;
    /**
     * Current cart order number; null, "" and "0" are all treated as no order.
     */
    private String orderNum;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Cart icon clicks do nothing until initializeView sets this to true once the views are bound.
     */
    boolean cartFlag = false;
    /**
     * Event name to seat count, built by setCartCount. The badge shows the number of keys, which
     * is the count of distinct events in the cart, not the count of seats.
     */
    private HashMap<String, Integer> cartValues = new HashMap<>();
    /**
     * Set by prepareTicketDetails when any event name is in upgradeEvents. It makes filterEvent
     * put a category "U" row first and is also handed to the adapter.
     */
    boolean upgrade = false;
    ArrayList<String> upgradeEvents = new ArrayList<>();
    private ShimmerFrameLayout shimmerFrameLayout, shimmerContainerFrameLayout;


    /**
     * True when the stored buytickets_tid matches this event, so the cached details and cart can
     * be reused instead of fetched.
     */
    private boolean tournamentFlag = false;
    /**
     * Parking events that filterEvent separates out; filterEvent reassigns this field, while
     * prepareTicketDetails keeps filterEvent's result in a local of the same name.
     */
    ArrayList<TicketEvents> tempFilterEvents = new ArrayList<>();
    /**
     * Built by callTicketSeatHolds: cartMap holds every ticket type per event, and cartEventName
     * lists each event once in first-seen order, which is the order getTicketSeatHolds follows.
     */
    HashMap<String, ArrayList<CartTicketType>> cartMap = new HashMap<>();
    ArrayList<String> cartEventName = new ArrayList<>();
    private TicketDetailsAdapter ticketDetailsAdapter;

    /**
     * Static, so shared by every instance and readable without one. initializeView resets flag and
     * errorLineFlag, and a completed hold chain in add mode sets finalPos back to -1 and
     * errorLineFlag to false.
     */
    public static int finalPos = -1;

    public static int priceDetailPosition = -1;
    public static boolean flag = false;
    /**
     * Compared with the string "true" after the last hold: "true" keeps the user here with a
     * snackbar, and any other value, null included, opens the cart fragment.
     */
    public static String addLogicFlag;
    public static boolean errorLineFlag = false, shimmerChildFrame = true, priceDetailFlag = false;

    String TAG = EmvenueTicketDetailsFragment.class.getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.emvenue_ticket_details_fragment, container, false);
        this.inflater = inflater;

        initializeView();
        return v;
    }

    private void initializeView() {

        shimmerFrameLayout = (ShimmerFrameLayout) v.findViewById(R.id.shimmer_view_container);
        shimmerContainerFrameLayout = (ShimmerFrameLayout) v.findViewById(R.id.shimmer_header_container);
        cartCountTextView = v.findViewById(R.id.cartCount_textview);

        // Per-view state is reset here because the same fragment instance can have its view
        // created again, for example when it returns from the back stack, while its fields keep
        // their old values.
        pos = 0;
        cartFlag = false;
        if (cartValues != null) {
            cartValues.clear();
        }

        // Both tournamentId and emExternalEventID come from the same "emExternalEventID" argument
        // here; prepareTicketDetails later reads tournamentId from the "tournamentId" argument
        // instead.
        if (getArguments() != null) {
            tournamentId = getArguments().getString("emExternalEventID");
            header = getArguments().getString("header");
            desc = getArguments().getString("desc");
            date = getArguments().getString("date");
            endDate = getArguments().getString("endDate");
            place = getArguments().getString("place");
            emExternalEventID = getArguments().getString("emExternalEventID");
            Logger.i(TAG, "the event title is2:" + header);

        }

        //save tournament id so that we can track, if user could come into same event later
        SharedPreferences settings = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        // The stored id is compared with this event's id, ignoring case. A match keeps the stored
        // order usable. A different id clears the stored order number, sets the timestamp to "0",
        // hides the badge, sets EmvenueMyCartFragment.orderCalling to 1 and saves the new id. If
        // no id was stored, this one is simply saved.
        if(tournamentId != null && tournamentId.length() > 0) {
            String tId = settings.getString("buytickets_tid", "");
            if (tId != null && tId.length() > 0) {
                if (tId.equalsIgnoreCase(tournamentId)) {
                    tournamentFlag = true;
                } else {
                    tournamentFlag = false;
                    cartCountTextView.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("buytickets_ordernum", "");
                    editor.putString("buytickets_timestamp", "0");
                    //save tour id and reset values
                    editor.putString("buytickets_tid", tournamentId);
                    editor.apply();
                    EmvenueMyCartFragment.orderCalling = 1;
                }
            } else {
                tournamentFlag = false;
                SharedPreferences.Editor editor = settings.edit();
                //save tour id
                editor.putString("buytickets_tid", tournamentId);
                editor.apply();
            }
        }else{
            // With no event id, the null or empty id is what gets stored, so a later visit takes
            // the no-stored-id branch above.
            tournamentFlag = false;
            SharedPreferences.Editor editor = settings.edit();
            //save tour id
            editor.putString("buytickets_tid", tournamentId);
            editor.apply();
        }

        // These three values are read only here, from the same preference file used above.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        clientId = sharedPreferences.getString("client_id", null);
        dsn = sharedPreferences.getString("dsn", null);
        tmEventFilter = sharedPreferences.getString("tm_event_filter", null);

        if (eventNamesList != null) {
            eventNamesList.clear();
        }

        priceCalls = 0;
        flag = false;
        errorLineFlag = false;

        // The cookie manager is cleared each time the view is built. Any exception is swallowed so
        // a failure there cannot stop the screen from loading.
        try {
            EmvenueTMCookieManager.getInstance(EmkitInstance.getContext()).clearCookie();
        } catch (Exception e) {
        }

        // The body shimmer keeps running until the recycler's first layout after
        // prepareTicketDetails sets its adapter, or until loading fails.
        shimmerFrameLayout.startShimmer();
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);


        eventTitleTextView = (TextView) v.findViewById(R.id.event_title_textView);
        venueTitleTextView = (TextView) v.findViewById(R.id.venue_title_textView);
        venueDescTextView = (TextView) v.findViewById(R.id.venue_desc_textView);
        dateTextView = v.findViewById(R.id.date_textView);
        doneTextView = v.findViewById(R.id.done_textview);
        cartImageView = (ImageView) v.findViewById(R.id.cart_imageview);
        closeImageView = (ImageView) v.findViewById(R.id.close_imageview);
        cartFlag = true; //cart should be clickable now
        // Cached details are reused only when the stored id matched. Otherwise, or when nothing is
        // cached, they are fetched again, and getTicketDetails caches the new response.
        if (EmVenueTicketMaster.getInstance(getActivity()).getTicketDetails() != null) {
            if (tournamentFlag) { //if user back from checkout/cart then no need to retrive again for same tournament id
                prepareTicketDetails(EmVenueTicketMaster.getInstance(getActivity()).getTicketDetails());
            } else {
                getTicketDetails();
            }
        } else {
            getTicketDetails();
        }

        closeImageView.setOnClickListener(v -> {
            getActivity().finish();
        });

        // Opens the cart with the current order number and both lookup maps. replace plus
        // addToBackStack lets back return here, and commitAllowingStateLoss avoids the exception a
        // plain commit throws after the activity state is saved.
        cartImageView.setOnClickListener(v -> {
            if (cartFlag) {
                emkitButtonLogEvent(getResources().getString(R.string.emvenue_log_cat_buyticket), getResources().getString(R.string.emvenue_log_cat_cart));
                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                EmvenueMyCartFragment emvenueMyCartFragment = new EmvenueMyCartFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tournamentId", tournamentId);
                bundle.putString("orderNum", orderNum);
                bundle.putString("emExternalEventID", emExternalEventID);
                bundle.putSerializable("eventPriceInfoValues", eventPriceInfoValues);
                bundle.putSerializable("eventDateValues", eventDateValues);
                emvenueMyCartFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.frame_container, emvenueMyCartFragment, "ticketCartFragment");
                fragmentTransaction.addToBackStack("ticketCartFragment");
                fragmentTransaction.commitAllowingStateLoss();
            }
        });


        // The badge is restored only for a real order number: the cached cart response is used
        // when present, otherwise the cart is fetched from the server.
        orderNum = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("buytickets_ordernum", null);
        if (orderNum != null && !orderNum.equals("") && !orderNum.equals("0")) {
            if (EmVenueTicketMaster.getInstance(getActivity()).getTicketCartResponse() != null) {
                setCartCount(EmVenueTicketMaster.getInstance(getActivity()).getTicketCartResponse());
            } else {
                getShoppingCartInfo(orderNum);
            }
        }

        // Done closes the hosting activity, just like the close icon.
        doneTextView.setOnClickListener(view -> {
            getActivity().finish();
        });
    }

    /**
     * Fetches the cart for an order number; on success it parses the cart, caches it in
     * EmVenueTicketMaster and refreshes the badge. Failures are ignored, so the badge stays as it
     * was.
     */
    public void getShoppingCartInfo(String orderNo) {
        VenueAPIService apiService = new VenueAPIService(getActivity());
        apiService.getShoppingCartInfo(emExternalEventID, orderNo, new TicketCartNotifier() {
            @Override
            public void ticketCartSuccess(String response) {
                // Cleared first because setCartCount adds onto existing counts; without this, a
                // refetch would double every event's seats.
                if (cartValues != null) {
                    cartValues.clear();
                }

                if (response != null) {
                    TicketCartResponse ticketCartResponse = new Gson().fromJson(response, TicketCartResponse.class);
                    EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse);
                    setCartCount(ticketCartResponse);
                }
            }

            @Override
            public void ticketCartFailure(String error) {

            }

        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Groups the reply's seats by event name, summing repeated names, and shows the number of
     * distinct events on the badge. Example: seats A:2, A:1, B:3 with an empty map give {A:3, B:3}
     * and the badge "2". A reply with no seats changes nothing, and the badge is never hidden
     * here.
     */
    private void setCartCount(TicketCartResponse ticketCartResponse) {
        if (ticketCartResponse != null && ticketCartResponse.getSeats() != null && ticketCartResponse.getSeats().size() > 0) {

            for (int i = 0; i < ticketCartResponse.getSeats().size(); i++) {
                // An empty map takes the seat count directly; otherwise a name already present has
                // the new count added. Calls made without a prior clear therefore keep
                // accumulating.
                if (cartValues != null && cartValues.size() > 0) {
                    try {
                        String seatEventName = ticketCartResponse.getSeats().get(i).getEventName();
                        /*
                        except for same event with same and different price code we need to add number of seats.
                         */
                        if (cartValues.containsKey(seatEventName)) {
                            int qty = ticketCartResponse.getSeats().get(i).getNumSeats() + cartValues.get(seatEventName);
                            Logger.i(TAG, "checking cartvalues" + seatEventName);
                            cartValues.put(seatEventName, qty);
                        } else {
                            Logger.i(TAG, "checking cartvalues1" + seatEventName);
                            cartValues.put(seatEventName, ticketCartResponse.getSeats().get(i).getNumSeats());
                        }
                    } catch (Exception e) {
                        // A failure on one seat is printed, and the loop goes on with the next
                        // seat.
                        e.printStackTrace();
                    }

                } else {
                    cartValues.put(ticketCartResponse.getSeats().get(i).getEventName(), ticketCartResponse.getSeats().get(i).getNumSeats());
                }
            }
            if (cartValues.size() > 0) {
                cartCountTextView.setText("" + cartValues.size());
                cartCountTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows both shimmers and requests the details by emExternalEventID, whatever the local
     * variable is called. A failure with no message hides the body shimmer and shows the generic
     * error. A failure with a message shows that message. Either error dialog closes the activity
     * when OK is pressed.
     */
    public void getTicketDetails() {
        String tournamentId = this.emExternalEventID;
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerContainerFrameLayout.startShimmer();
        shimmerContainerFrameLayout.setVisibility(View.VISIBLE);
        VenueAPIService apiService = new VenueAPIService(getActivity());
        apiService.getEmVenueTicketDetails(tournamentId, new TicketDetailsNotifier() {
            @Override
            public void ticketDetailsSuccess(String response) {
                // A reply that arrives after the fragment has left its activity is dropped,
                // because prepareTicketDetails needs the activity.
                if (getActivity() == null) {
                    return;
                }
                if (response != null) {
                    prepareTicketDetails(response);
                    // Cached after parsing, so a later visit to the same event can hand this
                    // string straight to prepareTicketDetails.
                    EmVenueTicketMaster.getInstance(getActivity()).setTicketDetails(response);

                }
            }

            @Override
            public void ticketDetailsFailure() {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                errorDialog(getActivity().getResources().getString(R.string.ticket_list_error), true, false);
            }

            @Override
            public void ticketDetailsFailure(String msg) {
                errorDialog(msg, true, false);
            }
        });


    }//end of getTicketDetails


    /**
     * Parses the details JSON, fills the header texts, stops the header shimmer and, once every
     * event is in eventPriceInfoValues, builds the adapter from filterEvent's list. It also fills
     * and caches both lookup maps. Empty event lists end in an error that closes the activity.
     */
    public void prepareTicketDetails(String response) {

        TicketBody body = new TicketBody();
        TicketHeader header = new TicketHeader();

        TicketCommand command = new TicketCommand();

        TicketEventDetails ticketEventDetails = new Gson().fromJson(response, TicketEventDetails.class);


        // tournamentId is read from the "tournamentId" argument here, while initializeView set it
        // from "emExternalEventID"; this value is the one passed to the cart fragment.
        tournamentId = getArguments().getString("tournamentId");
        this.header = ticketEventDetails.getEventTitle();
        desc = ticketEventDetails.getVenueName();
        date = ticketEventDetails.getEventStartDate();
        endDate = ticketEventDetails.getEventEndDate();
        place = ticketEventDetails.getVenueAddress();
        emExternalEventID = getArguments().getString("emExternalEventID");

        eventTitleTextView.setText(this.header);
        venueTitleTextView.setText(desc);
        // The date line joins the start month, the end month and the end year from TicketUtility;
        // " * " and the address are added only when an address exists.
        String printDate = TicketUtility.getMonthFormat(date) + " - " + TicketUtility.getMonthFormat(endDate) + ", " + TicketUtility.getYearFormat(endDate);
        if (place != null && !place.equals("")) {
            dateTextView.setText(printDate + " * " + place);
        } else {
            dateTextView.setText(printDate);
        }

        //shimmer related
        shimmerContainerFrameLayout.stopShimmer();
        shimmerContainerFrameLayout.setVisibility(View.GONE);


        // The events are wrapped in a TicketCommand inside a TicketBody and read back through
        // getCommand1 below.
        command.setEvents(ticketEventDetails.getEvents());

        body.setCommand1(command);
        body.setHeader(header);

        if (body.getCommand1() != null) {
            event = new ArrayList<>();
            event = body.getCommand1().getEvents();

            if (event != null && event.size() > 0) {
                Logger.i(TAG, "ticketDetailsSuccess getEventDescription" + event.get(0).getEventDescription());
                for (int j = 0; j < event.size(); j++) {
                    // upgrade becomes true when any event name is in upgradeEvents, and nothing
                    // here sets it back to false.
                    if (upgradeEvents.contains(event.get(j).getEventName())) {
                        upgrade = true;
                    }
                }

                for (int i = 0; i < event.size(); i++) {
                    // eventNamesList is cleared only in initializeView, so a second call within
                    // the same view appends the names again.
                    eventNamesList.add(event.get(i).getEventName());
                }

                if (eventNamesList != null && eventNamesList.size() > 0) {

                    for (int i = 0; i < event.size(); i++) {
                        // Each event is stored as its full JSON under its name. A repeated name
                        // overwrites the earlier JSON but keeps its first position in the map.
                        eventPriceInfoValues.put(event.get(i).getEventName(), new Gson().toJson(event.get(i)));
                        // The adapter is built only on the last pass, once every event is in
                        // eventPriceInfoValues, because filterEvent and getMinUpgradePrice read
                        // their prices from that map.
                        if (i == event.size() - 1) {
                            EmvenueMaster.getInstance(getActivity()).setCacheEventPriceInfoValues(eventPriceInfoValues);
                            // This local hides the field of the same name; the adapter receives
                            // filterEvent's returned list.
                            ArrayList<TicketEvents> tempFilterEvents = filterEvent(event);
                            minPrice = getMinUpgradePrice(event);

                            //shimmer related
                            shimmerChildFrame = false;


                            // The map holds these list and map objects themselves, not copies made
                            // here, so this fragment and the adapter start with the same
                            // instances.
                            HashMap<String, Object> ticketDetailsMap = new HashMap<>();
                            ticketDetailsMap.put("priceCodes", priceCodes);
                            ticketDetailsMap.put("eventNames", eventNames);
                            ticketDetailsMap.put("ticketTypes", ticketTypes);
                            ticketDetailsMap.put("ticketQuantity", ticketQuantity);
                            ticketDetailsMap.put("minPrice", minPrice);
                            ticketDetailsMap.put("emExternalEventID", emExternalEventID);
                            ticketDetailsMap.put("cartValues", cartValues);
                            ticketDetailsMap.put("eventPriceInfoValues", eventPriceInfoValues);

                            ticketDetailsAdapter = new TicketDetailsAdapter(getActivity(), tempFilterEvents, upgrade, ticketDetailsMap, EmvenueTicketDetailsFragment.this);
                            recyclerView.setAdapter(ticketDetailsAdapter);
                            ticketDetailsAdapter.notifyDataSetChanged();


                            //the below code is to hide the shimmer view after the recycler view is loaded
                            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            //shimmer related
                                            shimmerFrameLayout.stopShimmer();
                                            shimmerFrameLayout.setVisibility(View.GONE);
                                            // Remove it here unless you want to get this callback for EVERY
                                            // layout pass, which can get you into infinite loops if you ever
                                            // modify the layout from within this method.
                                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        }
                                    });//end of viewTree setup


                        }
                    }
                    // The date map is rebuilt from scratch on each call, whereas the price map is
                    // only ever added to.
                    if (eventDateValues != null) {
                        eventDateValues.clear();
                    }
                    for (int i = 0; i < event.size(); i++) {
                        // An event with description D and date T is stored as "D;T" under its
                        // name.
                        eventDateValues.put(event.get(i).getEventName(), event.get(i).getEventDescription() + ";" + event.get(i).getEventDate());
                        if (i == event.size() - 1) {
                            EmvenueMaster.getInstance(getActivity()).setCacheEventDateValues(eventDateValues);
                        }
                    }


                }

            } else {
                // A response with no events shows the generic error, and pressing OK closes the
                // activity.
                errorDialog(getActivity().getResources().getString(R.string.ticket_list_error), true, false);
            }


        }
    }


    /**
     * Api call to hold the selected seats in the cart, one event at a time
     */


    public void getTicketSeatHolds() {
        // The progress dialog stays up through the whole chain of requests; each branch that ends
        // the chain hides it.
        EmvenueUtility.showProgressDlg(getActivity(), null);

        TicketCartRequest ticketCartRequest = new TicketCartRequest();
        // Only the ticket types of the event at index ticketCount are sent, so ticketCount must be
        // a valid index into cartEventName; callTicketSeatHolds sets it to 0 before the first
        // call.
        ticketCartRequest.setEventName(cartEventName.get(ticketCount));
        ticketCartRequest.setTicketType(cartMap.get(cartEventName.get(ticketCount)));
        // The first request of a new cart carries no order number. The server's reply supplies
        // one, and later requests in the chain attach it, so every event lands in one order.
        if (orderNum != null && !orderNum.equalsIgnoreCase("0") && orderNum.trim().length() > 0) {
            ticketCartRequest.setOrderNum(orderNum);
        }

        String data = new Gson().toJson(ticketCartRequest);

        VenueAPIService apiService = new VenueAPIService(getActivity());
        apiService.ticketCreateCart(emExternalEventID, data, new TicketCartNotifier() {
            @Override
            public void ticketCartSuccess(String response) {
                Logger.d("", "");
                // The counter is advanced before the checks, so comparing it with
                // cartEventName.size() tells whether this was the last event. With two events, the
                // first success gives 1 versus 2 and sends the next; the second gives 2 versus 2
                // and ends the chain.
                ticketCount++;
                if (response != null) {
                    Gson gson = new Gson();
                    TicketCartResponse ticketCartResponse = gson.fromJson(response, TicketCartResponse.class);
                    // This branch runs only when the reply carries a usable order number, meaning
                    // one that is not blank and not "0".
                    if (ticketCartResponse != null && ticketCartResponse.getOrderNum() != null && ticketCartResponse.getOrderNum().trim().length() > 0 && !ticketCartResponse.getOrderNum().equalsIgnoreCase("0")) {
                        SharedPreferences settings = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                        String ordNumber = settings.getString("buytickets_ordernum", null);
                        // An order number already stored is not rewritten; orderNum just takes the
                        // server's value. Only the first order number is saved, with the current
                        // time in milliseconds as its timestamp.
                        if (ordNumber != null && !ordNumber.equals("") && !ordNumber.equals("0")) {
                            orderNum = ticketCartResponse.getOrderNum();
                        } else {
                            /*
                            Save the ordernumber when none is stored yet
                             */
                            orderNum = ticketCartResponse.getOrderNum();
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("buytickets_ordernum", orderNum);
                            /**
                             * added current time stamp
                             */
                            editor.putString("buytickets_timestamp", "" + System.currentTimeMillis());
                            editor.apply();
                        }

                        if (ticketCount != cartEventName.size()) {
                            // A reply with no seats stops the chain with an error, even if events
                            // remain.
                            if (ticketCartResponse != null && (ticketCartResponse.getSeats() == null || ticketCartResponse.getSeats().size() == 0)) {
                                errorDialog(getActivity().getResources().getString(R.string.ticket_cart_error), false, false);
                                EmvenueUtility.hideProgressDlg();
                            } else {
                                // The next request is sent before the badge and the cached cart
                                // are updated from this reply.
                                getTicketSeatHolds();

                                if (orderNum != null && !orderNum.equals("") && !orderNum.equals("0")) {
                                    TicketCartResponse ticketCartResponse1 = gson.fromJson(response, TicketCartResponse.class);
                                    EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse1);
                                    setCartCount(ticketCartResponse1);
                                }
                            }
                        } else {
                            // The counter is reset so the next batch of selections starts again at
                            // its first event.
                            ticketCount = 0;
                            if (ticketCartResponse != null && (ticketCartResponse.getSeats() == null || ticketCartResponse.getSeats().size() == 0)) {
                                errorDialog(getActivity().getResources().getString(R.string.ticket_cart_error), false, false);
                                EmvenueUtility.hideProgressDlg();
                            } else {
                                EmvenueUtility.hideProgressDlg();
                                // In add mode the user stays on this list: a snackbar confirms the
                                // add, the adapter's selection state is reset and redrawn, and the
                                // badge is refreshed.
                                if (addLogicFlag != null && addLogicFlag.equals("true")) {
                                    displaySnackBar();
                                    finalPos = -1;
                                    errorLineFlag = false;
                                    // finalPos and errorLineFlag are reset before the redraw, so
                                    // the adapter draws the list without the previous selection
                                    // state.
                                    ticketDetailsAdapter.notifyDataSetChanged();
                                    if (orderNum != null && !orderNum.equals("") && !orderNum.equals("0")) {
                                        TicketCartResponse ticketCartResponse1 = gson.fromJson(response, TicketCartResponse.class);
                                        EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse1);
                                        setCartCount(ticketCartResponse1);
                                    }
                                } else {
                                    EmvenueUtility.hideProgressDlg();
                                    //redirect to my cart fragment
                                    TicketCartResponse ticketCartResponse1 = gson.fromJson(response, TicketCartResponse.class);
                                    // The cached cart response is updated before the cart fragment
                                    // opens; that fragment gets the same arguments the cart icon's
                                    // handler passes.
                                    EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse1);
                                    fragmentManager = getActivity().getSupportFragmentManager();
                                    fragmentTransaction = fragmentManager.beginTransaction();
                                    EmvenueMyCartFragment emvenueMyCartFragment = new EmvenueMyCartFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tournamentId", tournamentId);
                                    bundle.putString("orderNum", orderNum);
                                    bundle.putString("emExternalEventID", emExternalEventID);
                                    bundle.putSerializable("eventPriceInfoValues", eventPriceInfoValues);
                                    bundle.putSerializable("eventDateValues", eventDateValues);
                                    emvenueMyCartFragment.setArguments(bundle);
                                    fragmentTransaction.replace(R.id.frame_container, emvenueMyCartFragment, "ticketCartFragment");
                                    fragmentTransaction.addToBackStack("ticketCartFragment");
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                            }
                        }
                    } else {
                        // The reply has no usable order number. The chain still continues while
                        // events remain, without a seat check, and the badge is refreshed only if
                        // an earlier order number is already held.
                        if (ticketCount != cartEventName.size()) {
                            getTicketSeatHolds();
                            if (orderNum != null && !orderNum.equals("") && !orderNum.equals("0")) {
                                TicketCartResponse ticketCartResponse1 = gson.fromJson(response, TicketCartResponse.class);
                                EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse1);
                                setCartCount(ticketCartResponse1);
                            }
                        } else {
                            // On the last event without a usable order number, the chain ends
                            // quietly: no snackbar and no cart screen.
                            ticketCount = 0;
                            EmvenueUtility.hideProgressDlg();
                        }
                    }
                } else {
                    // An empty reply shows the cart error and ends the chain.
                    errorDialog(getActivity().getResources().getString(R.string.ticket_cart_error), false, false);
                    EmvenueUtility.hideProgressDlg();
                }
            }

            @Override
            public void ticketCartFailure(String error) {
                Logger.d("", "");
                // The failure dialog is called with flag true, so pressing OK also drops the
                // stored order number and timestamp, and the next add starts a new cart.
                errorDialog(error, false, true);
                EmvenueUtility.hideProgressDlg();

            }
        });
    }

    /**
     * Shows an untitled dialog with one OK button. Both actions happen only when OK is pressed:
     * isFinish closes the activity, and flag clears orderNum together with the stored order number
     * and timestamp.
     */
    private void errorDialog(String message, boolean isFinish, boolean flag) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ok_text), (dialog, which) -> {
            dialog.dismiss();
            if (isFinish) {
                getActivity().finish();
            }
            if (flag) {
                orderNum = null;
                SharedPreferences settings = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("buytickets_ordernum", "");
                editor.putString("buytickets_timestamp", "0");
                editor.apply();
            }
        });
        alertDialogBuilder.setMessage(message);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds a long snackbar with empty text on the root view, inserts the custom layout as its
     * first child and removes the padding so the layout fills it.
     */
    private void displaySnackBar() {
        Snackbar snackbar = Snackbar.make(v, "", Snackbar.LENGTH_LONG);
// Get the Snackbar's layout view
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        LayoutInflater layoutInflater = (LayoutInflater)
                inflater;
        View snakBarView = layoutInflater.inflate(R.layout.emvenue_snakbar_layout, null);

// Add the view to the Snackbar's layout
        layout.addView(snakBarView, 0);
// Show the Snackbar
        layout.setPadding(0, 0, 0, 0);
        snackbar.show();

    }

    /**
     * These four callbacks only write an empty debug log entry; they leave the parallel selection
     * lists untouched.
     */
    @Override
    public void updateEventNames(String eventName) {
        Logger.d("", "");
    }

    @Override
    public void updatePriceCodes(String priceCode) {
        Logger.d("", "");

    }

    @Override
    public void updateTicketTypes(String ticketCode) {
        Logger.d("", "");
    }

    @Override
    public void updateTicketQuantity(String ticketQuant) {
        Logger.d("", "");
    }

    /**
     * Sets the index that getTicketSeatHolds reads to choose the event to hold next.
     */
    @Override
    public void updateTicketCount(int count) {
        ticketCount = count;
    }

    /**
     * Ignores both parameters and works from the collected parallel lists. Example: eventNames [A,
     * B, A], ticketTypes [t1, t2, t3], quantities [2, 1, 4] give cartEventName [A, B], A mapped to
     * [(t1, 2), (t3, 4)] and B to [(t2, 1)].
     */
    @Override
    public void callTicketSeatHolds(String priceCode, String ticketTypeCode) {

        cartMap = new HashMap<>();
        cartEventName = new ArrayList<>();
        for (int i = 0; i < eventNames.size(); i++) {
            // A repeated event gets a new list holding the earlier types plus this one, which
            // replaces the old entry.
            if (cartMap.containsKey(eventNames.get(i))) {
                ArrayList<CartTicketType> tempTicketList = new ArrayList<>();
                tempTicketList.addAll(cartMap.get(eventNames.get(i)));
                CartTicketType cartTicketType = new CartTicketType();
                cartTicketType.setTicketTypeCode(ticketTypes.get(i));
                cartTicketType.setNumSeats(ticketQuantity.get(i));
                tempTicketList.add(cartTicketType);
                cartMap.remove(eventNames.get(i));
                cartMap.put(eventNames.get(i), tempTicketList);
            } else {
                cartEventName.add(eventNames.get(i));
                ArrayList<CartTicketType> tempTicketList = new ArrayList<>();
                CartTicketType cartTicketType = new CartTicketType();
                cartTicketType.setTicketTypeCode(ticketTypes.get(i));
                cartTicketType.setNumSeats(ticketQuantity.get(i));
                tempTicketList.add(cartTicketType);
                cartMap.put(eventNames.get(i), tempTicketList);
            }
        }
        // The lists are cleared after grouping so the next selection starts empty, and ticketCount
        // is reset so the chain begins with cartEventName's first event.
        priceCodes.clear();
        eventNames.clear();
        ticketTypes.clear();
        ticketQuantity.clear();
        ticketCount = 0;
        //calling getSeatHolds
        getTicketSeatHolds();
    }

    @Override
    public void proceedUpgrade() {
        callUpgradeFragment();
    }

    private void callUpgradeFragment() {
    }

    /**
     * The formatted lowest upgrade price, set in prepareTicketDetails and given to the adapter as
     * "minPrice"; it is "" when no price qualifies.
     */
    private String minPrice;

    /**
     * Fills a button event with the stored app user id, the given category and value, and fixed
     * "0.0" coordinates; the event is only written to the log as JSON.
     */
    public void emkitButtonLogEvent(String category, String eventValue) {
        EmvenueLogEvent eventData = new EmvenueLogEvent();
        eventData.setAppUserId(StoreDetails.getAppUserId(getActivity()));
        eventData.setEventCategory(category);
        eventData.setEventType(getResources().getString(R.string.emvenue_button_eventtype));
        eventData.setEventValue(eventValue);
        eventData.setLatitude("0.0");
        eventData.setLongitude("0.0");
        Logger.i("", "the LogeventData is:::" + new Gson().toJson(eventData));
    }

    /*
    Keeps only the events that have price info and groups the parking events
     */
    public ArrayList<TicketEvents> filterEvent(ArrayList<TicketEvents> events) {
        String printEvent = new Gson().toJson(events);
        String printEvent1 = new Gson().toJson(eventPriceInfoValues);
        //filtering the events which have no price info
        ArrayList<TicketEvents> finalEventAsOBJ = new ArrayList<>();
        finalEventAsOBJ.clear();
        // An event is kept only if its stored JSON exists and parses to at least one ticket price.
        // When the price map is empty, nothing is kept here, and the block further down takes
        // over.
        for (int i = 0; i < events.size(); i++) {
            if (eventPriceInfoValues != null && eventPriceInfoValues.size() > 0) {
                String priceEvents = "";
                // The whole map is scanned, matching names while ignoring case; if two keys differ
                // only in case, the later one wins.
                for (Map.Entry<String, String> entry : eventPriceInfoValues.entrySet()) {
                    if (events.get(i).getEventName().equalsIgnoreCase(entry.getKey())) {
                        Logger.i(TAG, "the price Info values is::" + entry.getKey());
                        priceEvents = entry.getValue(); //this is body string
                    }
                }
                if (priceEvents != null && !priceEvents.equals("")) {

                    TicketEvents ticketEvents = new Gson().fromJson(priceEvents, TicketEvents.class);

                    if (ticketEvents != null && ticketEvents.getTicketPrices() != null && ticketEvents.getTicketPrices().size() > 0) {
                        // Overwrites the ticketPrices field. The input event is given the prices
                        // parsed from its stored JSON, so the returned objects are the caller's
                        // own event objects.
                        ticketPrices = ticketEvents.getTicketPrices();

                        if (ticketPrices != null && ticketPrices.size() > 0) {
                            events.get(i).setTicketPrices(ticketPrices);
                            finalEventAsOBJ.add(events.get(i));
                        }
                    }
                }
            }

        }//end of for loop

        tempFilterEvents = new ArrayList<>();
        /*
        to retrieve the category p and add to the empty event collection
         */
        for (int i = 0; i < finalEventAsOBJ.size(); i++) {
            // Parking events, category "p" in either case, are moved out of the kept list; i--
            // re-checks the same index because the removal shifted the next item into it. Example:
            // [G, P1, P2] becomes [G] with [P1, P2] set aside.
            if (finalEventAsOBJ.get(i).getEventCategory().equalsIgnoreCase("p")) {
                tempFilterEvents.add(finalEventAsOBJ.get(i));
                finalEventAsOBJ.remove(i);
                i--;
            }
        }
        if (tempFilterEvents.size() > 0) {
            // A single parking event is put back, now at the end of the list.
            if (tempFilterEvents.size() == 1) {
                for (TicketEvents ticketEvents : tempFilterEvents) {
                    finalEventAsOBJ.add(ticketEvents);
                }
            } else {
                // Two or more parking events are merged into one synthetic category "P" row marked
                // as multiparking.
                TicketEvents ticketEvents = new TicketEvents();
                ticketEvents.setEventCategory("P");
                ticketEvents.setMultiparking(true);

                /*
                 * Filter out the Multiparking pricetypes
                 */
                ArrayList<TicketPrice> ticketPrices = new ArrayList<>();
                boolean isChecked = false;
                ArrayList<String> mParkingEvents = new ArrayList<>();
                for (TicketEvents parkingEventsObj : tempFilterEvents) {
                    isChecked = false;
                    // A price entry is kept when any of its ticket types passes. Types with a null
                    // code, one of the codes listed, or price "0.00" are skipped, and the first
                    // other type keeps the entry and labels it with the parking event's
                    // description. Example: if P1's entries are e1 with only "0.00" types and e2
                    // with one paid type, only e2 is kept.
                    for (TicketPrice price : parkingEventsObj.getTicketPrices()) {
                        boolean addObj = false;
                        for (int i = 0; i < price.getTicketType().size(); i++) {
                            if ((price.getTicketType().get(i).getTicketTypeCode() == null) || (price.getTicketType().get(i).getTicketTypeCode() .equals("_JB") || price.getTicketType().get(i).getTicketTypeCode()
                                    .equals("_XK") || price.getTicketType().get(i).getTicketTypeCode().equals("_XL") || price.getTicketType().get(i).getTicketTypeCode()
                                    .equals("_XM") || price.getTicketType().get(i).getTicketTypeCode().equals("_XN") || price.getTicketType().get(i).getTicketTypeCode().equals("_XO")
                                    || price.getTicketType().get(i).getPrice().equalsIgnoreCase("0.00"))) {

                                continue;
                            } else {
                                addObj = true;
                                price.setEventName(parkingEventsObj.getEventDescription());
                                break;
                            }
                        }
                        if (addObj) {
                            ticketPrices.add(price);
                            isChecked = true;
                            addObj = false;
                        }
                    }
                    // Only parking events that kept at least one price are listed in the merged
                    // row's parking names; in the example above that is [P1].
                    if (isChecked) {
                        mParkingEvents.add(parkingEventsObj.getEventName());
                    }

                }
                ticketEvents.setTicketPrices(ticketPrices);
                ticketEvents.setParkingEventName(mParkingEvents);
                finalEventAsOBJ.add(ticketEvents);
            }
        }
        // With no price info at all, every input event is used instead: the parking ones are
        // dropped and an empty multiparking row is added at the end in their place.
        if (eventPriceInfoValues == null || eventPriceInfoValues.size() == 0) {

            finalEventAsOBJ.clear();

            for (TicketEvents ticketEvents : events) {
                finalEventAsOBJ.add(ticketEvents);
            }

            tempFilterEvents = new ArrayList<>();
            for (int i = 0; i < finalEventAsOBJ.size(); i++) {
                if (finalEventAsOBJ.get(i).getEventCategory().equalsIgnoreCase("p")) {
                    tempFilterEvents.add(finalEventAsOBJ.get(i));
                    finalEventAsOBJ.remove(i);
                    i--;
                }
            }
            TicketEvents ticketEvents = new TicketEvents();
            ticketEvents.setEventCategory("P");
            ticketEvents.setMultiparking(true);
            finalEventAsOBJ.add(ticketEvents);
        }
        // The upgrade row is inserted at index 0 so it appears first in the list.
        if (upgrade) {
            TicketEvents upgrade = new TicketEvents();
            upgrade.setEventCategory("U");
            finalEventAsOBJ.add(0, upgrade);
        }
        return finalEventAsOBJ;
    }

    /**
     * Only events named in upgradeEvents count. Their stored JSON is read as a TicketBody's
     * command1 pricing, not as TicketEvents, which is how filterEvent reads it.
     */
    public String getMinUpgradePrice(ArrayList<TicketEvents> events) {
        ArrayList<Double> finalPrices = new ArrayList<>();
        ArrayList<Double> ticketPriceTemp;
        ArrayList<Double> ticketPriceTemp1;

        for (int i = 0; i < events.size(); i++) {
            if (upgradeEvents.contains(events.get(i).getEventName())) {
                if (eventPriceInfoValues != null && eventPriceInfoValues.size() > 0) {
                    String priceEvents = "";
                    for (Map.Entry<String, String> entry : eventPriceInfoValues.entrySet()) {
                        // Names match here only with the same case, unlike the case-insensitive
                        // match in filterEvent.
                        if (events.get(i).getEventName().equals(entry.getKey())) {
                            Logger.i(TAG, "the price Info values is::" + entry.getKey());
                            priceEvents = entry.getValue(); //this is body string
                        }
                    }

                    if (priceEvents != null && !priceEvents.equals("")) {
                        TicketBody ticketEvents = new Gson().fromJson(priceEvents, TicketBody.class);

                        if (ticketEvents.getCommand1() != null) {
                            if (ticketEvents.getCommand1().getPricing() != null && ticketEvents.getCommand1().getPricing().size() > 0) {
                                ticketPrices = ticketEvents.getCommand1().getPricing();

                                if (ticketPrices != null && ticketPrices.size() > 0) {
                                    //retrieving min price of each price entry
                                    ticketPriceTemp1 = new ArrayList<>();
                                    for (int b = 0; b < ticketPrices.size(); b++) {
                                        ticketPriceTemp = new ArrayList<>();
                                        // Within each price entry, only the first qualifying type
                                        // counts because of the break, so ticketPriceTemp holds at
                                        // most one price. A type qualifies when its code is
                                        // present and is neither listed code, its price code
                                        // matches neither string resource, and its price is
                                        // non-empty and not "0.00".
                                        for (int z = 0; z < ticketPrices.get(b).getTicketType().size(); z++) {
                                            //in upgrade - seprate event display skipping the default && sale pricecode
                                            if ((ticketPrices.get(b).getTicketType().get(z).getTicketTypeCode() != null) && !(ticketPrices.get(b).getTicketType().get(z).getTicketTypeCode().equals("_XU"))
                                                    && (ticketPrices.get(b).getTicketType().get(z).getTicketTypeCode() != null) && !(ticketPrices.get(b).getTicketType().get(z).getTicketTypeCode().equals("_JB"))) {
                                                if (!(ticketPrices.get(b).getTicketType().get(z).getPriceCode().equals(getString(R.string.emvenue_ticket_pricecode_a)))) {
                                                    if (!(ticketPrices.get(b).getTicketType().get(z).getPriceCode().equals(getString(R.string.emvenue_ticket_pricecode_aimc)))) {
                                                        if (ticketPrices.get(b).getTicketType().get(z).getPrice() != null && !ticketPrices.get(b).getTicketType().get(z).getPrice().equals("")) {
                                                            if (!ticketPrices.get(b).getTicketType().get(z).getPrice().equals("0.00")) {
                                                                ticketPriceTemp.add(Double.parseDouble(ticketPrices.get(b).getTicketType().get(z).getPrice()));
                                                                Logger.i(TAG, "the values are before::" + ticketPrices.get(b).getTicketType().get(z).getPrice());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } // end of price types - 2 for loop
                                        //checking for min upgrade
                                        if (ticketPriceTemp.size() > 0) {
                                            int noPricePos = ticketPriceTemp.indexOf(Collections.min(ticketPriceTemp));
                                            ticketPriceTemp1.add(ticketPriceTemp.get(noPricePos));
                                            Logger.i(TAG, "the values are before min::" + ticketPriceTemp.get(noPricePos));
                                        }
                                    }//end of command1 priceTypes for loop
                                    // The lowest price per event is taken, then the lowest across
                                    // events: entries of 25.5 and 18 give 18.
                                    if (ticketPriceTemp1.size() > 0) {
                                        finalPrices.add(ticketPriceTemp1.get(ticketPriceTemp1.indexOf(Collections.min(ticketPriceTemp1))));
                                    }
                                } //end of if approved prices exact availability check
                            }

                        }// end of Command1 null check

                    }// end of checking of exact event checking with the key value

                }//end of event price info values checking
            }//end of upgrade line - checking event names

        }// verifying all the event names
        String minPrice;
        if (finalPrices.size() > 0) {
            int minPriceIndex = finalPrices.indexOf(Collections.min(finalPrices));
            // A Double never equals "", so any non-null minimum is formatted to two decimals,
            // turning 18.0 into "$18.00"; with no qualifying price the result is "".
            if (finalPrices.get(minPriceIndex) != null && !finalPrices.get(minPriceIndex).equals("")) {
                minPrice = "$" + String.format("%.2f", Double.parseDouble("" + finalPrices.get(minPriceIndex)));
            } else {
                minPrice = "$" + finalPrices.get(minPriceIndex);
            }
        } else {
            minPrice = "";
        }
        Logger.i("", "checking minPrice is ::" + minPrice);
        return minPrice;
    }

    /**
     * Public and null-checked because it may be called before onCreateView has bound the badge
     * view.
     */
    public void hideCount() {
        if (cartCountTextView != null) {
            cartCountTextView.setVisibility(View.GONE);
        }
    }
}
