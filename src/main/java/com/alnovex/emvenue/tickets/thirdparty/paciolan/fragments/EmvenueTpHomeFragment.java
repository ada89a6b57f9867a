/*
 * Shows a month-by-month list of ticket or parking events for a team and opens a quantity-picking
 * screen when an event is tapped. The "buyFrom" argument picks the source ("tickets" or
 * "parking"), and "teamId" is passed to the API call for that source. Each fetched list is stored
 * in the shared EmvenueExternalTicketMaster cache and copied into eventsListResponse.
 * setListRecyclerItems then filters it by the month selected in a horizontal gallery. On creation,
 * resume and swipe-refresh the fragment draws from the cache if it holds a list, and except on
 * resume it fetches again, so the screen can show stale data first and be redrawn when the reply
 * arrives.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpBuyTicketsEventsListAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpMonthAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpRegularEventsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.IOnBackPressed;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpRegularEventsListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.widget.GalleryLayoutManager;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.widget.ScaleTransformer;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

public class  EmvenueTpHomeFragment extends Fragment implements IOnBackPressed
{
    /**
     * The two event lists share one frame; at most one is made visible at a time, chosen by the
     * source in fromData.
     */
    private RecyclerView monthRecycler,parkingListRecycler;
    private ProgressBar eventsListProgress;
    private GalleryLayoutManager galleryLayoutManager;
    /**
     * fromData must be "tickets" or "parking" (case ignored); any other value starts no API call
     * and sets no header text.
     */
    private String fromData, teamId;
    /**
     * Short month names for the default locale; an index into this array is the same 0-based month
     * number used by Calendar.MONTH and by the month gallery's positions.
     */
    private String[] monthNames;
    /**
     * -1 means no month has been picked yet; each load path replaces it with the current month
     * before filtering.
     */
    private int scroll_month = -1;
    private FrameLayout monthFrame;
    private RecyclerView eventsListRecycler;
    /**
     * Full list from the last API reply or from the cache; res below holds only the events of the
     * chosen month.
     */
    private ArrayList<EmvenueTpBuyTickets> eventsListResponse = null;
    private TextView emptyEventsTxt;
    /**
     * Rebuilt on every month filter and handed to the detail screen, so the clicked position
     * indexes this filtered list, not the full one.
     */
    private ArrayList<EmvenueTpBuyTickets> res = null;
    private FrameLayout recyclerFrameLayout;
    View rootView;
    /**
     * Set in onStart so that the next gallery selection callback is swallowed once, leaving the
     * list already drawn in place.
     */
    public boolean showRecyclerOnce = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean displayUI;
    /**
     * Static, so it is shared by every instance and keeps the last tapped row position after this
     * fragment is replaced.
     */
    public static int currentPosition;
    boolean isParkingItemDetailShow= false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated before initializeUI, which looks up all of its views through
        // rootView.
        rootView = inflater.inflate(R.layout.emvenue_tp_home_fragment, container, false);

        if( getArguments()!= null)
        {
            // Arguments are read before initializeUI because the source and header both depend on
            // fromData.
            fromData = getArguments().getString("buyFrom");
            teamId = getArguments().getString("teamId");
        }
        initializeUI();
        // The enter transition is postponed until the view's first pass has run (its lists set in onResume).
        postponeEnterTransition();
        rootView.post(this::startPostponedEnterTransition);
        return rootView;
    }


    @Override
    public void onStart() {
        // Armed before super.onStart so the gallery's first selection after the view shows does
        // not refilter the list.
        showRecyclerOnce = true;
        super.onStart();
    }

    //INITIALIZE THE INITIAL SETUP FOR HOME SCREEN.
    public void initializeUI()
    {
        monthFrame = (FrameLayout)rootView.findViewById(R.id.month_frame);
        monthRecycler = (RecyclerView)rootView.findViewById(R.id.buytickets_filter_month);
        eventsListProgress = (ProgressBar)rootView.findViewById(R.id.eventslist_progress);
        emptyEventsTxt = (TextView)rootView.findViewById(R.id.empty_myevents_txt);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_to_refresh);
        monthRecycler.setHasFixedSize(true);
        // The month strip is built from the month names, and the gallery starts at position 0,
        // January, until a load scrolls it.
        monthNames = new DateFormatSymbols().getShortMonths();
        galleryLayoutManager = new GalleryLayoutManager(0);
        galleryLayoutManager.attach(monthRecycler, 0);
        galleryLayoutManager.setItemTransformer(new ScaleTransformer());
        EmvenueTpMonthAdapter adapter = new EmvenueTpMonthAdapter(getActivity(), monthNames, onItemClick);
        monthRecycler.setAdapter(adapter);
        galleryLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(@NonNull RecyclerView recyclerView, @NonNull View item, int position) {
                // Only selections after the first swallowed one refilter the list; the flag is
                // then cleared so later swipes work.
                if(!showRecyclerOnce) {
                    setListRecyclerItems(position);
                }else{
                    showRecyclerOnce = false;
                }
            }
        });

        eventsListRecycler = (RecyclerView)rootView.findViewById(R.id.buytickets_events_list_recycler);
        parkingListRecycler = (RecyclerView)rootView.findViewById(R.id.buytickets_parking_list_recycler);
        // Both lists and their frame start hidden; setListRecyclerItems reveals one only when the
        // chosen month has events.
        eventsListRecycler.setVisibility(View.GONE);
        parkingListRecycler.setVisibility(View.GONE);
        recyclerFrameLayout = (FrameLayout)rootView.findViewById(R.id.recycler_framelayout);
        recyclerFrameLayout.setVisibility(View.GONE);

        // A change of source between "tickets" and "parking" drops the in-memory list and asks for
        // a redraw. Returning to the same source leaves displayUI false.
        if(EmvenueExternalTicketMaster.getInstance(getContext()).getPreviousView() != null) {
            if (!EmvenueExternalTicketMaster.getInstance(getContext()).getPreviousView().equalsIgnoreCase(fromData)) {
                eventsListResponse = null;
                displayUI = true;
            } else {
                displayUI = false;
            }
        }

        // With no cached list, both branches fetch from the source in fromData; the branch with a
        // list still held by this instance also logs a screen view.
        if(EmvenueExternalTicketMaster.getInstance(getContext()).getBuyTicketsList() == null) {
            if (eventsListResponse != null)
            {
                if(fromData.equalsIgnoreCase("tickets")) {
                    VzAnalyticsManager.logScreenFwk(getActivity(), "Buytickets-EventsList");
                    EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("tickets");
                    callRegularEventsListAPI(true);
                }
                else if(fromData.equalsIgnoreCase("parking")) {
                    VzAnalyticsManager.logScreenFwk(getActivity(), "Buyparking-EventsList");
                    EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("parking");
                    callParkingListAPI(true);
                }
            } else
            {
                if(fromData.equalsIgnoreCase("tickets")){
                    EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("tickets");
                    callRegularEventsListAPI(true);
                }
                else if(fromData.equalsIgnoreCase("parking")){
                    EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("parking");
                    callParkingListAPI(true);
                }

            }
        }else{
            if(EmvenueExternalTicketMaster.getInstance(getContext()).getBuyTicketsList() != null) {
                eventsListResponse = EmvenueExternalTicketMaster.getInstance(getContext()).getBuyTicketsList().getEvents();
            }
            if (scroll_month == -1)
                scroll_month = getCurrentMonth();
            setListRecyclerItems(scroll_month);

            if(fromData.equalsIgnoreCase("tickets")){
                EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("tickets");
                callRegularEventsListAPI(true);
            }
            else if(fromData.equalsIgnoreCase("parking")){
                EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("parking");
                callParkingListAPI(true);
            }
            // scrollToPosition jumps the gallery to the month first, and smoothScrollToPosition
            // then animates the last step so the gallery settles on it.
            monthRecycler.scrollToPosition(scroll_month);
            monthRecycler.smoothScrollToPosition(scroll_month);
            eventsListProgress.setVisibility(View.GONE);
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                        // The pull spinner stops at once; the progress bar shows the wait instead
                        // until a reply hides it.
                        swipeRefreshLayout.setRefreshing(false);

                        eventsListProgress.setVisibility(View.VISIBLE);
                        // Clearing the cache makes onResume skip the stale list until the new
                        // reply is stored.
                        EmvenueExternalTicketMaster.getInstance(getContext()).setBuyTicketsList(null);
                        if(fromData.equalsIgnoreCase("tickets")) {
                            EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("tickets");
                            callRegularEventsListAPI(true);
                        }
                        else if(fromData.equalsIgnoreCase("parking")) {
                            EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("parking");
                            callParkingListAPI(true);
                        }
            }
        });
        // Runs last, after the source is known, since the header text depends on fromData.
        headerHandling();
    }



    //SHOW LISTS WHEN CLICK ON A MONTH
    public void setListRecyclerItems(int scroll_month) {
        parkingListRecycler.setVisibility(View.GONE);
        eventsListRecycler.setVisibility(View.GONE);
        res = new ArrayList<EmvenueTpBuyTickets>();
        if(eventsListResponse != null) {
            for (int i = 0; i < eventsListResponse.size(); i++) {
                Logger.i("EmvenueTpUtility", EmvenueTpUtility.getDateMonth(eventsListResponse.get(i).getEventDate()));
                // The comparison is exact, so getDateMonth must return the same locale and
                // spelling as DateFormatSymbols for any event to match.
                if (EmvenueTpUtility.getDateMonth(eventsListResponse.get(i).getEventDate()).equals(monthNames[scroll_month])) {
                    res.add(eventsListResponse.get(i));
                }
            }
            if (res != null && res.size() > 0) {
                 if(fromData.equalsIgnoreCase("tickets")) {
                     buyTicketsList();
                     EmvenueTpBuyTicketsEventsListAdapter adapter = new EmvenueTpBuyTicketsEventsListAdapter(getActivity(), listner, res);
                     eventsListRecycler.setAdapter(adapter);
                     eventsListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                     // The chosen month is saved only once a list exists, so resume, refresh and
                     // the next fetch return to it.
                     this.scroll_month = scroll_month;
                     recyclerFrameLayout.setVisibility(View.VISIBLE);
                 }else{
                     buyParkingList();
                     EmvenueTpBuyTicketsEventsListAdapter adapter = new EmvenueTpBuyTicketsEventsListAdapter(getActivity(), listner, res);
                     parkingListRecycler.setAdapter(adapter);
                     parkingListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                     this.scroll_month = scroll_month;
                     recyclerFrameLayout.setVisibility(View.VISIBLE);
                 }
            } else {
                this.scroll_month = scroll_month;
                // An empty month shows the empty text but keeps the month strip visible, so
                // another month can be picked.
                emptyEventsList();
            }
        }
    }

    //GET CURRENT MONTH OF CALENDAR.
    private int getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is 0-based (January is 0), which matches the index into monthNames and
        // the gallery position.
        return cal.get(Calendar.MONTH);
    }

    //CALL REGULAR EVENTS LIST API.
    void callRegularEventsListAPI(final boolean displayUI){
        new EmvenueTpAPIService(getActivity()).getRegularEventsListCall( teamId, new EmvenueTpRegularEventsListNotifier() {
            @Override
            public void onRegularEventsListSuccess(EmvenueTpRegularEventsList regularEventsList) {
                Logger.e("", "getRegularEventsListCall Success");
                // The cache is updated only for a non-null event list, so a bad reply leaves any
                // earlier cached list in place.
                if (regularEventsList != null && regularEventsList.getEvents() != null) {
                    EmvenueExternalTicketMaster.getInstance(getContext()).setBuyTicketsList(regularEventsList);
                    eventsListResponse = regularEventsList.getEvents();
                    if(displayUI) {
                        //set initial list - current month
                        if (scroll_month == -1)
                            scroll_month = getCurrentMonth();
                        setListRecyclerItems(scroll_month);
                        //scroll months to current month
                        monthRecycler.scrollToPosition(scroll_month);
                        monthRecycler.smoothScrollToPosition(scroll_month);
                        eventsListProgress.setVisibility(View.GONE);
                        Logger.i("", "current month is" + scroll_month);
                    }
                } else {
                    emptyEventsList();
                }
            }

            @Override
            public void onRegularEventsListFailure(String message) {
                Logger.e("", "getRegularEventsListCall fail");
                if(eventsListProgress != null)
                {
                    //set initial list - current month
                    if (scroll_month == -1)
                        scroll_month = getCurrentMonth();
                    setListRecyclerItems(scroll_month);
                }else{
                    emptyEventsList();
                }
                eventsListProgress.setVisibility(View.GONE);
            }
        });
    }

    //CALL PARKING LIST API
    void callParkingListAPI(final boolean displayUI){
        new EmvenueTpAPIService(getActivity()).getParkingListCall( teamId, new EmvenueTpRegularEventsListNotifier() {
            @Override
            public void onRegularEventsListSuccess(EmvenueTpRegularEventsList regularEventsList) {
                if (regularEventsList != null && regularEventsList.getEvents() != null) {
                    EmvenueExternalTicketMaster.getInstance(getContext()).setBuyTicketsList(regularEventsList);
                    eventsListResponse = regularEventsList.getEvents();
                    if(displayUI) {
                        //set initial list - current month
                        if (scroll_month == -1)
                            scroll_month = getCurrentMonth();
                        setListRecyclerItems(scroll_month);

                        //scroll months to current month
                        monthRecycler.scrollToPosition(scroll_month);
                        monthRecycler.smoothScrollToPosition(scroll_month);
                        eventsListProgress.setVisibility(View.GONE);
                        Logger.i("", "current month is" + scroll_month);
                    }

                } else {
                    emptyEventsList();
                }

            }

            @Override
            public void onRegularEventsListFailure(String message) {
                eventsListProgress.setVisibility(View.GONE);
            }
        });
    }


    //NO EVENTS AVAILABLE SCREEN
    public void emptyEventsList()
    {
        monthFrame.setVisibility(View.VISIBLE);
        eventsListRecycler.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyEventsTxt.setVisibility(View.VISIBLE);
    }

    //SHOW BUY TICKETS LIST
    public void buyTicketsList(){
        monthFrame.setVisibility(View.VISIBLE);
        parkingListRecycler.setVisibility(View.GONE);
        eventsListRecycler.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyEventsTxt.setVisibility(View.GONE);
    }

    //SHOW PARKING BUY LIST.
    public void buyParkingList(){
        monthFrame.setVisibility(View.VISIBLE);
        eventsListRecycler.setVisibility(View.GONE);
        parkingListRecycler.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyEventsTxt.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a cached list is redrawn here; with an empty cache the fetch started in
        // initializeUI or by a refresh fills the view when it replies.
        if(EmvenueExternalTicketMaster.getInstance(getContext()).getBuyTicketsList() != null)
        {
            eventsListResponse = EmvenueExternalTicketMaster.getInstance(getContext()).getBuyTicketsList().getEvents();
            if (scroll_month == -1)
                scroll_month = getCurrentMonth();
            // For January (index 0) a new month adapter is set instead of scrolling the gallery;
            // for other months the gallery is scrolled to the month.
            if (scroll_month == 0)
            {
                setListRecyclerItems(scroll_month);
                EmvenueTpMonthAdapter adapter = new EmvenueTpMonthAdapter(getActivity(), monthNames, onItemClick);
                monthRecycler.setAdapter(adapter);
            } else
            {
                setListRecyclerItems(scroll_month);
                monthRecycler.scrollToPosition(scroll_month);
                monthRecycler.smoothScrollToPosition(scroll_month);
            }
            eventsListProgress.setVisibility(View.GONE);
            Logger.i("", "current month is" + scroll_month);
        }
    }

    //ON CLICKING DIFFERENT MONTHS
    private EmvenueTpMonthAdapter.onItemClick onItemClick = new EmvenueTpMonthAdapter.onItemClick() {
        @Override
        public void onClick(int position) {
            // The gallery is scrolled to the tapped month, and the list is filtered at once rather
            // than waiting for the scroll to settle.
            monthRecycler.smoothScrollToPosition(position);
            scroll_month = position;
            setListRecyclerItems(position);
        }
    };

    //ITEM CLICK INTERFACE.
    EmvenueTpBuyTicketsEventsListAdapter.OnSelectedItemListener  listner = new  EmvenueTpBuyTicketsEventsListAdapter.OnSelectedItemListener() {

         @Override
         public void onDetailClick(int position,View view) {
             currentPosition = position;
             // The quantity screen gets a static reference to this fragment, which is then used as
             // the outgoing fragment of the transition.
             EmvenueTpSelectQuantityFragment.quanFragment = EmvenueTpHomeFragment.this;
             logButtonEvent(getActivity(), "Events Item Clicked","Emvenue","Events List");
             EmvenueTpSelectQuantityFragment fragment = new EmvenueTpSelectQuantityFragment();
             Bundle bundle = new Bundle();
             bundle.putString("buyFrom",fromData);
             bundle.putString("transitionName","transition"+position);
             bundle.putParcelableArrayList("event_details",res);
             bundle.putInt("clicked_position",position);
             fragment.setArguments(bundle);
             showFragmentWithTransition(EmvenueTpSelectQuantityFragment.quanFragment, fragment, "buyticketstransition", view, "transition"+position);
         }
     };


    //FRAGMENTS ANIMATION METHOD
    public void showFragmentWithTransition(Fragment inFragment, Fragment outFragment, String transition_name, View view_name, String transition_name_view) {
        // Parameter inFragment is the fragment being left and outFragment the one shown. If a
        // back-stack entry named transition_name exists, the stack is popped back to it and no new
        // transaction is made. Otherwise the new fragment replaces the container and is added to
        // the back stack under that same name, so a later call finds it.
        isParkingItemDetailShow = true;
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Flag 0 pops the entries above the named one and leaves that entry on the stack; it
        // returns false when no entry has that name.
        boolean poped = manager.popBackStackImmediate(transition_name,0);

        if (!poped) {
            // Shared-element and enter/exit transitions exist only from API 21, so older devices
            // get a plain replace.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inFragment.setSharedElementReturnTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.default_transition));
                inFragment.setExitTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.no_transition));
                outFragment.setSharedElementEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.default_transition));
                outFragment.setEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.no_transition));

            }
            FragmentTransaction manager_trans = manager.beginTransaction();
            manager_trans.replace(R.id.buytickets_framecontainer_main, outFragment, transition_name);
            manager_trans.addToBackStack(transition_name);
            // The shared element links the tapped row's view to the view with the same transition
            // name in the new fragment.
            manager_trans.addSharedElement(view_name, transition_name_view);
            manager_trans.commit();

        }

    }


    /**
     * Logs one analytics event: type, category and label go into the event's type, category and
     * value, with the current user id attached.
     */
    private void logButtonEvent(Context context,String type,String category, String label) {
        LogEvent event = new LogEvent();
        event.setEventCategory(category);
        event.setEventType(type);
        event.setEventValue(label);
        event.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        VzAnalyticsManager.logEventFwk(event);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true on every call; what that means for back handling is decided by the caller
        // of IOnBackPressed.
        return true;
    }

    /**
     * Header creation
     */
    void headerHandling(){
        // The header views belong to the host activity, so this needs the fragment to be attached
        // and the activity layout to include them.
        RelativeLayout headerMainLayout = getActivity().findViewById(R.id.buy_tickets_header_main);
        headerMainLayout.setVisibility(View.VISIBLE);
        ImageView backImg = getActivity().findViewById(R.id.emvenue_tp_back_img);
        TextView headerText = getActivity().findViewById(R.id.emvenue_tp_header_txt);
        backImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the whole activity rather than popping this fragment.
                getActivity().finish();
            }
        });

        // A source other than "tickets" or "parking" leaves the header text as the layout set it.
        if(fromData.equalsIgnoreCase("tickets"))
        {
            headerText.setText(getResources().getString(R.string.emvenue_tp_buytickets));
        }else if(fromData.equalsIgnoreCase("parking")){
            headerText.setText(getResources().getString(R.string.emvenue_tp_buyparking));
        }
    }


}
