/*
 * Loads the user's transfer history into an expandable list, shows a progress bar while it loads
 * and an empty-state text when there is nothing to show, and lets the user cancel a transfer from
 * the list. onCreateView calls initializeUI, which finds the views, sets listeners and starts
 * performTransferHistoryAPI; a non-empty result goes to prepareListData, which builds the group
 * labels, ids and per-id data the adapter needs. The adapter calls back onEcomCancelTransferClick,
 * which cancels the transfer through VenueWalletManager and, on success, reloads the whole history
 * through the same load path.
 */
package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceTransferHistoryAdapter;
import com.alnovex.venuewallet.model.EcomTransferHistoryResponse;
import com.alnovex.venuewallet.model.EcomTransferValueResponse;
import com.alnovex.venuewallet.notifiers.EcommerceCancelTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingHistoryNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Transfer History page display all the transfer details for the user.
 */

public class EcommerceTransferHistoryFragment extends Fragment implements EcommerceCancelTransferNotifier {
    private View view;
    private ImageView closeImage;
    /**
     * Used only for the cancel-failure dialog; load failures use this class's own showInfoDialog.
     */
    Utility utility;
    private ProgressBar progressBar;
    ExpandableListView expListView;
    EcommerceTransferHistoryAdapter listAdapter;
    /**
     * Header labels and listDataID are filled at the same index, and listDataChild maps each of
     * those ids to its response. A repeated id adds two rows but keeps only the last response in
     * the map.
     */
    List<String> listDataHeader;
    List<String> listDataID;
    HashMap<String, EcomTransferHistoryResponse> listDataChild;
    private TextView emptyMessage = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ecom_transfer_history_layout, container, false);
        initializeUI();
        return view;
    }

    private void initializeUI() {
        utility = new Utility();
        emptyMessage = view.findViewById(R.id.transfer_empty_text);
        progressBar = view.findViewById(R.id.ecom_progressbar);
        // The progress bar is visible from the start until a load or cancel result arrives.
        progressBar.setVisibility(View.VISIBLE);
        closeImage = view.findViewById(R.id.ecomm_close_btn);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer History screen back pressed");
                getActivity().onBackPressed();
            }
        });
        // get the listview
        expListView = (ExpandableListView) view.findViewById(R.id.lvExp);
        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning false leaves the click unhandled, so the list keeps its default expand and
            // collapse.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                Logger.d("", "");
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks to the list's default handling.
                return false;
            }
        });
        performTransferHistoryAPI();
    }

    private void performTransferHistoryAPI() {
        VenueWalletManager.getInstance(getActivity()).offeringHistory(new EcommerceOfferingHistoryNotifier() {
            @Override
            public void onOfferingHistorySuccess(ArrayList<EcomTransferHistoryResponse> historyResponses) {
                // A null or empty response gives the same empty state as a failure, but shows no
                // dialog.
                if (historyResponses != null && historyResponses.size() > 0) {
                    prepareListData(historyResponses);
                } else {
                    progressBar.setVisibility(View.GONE);
                    expListView.setVisibility(View.GONE);
                    emptyMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onOfferingHistoryFailure(String errorMsg) {
                progressBar.setVisibility(View.GONE);
                expListView.setVisibility(View.GONE);
                emptyMessage.setVisibility(View.VISIBLE);
                // A failure shows the error dialog, and that dialog's OK button also leaves this
                // screen; once the screen is left, no dialog is shown.
                if (getActivity() != null) {
                    showInfoDialog(errorMsg, getActivity());
                }
            }
        });
    }

    /*
     * Preparing the list data
     */
    private void prepareListData(ArrayList<EcomTransferHistoryResponse> responseList) {
        // The structures are rebuilt on each call, so a reload after a cancel replaces the old
        // rows.
        listDataHeader = new ArrayList<String>();
        listDataID = new ArrayList<String>();
        listDataChild = new HashMap<String, EcomTransferHistoryResponse>();
        for (int sectionCount = 0; sectionCount < responseList.size(); sectionCount++) {
            // Null entries and entries with no start date are skipped; if every entry is skipped,
            // the empty state is shown below.
            if (responseList.get(sectionCount) != null && responseList.get(sectionCount).getEventStartDate() != null) {
                // The group label is the event start date in the form day name, month, day, year
                // and 12-hour time.
                listDataHeader.add(EcommerceWalletUtility.changeDate(responseList.get(sectionCount).getEventStartDate(), "EEE, MMM dd, yyyy hh:mmaa"));
                // The id becomes a string by concatenation, and that same string is the key used
                // in listDataChild.
                listDataID.add(responseList.get(sectionCount).getId() + "");
                listDataChild.put(responseList.get(sectionCount).getId() + "", responseList.get(sectionCount));
            }

        }

        if (listDataHeader != null && listDataHeader.size() == 0) {
            progressBar.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
            expListView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.GONE);
            listAdapter = new EcommerceTransferHistoryAdapter(getActivity(), EcommerceTransferHistoryFragment.this, listDataHeader, listDataID, listDataChild);
            expListView.setAdapter(listAdapter);
        }

    }

    @Override
    public void onEcomCancelTransferClick(int offerId) {
        Logger.d("", "");
        progressBar.setVisibility(View.VISIBLE);
        VenueWalletManager.getInstance(getActivity()).cancelOffering(offerId + "", new EcommerceOfferingBenefitsNotifier() {
            @Override
            public void onOfferingBenefitsSuccess(EcomTransferValueResponse qoResponse) {
                // The reload's callbacks hide the progress bar again.
                performTransferHistoryAPI();
                VenueWalletManager.getInstance(getActivity()).setTransferCancelFlag(true);
            }

            @Override
            public void onOfferingBenefitsFailure(String errorMsg) {
                progressBar.setVisibility(View.GONE);
                utility.showInfoDialog(errorMsg, getActivity());
            }
        });

    }

    /**
     * Builds a dialog themed with AboutDialog and an empty title. OK dismisses it, logs a
     * back-press event and calls back on the activity, so every message shown here ends with
     * leaving the screen.
     */
    public void showInfoDialog(String message, Context ctx) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(ctx, R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(ctx.getResources().getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer history screen back pressed");
                getActivity().onBackPressed();
            }
        });
        alertDialog.setMessage(message);
        alertDialog.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen view is logged on each resume.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Transfer History");
    }

    /**
     * Nothing is logged when the context is null; the screen reference and session id are always
     * sent empty.
     */
    private void logFwkEvents(Context ctx, String eventType, String eventTypeCategory, String eventValue) {
        if (ctx != null) {
            InitV2Utility initV2Utility = InitV2Utility.getInstance(ctx);
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(initV2Utility.getEmp2UserId());
            logEvent.setEventCategory(eventTypeCategory);
            logEvent.setEventType(eventType);
            logEvent.setEventValue(eventValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }
}
