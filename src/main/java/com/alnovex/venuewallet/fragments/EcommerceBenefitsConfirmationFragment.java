/*
 * Shows a confirmation screen after a benefits transfer, filling its views from values passed in
 * the fragment arguments. onCreateView binds the views and sets the items block's first visibility
 * from the venue wallet's transfer-suite flag. It then overrides that visibility depending on
 * whether any selected events were passed, and hides the host activity's main header. The close
 * button logs an analytics event and hands off to the activity's back handling, while each resume
 * logs a screen view.
 */
package com.alnovex.venuewallet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcomTransferValueResponse;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceSelectedEvent;
import com.alnovex.venuewallet.model.EcommerceSelectedEventObject;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

public class EcommerceBenefitsConfirmationFragment extends Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout itemsParentLayout;
    private TextView recipientIdTxt;
    private TextView transferredDateTxt;
    private TextView transferAmountTxt;
    private TextView transferBenefitsTxt;
    private TextView transferBenefitsTitle;
    private TextView eventDateText;
    private EcommerceConfigData configResponse;
    /**
     * Ends up empty rather than null once arguments are read, because a missing bundle value is
     * normalized at the end of that block.
     */
    private String appearanceId = "";
    private EcomTransferValueResponse transferBenefitsResponse;
    private EcommerceSelectedEvent selectedEvents;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private ImageView closeImage;
    RelativeLayout screenHeaderLayout;
    private ImageView discountItemImage;
    private TextView discountItemName;
    private TextView discountItemValidity;
    private View recyclerDivider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.ecom_benefits_confirmation_layout, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recipientIdTxt = view.findViewById(R.id.transferto_value);
        transferredDateTxt = view.findViewById(R.id.transferdate_value);
        transferAmountTxt = view.findViewById(R.id.transferto_amount_value);
        transferBenefitsTxt = view.findViewById(R.id.transferto_benefits_value);
        transferBenefitsTitle = view.findViewById(R.id.transferto_benefits);
        eventDateText = view.findViewById(R.id.sub_title_txt);
        discountItemImage = view.findViewById(R.id.discountitem_image);
        discountItemName = view.findViewById(R.id.discountitem_name);
        discountItemValidity = view.findViewById(R.id.discountitem_validity);
        // The list is hidden below and never given data here, but it still needs a layout manager
        // before RecyclerView can lay out.
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        closeImage = view.findViewById(R.id.ecomm_close_btn);
        screenHeaderLayout = view.findViewById(R.id.header_layout);
        closeImage.setOnClickListener(this);

        recyclerView.setVisibility(View.GONE);
        recyclerDivider = view.findViewById(R.id.recycler_divider);
        recyclerDivider.setVisibility(View.GONE);

        itemsParentLayout = view.findViewById(R.id.items_parent_layout);
        // Sets the items block's first visibility only. When arguments are present, both branches
        // of the selected-events check below override it.
        if (VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag()) {
            itemsParentLayout.setVisibility(View.VISIBLE);
        } else {
            itemsParentLayout.setVisibility(View.GONE);
        }


        // Keys read here must match the ones the caller put in the bundle. Without arguments, none
        // of the text fields are filled and appearanceId keeps its empty default.
        if (getArguments() != null) {
            configResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
            appearanceId = getArguments().getString("appearanceId", null);
            transferBenefitsResponse = (EcomTransferValueResponse) getArguments().getSerializable("transferBenefitsResponse");
            selectedEvents = (EcommerceSelectedEvent) getArguments().getSerializable("selectedEvents");


            if (transferBenefitsResponse != null) {
                // The recipient text is left untouched when the value is null or empty.
                if (transferBenefitsResponse.getTransferTo() != null && !transferBenefitsResponse.getTransferTo().isEmpty()) {
                    recipientIdTxt.setText(transferBenefitsResponse.getTransferTo());
                }
                // getAmount must be parseable: null throws NullPointerException and non-numeric
                // text throws NumberFormatException, and neither is caught here. For "12.5" the
                // result is "$12.50", though String.format uses the default locale, so the decimal
                // separator can differ.
                transferAmountTxt.setText("$" + String.format("%.2f", Double.parseDouble(transferBenefitsResponse.getAmount())));
                transferBenefitsTxt.setText("Yes");
                if (transferBenefitsResponse.getEventDate() != null) {
                    // The pattern gives an abbreviated weekday, month, two-digit day, full year
                    // and 12-hour time with an AM/PM marker.
                    eventDateText.setText(EcommerceWalletUtility.changeDate(transferBenefitsResponse.getEventDate(), "EEE, MMM dd, yyyy hh:mmaa"));
                }
            }

            // Only a non-empty event list shows the item block and the benefits row. Just the
            // first element is displayed.
            if (selectedEvents != null && selectedEvents.getSelectedEventItem() != null && selectedEvents.getSelectedEventItem().size() > 0) {
                itemsParentLayout.setVisibility(View.VISIBLE);
                eventDateText.setVisibility(View.GONE);
                transferBenefitsTxt.setVisibility(View.VISIBLE);
                transferBenefitsTitle.setVisibility(View.VISIBLE);

                // The element itself may be null, so each field below repeats the null check and
                // an absent value leaves that view as laid out.
                EcommerceSelectedEventObject selectedFirstevent = selectedEvents.getSelectedEventItem().get(0);

                if (selectedFirstevent != null && selectedFirstevent.getEventName() != null) {
                    discountItemName.setText(selectedFirstevent.getEventName());
                }
                if (selectedFirstevent != null && selectedFirstevent.getStartDate() != null) {
                    discountItemValidity.setText(EcommerceWalletUtility.changeDate(selectedFirstevent.getStartDate(), "EEE, MMM dd, yyyy hh:mmaa"));
                }
                if (selectedFirstevent != null && selectedFirstevent.getImageURL() != null) {
                    ImageLoader.load(selectedFirstevent.getImageURL()).into(discountItemImage);
                }
            } else {
                // With no events, the event date line takes the item block's place and the
                // benefits row is hidden.
                eventDateText.setVisibility(View.VISIBLE);
                transferBenefitsTxt.setVisibility(View.GONE);
                transferBenefitsTitle.setVisibility(View.GONE);
                itemsParentLayout.setVisibility(View.GONE);
            }

            // The transfer date is the device's current time when the view is created, not a value
            // from the response, and this pattern leaves out the year.
            String shortDate = EcommerceWalletUtility.getCurrentDateTime("EEE, MMM dd, hh:mmaa");

            transferredDateTxt.setText(shortDate);

            if (appearanceId == null) {
                appearanceId = "";
            }
        }
        // The header is looked up on the host activity, so this needs the fragment to be attached.
        // The null check guards headerHandling, which hides the header without checking for it.
        RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);
        if (mainHeaderLayout != null) {
            headerHandling();
        }
        return view;
    }

    /**
     * Looks the header up again and hides it. Callers must first confirm it exists, since a
     * missing header would throw NullPointerException here.
     */
    void headerHandling() {
        RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);
        mainHeaderLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ecomm_close_btn) {
            logFwkEvents(getActivity(),
                    "BUTTON_CLICK",
                    "Wallet",
                    "Benefits confirmation screen back pressed");
            // Closing goes through the activity's back handling, so the screen leaves the same way
            // a system back press would.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen from elsewhere logs another screen
        // view.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Transfer benefits confirmation");
    }

    /**
     * Builds the payload from the current user id plus the given type, category and value, and
     * sends screen reference and session id as empty strings. A null context, as getActivity
     * returns once the fragment is detached, skips logging entirely.
     */
    private void logFwkEvents(Context context, String eventTypeButtonClick, String eventCategoryWallet, String eventValue) {
        if (context != null) {
            LogEvent payLoad = new LogEvent();
            payLoad.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            payLoad.setEventCategory(eventCategoryWallet);
            payLoad.setEventType(eventTypeButtonClick);
            payLoad.setEventValue(eventValue);
            payLoad.setScreenReference("");
            payLoad.setSessionId("");
            VzAnalyticsManager.logEventFwk(payLoad);
        }
    }
}
