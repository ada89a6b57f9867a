/*
 * Collects the cardholder's billing address and starts a card setup transaction for it. When Next
 * is tapped, the click handler checks the name and zip fields, builds a post map from the form
 * plus stored credentials, and passes it to setupTransaction. setupTransaction sends the map
 * through the VenueWalletManager singleton. On a successful reply it reads the transaction setup
 * ID and adds EcommercePaymentFragment into the same container this fragment was given. The
 * container captured in onCreateView and the card-present flag read from the arguments are kept in
 * fields so the asynchronous success callback can use them later.
 */
package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.GetSetupTransactionNotifier;
import com.alnovex.venuewallet.model.EcommerceTransactionResponseData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.HashMap;

public class EcommerceVantivAddCard extends Fragment {
    TextView address_textstar, name_txtstar, city_textstar, state_textstar, zip_textstar, address_text, city_text, state_text, zip_text;
    Button nextButton;
    EditText name_editText, address_editText, city_editText, state_editText, zip_editText;
    ProgressBar progressBar;
    /**
     * Holds the container passed to onCreateView; its id is the target when the payment fragment
     * is added, so the next screen lands in the same container.
     */
    ViewGroup viewGroup = null;
    LinearLayout nameEditTextLayout;
    LinearLayout add_bg_layout, city_bg_loyout, state_bg_layout, zip_bg_layout;
    /**
     * Read from the arguments key "isDebitAndCreditCardPresent" and forwarded unchanged under the
     * same key; it stays false when there are no arguments or the key is absent.
     */
    private boolean isCreditDebitCardPresent = false;

    public static EcommerceVantivAddCard newInstance() {
        return new EcommerceVantivAddCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ecom_wallet_addcard_address, container, false);
        // Stored before any click can happen, because the success callback in setupTransaction
        // needs the container id.
        viewGroup = container;
        initView(rootView);
        // Reading the arguments after initView is enough, since the flag is only used once a
        // request succeeds.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isCreditDebitCardPresent = bundle.getBoolean("isDebitAndCreditCardPresent");
        }
        return rootView;
    }

    void initView(View view) {
        // Clears the manager's Tc back flag each time this view is built.
        VenueWalletManager.getInstance(getActivity()).setTcBackFlag(false);
        nextButton = (Button) view.findViewById(R.id.nextbtn);
        progressBar = (ProgressBar) view.findViewById(R.id.ecom_progressbar);
        address_textstar = (TextView) view.findViewById(R.id.wallet_card_holder_address_title_star);
        name_txtstar = (TextView) view.findViewById(R.id.wallet_card_holder_name_title_star);
        city_textstar = (TextView) view.findViewById(R.id.wallet_card_date_title_star);
        state_textstar = (TextView) view.findViewById(R.id.wallet_card_holder_cvv_title_star);
        zip_textstar = (TextView) view.findViewById(R.id.wallet_card_zip_value_star);
        address_text = (TextView) view.findViewById(R.id.wallet_card_holder_address_title);
        city_text = (TextView) view.findViewById(R.id.wallet_card_date_title);
        state_text = (TextView) view.findViewById(R.id.wallet_card_holder_cvv_title);
        zip_text = (TextView) view.findViewById(R.id.wallet_card_zip_value);
        name_editText = (EditText) view.findViewById(R.id.wallet_card_holder_name);
        address_editText = (EditText) view.findViewById(R.id.wallet_card_holder_address);
        city_editText = (EditText) view.findViewById(R.id.wallet_card_city);
        state_editText = (EditText) view.findViewById(R.id.wallet_card_state);
        zip_editText = (EditText) view.findViewById(R.id.wallet_card_zip);
        add_bg_layout = (LinearLayout) view.findViewById(R.id.add_edittext_layout_bg);
        city_bg_loyout = (LinearLayout) view.findViewById(R.id.city_edittext_layout_bg);
        state_bg_layout = (LinearLayout) view.findViewById(R.id.state_edittext_layout_bg);
        zip_bg_layout = (LinearLayout) view.findViewById(R.id.zip_edittext_layout_bg);
        nameEditTextLayout = (LinearLayout) view.findViewById(R.id.name_edittext_layout);

        // Asterisks mark the required fields; name and address use one markup, while city, state
        // and zip use another.
        name_txtstar.setText(Html.fromHtml("<span style='color: #ff0000; vertical-align: top;'>&nbsp;*</span>"));
        address_textstar.setText(Html.fromHtml("<span style='color: #ff0000; vertical-align: top;'>&nbsp;*</span>"));
        city_textstar.setText(Html.fromHtml("<span color:'#FF0000;'>* </span>"));
        state_textstar.setText(Html.fromHtml("<span color:'#FF0000;'>* </span>"));
        zip_textstar.setText(Html.fromHtml("<span color:'#FF0000;'>* </span>"));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed name must contain a space, so "Jane" opens the last-name dialog and
                // "Jane Doe" passes. Only the name and zip are checked; address, city and state
                // are posted even when empty.
                if (name_editText.getText().toString().trim().contains(" ")) {
                    // Only an empty zip is caught here. A zip of only spaces passes this check but
                    // is posted as an empty string after trimming.
                    if (zip_editText.getText().toString().length() < 1) {
                        zip_editText.setError(getResources().getString(R.string.ecom_zip_code_error));
                        zip_editText.requestFocus();
                    } else {
                        HashMap<String, Object> postData = new HashMap<String, Object>();
                        postData.put("address", address_editText.getText().toString().trim());
                        postData.put("city", city_editText.getText().toString().trim());
                        postData.put("state", state_editText.getText().toString().trim());
                        postData.put("zip", zip_editText.getText().toString().trim());
                        // The credential keys are renamed for the post: for example,
                        // walletAcceptorId becomes acceptorId and walletAccountToken becomes
                        // token. Each one is copied only if present, so a missing credential
                        // leaves its key out instead of posting null.
                        HashMap<String, String> hashMapMetaData = EcommerceWalletUtility.getVantivCredentials(getActivity());
                        if (hashMapMetaData.containsKey("walletAcceptorId")) {
                            postData.put("acceptorId", hashMapMetaData.get("walletAcceptorId"));
                        }

                        if (hashMapMetaData.containsKey("walletAccountId")) {
                            postData.put("accountId", hashMapMetaData.get("walletAccountId"));
                        }

                        if (hashMapMetaData.containsKey("walletAccountToken")) {
                            postData.put("token", hashMapMetaData.get("walletAccountToken"));
                        }

                        if (hashMapMetaData.containsKey("walletApplicationId")) {
                            postData.put("applicationID", hashMapMetaData.get("walletApplicationId"));
                        }

                        if (hashMapMetaData.containsKey("walletTerminalId")) {
                            postData.put("terminalId", hashMapMetaData.get("walletTerminalId"));
                        }

                        if (hashMapMetaData.containsKey("walletReturnURL")) {
                            postData.put("returnURL", hashMapMetaData.get("walletReturnURL"));
                        }

                        if (hashMapMetaData.containsKey("walletApplicationName")) {
                            postData.put("walletApplicationName", hashMapMetaData.get("walletApplicationName"));
                        }

                        // The click event is logged before the request is sent, so it is recorded
                        // whether or not setup succeeds.
                        logFwkEvents(getActivity(), "Next Button Clicked", "Wallet", "Wallet Address");
                        setupTransaction(postData);
                    }
                } else {
                    showInfoDialog(getActivity().getResources().getString(R.string.ecom_lastname_empty_error_msg));
                }
            }
        });


        // Only afterTextChanged does work; it removes the zip error as soon as the field holds any
        // text.
        zip_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (zip_editText.getText().length() > 0) {
                    zip_editText.setError(null);
                }
            }
        });
    }

    /**
     * Shows the progress bar, hides the keyboard, turns the map into a request string with
     * getTransactionPostData, and sends it. Both callbacks hide the progress bar again.
     */
    private void setupTransaction(HashMap<String, Object> postData) {
        progressBar.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when no view in the window has focus, and the keyboard
        // is then left alone.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String setupTransactionPostData = EcommerceWalletUtility.getTransactionPostData(getActivity(), postData);
        VenueWalletManager.getInstance(getActivity()).setUpTransaction(setupTransactionPostData, new GetSetupTransactionNotifier() {
            @Override
            public void onSetupTransactionSuccess(String json) {
                progressBar.setVisibility(View.GONE);
                logFwkEvents(getActivity(), "Wallet Address added successfully", "Wallet", "Wallet Address Home");
                // A null body hides the progress bar but opens no new screen, so the form stays on
                // display.
                if (json != null) {
                    try {
                        Gson gson = new Gson();
                        EcommerceTransactionResponseData ecommerceTransactionResponseData = gson.fromJson(json, EcommerceTransactionResponseData.class);
                        // Any null link in this getter chain, or a body Gson cannot parse, throws
                        // into the catch below; the error is only logged and no navigation
                        // happens.
                        String TransactionSetUpId = ecommerceTransactionResponseData.getTransactionSetupResponse().getResponse().getEcommerceTransaction().getTransactionSetupID();
                        EcommercePaymentFragment ecommercePaymentFragment = new EcommercePaymentFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("TransactionSetUpId", TransactionSetUpId);
                        // The name is read from the field when the reply arrives, not when Next
                        // was tapped.
                        bundle.putString("userName", name_editText.getText().toString().trim());
                        bundle.putBoolean("isDebitAndCreditCardPresent", isCreditDebitCardPresent);
                        ecommercePaymentFragment.setArguments(bundle);
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        // The payment fragment is added rather than replacing this one, so the
                        // address form stays underneath. Adding it to the back stack lets Back
                        // remove it and show this form again.
                        transaction.add(viewGroup.getId(), ecommercePaymentFragment);
                        transaction.addToBackStack("walletVantivAddFragment");
                        transaction.commit();
                    } catch (Exception e) {
                        Log.e("JSON exception", e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSetupTransactionFailure() {
                // A failure shows the user no message; it only logs the event and hides the
                // progress bar.
                logFwkEvents(getActivity(), "Failure to add address", "Wallet", "Wallet Address Home");
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Wraps the activity in the AboutDialog style so the dialog takes that theme; OK only
     * dismisses it.
     */
    public void showInfoDialog(final String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.setMessage(message);
        alert.create().show();
    }

    /**
     * Method to track the fragment when it comes top of the stack
     **/
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the payment screen, so the screen view can
        // be logged more than once per visit.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Mobile Wallet Address Home");
    }

    /**
     * Method to track the events for Log Event
     **/
    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue) {
        // A null context, for example when a callback arrives after the fragment is detached,
        // skips logging entirely. The screen reference and session id are always sent empty.
        if (context != null) {
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            logEvent.setEventCategory(eventCategory);
            logEvent.setEventType(eventType);
            logEvent.setEventValue(eventValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }
}
