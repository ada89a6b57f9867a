/*
 * Collects a recipient's name, email and message and shares the selected discount benefits with
 * that email, sending one request per selected event. The complete button hides the keyboard and
 * validates the fields in order; a three-button dialog then lets the user continue, open the
 * tickets deep link instead, or cancel. Continuing resets the response counters and sends every
 * request. All requests of one submission share those counter fields through their callbacks,
 * which act only on the response counted as last, either showing an error or replacing this screen
 * with the confirmation screen.
 */
package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceOfferingSharesRequestBody;
import com.alnovex.venuewallet.model.EcommerceOfferingSharesResponse;
import com.alnovex.venuewallet.model.EcommerceSelectedEvent;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingSharesNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.ArrayList;

/**
 * Transfer discount recipient details screen.
 */

public class EcommerceTDAddRecipientFragment extends Fragment implements View.OnClickListener {
  private View view;
  private EditText firstNameEdt;
  private EditText lastNameEdt;
  private EditText emailEdt;
  private EditText messageEdt;
  private TextView discountTransferBtn;
  private ProgressBar progressBar;
  private ImageView closeImage;

  private EcommerceConfigData eCommerceConfigResponse;
  private String appearanceId = "";
  /**
   * Benefit offering ids from the arguments; every request carries all of them.
   */
  private ArrayList<String> benefitApplicableList = new ArrayList<>();
  private ViewGroup container = null;
  RelativeLayout screenHeaderLayout;
  /**
   * Events chosen for sharing; its item count sets how many requests are sent and which response
   * is treated as last.
   */
  EcommerceSelectedEvent selectedEvents;
  /**
   * Per-submission response state: responses counted so far, whether a non-final response failed,
   * and that failure's description. callOfferingSharesApi resets all three before sending.
   */
  int benefitOfferApiResponseCount = 0;
  boolean benefitOfferApiFailed = false;
  String benefitOfferFailureDescription = null;
  Utility utility;
  /**
   * Email text as typed at validation time, passed on to the confirmation screen.
   */
  String beneficiaryId="";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.ecomm_tdaddrecipient_layout, container, false);
    this.container = container;
    firstNameEdt = view.findViewById(R.id.tdrecipient_firstname);
    lastNameEdt = view.findViewById(R.id.tdrecipient_lastname);
    emailEdt = view.findViewById(R.id.tdrecipient_email);
    messageEdt = view.findViewById(R.id.tdrecipient_message);
    discountTransferBtn = view.findViewById(R.id.tdrecipient_complete_transfer_btn);
    progressBar = view.findViewById(R.id.ecom_progressbar);

    discountTransferBtn.setOnClickListener(this);

    closeImage = view.findViewById(R.id.ecomm_close_btn);
    closeImage.setOnClickListener(this);

    screenHeaderLayout = view.findViewById(R.id.header_layout);
    utility = new Utility();

    // Missing arguments leave the defaults; a null appearance id is normalised to the empty
    // string.
    if (getArguments() != null) {
      eCommerceConfigResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
      appearanceId = getArguments().getString("appearanceId", null);
      selectedEvents = (EcommerceSelectedEvent) getArguments().getSerializable("selectedTDList");
      benefitApplicableList = getArguments().getStringArrayList("benefitApplicableList");
      if (appearanceId == null) {
        appearanceId = "";
      }
    }
    // If the activity has its own header, it is hidden while this screen shows; otherwise this
    // screen's own header is hidden.
    RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);
    if (mainHeaderLayout != null) {
      headerHandling();
    } else {
      screenHeaderLayout.setVisibility(View.GONE);
    }

    return view;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.ecomm_close_btn) {
      logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer discount add receipient  screen back pressed");

      getActivity().onBackPressed();
    } else if (id == R.id.tdrecipient_complete_transfer_btn) {
      hideKeyboard();

      logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer discount complete button pressed");

      validateOfferingData();
    }
  }

  void headerHandling() {
    RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);
    mainHeaderLayout.setVisibility(View.GONE);
  }

  /**
   * Checks stop at the first failure, each showing its own dialog: empty first name, empty last
   * name, empty email, then email format. The emptiness checks compare untrimmed text exactly;
   * only the format check trims. When all pass, the email is kept and the confirmation dialog
   * opens.
   */
  void validateOfferingData() {
    if (firstNameEdt.getText().toString().equalsIgnoreCase("")) {
      utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_firstname), getActivity());
    } else if (lastNameEdt.getText().toString().equalsIgnoreCase("")) {
      utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_lastname), getActivity());
    } else if (emailEdt.getText().toString().equalsIgnoreCase("")) {
      utility.showInfoDialog(getResources().getString(R.string.ecom_td_emptyemail_validation_txt), getActivity());
    } else if (!EcommerceWalletUtility.isEmailValid(emailEdt.getText().toString().trim())) {
      utility.showInfoDialog(getResources().getString(R.string.ecom_td_emailmismatch_validation_txt), getActivity());
    } else {
      beneficiaryId = emailEdt.getText().toString();
      showDialog();
    }

  }

  /**
   * Sends one request; its callback shares the response counters with every other request of the
   * same submission.
   */
  void executeOfferingSharesApi(String requestJson) {

    VenueWalletManager.getInstance(getActivity()).offeringShares(requestJson, new EcommerceOfferingSharesNotifier() {
      @Override
      public void onOfferingSharesSuccess(ArrayList<EcommerceOfferingSharesResponse> ecommerceOfferingSharesResponse) {
        // Responses are counted in arrival order, whichever request they belong to. The one that
        // finds the count at size - 1 is treated as last; earlier ones only advance the count.
        // With three events, the count goes 0 to 1 to 2, and the third response sees 2 and
        // finishes.
        if (benefitOfferApiResponseCount == selectedEvents.getSelectedEventItem().size() - 1) {
          progressBar.setVisibility(View.GONE);
          // Navigation happens on the final response only if no earlier response failed.
          if (benefitOfferApiFailed)
            utility.showInfoDialog(benefitOfferFailureDescription, getActivity());
          else
            redirectToConformationScreen();
        } else
          benefitOfferApiResponseCount++;

      }

      @Override
      public void onOfferingSharesFailure(final String errorDescription, int code) {
        // The final response shows its error; failures from earlier events are recorded and advance
        // the count.
        if (benefitOfferApiResponseCount == selectedEvents.getSelectedEventItem().size() - 1) {
          progressBar.setVisibility(View.GONE);
          utility.showInfoDialog(errorDescription, getActivity());
        } else {
          // Each earlier failure overwrites the stored description, so the last one recorded is
          // what a successful final response shows.
          benefitOfferApiFailed = true;
          benefitOfferFailureDescription = errorDescription;
          benefitOfferApiResponseCount++;
        }


      }
    });
  }

  /**
   * The progress bar stays visible until the response counted as last arrives.
   */
  private void callOfferingSharesApi() {
    progressBar.setVisibility(View.VISIBLE);
    // Responses are counted per submission
    benefitOfferApiResponseCount = 0;
    benefitOfferApiFailed = false;
    benefitOfferFailureDescription = null;

    // One request per selected event; with no selected events nothing is sent.
    for (int i = 0; i < selectedEvents.getSelectedEventItem().size(); i++) {
      EcommerceOfferingSharesRequestBody ecommerceOfferingSharesRequestBody = new EcommerceOfferingSharesRequestBody();
      // The offerings array is rebuilt for each event but holds the same ids every time.
      String[] benefitOfferings = new String[benefitApplicableList.size()];
      for (int j = 0; j < benefitApplicableList.size(); j++) {
        benefitOfferings[j] = benefitApplicableList.get(j);

      }

      ecommerceOfferingSharesRequestBody.setOfferings(benefitOfferings);
      ecommerceOfferingSharesRequestBody.setToUser(emailEdt.getText().toString().trim());
      ecommerceOfferingSharesRequestBody.setTransfer(false);
      // The start date is passed the config's event start offset when the config, its dictionary
      // and its event are all present, otherwise 0; the end date is always passed 0.
      if (eCommerceConfigResponse != null && eCommerceConfigResponse.getConfigDict() != null && eCommerceConfigResponse.getConfigDict().getEvent() != null) {
        ecommerceOfferingSharesRequestBody.setStartDate(EcommerceWalletUtility.changeDateFormat(selectedEvents.getSelectedEventItem().get(i).getStartDate(), eCommerceConfigResponse.getConfigDict().getEvent().getEventStartOffsetTime()));
      } else {
        ecommerceOfferingSharesRequestBody.setStartDate(EcommerceWalletUtility.changeDateFormat(selectedEvents.getSelectedEventItem().get(i).getStartDate(), 0));
      }

      ecommerceOfferingSharesRequestBody.setEndDate(EcommerceWalletUtility.changeDateFormat(selectedEvents.getSelectedEventItem().get(i).getEndDate(), 0));
      ecommerceOfferingSharesRequestBody.setFirstName(firstNameEdt.getText().toString());
      ecommerceOfferingSharesRequestBody.setLastName(lastNameEdt.getText().toString());
      ecommerceOfferingSharesRequestBody.setUserMessage(messageEdt.getText().toString());

      // Each body is serialised with Gson and sent as a JSON string.
      String eventRequestSTR = new Gson().toJson(ecommerceOfferingSharesRequestBody);

      executeOfferingSharesApi(eventRequestSTR);
    }
  }

  private void showDialog() {

    // Once detached there is no activity to build the dialog on, so nothing is shown.
    if (getActivity() == null)
      return;
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(getResources().getString(R.string.ecom_customdialog_description_txt));
    builder.setTitle(getResources().getString(R.string.ecom_customdialog_title));
    // Add the buttons
    builder.setPositiveButton(getResources().getString(R.string.ecom_customdialog_continue_txt), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        // Continue starts the requests, then dismisses the dialog.
        callOfferingSharesApi();
        dialog.dismiss();
      }
    });

    builder.setNegativeButton(getResources().getString(R.string.ecom_customdialog_no_txt), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // This button skips sharing and opens the tickets deep link instead.
        invokeTicketMasterScreen();
      }
    });

    builder.setNeutralButton(getResources().getString(R.string.venue_wallet_cancel_txt), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });

    // Create the AlertDialog
    final AlertDialog alertDialog = builder.create();

    // Once shown, the button bar is rearranged into a vertical, end-aligned stack. Any failure,
    // such as the parent not being a LinearLayout, is swallowed and the default layout stays.
    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

      @Override
      public void onShow(DialogInterface arg0) {

        try {

          LinearLayout linearLayout = (LinearLayout) alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).getParent();
          if (linearLayout != null) {
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.END);
          }
        } catch (Exception e) {
        }

      }
    });

    alertDialog.show();
  }


  /**
   * Hides the soft keyboard for the view that holds focus; nothing happens if no view has focus.
   */
  void hideKeyboard() {
    View view = getActivity().getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }


  /**
   * Clears both cached config responses on the wallet manager, then passes the config, appearance
   * id, events and beneficiary to the confirmation screen.
   */
  void redirectToConformationScreen() {

    VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
    VenueWalletManager.getInstance(getActivity()).setConfigResponseTemp(null);
    EcommerceTDConfirmationFragment ecommerceConfirmationFragment = new EcommerceTDConfirmationFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("configResponse", eCommerceConfigResponse);
    bundle.putString("appearanceId", appearanceId);
    bundle.putSerializable("selectedTDList", selectedEvents);
    bundle.putString("beneficiaryId", beneficiaryId);
    ecommerceConfirmationFragment.setArguments(bundle);
    if (getActivity() == null)
      return;
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    // popup_animation plays when the confirmation screen enters, and slide_down plays on pop exit.
    transaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
    // Replaces this screen in the same container without adding to the back stack.
    transaction.replace(container.getId(), ecommerceConfirmationFragment);
    // commitAllowingStateLoss lets this run from a network callback after the activity state has
    // been saved without throwing.
    transaction.commitAllowingStateLoss();
  }

  void invokeTicketMasterScreen() {
    Intent i = new Intent(Intent.ACTION_VIEW);
    i.setData(Uri.parse(getString(R.string.ecom_offeringtransfer_mytickets_deeplink)));
    // If no app handles the deep link, ActivityNotFoundException is caught and nothing opens.
    try {
      startActivity(i);
    } catch (ActivityNotFoundException e) {
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Logs a screen view on every resume.
    EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Transfer benefits add recipient screen");
  }

  /**
   * Builds a framework analytics event with the current user id and a blank screen reference and
   * session id; logging is skipped when the context is null.
   */
  private void logFwkEvents(Context mContext, String eventType, String eventCategory, String eventValue) {
    if (mContext == null)
      return;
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
