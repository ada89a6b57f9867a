/*
 * Lets the user move part of a stored-value card's balance to a recipient named by email.
 * Arguments supply the config, the card, the selected events and the list of offering IDs. The
 * complete button checks the form. Then it either sends the transfer directly, or, when the
 * manager's transfer-suite flag is on and the benefits box is ticked, asks first through a dialog.
 * That dialog can send one offering-shares request per selected event before the transfer. A
 * successful transfer replaces this screen with the confirmation fragment. The fields
 * selectedEvents and benefitOfferApiResponseCount and the manager's flag are shared between the
 * callbacks.
 */
package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcomTransferValueResponse;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceOfferingSharesRequestBody;
import com.alnovex.venuewallet.model.EcommerceOfferingSharesResponse;
import com.alnovex.venuewallet.model.EcommerceSelectedEvent;
import com.alnovex.venuewallet.model.EcommerceSelectedEventObject;
import com.alnovex.venuewallet.model.EcommerceTransferRequest;
import com.alnovex.venuewallet.model.EcommerceTransferValueRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingSharesNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.ArrayList;

/**
 * The fragment itself is the click listener for the close button; the complete button ends up with
 * its own anonymous listener.
 */
public class EcommerceTransferBenefitsFragment extends Fragment implements View.OnClickListener {
	private View view;
	private EditText transferAmountEdit, firstNameEdt, lastNameEdt, emailEdt, confirmEmail, messageEdt;
	private EcommerceConfigData configResponse;
	private VenueWalletCardsData venueWalletCardsData;
	private TextView discountTransferBtn, accountBalanceText;
	/**
	 * Nothing in the shown code assigns this beyond the empty string, and it is passed unchanged
	 * to the confirmation screen.
	 */
	private String appearanceId = "";
	private ProgressBar progressBar;
	/**
	 * Kept from onCreateView so redirectToConfirmationScreen can replace whatever fragment sits in
	 * the same container.
	 */
	private ViewGroup container = null;
	EcommerceSelectedEvent selectedEvents;
	private ImageView closeImage;
	RelativeLayout screenHeaderLayout;
	private CheckBox benefitsCheckButton;
	/**
	 * Replaced by the argument list when arguments exist; its entries are sent as the offerings
	 * array of every offering-shares request.
	 */
	private ArrayList<String> benefitApplicableList = new ArrayList<>();
	/**
	 * Counts offering-shares replies within one dialog pass; see executeOfferingSharesApi.
	 */
	int benefitOfferApiResponseCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_ecommerce_transfer_benefits, container, false);
		this.container = container;
		transferAmountEdit = (EditText) view.findViewById(R.id.transfer_amount);
		firstNameEdt = (EditText) view.findViewById(R.id.tdrecipient_firstname);
		lastNameEdt = (EditText) view.findViewById(R.id.tdrecipient_lastname);
		emailEdt = (EditText) view.findViewById(R.id.tdrecipient_email);
		confirmEmail = (EditText) view.findViewById(R.id.tdrecipient_confirm_email);
		messageEdt = (EditText) view.findViewById(R.id.tdrecipient_message);
		discountTransferBtn = (TextView) view.findViewById(R.id.complete_transfer_btn);
		progressBar = (ProgressBar) this.view.findViewById(R.id.ecom_progressbar);

		accountBalanceText = (TextView) view.findViewById(R.id.ecomm_account_balance_text);

		discountTransferBtn.setOnClickListener(this);

		// A view keeps a single click listener, so this one replaces the fragment set on the line
		// above; both paths run the same hide, log and validate steps.
		discountTransferBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EcommerceTransferBenefitsFragment.this.hideKeyboard();
				logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer benefits complete button pressed");
				validateTransferData();
			}
		});
		closeImage = (ImageView) view.findViewById(R.id.ecomm_close_btn);
		closeImage.setOnClickListener(this);
		screenHeaderLayout = view.findViewById(R.id.header_layout);

		benefitsCheckButton = view.findViewById(R.id.benefits_check_button);
		// The benefits box is shown, and pre-ticked, only while the manager's transfer-suite flag
		// is on; otherwise it is hidden.
		if (VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag()) {
			benefitsCheckButton.setVisibility(View.VISIBLE);
			benefitsCheckButton.setChecked(true);
		} else {
			benefitsCheckButton.setVisibility(View.GONE);
		}

		// Without arguments, configResponse, venueWalletCardsData and selectedEvents stay null,
		// and transferBenefits then does nothing.
		if (getArguments() != null) {
			configResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
			venueWalletCardsData = (VenueWalletCardsData) getArguments().getSerializable("transferableSVCard");

			selectedEvents = (EcommerceSelectedEvent) getArguments().getSerializable("selectedTDList");
			benefitApplicableList = getArguments().getStringArrayList("benefitApplicableList");

			if (appearanceId == null)
				appearanceId = "";
		}
		// The balance string is parsed as a double and shown with two decimals, so a balance of
		// "12.5" is shown as "$12.50" after the label.
		if (venueWalletCardsData != null) {
			accountBalanceText.setText(getResources().getText(R.string.ecomm_account_balance_text) + " $" + String.format("%.2f", Double.parseDouble(venueWalletCardsData.getBalance())));

		}

		// Used for every validation and error message dialog except the special failure code
		// handled in executeOfferingSharesApi.
		utility = new Utility();
		transferAmountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// When the field loses focus while empty or holding only "$", it becomes "$0.0";
				// that parses to 0, so validation still rejects it.
				if (!hasFocus) {
					if (transferAmountEdit.getText().toString().trim().equalsIgnoreCase("") || transferAmountEdit.getText().toString().trim().equalsIgnoreCase("$")) {
						transferAmountEdit.setText("$0.0");
					}
				}
			}
		});
		transferAmountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the "$" prefix: typing "5" into an empty field yields "$5". The setText
				// call fires this watcher again, but the new text starts with "$", so it stops
				// there.
				if (!s.toString().startsWith("$")) {
					transferAmountEdit.setText("$" + s.toString());

					// setText moves the cursor to the start, so it is put back at the end to let
					// typing continue after the digits.
					Selection.setSelection(transferAmountEdit.getText(), transferAmountEdit.getText().length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});

		// If the hosting activity has its own main header, that header is hidden and this screen's
		// header stays; otherwise this screen's header is hidden.
		if ((RelativeLayout) getActivity().findViewById(R.id.main_header_layout) != null)
			headerHandling();
		else
			screenHeaderLayout.setVisibility(View.GONE);

		return view;
	}

	/**
	 * Only called once the lookup in onCreateView found the activity's main header, so the cast
	 * view is not null here.
	 */
	void headerHandling() {
		RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
		headerLayout.setVisibility(View.GONE);
	}

	Utility utility;

	@Override
	public void onClick(View view) {

		// Only the close button reaches this path in practice, because the complete button's
		// listener was replaced in onCreateView.
		int id = view.getId();
		if (id == R.id.ecomm_close_btn) {
			logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer Benefits screen back pressed");
			getActivity().onBackPressed();
		} else if (id == R.id.complete_transfer_btn) {
			hideKeyboard();
			logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer benefits complete button pressed");
			validateTransferData();
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown, as one info dialog; nothing
	 * is sent until every check passes.
	 */
	private void validateTransferData() {

		// The text always starts with "$" because of the watcher below, so the amount is parsed
		// from index 1 on. For "$12.50" this gives 12.5; for "" or "$" it gives 0. Text such as
		// "$." or "$1.2.3" also gives 0, so the amount message is shown.
		double transferAmount;
		try {
			transferAmount = transferAmountEdit.getText() != null && transferAmountEdit.getText().toString().trim().length() > 1 ? Double.parseDouble(transferAmountEdit.getText().toString().substring(1)) : 0;
		} catch (NumberFormatException e) {
			transferAmount = 0;
		}

		if (transferAmountEdit.getText().toString().equalsIgnoreCase("")) {
			utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_amount), getActivity());
		} else if (transferAmountEdit.getText().toString().equalsIgnoreCase("$") || transferAmount == 0) {
			utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_amount), getActivity());
		} else if (firstNameEdt.getText().toString().equalsIgnoreCase("")) {
			utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_firstname), getActivity());
		} else if (lastNameEdt.getText().toString().equalsIgnoreCase("")) {
			utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_lastname), getActivity());
		} else if (emailEdt.getText().toString().equalsIgnoreCase("")) {
			utility.showInfoDialog(getResources().getString(R.string.ecom_td_emptyemail_validation_txt), getActivity());
		} else if (!EcommerceWalletUtility.isEmailValid(emailEdt.getText().toString().trim())) {
			utility.showInfoDialog(getResources().getString(R.string.ecom_td_emailmismatch_validation_txt), getActivity());
		} else if (!EcommerceWalletUtility.isEmailValid(confirmEmail.getText().toString().trim())) {
			utility.showInfoDialog(getResources().getString(R.string.ecom_td_emailmismatch_validation_txt), getActivity());
		} else if (!confirmEmail.getText().toString().trim().equalsIgnoreCase(emailEdt.getText().toString().trim())) {
			utility.showInfoDialog(getResources().getString(R.string.ecom_td_email_validation_txt), getActivity());
		} else {
			// The ask-first dialog needs both the manager's flag and a ticked box; unticking the
			// box sends the transfer directly.
			if (VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag() && benefitsCheckButton.isChecked()) {
				showDialog();
			} else {
				transferBenefits();
			}

		}
	}

	/**
	 * Builds one transfer request, serialises it with Gson and posts it through the manager; both
	 * callbacks hide the progress bar.
	 */
	private void transferBenefits() {
		if (venueWalletCardsData != null) {
			EcommerceTransferRequest transferRequestData = new EcommerceTransferRequest();

			// Only the first selected event is described in the request, and all event fields stay
			// unset when selectedEvents is null.
			if (selectedEvents != null) {
				transferRequestData.setEventDate(selectedEvents.getSelectedEventItem().get(0).getStartDate());
				transferRequestData.setEventId(selectedEvents.getSelectedEventItem().get(0).getId());
				transferRequestData.setEventImage1(selectedEvents.getSelectedEventItem().get(0).getImageURL());
				transferRequestData.setEventTitle(selectedEvents.getSelectedEventItem().get(0).getEventName());
			}
			EcommerceTransferValueRequest transferValueRequestData = new EcommerceTransferValueRequest();
			// The flag is sent as the string "true", not as a boolean.
			transferValueRequestData.setCreateAnonymousUser("true");
			transferValueRequestData.setSourceCard(venueWalletCardsData.getId());
			transferValueRequestData.setToUser(emailEdt.getText().toString());
			// Parsed again from the text after "$". Validation has already proved this text parses
			// to a non-zero number.
			transferValueRequestData.setTransferAmount(Double.parseDouble(transferAmountEdit.getText().toString().substring(1)));
			transferValueRequestData.setExpiryDate(venueWalletCardsData.getExpiryDate());
			transferValueRequestData.setStartDate(venueWalletCardsData.getStartDate());
			transferRequestData.setTransferValue(transferValueRequestData);
			String jsonParams = new Gson().toJson(transferRequestData);
			progressBar.setVisibility(View.VISIBLE);
			VenueWalletManager.getInstance(getActivity()).offeringBenefits(jsonParams, new EcommerceOfferingBenefitsNotifier() {

				@Override
				public void onOfferingBenefitsSuccess(EcomTransferValueResponse result) {
					progressBar.setVisibility(View.GONE);
					// A null result only hides the spinner; the user stays on this screen with no
					// message.
					if (result != null) {
						redirectToConfirmationScreen(result);
					}
				}

				@Override
				public void onOfferingBenefitsFailure(String error) {
					progressBar.setVisibility(View.GONE);
					utility.showInfoDialog(error, getActivity());
				}
			});
		}
	}

	/**
	 * Drops this screen from the back stack, and one more entry when the transfer-suite flag is
	 * on. It then shows the confirmation fragment in the same container.
	 */
	void redirectToConfirmationScreen(EcomTransferValueResponse apiResponse) {
		if (getActivity() == null)
			return;
		getActivity().getSupportFragmentManager().popBackStack();
		// The flag is read again here, so if showInfoDialog has cleared it, only one entry is
		// popped.
		if (VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag())
			getActivity().getSupportFragmentManager().popBackStack();
		EcommerceBenefitsConfirmationFragment fragment = new EcommerceBenefitsConfirmationFragment();
		Bundle args = new Bundle();
		args.putSerializable("configResponse", configResponse);
		args.putString("appearanceId", appearanceId);
		args.putSerializable("transferBenefitsResponse", apiResponse);
		// Events go to the confirmation screen only when the box is ticked and selectedEvents has
		// not been cleared.
		if (benefitsCheckButton.isChecked()) {
			if (selectedEvents != null)
				args.putSerializable("selectedEvents", selectedEvents);
		}

		fragment.setArguments(args);
		// This check repeats the one at the top and guards the transaction that follows.
		if (getActivity() == null)
			return;
		final FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		// The confirmation slides in with popup_animation and, when popped later, leaves with
		// slide_down.
		fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
		fragmentTransaction.replace(container.getId(), fragment);
		fragmentTransaction.addToBackStack("transferBenefitsConfirmationFragment");
		// Allowing state loss lets the switch happen even when the reply arrives after the
		// activity has saved its state.
		fragmentTransaction.commitAllowingStateLoss();

	}

	/**
	 * Hides the soft keyboard for whichever activity view has focus; with no focused view it does
	 * nothing.
	 */
	void hideKeyboard() {
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logged on every resume, including a return from the deep link or the confirmation
		// screen.
		EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Transfer benefits screen");
	}

	/**
	 * Offers three choices: send offering shares and then transfer, open the deep link in another
	 * app instead, or cancel with nothing sent.
	 */
	private void showDialog() {
		if (getActivity() == null)
			return;

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setMessage(getResources().getString(R.string.ecom_customdialog_description_txt));
		alert.setTitle(getResources().getString(R.string.ecom_customdialog_title));
		alert.setPositiveButton(getResources().getString(R.string.ecom_customdialog_continue_txt), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				callOfferingSharesApi();
				dialog.dismiss();
			}
		});
		// Choosing this leaves the form as it is and sends no request from this screen.
		alert.setNegativeButton(getResources().getString(R.string.ecom_customdialog_no_txt), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				invokeTicketMasterScreen();

			}
		});
		alert.setNeutralButton(getResources().getString(R.string.venue_wallet_cancel_txt), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	/**
	 * Sends one request per selected event, in order, without waiting between them; replies are
	 * matched up only by counting them.
	 */
	private void callOfferingSharesApi() {
		progressBar.setVisibility(View.VISIBLE);
		// Reset so a second pass through the dialog starts counting from zero.
		benefitOfferApiResponseCount = 0;
		// With three events, three requests go out. The replies move the counter from 0 to 1 and
		// from 1 to 2, and the reply that finds it at 2 is the final one.
		for (int i = 0; i < selectedEvents.getSelectedEventItem().size(); i++) {
			EcommerceOfferingSharesRequestBody requestBody = new EcommerceOfferingSharesRequestBody();
			// The same offerings list goes into every event's request; only the dates differ
			// between events.
			String[] offerings = new String[benefitApplicableList.size()];
			for (int j = 0; j < benefitApplicableList.size(); j++) {
				offerings[j] = benefitApplicableList.get(j);
			}
			requestBody.setOfferings(offerings);
			requestBody.setToUser(emailEdt.getText().toString().trim());
			requestBody.setTransfer(false);
			// The start date uses the event start offset from the config when the config has one;
			// the end date always uses an offset of 0.
			if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getEvent() != null) {
				requestBody.setStartDate(EcommerceWalletUtility.changeDateFormat(selectedEvents.getSelectedEventItem().get(i).getStartDate(), configResponse.getConfigDict().getEvent().getEventStartOffsetTime()));
			} else {
				requestBody.setStartDate(EcommerceWalletUtility.changeDateFormat(selectedEvents.getSelectedEventItem().get(i).getStartDate(), 0));
			}
			requestBody.setEndDate(EcommerceWalletUtility.changeDateFormat(selectedEvents.getSelectedEventItem().get(i).getEndDate(), 0));
			requestBody.setFirstName(firstNameEdt.getText().toString());
			requestBody.setLastName(lastNameEdt.getText().toString());
			if (messageEdt != null) {
				requestBody.setUserMessage(messageEdt.getText().toString());
			} else {
				requestBody.setUserMessage("");
			}

			// Each body is serialised and sent at once; its reply arrives through the notifier in
			// executeOfferingSharesApi.
			String postData = new Gson().toJson(requestBody);
			executeOfferingSharesApi(postData);

		}
	}

	void executeOfferingSharesApi(String postData) {
		// With a single event the counter is already 0, which equals size - 1, so the first reply
		// is treated as the final one.
		VenueWalletManager.getInstance(getActivity()).offeringShares(postData, new EcommerceOfferingSharesNotifier() {
			@Override
			public void onOfferingSharesSuccess(ArrayList<EcommerceOfferingSharesResponse> result) {
				// Each offering-shares reply bumps the shared counter until the reply that finds
				// it at size - 1; that final reply, success or failure alone, decides what happens
				// next. Earlier failures are only counted, so a transfer still runs if the last
				// reply succeeds. The counter is reset at the start of each pass through the dialog.
				if (selectedEvents == null)
					return;
				if (benefitOfferApiResponseCount == selectedEvents.getSelectedEventItem().size() - 1) {
					progressBar.setVisibility(View.GONE);
					transferBenefits();
				} else {
					benefitOfferApiResponseCount++;
				}
			}

			@Override
			public void onOfferingSharesFailure(String error, int errorCode) {
				// After onDestroy or showInfoDialog has cleared selectedEvents, any reply still
				// arriving is ignored.
				if (selectedEvents == null)
					return;
				if (benefitOfferApiResponseCount == selectedEvents.getSelectedEventItem().size() - 1) {
					progressBar.setVisibility(View.GONE);
					// For this one error code, the fragment's own dialog is used, and its OK still
					// sends the transfer; any other code just shows the message.
					if (errorCode == 48102) {
						showInfoDialog(error, getActivity());
					} else {
						utility.showInfoDialog(error, getActivity());
					}
				} else {
					benefitOfferApiResponseCount++;
				}
			}
		});

	}

	/**
	 * The dialog uses the AboutDialog theme and an empty title; dismissing it any way other than
	 * OK skips the steps in the button handler.
	 */
	public void showInfoDialog(String message, final Context context) {
		AlertDialog.Builder alertDialogs = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AboutDialog));
		alertDialogs.setTitle("");
		alertDialogs.setPositiveButton(context.getResources().getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Clearing the flag on the shared manager affects later checks too. For example,
				// the next onCreateView hides the benefits box, and redirectToConfirmationScreen
				// pops only one entry.
				VenueWalletManager.getInstance(getActivity()).setTransferSuiteFlag(false);
				// With no events, the transfer request carries no event fields and late offering
				// replies return early.
				selectedEvents = null;
				transferBenefits();
			}
		});
		alertDialogs.setMessage(message);
		alertDialogs.create().show();

	}

	/**
	 * Opens the deep link from the string resource with ACTION_VIEW, leaving this fragment as it
	 * is.
	 */
	void invokeTicketMasterScreen() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ecom_offeringtransfer_mytickets_deeplink)));
		// If no app handles the deep link, ActivityNotFoundException is caught and nothing opens.
		try {
			startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the events makes any offering-shares reply that arrives after destruction
		// return early.
		if (selectedEvents != null)
			selectedEvents = null;
	}
	/**
	 * method to log framework event
	 */
	private void logFwkEvents(Context context,String EMPEventTypes,String EventCategory,String EventValue) {
		// A null context, as when getActivity is called after the fragment is detached, means no
		// event is logged.
		if (context != null) {

			LogEvent logEvent = new LogEvent();
			logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
			logEvent.setEventCategory(EventCategory);
			logEvent.setEventType(EMPEventTypes);
			logEvent.setEventValue(EventValue);
			// The screen reference and session id are always sent as empty strings from this
			// screen.
			logEvent.setScreenReference("");
			logEvent.setSessionId("");
			VzAnalyticsManager.logEventFwk(logEvent);
		}
	}

}
