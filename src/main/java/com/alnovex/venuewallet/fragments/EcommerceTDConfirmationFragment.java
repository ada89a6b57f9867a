/*
 * Shows the confirmation screen after benefits are transferred to a recipient. onCreateView reads
 * the config, appearance id, beneficiary id and selected events from the fragment arguments, and
 * shows the beneficiary id with the current date and time. It hides one of two headers and copies
 * each selected event into a confirmed-event row for the RecyclerView adapter. The close button
 * logs an analytics click and then triggers the activity's back handling. onResume logs a
 * screen-view event each time the fragment becomes visible.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.adapter.EcommerceTDConfirmationTicketList;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceSelectedEvent;
import com.alnovex.venuewallet.model.EcommerceSelectedEventObject;
import com.alnovex.venuewallet.model.EcommerceTDConfirmedEventListObject;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.ArrayList;

public class EcommerceTDConfirmationFragment extends Fragment implements View.OnClickListener {

    private View view;
    private RecyclerView recyclerView;
    private ImageView closeImage;
    /**
     * Starts as an empty list so the adapter always gets a non-null list, even when no events were
     * passed.
     */
    private ArrayList<EcommerceTDConfirmedEventListObject> eventList = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private EcommerceTDConfirmationTicketList adapter;
    private String beneficiaryId;
    RelativeLayout screenHeaderLayout;
    private TextView recipientIdTxt;
    private TextView transferredDateTxt;
    EcommerceSelectedEvent selectedEvents;
    private EcommerceConfigData configResponse;
    /**
     * Never left null: it defaults to "", and onCreateView turns a missing argument back into "".
     */
    private String appearanceId = "";

    public EcommerceTDConfirmationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.ecom_td_confirmation_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recipientIdTxt = (TextView) view.findViewById(R.id.transferto_value);
        transferredDateTxt = (TextView) view.findViewById(R.id.transferdate_value);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        closeImage = (ImageView) view.findViewById(R.id.ecomm_close_btn);
        screenHeaderLayout = (RelativeLayout) view.findViewById(R.id.header_layout);

        closeImage.setOnClickListener(this);

        // Without arguments, the beneficiary and date labels are not set and selectedEvents stays
        // null, so the list shows no rows.
        if (getArguments() != null) {
            configResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
            // Reads with a null default so the check below can tell that the key was absent and
            // store "" instead.
            appearanceId = getArguments().getString("appearanceId", null);
            beneficiaryId = getArguments().getString("beneficiaryId");
            selectedEvents = (EcommerceSelectedEvent) getArguments().getSerializable("selectedTDList");
            recipientIdTxt.setText(beneficiaryId);
            // The date is the moment this view is built, not a value passed in with the transfer.
            String formattedDate = EcommerceWalletUtility.getCurrentDateTime("EEE, MMM dd, hh:mm aa");
            transferredDateTxt.setText(formattedDate);
            if (null == appearanceId) {
                appearanceId = "";
            }
        }
        // When the hosting activity has its own main header, that header is hidden and this
        // fragment's header stays. Otherwise this fragment's header is hidden. Either way, at most
        // one header shows.
        if (null != ((RelativeLayout) getActivity().findViewById(R.id.main_header_layout))) {
            headerHandling();
        } else {
            screenHeaderLayout.setVisibility(View.GONE);
        }
        //reads the selected event list object and map these to confirmed ticketList model object
        if (null != selectedEvents && selectedEvents.getSelectedEventItem().size() > 0) {
            for (EcommerceSelectedEventObject selectedEventObject : selectedEvents.getSelectedEventItem()) {
                EcommerceTDConfirmedEventListObject ecommerceTDConfirmedEventListObject = new EcommerceTDConfirmedEventListObject();
                ecommerceTDConfirmedEventListObject.setEventName(selectedEventObject.getEventName());
                ecommerceTDConfirmedEventListObject.setStartDate(selectedEventObject.getStartDate());
                eventList.add(ecommerceTDConfirmedEventListObject);
            }
        }
        // The fragment is passed to the adapter as a second argument, alongside the activity and
        // the row list.
        adapter = new EcommerceTDConfirmationTicketList(getActivity(), this, eventList);

        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Looks up the activity header again and hides it. Here it is only called after the lookup
     * above found the view.
     */
    void headerHandling() {

        RelativeLayout relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
        relativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view in this file that uses this fragment as its click
        // listener.
        if (v.getId() == R.id.ecomm_close_btn) {

            // The click is logged before navigating back, while the fragment is still attached to
            // its activity.
            logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer discount confirmation screen back pressed");
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Transfer benefits confirmation screen");
    }

    /**
     * Sends nothing when the context is null. Otherwise it tags the event with the user id from
     * InitV2Utility and sends the screen reference and session id as empty strings.
     */
    private void logFwkEvents(Context mContext, String eventType, String eventCategory, String eventValue) {

        if (mContext != null) {
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(mContext).getEmp2UserId());
            logEvent.setEventCategory(eventCategory);
            logEvent.setEventType(eventType);
            logEvent.setEventValue(eventValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }
}
