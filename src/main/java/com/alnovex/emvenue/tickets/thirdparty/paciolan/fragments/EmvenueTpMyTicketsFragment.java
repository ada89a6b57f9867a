/*
 * Shows the signed-in patron's tickets filtered by month, with a horizontal month strip above a
 * vertical ticket list. The ticket list is fetched through EmvenueTpAPIService, and each ticket is
 * tagged with its matching short month name. The result is cached in the
 * EmvenueExternalTicketMaster singleton, so onResume and later view creation can redraw without a
 * new request. The selected strip position is kept in scroll_month and copied into the static
 * EmvenueTpTicketsActivity.scrollMonth, so it survives view recreation; -1 means no month is
 * chosen yet. Choosing a month, by tap or by gallery selection, rebuilds the list through
 * setListRecyclerItems, and tapping a ticket opens the scan screen with the filtered list.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpMyTicketsScanActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTicketsActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpMonthAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpMyTicketsListCartAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpmyTicketsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTicketsListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpReceivedTransfersNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.widget.GalleryLayoutManager;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.widget.ScaleTransformer;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.lanmefen.utils.logs.Logger;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fragment class used to show My Tickets
 */
public class EmvenueTpMyTicketsFragment extends Fragment {
    private static final String MY_PATRON_ID = "patronId";
    View v;
    private String[] monthNames;
    /**
     * Strip order of the months, starting at the current month and filled once in init; an index
     * here is a strip position, not a calendar month.
     */
    private String[] sortedMonthNames = new String[12];
    RecyclerView monthRecycler;
    private GalleryLayoutManager galleryLayoutManager;
    EmvenueTpMyTicketsListCartAdapter recycleAdapter;
    RelativeLayout refreshTicketsBottomLayout;
    ProgressBar emvenueTpProgressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    FrameLayout monthFrame;
    RecyclerView verticalTicketRecycler;
    /**
     * Full ticket list from the last successful fetch or from the cache; it stays null until one
     * of those fills it, and the empty-state methods use that to decide whether to offer the
     * refresh button.
     */
    ArrayList<EmvenueTpMyTickets> ticketsListResponse=null;
    /**
     * Tickets of the selected month only; both the ticket adapter and the JSON sent to the scan
     * screen use this list, so click positions index into it.
     */
    ArrayList<EmvenueTpMyTickets> res=null;
    public EmvenueTpMyTicketsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.mytickets_fragment, container, false);
        init();
        return v;
    }
    /**
     * Strip position to show; -1 means unset, and the next load then starts at the current month's
     * slot and raises checkFlag.
     */
    private int scroll_month = -1;
    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until the cache holds a list, which the first successful fetch stores.
        if (EmvenueExternalTicketMaster.getInstance(getContext()).getTicketsList() != null) {
            ticketsListResponse = EmvenueExternalTicketMaster.getInstance(getContext()).getTicketsList().getMyTickets();
            // With no month set yet, the calendar month is saved and checkFlag makes the code
            // below jump to position 12, which setListRecyclerItems reduces to 12 % 12 = 0, the
            // current month's slot.
            if(scroll_month==-1) {
                EmvenueTpTicketsActivity.scrollMonth = scroll_month = getCurrentMonth();
                checkFlag=true;
            }
            // Position 0 gets a fresh month adapter instead of a scroll, rebuilding the strip with
            // its first slot in view.
            if(scroll_month==0){
                setListRecyclerItems(scroll_month);
                EmvenueTpMonthAdapter monthAdapter = new EmvenueTpMonthAdapter(getActivity(), sortedMonthNames,onItemClick);
                monthRecycler.setAdapter(monthAdapter);
            }else if(checkFlag) {
                setListRecyclerItems(12);
                monthRecycler.scrollToPosition(12);
                monthRecycler.smoothScrollToPosition(12);
                checkFlag=false;
            }else{
                // Reselects the remembered position, for example on returning from the scan
                // screen.
                setListRecyclerItems(scroll_month);
                monthRecycler.scrollToPosition(scroll_month);
                monthRecycler.smoothScrollToPosition(scroll_month);
            }
            emvenueTpProgressBar.setVisibility(View.GONE);
            Logger.i("", "current month is" + scroll_month);
        }
    }

    TextView myTicketsEmpty;

    /**
     * Wires the views, builds the strip order, then either draws from the cache or starts a fetch.
     * headerHandling reads views of the host activity, so this must run while the fragment is
     * attached, as it does from onCreateView.
     */
    void init() {
        scroll_month = EmvenueTpTicketsActivity.scrollMonth;
        myTicketsEmpty=v.findViewById(R.id.emptymytickets_txt);
        monthRecycler = v.findViewById(R.id.filter_month);
        emvenueTpProgressBar = v.findViewById(R.id.emvenuetp_progressbar);
        monthFrame = v.findViewById(R.id.month_frame);
        refreshTicketsBottomLayout = v.findViewById(R.id.refresh_tickets_bottom_layout);
        swipeRefreshLayout = v.findViewById(R.id.swipe_to_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh hides its own spinner at once and shows the progress bar
                        // instead, then fetches with the screen redraw on; unlike the bottom
                        // refresh button, it leaves the cache in place.
                        swipeRefreshLayout.setRefreshing(false);
                        emvenueTpProgressBar.setVisibility(View.VISIBLE);
                        callMyTicketsListAPI(true);
                    }
                }
        );
        // Short names follow the default locale, so they must match what EmvenueTpUtility returns
        // when tickets are tagged in callMyTicketsListAPI.
        // the twelve months (a Java runtime's symbols add an empty thirteenth)
        monthNames = java.util.Arrays.copyOf(new DateFormatSymbols().getShortMonths(), sortedMonthNames.length);

        // Month list starts at the current month and wraps around
        int currentMonth = getCurrentMonth();
        // Example: with the current month at index 3, the first loop copies indexes 3 to 11 into
        // slots 0 to 8 and the second copies 0 to 2 into slots 9 to 11, so k ends at 12 and every
        // slot is filled.
        int k = 0;
        for (int i = 0; i < monthNames.length; i++) {
            if (i >= currentMonth) {
                sortedMonthNames[k++] = monthNames[i];
            }
        }
        for (int i = 0; i < monthNames.length; i++) {
            if (i < currentMonth) {
                sortedMonthNames[k++] = monthNames[i];
            }
        }

        // The gallery manager drives selection: when the strip settles on an item, onItemSelected
        // filters the list for that slot.
        galleryLayoutManager = new GalleryLayoutManager(0);
        galleryLayoutManager.attach(monthRecycler, 0);
        galleryLayoutManager.setItemTransformer(new ScaleTransformer());
        EmvenueTpMonthAdapter monthAdapter = new EmvenueTpMonthAdapter(getActivity(), sortedMonthNames,onItemClick);
        monthRecycler.setAdapter(monthAdapter);
        galleryLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final RecyclerView recyclerView, final View item, final int position) {
                setListRecyclerItems(position);
            }
        });
        verticalTicketRecycler = v.findViewById(R.id.vertical_recycler);
        verticalTicketRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        refreshTicketsBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emvenueTpProgressBar.setVisibility(View.VISIBLE);
                // Drops the cached list before fetching with the screen redraw on.
                EmvenueExternalTicketMaster.getInstance(getContext()).setTicketsList(null);
                callMyTicketsListAPI(true);
            }
        });
        headerHandling();
        myTicketsList();
        // Without a cache a fetch starts. If this fragment instance still holds tickets from an
        // earlier view, the fetch only refreshes the data and the cache; otherwise it also draws
        // the list when it returns.
        if (EmvenueExternalTicketMaster.getInstance(getContext()).getTicketsList() == null) {
            if(ticketsListResponse!=null){
                callMyTicketsListAPI(false);
            }else{
                callMyTicketsListAPI(true);
            }
        } else {
            // With a cache, the list is drawn from it at once, and a fetch without a redraw runs
            // behind it to update the cached data.
            ticketsListResponse = EmvenueExternalTicketMaster.getInstance(getContext()).getTicketsList().getMyTickets();
            if(scroll_month==-1) {
                scroll_month = getCurrentMonth();
                checkFlag=true;
                EmvenueTpTicketsActivity.scrollMonth=scroll_month;
            }
            if(checkFlag){
                setListRecyclerItems(12);
                callMyTicketsListAPI(false);
                monthRecycler.scrollToPosition(12);
                monthRecycler.smoothScrollToPosition(12);
                emvenueTpProgressBar.setVisibility(View.GONE);
                checkFlag=false;
            }else{
                setListRecyclerItems(scroll_month);
                callMyTicketsListAPI(false);
                monthRecycler.scrollToPosition(scroll_month);
                monthRecycler.smoothScrollToPosition(scroll_month);
                emvenueTpProgressBar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Returns the zero-based Calendar month, 0 for January to 11 for December, using the device's
     * default time zone and locale.
     */
    private int getCurrentMonth(){
        {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            return calendar.get(Calendar.MONTH);
        }
    }
    /**
     * A tapped month is scrolled to and filtered at once; position is a slot in sortedMonthNames.
     */
    private EmvenueTpMonthAdapter.onItemClick onItemClick = new EmvenueTpMonthAdapter.onItemClick() {
        @Override
        public void onClick(int position) {
            monthRecycler.smoothScrollToPosition(position);
            scroll_month = position;
            EmvenueTpTicketsActivity.scrollMonth=scroll_month;
            setListRecyclerItems(scroll_month);
        }
    };
     /**
      * Keeps the tickets whose tagged month name equals the name at the given strip slot, then
      * shows them or the month-empty message. Values above 11 wrap, so 12 becomes 0, and the slot
      * is saved in scroll_month and its static copy in both cases. Nothing changes while
      * ticketsListResponse is null, and untagged tickets are skipped.
      */
     public void setListRecyclerItems(int months) {
        if (months > 11) {
            months = months % sortedMonthNames.length;
        }
        res = new ArrayList<>();
        if (ticketsListResponse != null) {
            for (int i = 0; i < ticketsListResponse.size(); i++) {
                if (ticketsListResponse.get(i).getItemMonthName() != null) {
                    if (ticketsListResponse.get(i).getItemMonthName().equals(sortedMonthNames[months])) {
                        res.add(ticketsListResponse.get(i));
                    }
                }
            }
            if(res!=null&&res.size()>0){
                myTicketsList();
                // A new adapter is built for each selection, replacing the previous one.
                recycleAdapter = new EmvenueTpMyTicketsListCartAdapter(getActivity(), listner, res);
                verticalTicketRecycler.setAdapter(recycleAdapter);
                scroll_month=months;
                EmvenueTpTicketsActivity.scrollMonth=scroll_month;
            }else{
                scroll_month=months;
                EmvenueTpTicketsActivity.scrollMonth=scroll_month;
                emptyMyTickets();
            }
        }
    }
    /**
     * Keeps the month strip and pull-to-refresh visible and hides the list, so another month can
     * still be picked; the refresh button appears only when no tickets were ever loaded.
     */
    public void emptyMyTickets() {
        monthFrame.setVisibility(View.VISIBLE);
        verticalTicketRecycler.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        myTicketsEmpty.setVisibility(View.VISIBLE);
        myTicketsEmpty.setText(R.string.emvenue_tp_my_tickets_selected_month_empty);
        if(ticketsListResponse==null){
            refreshTicketsBottomLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Whole-screen empty state after a fetch gives no tickets: the strip, the list and
     * pull-to-refresh are hidden. What remains is the refresh button if nothing was loaded yet, or
     * the no-tickets message otherwise.
     */
    public void emptyMyTicketsMonth(){
        emvenueTpProgressBar.setVisibility(View.GONE);
        if(ticketsListResponse==null){
            refreshTicketsBottomLayout.setVisibility(View.VISIBLE);
        }else{
            myTicketsEmpty.setVisibility(View.VISIBLE);
            myTicketsEmpty.setText(R.string.emvenue_tp_my_tickets_empty);
        }
        monthFrame.setVisibility(View.GONE);
        verticalTicketRecycler.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }
    /**
     * Restores the normal layout and hides both empty-state views.
     */
    public void myTicketsList() {
        monthFrame.setVisibility(View.VISIBLE);
        verticalTicketRecycler.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        myTicketsEmpty.setVisibility(View.GONE);
        refreshTicketsBottomLayout.setVisibility(View.GONE);

    }

    /**
     * Sends the whole filtered month list as JSON plus the tapped index, so the scan screen
     * receives a position into that same list.
     */
    EmvenueTpMyTicketsListCartAdapter.OnSelectedItemListener listner = new EmvenueTpMyTicketsListCartAdapter.OnSelectedItemListener() {
        @Override
        public void ondetailClick(int position) {

            Intent intent = new Intent(getActivity(), EmvenueTpMyTicketsScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            String finalValues = new Gson().toJson(res);
            bundle.putString("tickets_details", finalValues);
            bundle.putInt("clicked_position", position);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * Requests received transfers with an empty argument and only logs the outcome; nothing on
     * screen changes.
     */
    void callReceivedTransfersAPI() {
        new EmvenueTpAPIService(getActivity()).receivedTransfers("", new EmvenueTpReceivedTransfersNotifier() {
            @Override
            public void onResponseSuccess(EmvenueTpMyTransfers model) {
                if (model != null) {
                    Logger.i("", "ReceivedTransfersSuccess:::" + model);
                }
            }

            @Override
            public void onResponseFailure(String error) {
                Logger.i("", "ReceivedTransfersFailed:::");
            }
        });
    }
    int checkCount=0;
    Boolean checkFlag=false;
    /**
     * Fetches tickets for the stored patron id. On success each ticket is tagged and the list is
     * cached, and the screen is redrawn only when sixMonthDialog is true. On failure, tickets
     * already held are redrawn; with none held, the whole-screen empty state is shown.
     */
    void callMyTicketsListAPI(boolean sixMonthDialog) {
        String patronId = EmvenueUtility.getInstance(getContext()).getMyPatronId();
        new EmvenueTpAPIService(getActivity()).getMyTicketsList(patronId, new EmvenueTpMyTicketsListNotifier() {
            @Override
            public void getMyTicketsListSuccess(EmvenueTpmyTicketsList model) {
                Logger.i("", "response is success" + model);
                String finalValues = new Gson().toJson(model);
                if (model != null && model.getMyTickets() != null) {
                    ticketsListResponse = model.getMyTickets();
                    // Each dated ticket gets the first strip month name that matches either form
                    // EmvenueTpUtility returns for its date. A ticket with no date or no match
                    // keeps its previous month name.
                    for (int i = 0; i < ticketsListResponse.size(); i++) {
                        if (ticketsListResponse.get(i).getItemDateTime() != null) {
                            for (int j = 0; j < sortedMonthNames.length; j++) {
                                if (EmvenueTpUtility.getDateMonth(ticketsListResponse.get(i).getItemDateTime()).equals(sortedMonthNames[j]) || EmvenueTpUtility.getMonth(ticketsListResponse.get(i).getItemDateTime()).equals(sortedMonthNames[j])) {
                                    ticketsListResponse.get(i).setItemMonthName(sortedMonthNames[j]);
                                    break;
                                }
                            }
                        }
                    }
                    // A new holder with the tagged list goes into the cache, which onResume and
                    // init read back.
                    EmvenueTpmyTicketsList myTicketsList = new EmvenueTpmyTicketsList();
                    myTicketsList.setMyTickets(ticketsListResponse);
                    EmvenueExternalTicketMaster.getInstance(getContext()).setTicketsList(myTicketsList);

                    if (sixMonthDialog) {
                        if(scroll_month==-1){
                            scroll_month=getCurrentMonth();
                            checkFlag=true;
                            EmvenueTpTicketsActivity.scrollMonth=scroll_month;
                        }
                        // Same jump as in onResume: 12 wraps to slot 0, the current month.
                        if(checkFlag){
                            setListRecyclerItems(12);
                            monthRecycler.scrollToPosition(12);
                            monthRecycler.smoothScrollToPosition(12);
                            emvenueTpProgressBar.setVisibility(View.GONE);
                            Logger.i("", "current month is" + scroll_month);
                            checkFlag=false;
                        }else{
                            setListRecyclerItems(scroll_month);
                            monthRecycler.scrollToPosition(scroll_month);
                            monthRecycler.smoothScrollToPosition(scroll_month);
                            emvenueTpProgressBar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Reached when the model or its ticket list is null.
                    emptyMyTicketsMonth();
                }
            }

            @Override
            public void getMyTicketsListFailure(String error) {
                if(ticketsListResponse!=null){
                    // Without a chosen month, slot 0, the current month, is shown.
                    if(scroll_month==-1){
                        scroll_month=0;
                        EmvenueTpTicketsActivity.scrollMonth=scroll_month;
                    }
                    setListRecyclerItems(scroll_month);
                }else{
                    emptyMyTicketsMonth();
                }
                emvenueTpProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the tab and toolbar views of the host activity and sets its title; these ids must
     * exist in the host activity's layout.
     */
    void headerHandling() {
        TableLayout TabLayout = (TableLayout) getActivity().findViewById(R.id.tab_layout);
        TabLayout.setVisibility(View.VISIBLE);
        LinearLayout toolBar = (LinearLayout) getActivity().findViewById(R.id.emvenue_tp_toolbar);
        toolBar.setVisibility(View.VISIBLE);
        TextView headerTitle = (TextView) getActivity().findViewById(R.id.my_ticket_title);
        headerTitle.setText(getResources().getString(R.string.emvenue_tp_fragment_tickets_segmented_title_Tickets));
    }

}
