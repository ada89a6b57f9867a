/*
 * Lists the current patron's transfers in a vertical list, with an empty-state text, a progress
 * bar and pull-to-refresh. onCreateView sets up the views and the activity's toolbar and tabs,
 * then calls the transfers API. The callback either builds a fresh adapter from the returned list
 * or shows the empty state. Tapping a row opens the transfer events fragment and passes it the
 * whole list plus the tapped index.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpTfTicketsEventsAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfersList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTransfersListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;

public class EmvenueTpMyTransfersFragment extends Fragment {


    View v;
    TextView myTransferEmpty;
    RecyclerView verticalTicketRecycler;
    EmvenueTpTfTicketsEventsAdapter emvenueTpTfTicketsEventsAdapter;
    ArrayList<EmvenueTpMyTransfersList> res = null;
    ProgressBar emvenueTpProgressBar;
    /**
     * Last transfers list returned by the API. It feeds the adapter and is passed on to the detail
     * fragment, so it must be loaded before any row can be tapped.
     */
    ArrayList<EmvenueTpMyTransfers> ticketsListResponse = null;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs again when the user comes back from the detail fragment through the back stack, so
        // the list is reloaded from the API each time.
        v = inflater.inflate(R.layout.emvenue_mytransfers_fragment, container, false);
        init();
        emvenueTpProgressBar.setVisibility(View.VISIBLE);
        callMyTransfersAPI();
        return v;
    }

    /**
     * Reaches into the host activity's views (toolbar, title, tab_layout), so it must run while
     * the fragment is attached to an activity that has those views.
     */
    void init() {
        headerHandling();
        myTransferEmpty = v.findViewById(R.id.emptymytransfers_txt);
        verticalTicketRecycler = v.findViewById(R.id.vertical_recycler);
        verticalTicketRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        emvenueTpProgressBar = v.findViewById(R.id.emvenuetp_transfer_progressbar);
        swipeRefreshLayout = v.findViewById(R.id.swipe_to_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity().getApplicationContext());
        TableLayout tlTabs = getActivity().findViewById(R.id.tab_layout);
        tlTabs.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once and uses this fragment's own progress bar while
                // the reload runs.
                swipeRefreshLayout.setRefreshing(false);
                emvenueTpProgressBar.setVisibility(View.VISIBLE);
                callMyTransfersAPI();
            }
        });
    }

    EmvenueTpTfTicketsEventsAdapter.OnSelectedItemListener onSelectedItemListener = new EmvenueTpTfTicketsEventsAdapter.OnSelectedItemListener() {
        @Override
        public void onItemClick(int position) {
            callTransferDetails(position);
        }
    };

    //my transfers api call
    void callMyTransfersAPI() {
        EmvenueUtility ETPutils = EmvenueUtility.getInstance(getContext());
        String patronId = ETPutils.getMyPatronId();
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        emvenueTpAPIService.getMyTransfersList(patronId, new EmvenueTpMyTransfersListNotifier() {
            @Override
            public void onResponseSuccess(EmvenueTpMyTransfersList transfersLists) {
                Logger.i("", "response success" + transfersLists);
                if (transfersLists != null && transfersLists.getMyTransfers() != null) {
                    ticketsListResponse = transfersLists.getMyTransfers();
                    emvenueTpProgressBar.setVisibility(View.GONE);
                    if (ticketsListResponse != null && ticketsListResponse.size() > 0)
                        callMyTransferTicketsList();
                    else
                        emptyMyTransfers();
                } else {
                    emvenueTpProgressBar.setVisibility(View.GONE);
                    emptyMyTransfers();
                }
            }

            @Override
            public void onResponseFailure() {
                emvenueTpProgressBar.setVisibility(View.GONE);
                emptyMyTransfers();
            }
        });

    }

    /**
     * display the my transfers list
     */
    void callMyTransferTicketsList() {
        // A new adapter is built for each successful load, so a refresh replaces the whole list
        // rather than updating it in place.
        emvenueTpTfTicketsEventsAdapter = new EmvenueTpTfTicketsEventsAdapter(getActivity(), onSelectedItemListener, ticketsListResponse);
        verticalTicketRecycler.setAdapter(emvenueTpTfTicketsEventsAdapter);
        showMyTransfers();
    }

    /**
     * empty my transfers view
     */
    public void emptyMyTransfers() {
        verticalTicketRecycler.setVisibility(View.GONE);
        myTransferEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * load my transfers list
     */
    public void showMyTransfers() {
        myTransferEmpty.setVisibility(View.GONE);
        verticalTicketRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * header display and handling
     */
    void headerHandling() {
        LinearLayout headerLayout = getActivity().findViewById(R.id.emvenue_tp_toolbar);
        headerLayout.setVisibility(View.VISIBLE);
        TextView myTicketTitle = getActivity().findViewById(R.id.my_ticket_title);
        String myTicket = getResources().getString(R.string.emvenue_tp_My_Transfers_title);
        myTicketTitle.setText(myTicket);
    }


    /**
     * click >> to open the tranfer event ticket list
     * @param position event ticket list position
     */
    public void callTransferDetails(int position) {
        EmvenueTpTransferEventsFragment emvenueTpTransferEventsFragment = new EmvenueTpTransferEventsFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("ticketsListResponse", ticketsListResponse);
        emvenueTpTransferEventsFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame_container_main, emvenueTpTransferEventsFragment);
        fragmentTransaction.addToBackStack("tickets_parking_seat_display_fragment");
        fragmentTransaction.commit();
    }
}
