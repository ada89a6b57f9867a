/*
 * Loads the events that can take a transfer discount from VenueWalletManager, lets the user tick
 * events in a list, and then opens either a recipient screen or a transfer benefits screen
 * carrying the ticked events. onCreateView finds the views, reads the config, appearance id and
 * benefit list from the arguments, and starts the fetch. The fetch callback stores the events in
 * eventList and gives the adapter a copy of them. The adapter reports each tick through
 * selectedTd, which updates selectedTdList and shows the bottom button only while at least one id
 * is selected. Tapping that button matches selectedTdList against eventList by id and passes the
 * result on in a Bundle, so the fetch must have succeeded first.
 */
package com.alnovex.venuewallet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceTransferDiscountListAdapter;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceEventList;
import com.alnovex.venuewallet.model.EcommerceEvents;
import com.alnovex.venuewallet.model.EcommerceSelectedEvent;
import com.alnovex.venuewallet.model.EcommerceSelectedEventObject;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceTDSelectedNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTdItemClickListener;
import com.alnovex.venuewallet.notifiers.GetEventsListNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * This Transfer Discount fragment to display the Transfer Discount list
 */
public class EcommerceTransferDiscountFragment extends Fragment implements View.OnClickListener, EcommerceTDSelectedNotifier, EcommerceTdItemClickListener {
    private View view;
    private RelativeLayout transferDiscountBtn;
    private RecyclerView recyclerView;
    private EcommerceTransferDiscountListAdapter adapter;
    private TextView selectTitleText, noEventsTxt, transferText;
    private ImageView closeImage;
    RelativeLayout screenHeaderLayout;
    private EcommerceConfigData configResponse;
    /**
     * Starts empty and is set back to empty in onCreateView when the arguments hold no value, so
     * the value forwarded to the next screen is not null.
     */
    private String appearanceId = "";


    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Parent passed to onCreateView; its id is where the next screen is added or replaced, so it
     * must not be null when the bottom button is tapped.
     */
    private ViewGroup container = null;
    /**
     * Ids of ticked events in tick order; while the suite flag is set it holds at most one id,
     * because selectedTd replaces the list on each tick.
     */
    private ArrayList<String> selectedTdList = new ArrayList<>();
    /**
     * Taken from the arguments and forwarded unchanged; it is null when the arguments lack the
     * key.
     */
    private ArrayList<String> benefitApplicableList = new ArrayList<>();
    /**
     * Events exactly as fetched; both navigation methods look up selected ids here, not in the
     * adapter's copy.
     */
    private ArrayList<EcommerceEvents> eventList = new ArrayList<>();
    private ShimmerFrameLayout shimmerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ecom_transferdiscount_list_layout, container, false);
        this.container = container;
        // Each new view starts with no selection; otherwise ids from an earlier view of this same
        // fragment instance would still count.
        selectedTdList = null;
        selectedTdList = new ArrayList<>();
        closeImage = view.findViewById(R.id.ecomm_close_btn);
        closeImage.setOnClickListener(this);
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        // The shimmer runs until one of the two fetch callbacks stops and hides it.
        shimmerLayout.startShimmer();
        recyclerView = view.findViewById(R.id.recycler_view);
        transferDiscountBtn = view.findViewById(R.id.bottom_layout);
        noEventsTxt = view.findViewById(R.id.no_events_txt);
        selectTitleText = view.findViewById(R.id.select_text);
        transferText = view.findViewById(R.id.tdrecipient_complete_transfer_btn);
        transferDiscountBtn.setOnClickListener(this);
        // The button stays hidden until displayPayButton finds at least one selected id.
        transferDiscountBtn.setVisibility(View.GONE);

        // The same suite flag that picks this label also picks, in onClick, which screen the
        // button opens.
        if (VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag()) {
            transferText.setText(getResources().getText(R.string.ecomm_transferdiscount_screen_btn_suite));
        } else {
            transferText.setText(getResources().getText(R.string.ecomm_transferdiscount_screen_btn_hint));
        }
        screenHeaderLayout = view.findViewById(R.id.header_layout);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        if (getArguments() != null) {
            configResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
            this.appearanceId = getArguments().getString("appearanceId", null);
            benefitApplicableList = getArguments().getStringArrayList("benefitApplicableList");
            if (appearanceId == null) {
                appearanceId = "";
            }
        }
        // When the hosting activity has a main header, headerHandling hides it; otherwise this
        // screen's own header is hidden instead.
        RelativeLayout header = getActivity().findViewById(R.id.main_header_layout);
        if (header != null) {
            headerHandling();
        } else {
            screenHeaderLayout.setVisibility(View.GONE);
        }
        fetchTransferDiscountList();
        return view;
    }

    private void fetchTransferDiscountList() {
        VenueWalletManager.getInstance(getActivity()).getEventsList(new GetEventsListNotifier() {
            @Override
            public void onEventsListSuccess(EcommerceEventList transferDiscountList) {
                // Only a non-null, non-empty list reaches the adapter; a null or empty result
                // hides the title and shows the no-events text.
                if (transferDiscountList != null && transferDiscountList.getEventList() != null && transferDiscountList.getEventList().size() > 0) {
                    eventList = transferDiscountList.getEventList();
                    // Serialising to JSON and reading it back gives the adapter new objects, so
                    // anything the adapter changes in its list does not reach eventList.
                    String eventsJsonObj = new Gson().toJson(eventList);
                    Type eventListType = new TypeToken<ArrayList<EcommerceEvents>>() {
                    }.getType();
                    ArrayList<EcommerceEvents> newEventsList;
                    newEventsList = new Gson().fromJson(eventsJsonObj, eventListType);
                    adapter = new EcommerceTransferDiscountListAdapter(getActivity(), EcommerceTransferDiscountFragment.this, newEventsList);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    selectTitleText.setVisibility(View.GONE);
                    noEventsTxt.setVisibility(View.VISIBLE);
                }
                // Runs on both branches, so the shimmer stops whether or not events arrived.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onEventsListFailure() {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                noEventsTxt.setVisibility(View.VISIBLE);
                selectTitleText.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ecomm_close_btn) {
            logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer discount  screen back pressed");
            getActivity().onBackPressed();
        } else if (id == R.id.bottom_layout) {
            logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer discount buttom up  screen ");
            // Suite mode goes to the benefits screen with the single selected event; the other
            // mode goes to the recipient screen.
            if (VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag()) {
                displayTransferBenefits();
            } else {
                openAddRecipientFragment();
            }
        }
    }

    /**
     * Looks the header up again and does not check for null, so it must only run after
     * onCreateView has found that header.
     */
    void headerHandling() {
        RelativeLayout header = getActivity().findViewById(R.id.main_header_layout);
        header.setVisibility(View.GONE);
    }

    @Override
    public void selectedTd(String tdId, boolean status) {
        if (status) {
            if (VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag()) {
                selectedTdList = new ArrayList<>();
                selectedTdList.add(tdId);
            } else {
                selectedTdList.add(tdId);
            }
        } else {
            selectedTdList.remove(tdId);
        }
        displayPayButton();
    }

    /**
     * Button visibility follows only the size of selectedTdList.
     */
    public void displayPayButton() {
        if (selectedTdList != null && selectedTdList.size() > 0) {
            transferDiscountBtn.setVisibility(View.VISIBLE);
        } else {
            transferDiscountBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Walks eventList in order and, for each event, takes the first selected id equal to its event
     * id ignoring case. The output follows list order, not tick order, and ids with no matching
     * event are dropped. Example: events [E1, E2, E3] with selection [e3, E1] give E1 and then E3,
     * and the E3 object carries the id "e3" as it was ticked. Each event id must be non-null.
     */
    private void openAddRecipientFragment() {
        EcommerceSelectedEvent selectedEvent = new EcommerceSelectedEvent();
        ArrayList<EcommerceSelectedEventObject> teList = new ArrayList<>();
        for (int itemCnt = 0; itemCnt < eventList.size(); itemCnt++) {
            // Each event gets a fresh object, which is added only when an id matches.
            EcommerceSelectedEventObject selectedObject = new EcommerceSelectedEventObject();
            for (int selectedItemCnt = 0; selectedItemCnt < selectedTdList.size(); selectedItemCnt++) {
                if (eventList.get(itemCnt).getEventId().equalsIgnoreCase(selectedTdList.get(selectedItemCnt))) {
                    selectedObject.setEndDate(eventList.get(itemCnt).getEventEndDate());
                    selectedObject.setStartDate(eventList.get(itemCnt).getEventStartDate());
                    selectedObject.setEventName(eventList.get(itemCnt).getEventTitle());
                    selectedObject.setId(selectedTdList.get(selectedItemCnt));
                    selectedObject.setImageURL(eventList.get(itemCnt).getEventImage1());
                    teList.add(selectedObject);
                    break;
                }

            }
            // Sets the same growing list on every pass; when eventList is empty this line never
            // runs.
            selectedEvent.setSelectedEventItem(teList);
        }
        EcommerceTDAddRecipientFragment fragment = new EcommerceTDAddRecipientFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("configResponse", configResponse);
        bundle.putString("appearanceId", appearanceId);
        bundle.putStringArrayList("benefitApplicableList", benefitApplicableList);
        bundle.putSerializable("selectedTDList", selectedEvent);
        fragment.setArguments(bundle);
        // When the fragment is detached, it returns before any transaction and the bundle is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The new screen enters with popup_animation, and slide_down plays when it is popped from
        // the back stack.
        transaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
        // Adding keeps this list underneath, so pressing back returns to it with the selection
        // still in place.
        transaction.add(container.getId(), fragment);
        transaction.addToBackStack("addrecipientFragment");
        transaction.commit();
    }

    @Override
    public void onTdItemClick(EcommerceEventList eventData, int position) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // A screen view is logged on every resume, including a return from the back stack.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Transfer Benefits");

    }


    /**
     * Finds the transferable card whose start date matches the date getNearestDate returns for all
     * card start dates and the current time, and passes that card with the selected events to the
     * benefits screen. Cards are keyed by their start date formatted without a zone. When the card
     * list is null the method does nothing, and any exception inside the try block also leaves
     * this screen in place.
     */
    private void displayTransferBenefits() {
        EcommerceTransferBenefitsFragment fragment = new EcommerceTransferBenefitsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("configResponse", configResponse);
        List<Date> dateList = new ArrayList<Date>();
        HashMap<String, VenueWalletCardsData> mapResponse = new HashMap<>();
        ArrayList<VenueWalletCardsData> svCardResponse = VenueWalletManager.getInstance(getActivity()).getTransferableSVCardList();
        if (svCardResponse != null) {
            for (int count = 0; count < svCardResponse.size(); count++) {
                // If two cards format to the same start time, the later card replaces the earlier
                // one in the map.
                mapResponse.put(EcommerceWalletUtility.changeDate(svCardResponse.get(count).getStartDate(), "yyyy-MM-dd'T'HH:mm:ss"), svCardResponse.get(count));
                Date changedDate = EcommerceWalletUtility.changeDate(svCardResponse.get(count).getStartDate());
                dateList.add(changedDate);
            }
            // The current time is formatted and then parsed back through VzCalendar to get the
            // Date that is compared.
            String currentDate = new VzCalendar().toString("yyyy-MM-dd'T'HH:mm:ss'Z'");
            try {
                Date result = EcommerceWalletUtility.getNearestDate(dateList, new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", currentDate, TimeZone.getDefault()).getTime());
                if (svCardResponse != null) {
                    if (svCardResponse.size() > 0) {
                        // Shifts the chosen instant by the default zone's offset at that instant
                        // before formatting; in a zone at UTC+2, an instant of 10:00 becomes 12:00
                        // and is looked up as that local time.
                        Date newResult = new Date(result.getTime() + Calendar.getInstance().getTimeZone().getOffset(result.getTime()));
                        VzCalendar tempDateFormat = new VzCalendar();
                        tempDateFormat.setTime(newResult);
                        String currentDateTime = tempDateFormat.toString("yyyy-MM-dd'T'HH:mm:ss");
                        // A key with no match gives null, which is put in the bundle as the card.
                        Serializable serializableObject = mapResponse.get(currentDateTime);
                        bundle.putSerializable("transferableSVCard", serializableObject);
                    }
                }
                bundle.putString("appearanceId", appearanceId);
                EcommerceSelectedEvent selectedEvent = new EcommerceSelectedEvent();
                ArrayList<EcommerceSelectedEventObject> teList = new ArrayList<>();
                for (int itemCnt = 0; itemCnt < eventList.size(); itemCnt++) {
                    EcommerceSelectedEventObject selectedObject = new EcommerceSelectedEventObject();
                    for (int selectedItemCnt = 0; selectedItemCnt < selectedTdList.size(); selectedItemCnt++) {
                        if (eventList.get(itemCnt).getEventId().equalsIgnoreCase(selectedTdList.get(selectedItemCnt))) {
                            selectedObject.setEndDate(eventList.get(itemCnt).getEventEndDate());
                            selectedObject.setStartDate(eventList.get(itemCnt).getEventStartDate());
                            selectedObject.setEventName(eventList.get(itemCnt).getEventTitle());
                            selectedObject.setId(selectedTdList.get(selectedItemCnt));
                            selectedObject.setImageURL(eventList.get(itemCnt).getEventImage1());
                            teList.add(selectedObject);
                            break;
                        }

                    }
                    selectedEvent.setSelectedEventItem(teList);
                }
                bundle.putSerializable("configResponse", configResponse);
                bundle.putString("appearanceId", appearanceId);
                bundle.putStringArrayList("benefitApplicableList", benefitApplicableList);
                bundle.putSerializable("selectedTDList", selectedEvent);
                fragment.setArguments(bundle);
                if (getActivity() == null) {
                    return;
                }
                fragment.setArguments(bundle);
                if (getActivity() == null) {
                    return;
                }
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
                // Replace removes this list's view, and the back stack entry brings it back on
                // back press.
                transaction.replace(container.getId(), fragment);
                transaction.addToBackStack("transferBenefitsFragment");
                transaction.commit();
            } catch (Exception e) {
                Logger.d("", "");
            }

        }
    }

    /**
     * Nothing is logged when the context is null; the screen reference and session id are always
     * sent empty.
     */
    private void logFwkEvents(Context context, String eventName, String eventTypeCatagory, String eventTypeValue) {
        if (context != null) {
            InitV2Utility initV2Utility = InitV2Utility.getInstance(context);
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(initV2Utility.getEmp2UserId());
            logEvent.setEventCategory(eventTypeCatagory);
            logEvent.setEventType(eventName);
            logEvent.setEventValue(eventTypeValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }

}
