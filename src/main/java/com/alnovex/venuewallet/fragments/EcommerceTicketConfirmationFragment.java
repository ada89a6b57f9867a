/*
 * Shows the ticket confirmation screen as an expandable list of order details. The list is filled
 * by an adapter that is given only the activity. onCreateView inflates the layout and calls
 * initializeUI, which wires the close button, attaches the adapter and a group-click listener that
 * swaps the arrow image, then hides the activity's main header. onResume logs a screen-view event,
 * and the close button logs a click before going back.
 */
package com.alnovex.venuewallet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.adapter.EcommerceOrderDetailsExpandableAdapter;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

public class EcommerceTicketConfirmationFragment extends Fragment {

    View view;
    ImageView paymentCloseImg;

    ExpandableListView ecomWalletExpandableListview;

    EcommerceOrderDetailsExpandableAdapter ecommerceOrderDetailsExpandableAdapter;

    public EcommerceTicketConfirmationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.ecom_wallet_ticketconfimation_fragment, container, false);
        initializeUI();

        return view;

    }

    /**
     * Needs the view field that onCreateView has just set, so it must run after inflation.
     */
    public void initializeUI() {
        paymentCloseImg = (ImageView) view.findViewById(R.id.wallet_payment_close);

        ecomWalletExpandableListview = (ExpandableListView) view.findViewById(R.id.ecom_walletexpandablistview);

        // The default group and child indicators are removed because each group row draws its own
        // arrow image.
        ecomWalletExpandableListview.setGroupIndicator(null);
        ecomWalletExpandableListview.setChildIndicator(null);
        paymentCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet","Ticket confirmation screen back pressed");
                getActivity().onBackPressed();
            }
        });
        ecommerceOrderDetailsExpandableAdapter = new EcommerceOrderDetailsExpandableAdapter(getActivity());
        ecomWalletExpandableListview.setAdapter(ecommerceOrderDetailsExpandableAdapter);
        ecomWalletExpandableListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // The arrow is looked up inside the clicked group row. Its expanded state is read
                // before the toggle happens, so an expanded group gets the down arrow because it
                // is about to collapse.
                ImageView arrowImg = v.findViewById(R.id.ecom_wallet_orderdetail_arrow);
                if (parent.isGroupExpanded(groupPosition)) {
                    arrowImg.setBackgroundResource(R.drawable.ecom_downarrow);
                } else {
                    arrowImg.setBackgroundResource(R.drawable.ecom_uparrow);
                }
                // Returning false lets the ExpandableListView go on with its default expand or
                // collapse of the group.
                return false;
            }
        });
        // Runs last, after the list and close button are set up.
        headerHandling();
    }

    void headerHandling() {

        // The lookup result is used directly, so the host activity's layout must contain
        // main_header_layout.
        RelativeLayout relativeLayout = getActivity().findViewById(R.id.main_header_layout);
        relativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Ticket confirmation screen");
    }

    /**
     * Sends nothing when the context is null. Otherwise it adds the user id from InitV2Utility and
     * sends empty strings for the screen reference and session id.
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
