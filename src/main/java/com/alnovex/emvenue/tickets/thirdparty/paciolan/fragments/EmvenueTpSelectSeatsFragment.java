/*
 * Lets a user pick a section and ticket price types for one event, then reserves them by creating
 * a cart through the API service and moves on to a seat-view fragment. onCreateView reads the
 * bundle arguments and then initializeUI binds the views and wires the listeners. In the "tickets"
 * flow it fetches available tickets and builds a section list filtered by the price range bar; in
 * the "parking" flow it shows two parking entries that go straight to the view fragment. Tapping a
 * section opens a price-type panel whose per-row quantities are tallied in selectedList and
 * selectedPriceQuantity, and Get Tickets turns them into a Gson JSON request once the total
 * matches the requested count. A cart whose first delivery method is TRADITIONAL is handed on; any
 * other cart is deleted and the activity finished.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpMultipleTicketsSelectionAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpSelectSeatsListAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTPSelectedSeats;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpAvailableDeliveryMethods;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTicketsSelectedSeatsInfo;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpChargeTitles;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpFindTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPriceLevels;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPriceTypes;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpSections;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpBTDeleteCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpChargeTitlesNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpFindTicketsNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.rangeseekbar.EmvenueOnRangeChangedListener;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.rangeseekbar.EmvenueRangeSeekBar;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;

public class EmvenueTpSelectSeatsFragment extends Fragment {
    /**
     * Event list from the arguments; eventClickedPosition selects the one event whose codes,
     * image, name, date and venue this screen uses.
     */
    private ArrayList<EmvenueTpBuyTickets> emvenueTpBuyTickets = null;

    /**
     * Latest find-tickets response. The range bar listener overwrites its min and max price, so it
     * holds the current price filter as well as the price levels.
     */
    private EmvenueTpFindTickets emvenueTpFindTickets = null;

    private ArrayList<EmvenueTPSelectedSeats> selectFromMultiPriceList = null;

    /**
     * Read from the arguments and forwarded unchanged in the bundle for the view-seats fragment;
     * null when the caller passed none.
     */
    private EmvenueTpFindTickets parkingDetails = null;

    private RelativeLayout selectQuantityTypeLyt, rangeBarLyt, parkingLyt, parkingLytStreet;
    private EmvenueRangeSeekBar emvenueRangeSeekBar;
    private RecyclerView seatSelectionRecycler;
    private RecyclerView multiplePriceRecycler;
    private ProgressBar seatsLoader;
    private TextView emptySeats;
    private Button emvenueGetTickets;
    private ImageView backImg;
    private TextView eventName;
    private TextView dateTime;
    private ImageView eventImg;

    private int eventClickedPosition;
    private String eventCode;
    private String seasonCode;

    /**
     * Root view inflated in onCreateView; initializeUI finds every widget through it, so it must
     * be set first.
     */
    private View v;
    private EmvenueTpSelectSeatsListAdapter emvenueTpSelectSeatsListAdapter;
    private EmvenueTpMultipleTicketsSelectionAdapter emvenueTpMultipleTicketsSelectionAdapter;
    /**
     * Last successful create-cart result; its ID and the response's Last-Modified header are used
     * to delete the cart or are forwarded with it.
     */
    private EmvenueTpCartList emvenueTpBuyTicketsCreateCart;
    private String cartLastModifiedDate;
    private int createCartId;
    /**
     * Number of tickets requested, from the arguments. It is sent as the request quantity and
     * compared with selectedPriceQuantity to decide whether Get Tickets may proceed.
     */
    private int selectedSeatsQuantityCount;
    /**
     * Section position last opened in the price-type panel through the adapter's auto selection.
     */
    private int adapterSelectedPos;

    private String fromData;
    private Boolean pdFlag;
    /**
     * Fresh "VZ" plus random UUID for each cart request, forwarded to the next fragment.
     */
    private String randomGeneratedNum;

    /**
     * Stays null until callChargeTitles succeeds; if the cart returns first, null is forwarded
     * under "charge_titles".
     */
    EmvenueTpChargeTitles emvenueTpChargeTitles = null;

    /**
     * Maps a price-type row position in the panel to the quantity picked for it. Replaced with an
     * empty map whenever a section is opened in the panel.
     */
    HashMap<Integer, Integer> selectedList = new HashMap<>();

    /**
     * Rebuilt by displayListBasedonSeekbarRange; Get Tickets reads the section at
     * selectedSectionPosition from it.
     */
    private ArrayList<EmvenueTpSections> sections = new ArrayList<>();
    /**
     * After a rebuild this holds the filtered price types of the last price level processed, which
     * is what the section adapter receives.
     */
    private ArrayList<EmvenueTpPriceTypes> priceTypes = new ArrayList<>();
    /**
     * -1 until a section is opened in the price panel.
     */
    private int selectedSectionPosition = -1;
    /**
     * Running sum of the values in selectedList; reset to 0 when a section is opened.
     */
    private int selectedPriceQuantity = 0;


    /**
     * Inflates the layout, copies the arguments into fields and then builds the UI. initializeUI
     * uses both v and these fields, so it has to run after they are set.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emvenue_tp_selectseats_fragment, container, false);

        if (getArguments() != null) {
            fromData = getArguments().getString("buyFrom");
            emvenueTpBuyTickets = getArguments().getParcelableArrayList("event_details");
            eventClickedPosition = getArguments().getInt("clicked_position");
            selectedSeatsQuantityCount = getArguments().getInt("quantity_count");
            pdFlag = getArguments().getBoolean("pd_flag");
            // "event_details" must be present and "clicked_position" a valid index, otherwise get
            // throws here.
            seasonCode = emvenueTpBuyTickets.get(eventClickedPosition).getSeasonCode();
            eventCode = emvenueTpBuyTickets.get(eventClickedPosition).getEventCode();
            parkingDetails = (EmvenueTpFindTickets) getArguments().getSerializable("parking_details");

        }

        initializeUI();

        return v;
    }

    public void initializeUI() {
        parkingLyt = v.findViewById(R.id.parking_lyt);
        parkingLytStreet = v.findViewById(R.id.parking_lyt_street);
        backImg = v.findViewById(R.id.emvenue_tp_back_img);
        eventName = v.findViewById(R.id.emvenue_tp_event_name);
        dateTime = v.findViewById(R.id.emvenue_tp_date_time);
        eventImg = v.findViewById(R.id.emvenue_tp_event_image_view);
        emvenueRangeSeekBar = v.findViewById(R.id.price_range_seekbar);
        selectQuantityTypeLyt = v.findViewById(R.id.select_quantity_type_lyt);
        seatsLoader = v.findViewById(R.id.seats_loader);
        emptySeats = v.findViewById(R.id.empty_seats);
        emvenueGetTickets = v.findViewById(R.id.emvenue_get_tickets);
        rangeBarLyt = v.findViewById(R.id.range_bar_lyt);

        // Tapping the panel overlay only hides it; the quantities already picked remain in
        // selectedList.
        selectQuantityTypeLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectQuantityTypeLyt.setVisibility(View.GONE);
            }
        });

        // Builds one seat entry per ticket from the chosen quantities and creates a cart, but only
        // when the total equals the requested count.
        emvenueGetTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loader is shown before the quantity check; on a mismatch it is hidden by the
                // error dialog's OK button.
                seatsLoader.setVisibility(View.VISIBLE);
                ArrayList<EmvenueTPSelectedSeats> seatList = new ArrayList<>();
                ArrayList<EmvenueTpSections> selectedSections = new ArrayList<>();

                // One copy of the selected section per ticket, carrying the chosen price type's quantity
                for (Map.Entry<Integer, Integer> entry : selectedList.entrySet()) {
                    // Key is the price-type row in the panel, value the quantity chosen for it.
                    // For example {0→2, 1→1} yields two section copies marked for row 0 and one
                    // marked for row 1.
                    Integer key = entry.getKey();
                    Integer value = entry.getValue();
                    for (int i = 0; i < value; i++) {

                        // A new section object per ticket, copied field by field from the shared
                        // section, so marking it below does not alter the list the adapters show.
                        EmvenueTpSections emvenueTpSection = new EmvenueTpSections();
                        emvenueTpSection.setSectionName(sections.get(selectedSectionPosition).getSectionName());
                        emvenueTpSection.setPriceLevel(sections.get(selectedSectionPosition).getPriceLevel());
                        emvenueTpSection.setAvailability(sections.get(selectedSectionPosition).getAvailability());
                        emvenueTpSection.setCode(sections.get(selectedSectionPosition).getCode());
                        emvenueTpSection.setPriceLevelName(sections.get(selectedSectionPosition).getPriceLevelName());

                        ArrayList<EmvenueTpPriceTypes> priceTypeList = new ArrayList<>();

                        // Price types are also copied into new objects; otherwise setting the
                        // quantity on one copy would change every copy and the source section.
                        for (int n = 0; n < sections.get(selectedSectionPosition).getPriceTypes().size(); n++) {
                            EmvenueTpPriceTypes priceType = new EmvenueTpPriceTypes();
                            priceType.setCode(sections.get(selectedSectionPosition).getPriceTypes().get(n).getCode());
                            priceType.setName(sections.get(selectedSectionPosition).getPriceTypes().get(n).getName());
                            priceType.setPrice(sections.get(selectedSectionPosition).getPriceTypes().get(n).getPrice());
                            priceType.setSelectedQuantity(sections.get(selectedSectionPosition).getPriceTypes().get(n).getSelectedQuantity());

                            priceTypeList.add(priceType);
                        }

                        emvenueTpSection.setPriceTypes(priceTypeList);

                        // The panel rows were built from this same section's price types in order,
                        // so the row key indexes the matching price type here.
                        emvenueTpSection.getPriceTypes().get(key).setSelectedQuantity(value);

                        selectedSections.add(emvenueTpSection);
                    }
                }

                // Each section copy becomes one seat entry with the section code, the price level
                // and a price-type code.
                for (int i = 0; i < selectedSections.size(); i++) {
                    EmvenueTPSelectedSeats selectedSeats = new EmvenueTPSelectedSeats();
                    selectedSeats.setPriceLevel(selectedSections.get(i).getPriceLevel());
                    for (int j = 0; j < selectedSections.get(i).getPriceTypes().size(); j++) {
                        // When more than one price type has a positive quantity, the last one in
                        // the list sets the price type. With source quantities of zero, only the
                        // type marked at the key qualifies.
                        if(selectedSections.get(i).getPriceTypes().get(j).getSelectedQuantity() > 0) {
                            selectedSeats.setPriceType(selectedSections.get(i).getPriceTypes().get(j).getCode());
                        }
                    }
                    selectedSeats.setSection(selectedSections.get(i).getCode());
                    // Row and seat are sent as the literal text "null", not as JSON null.
                    selectedSeats.setRow("null");
                    selectedSeats.setSeat("null");
                    seatList.add(selectedSeats);
                }

                // Proceeds only when at least one ticket is chosen and the total equals the
                // requested count. For example, with a count of 4 and 3 picked, the quantity error
                // dialog is shown instead.
                Integer x = new Integer(selectedSeatsQuantityCount);
                if(!(selectedPriceQuantity == 0) && x.intValue() == selectedPriceQuantity){
                    selectQuantityTypeLyt.setVisibility(View.GONE);
                    // A new identifier for this attempt; it is forwarded only if the cart call
                    // succeeds with a TRADITIONAL delivery method.
                    randomGeneratedNum = "VZ" + UUID.randomUUID().toString();
                    EmvenueTpBuyTicketsSelectedSeatsInfo selectedSeatsInfo = new EmvenueTpBuyTicketsSelectedSeatsInfo();
                    selectedSeatsInfo.setSeasonCode(seasonCode);
                    selectedSeatsInfo.setItemCode(eventCode);
                    selectedSeatsInfo.setQuantity(selectedSeatsQuantityCount);
                    ArrayList<String> tags = new ArrayList<>();
                    tags.add("DEFAULT");
                    selectedSeatsInfo.setTags(tags);
                    selectedSeatsInfo.setSeats(seatList);
                    // The request object is serialized with Gson and handed to the create-cart
                    // call.
                    String data = new Gson().toJson(selectedSeatsInfo);
                    getSelectedMultipleTickets(data, adapterSelectedPos);
                }else {
                    errorDialog(getResources().getString(R.string.emvenue_tp_quantityerror));
                }

            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Slide-up animation started on the section list 700 ms after setup in the tickets flow.
        final Animation mSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

        seatSelectionRecycler = v.findViewById(R.id.seat_selection_recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        seatSelectionRecycler.setLayoutManager(layoutManager);
        seatSelectionRecycler.setNestedScrollingEnabled(false);

        multiplePriceRecycler = v.findViewById(R.id.mutiple_price_recycler);
        RecyclerView.LayoutManager layoutManagerMultiplePrice = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        multiplePriceRecycler.setLayoutManager(layoutManagerMultiplePrice);
        multiplePriceRecycler.setNestedScrollingEnabled(false);

        // Fills the header with the selected event's image, name, formatted date and venue.
        if (getArguments() != null) {

            ImageLoader.load(
                    emvenueTpBuyTickets.get(eventClickedPosition).getEventImage()).into(eventImg);
            eventName.setText(emvenueTpBuyTickets.get(eventClickedPosition).getEventName());
            dateTime.setText(EmvenueTpUtility.getSeatsDateTime(emvenueTpBuyTickets.get(eventClickedPosition).getEventDate())
                    + " - " + emvenueTpBuyTickets.get(eventClickedPosition).getVenueName());
        }
        // fromData chooses the flow. The tickets flow shows the range bar and fetches sections;
        // the parking flow hides them and shows the two parking entries. Any other value does
        // neither.
        if (fromData.equalsIgnoreCase("tickets")) {
            VzAnalyticsManager.logScreenFwk(getActivity(), "BuyTickets-StepTwo");
            emvenueRangeSeekBar.setVisibility(View.VISIBLE);
            // A Handler created without a Looper posts to the current thread's looper, here the
            // main thread, so the animation runs on the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    seatSelectionRecycler.startAnimation(mSlideUp);
                }
            }, 700);

            callFindTicketsAPI();
        } else if (fromData.equalsIgnoreCase("parking")) {
            VzAnalyticsManager.logScreenFwk(getActivity(), "BuyParking-StepTwo");
            emvenueRangeSeekBar.setVisibility(View.GONE);
            seatSelectionRecycler.setVisibility(View.GONE);
            parkingLyt.setVisibility(View.VISIBLE);
            parkingLytStreet.setVisibility(View.VISIBLE);
        }
        // Both parking entries clear the saved cart held by the ticket master singleton. They open
        // the view fragment with only the flow, events and position, so no cart or quantity is
        // passed.
        parkingLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EmvenueExternalTicketMaster.getInstance(getActivity()).setEmvenueTpSaveCart(null);
                EmvenueTpViewSeatsFragment emvenueTpViewSeatsFragment = new EmvenueTpViewSeatsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("buyFrom", fromData);
                bundle.putParcelableArrayList("event_details", emvenueTpBuyTickets);
                bundle.putInt("clicked_position", eventClickedPosition);
                emvenueTpViewSeatsFragment.setArguments(bundle);
                loadFragment(emvenueTpViewSeatsFragment);
            }
        });

        parkingLytStreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EmvenueExternalTicketMaster.getInstance(getActivity()).setEmvenueTpSaveCart(null);
                EmvenueTpViewSeatsFragment emvenueTpViewSeatsFragment = new EmvenueTpViewSeatsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("buyFrom", fromData);
                bundle.putParcelableArrayList("event_details", emvenueTpBuyTickets);
                bundle.putInt("clicked_position", eventClickedPosition);
                emvenueTpViewSeatsFragment.setArguments(bundle);
                loadFragment(emvenueTpViewSeatsFragment);
            }
        });
        // While dragging, min and max are written into the find-tickets response; the section list
        // is rebuilt from them only when the touch is released.
        emvenueRangeSeekBar.setOnRangeChangedListener(new EmvenueOnRangeChangedListener() {
            @Override
            public void onTicketRangeChanged(EmvenueRangeSeekBar view, float min, float max, boolean isFromUser) {
                if (emvenueTpFindTickets != null) {
                    emvenueTpFindTickets.setMinPrice(min);
                    emvenueTpFindTickets.setMaxPrice(max);
                }
            }

            @Override
            public void onTicketStartTrackingTouch(EmvenueRangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onTicketStopTrackingTouch(EmvenueRangeSeekBar view, boolean isLeft) {
                displayListBasedonSeekbarRange(true, 0);
            }
        });

        // Returning false leaves drag events unconsumed.
        emvenueRangeSeekBar.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                return false;
            }
        });
        // selectedPriceQuantity is 0 at setup, so Get Tickets starts invisible until price
        // quantities reach the requested count.
        if (selectedPriceQuantity == 0){
            emvenueGetTickets.setVisibility(View.INVISIBLE);
        }
        // Hides a header view that lives in the host activity's layout, so the activity must
        // contain it.
        headerHandling();

        callChargeTitles();
    }

    /**
     * Section adapter callback. With autoAdapterSelection it opens the price-type panel for the
     * tapped section; otherwise it sends the seat list the adapter supplied straight to create
     * cart, without the quantity check Get Tickets performs.
     */
    EmvenueTpSelectSeatsListAdapter.onSeatSelectedItemListener onSeatSelectedItemListener = new EmvenueTpSelectSeatsListAdapter.onSeatSelectedItemListener() {
        @Override
        public void onDetailClick(int position, Boolean autoAdapterSelection, ArrayList<EmvenueTPSelectedSeats> selectFromMultiPriceList) {
            if (autoAdapterSelection) {
                selectQuantityTypeLyt.setVisibility(View.VISIBLE);
                displayListBasedonSeekbarRange(false, position);
                adapterSelectedPos = position;
            } else {
                seatsLoader.setVisibility(View.VISIBLE);
                randomGeneratedNum = "VZ" + UUID.randomUUID().toString();
                EmvenueTpBuyTicketsSelectedSeatsInfo selectedSeatsInfo = new EmvenueTpBuyTicketsSelectedSeatsInfo();
                selectedSeatsInfo.setSeasonCode(seasonCode);
                selectedSeatsInfo.setItemCode(eventCode);
                selectedSeatsInfo.setQuantity(selectedSeatsQuantityCount);
                // These optional request fields are set to the literal text "null" on this path,
                // unlike the Get Tickets request.
                selectedSeatsInfo.setAssociatedCustomer("null");
                selectedSeatsInfo.setWillCallCustomer("null");
                selectedSeatsInfo.setItemPriority("null");
                selectedSeatsInfo.setReferralData("null");
                selectedSeatsInfo.setReferralSource("null");
                ArrayList<String> tags = new ArrayList<>();
                tags.add("DEFAULT");
                selectedSeatsInfo.setTags(tags);
                selectedSeatsInfo.setSeats(selectFromMultiPriceList);
                String data = new Gson().toJson(selectedSeatsInfo);
                callBuyTicketsCreateCartApi(data);
            }
        }
    };

    /**
     * Price panel callback: position is the price-type row and quantityValue the new quantity for
     * it, replacing any earlier quantity for that row in the total. Example with a count of 4: row
     * 0 set to 2 gives 2 and the button is hidden; row 1 set to 2 gives 4 and it is shown; row 0
     * changed to 3 gives 4 − 2 + 3 = 5, which shows the error dialog while the button stays
     * visible.
     */
    EmvenueTpMultipleTicketsSelectionAdapter.onMutiplePriceSelectedItemListener onMutiplePriceSelectedItemListener = new EmvenueTpMultipleTicketsSelectionAdapter.onMutiplePriceSelectedItemListener() {
        @Override
        public void onDetailClick(int position, int quantityValue) {

            Integer x = new Integer(selectedSeatsQuantityCount);
             if (selectedList.containsKey(position)) {
                 // Subtracts the row's previous quantity before adding the new one, so repeated
                 // changes to one row are not counted twice.
                 selectedPriceQuantity = selectedPriceQuantity - selectedList.get(position);
                 selectedPriceQuantity = selectedPriceQuantity + quantityValue;
                 selectedList.remove(position);
                 selectedList.put(position, quantityValue);
                 if (selectedPriceQuantity > x.intValue()) {
                     errorDialog(getResources().getString(R.string.emvenue_tp_quantityerror));
                 }
                 // The button is visible whenever the total reaches or exceeds the count; Get
                 // Tickets then requires an exact match.
                 if(selectedPriceQuantity < selectedSeatsQuantityCount){
                     emvenueGetTickets.setVisibility(View.INVISIBLE);
                 }
                 else{
                     emvenueGetTickets.setVisibility(View.VISIBLE);
                 }
             } else {
                 selectedPriceQuantity = selectedPriceQuantity + quantityValue;
                 selectedList.put(position, quantityValue);
                 if (selectedPriceQuantity > x.intValue()) {
                     errorDialog(getResources().getString(R.string.emvenue_tp_quantityerror));
                 }
                 if(selectedPriceQuantity < selectedSeatsQuantityCount){
                     emvenueGetTickets.setVisibility(View.INVISIBLE);
                 }
                 else{
                     emvenueGetTickets.setVisibility(View.VISIBLE);
                 }
             }
        }

        // Message built from the quantity error text, the requested count and the view-seat text.
        @Override
        public void onDisplayDialog() {
            errorDialog(getResources().getString(R.string.emvenue_tp_quantityerror) + " " +
                    selectedSeatsQuantityCount + " " +
                    getResources().getString(R.string.emvenue_tp_view_seat));
        }
    };

    /**
     * Sends the Get Tickets JSON to the create-cart call.
     */
    void getSelectedMultipleTickets(String selectedSeats, int position) {
        callBuyTicketsCreateCartApi(selectedSeats);
    }

    // API calls
    void callFindTicketsAPI() {
        // The loader is hidden by displayListBasedonSeekbarRange on success and by the failure
        // callback. A null result shows the empty-seats message.
        seatsLoader.setVisibility(View.VISIBLE);
        new EmvenueTpAPIService(getActivity()).getFindTicketsCall(seasonCode, eventCode,
                selectedSeatsQuantityCount, pdFlag,
                new EmvenueTpFindTicketsNotifier() {
                    @Override
                    public void onFindTicketsSuccess(EmvenueTpFindTickets result) {
                        if (result != null) {
                            emvenueTpFindTickets = result;
                            if (emvenueTpFindTickets != null) {
                                // When every price is the same there is nothing to filter, so the
                                // range bar layout is hidden.
                                if (emvenueTpFindTickets.getMinPrice() == emvenueTpFindTickets.getMaxPrice()){
                                    rangeBarLyt.setVisibility(View.GONE);
                                }else{
                                    rangeBarLyt.setVisibility(View.VISIBLE);
                                }
                                // The bar's bounds come from the response, and the rebuild below
                                // sets the thumbs to the same min and max, selecting the full
                                // range at first.
                                emvenueRangeSeekBar.setRange(emvenueTpFindTickets.getMinPrice(), emvenueTpFindTickets.getMaxPrice());
                            }
                            displayListBasedonSeekbarRange(true, 0);
                        } else {
                            emptySeats.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFindTicketsFailure(String errMsg) {
                        seatsLoader.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Rebuilds sections from the price levels, keeping price types whose price lies within the
     * current min and max, inclusive. For example, a level priced 20, 50 and 80 with range 30–90
     * keeps 50 and 80, and every section of that level gets that list; a level with no type in
     * range adds no sections. blnList true shows the section list; false fills the price panel for
     * sections[position].
     */
    void displayListBasedonSeekbarRange(boolean blnList, final int position) {

        if(emvenueRangeSeekBar != null) {
            if (emvenueTpFindTickets != null) {
                // Moves the bar thumbs to the stored min and max, which after a release are the
                // values the user left.
                emvenueRangeSeekBar.setValue(emvenueTpFindTickets.getMinPrice(), emvenueTpFindTickets.getMaxPrice());
                sections = new ArrayList<>();
                priceTypes = new ArrayList<>();

                if (emvenueTpFindTickets.getPriceLevels() != null) {
                    for (int i = 0; i < emvenueTpFindTickets.getPriceLevels().size(); i++) {
                        // A new list per price level, so sections from different levels do not
                        // share one; sections within the same level do share it.
                        priceTypes = new ArrayList<>();
                        for (int j = 0; j < emvenueTpFindTickets.getPriceLevels().get(i)
                                .getPriceTypes().size(); j++) {

                            float priceTypesPrice = emvenueTpFindTickets.getPriceLevels().get(i)
                                    .getPriceTypes().get(j).getPrice();

                            if (Float.toString(emvenueTpFindTickets.getMinPrice()) != null &&
                                    Float.toString(emvenueTpFindTickets.getMaxPrice()) != null) {

                                if (priceTypesPrice >= emvenueTpFindTickets.getMinPrice() &&
                                        priceTypesPrice <= emvenueTpFindTickets.getMaxPrice()) {
                                    priceTypes.add(emvenueTpFindTickets.getPriceLevels().get(i)
                                            .getPriceTypes().get(j));
                                }
                            } else {
                                priceTypes.add(emvenueTpFindTickets.getPriceLevels().get(i)
                                        .getPriceTypes().get(j));
                            }
                        }
                        for (int k = 0; k < emvenueTpFindTickets.getPriceLevels().get(i)
                                .getSections().size(); k++) {
                            if (priceTypes.size() > 0) {
                                // These are the response's own section objects, so the filtered
                                // list replaces their price types inside emvenueTpFindTickets too.
                                // Filtering always starts again from the level's full price types,
                                // so widening the range later restores them.
                                EmvenueTpSections emvenueTpSection = emvenueTpFindTickets.getPriceLevels().get(i)
                                        .getSections().get(k);
                                emvenueTpSection.setPriceTypes(priceTypes);
                                emvenueTpSection.setPriceLevel(emvenueTpFindTickets.getPriceLevels().get(i)
                                        .getPriceLevel());
                                emvenueTpSection.setPriceLevelName(emvenueTpFindTickets.getPriceLevels().get(i)
                                        .getPriceLevelName());
                                sections.add(emvenueTpSection);
                            }
                        }
                    }
                }
                if (blnList) {
                    // A new adapter over the rebuilt sections, with priceTypes holding the last
                    // level's filtered list.
                    emvenueTpSelectSeatsListAdapter = new EmvenueTpSelectSeatsListAdapter(getActivity(), onSeatSelectedItemListener, sections, priceTypes, selectedSeatsQuantityCount);
                    seatSelectionRecycler.setAdapter(emvenueTpSelectSeatsListAdapter);
                } else {
                    ArrayList<String> priceTypesNameList= new ArrayList<>();
                    ArrayList<Float> priceTypesPriceList = new ArrayList<>();
                    // position must index sections. Names and prices are taken in the section's
                    // order, so the panel row number equals the index used by Get Tickets.
                    for(int i=0;i<sections.get(position).getPriceTypes().size();i++){
                        String priceTypesName = sections.get(position).getPriceTypes().get(i).getName();
                        priceTypesNameList.add(priceTypesName);
                        float priceTypesNameFloat = sections.get(position).getPriceTypes().get(i).getPrice();
                        priceTypesPriceList.add(priceTypesNameFloat);
                    }

                    // Opening a section discards any quantities picked for the previous one.
                    selectedList = new HashMap<>();
                    selectedSectionPosition = position;
                    selectedPriceQuantity = 0;
                    emvenueTpMultipleTicketsSelectionAdapter = new EmvenueTpMultipleTicketsSelectionAdapter(getActivity(),
                            onMutiplePriceSelectedItemListener, priceTypesNameList,priceTypesPriceList, selectedSeatsQuantityCount);
                    multiplePriceRecycler.setAdapter(emvenueTpMultipleTicketsSelectionAdapter);
                }
                // Runs whenever a response is present, so the empty-seats message is hidden even
                // when no section falls in range.
                seatsLoader.setVisibility(View.GONE);
                emptySeats.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the JSON request to create a cart. A null result or an empty delivery-method list only
     * hides the loader.
     */
    void callBuyTicketsCreateCartApi(String data) {

        new EmvenueTpAPIService(getActivity()).createCartList(data, new EmvenueTpCartNotifier() {
            @Override
            public void onTpCartSuccess(EmvenueTpCartList result, Headers headers) {
                seatsLoader.setVisibility(View.GONE);
                if (result != null) {
                    emvenueTpBuyTicketsCreateCart = result;
                    // Kept for the delete call and forwarded to the next fragment; OkHttp's
                    // Headers.get returns null when the header is absent.
                    cartLastModifiedDate = headers.get("Last-Modified");
                    if (result.getAvailableDeliveryMethods() != null && result.getAvailableDeliveryMethods().size() > 0) {
                        // Only the first delivery method is examined; TRADITIONAL leads to the
                        // view-seats fragment with the full cart bundle.
                        if (result.getAvailableDeliveryMethods().get(0).getType().equalsIgnoreCase("TRADITIONAL")) {
                            // Clears any cart saved in the ticket master singleton before moving
                            // on.
                            EmvenueExternalTicketMaster.getInstance(getActivity()).setEmvenueTpSaveCart(null);
                            EmvenueTpViewSeatsFragment emvenueTpViewSeatsFragment = new EmvenueTpViewSeatsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("buyFrom", fromData);
                            bundle.putParcelableArrayList("event_details", emvenueTpBuyTickets);
                            bundle.putSerializable("cart_response", emvenueTpBuyTicketsCreateCart);
                            bundle.putInt("clicked_position", eventClickedPosition);
                            bundle.putInt("cart_id", emvenueTpBuyTicketsCreateCart.getID());
                            bundle.putSerializable("parking_details", parkingDetails);
                            bundle.putSerializable("charge_titles", emvenueTpChargeTitles);
                            bundle.putString("lastModifiedDate", cartLastModifiedDate);
                            bundle.putInt("quantity_count", selectedSeatsQuantityCount);
                            bundle.putString("random_generated_num", randomGeneratedNum);
                            emvenueTpViewSeatsFragment.setArguments(bundle);
                            loadFragment(emvenueTpViewSeatsFragment);
                        } else {
                            seatsLoader.setVisibility(View.GONE);
                            createCartId = result.getID();
                            callDeleteCart(createCartId, cartLastModifiedDate);
                        }
                    }
                }
            }

            @Override
            public void onTpCartFailure(String errMsg) {
                seatsLoader.setVisibility(View.GONE);
                // Any failure shows this fixed message; its OK button hides the loader again.
                errorDialog("Unable to secure seats together at selected quantity. please try again.");
            }
        });
    }

    /**
     * On success the host activity is finished if the fragment is still attached. On failure only
     * the loader is hidden and the user stays on this screen.
     */
    void callDeleteCart(int cartId, String lastModifiedDate) {

        new EmvenueTpAPIService(getActivity()).buyTicketsDeleteCart(cartId, lastModifiedDate, new EmvenueTpBTDeleteCartNotifier() {
            @Override
            public void onTpBTDeleteCartSuccess(String status) {
                seatsLoader.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }


            @Override
            public void onTpBTDeleteCartFailure() {
                seatsLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the charge titles for the season so they can be forwarded with the cart. Failures
     * are ignored, leaving the field null.
     */
    void callChargeTitles() {
        new EmvenueTpAPIService(getActivity()).getChargeTitles(seasonCode, new EmvenueTpChargeTitlesNotifier() {
            @Override
            public void onChargeTitleSuccess(EmvenueTpChargeTitles result) {
                emvenueTpChargeTitles = result;
            }

            @Override
            public void onChargeTitleFailure(String errMsg) {

            }
        });
    }

    /**
     * Shows a non-cancelable dialog with an empty title, themed with the AboutDialog style. Its OK
     * button also hides the loader, which is how the Get Tickets and cart-failure paths clear it.
     */
    private void errorDialog(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alert.setTitle("");
        alert.setCancelable(false);
        alert.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ok_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                seatsLoader.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        alert.setMessage(message);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Replaces the main container with slide animations and adds the transaction to the back stack
     * as "ticketSelectSeat", so Back returns here. commitAllowingStateLoss lets it run from
     * network callbacks after the state has been saved, at the cost of losing the change if that
     * state is restored.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
        ft.replace(R.id.buytickets_framecontainer_main, fragment);
        ft.addToBackStack("ticketSelectSeat");
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides the activity's main header while this screen is shown; getActivity() must be non-null
     * here.
     */
    void headerHandling() {
        RelativeLayout header_layout;
        header_layout = getActivity().findViewById(R.id.buy_tickets_header_main);
        header_layout.setVisibility(View.GONE);
    }
}
