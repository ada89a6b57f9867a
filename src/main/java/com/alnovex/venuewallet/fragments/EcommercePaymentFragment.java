/*
 * Hosts a hosted card-entry web page in a WebView and watches each navigation for the address
 * (AVS) and CVV verification codes it sends back in the URL. An accepted redirect flows from
 * shouldOverrideUrlLoading through parseData and MakeTransaction into
 * updateCardDataResponseToServer, which saves the card. processTransactionData is shared state:
 * parseData fills it and the asynchronous callbacks read it later, so it must be set before those
 * callbacks run. When no card existed before, the new card is also made the default through
 * setDefaultCard. Finished paths end in showDialog, which closes the flow and refreshes the wallet
 * screen; rejected or failed paths use showInfoDialog, which navigates back.
 */
package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier;
import com.alnovex.venuewallet.model.EcommercePayCard;
import com.alnovex.venuewallet.model.EcommercePayTransIDResponseData;
import com.alnovex.venuewallet.model.EcommerceProcessResponseData;
import com.alnovex.venuewallet.notifiers.EcommercePayTransIDNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EcommercePaymentFragment extends Fragment {


    WebView paymentView;
    String transactionSetupId;
    /**
     * Read from the arguments; when false, the card being added is the first one and
     * updateCardDataResponseToServer makes it the default.
     */
    private boolean isCreditDebitCardPresent = false;
    String userName;
    ProgressBar progressBar;
    /**
     * Created fresh in parseData for each accepted redirect and read afterwards by the
     * account-creation success callback.
     */
    EcommerceProcessResponseData processTransactionData;
    ViewGroup container;

    public static EcommercePaymentFragment newInstance() {
        return new EcommercePaymentFragment();
    }

    /**
     * Stores the setup id under the key that initView reads back; the userName and card-present
     * keys initView also reads are not set here.
     */
    public static EcommercePaymentFragment newInstance(String transactionSetUpId) {
        EcommercePaymentFragment fragment = new EcommercePaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TransactionSetUpId",transactionSetUpId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept so the fragment holds the parent group it was inflated for.
        this.container=container;
        View rootview = inflater.inflate(R.layout.ecom_wallet_paymentfragment_layout,container,false);

        initView(rootview);
        return rootview;
    }

    /**
     * Runs once per view creation: reads the arguments, shows the spinner until the first page
     * finishes, and loads the hosted page for this setup id.
     */
    void initView(View rootview){

        paymentView = (WebView)rootview.findViewById(R.id.paymentview);
        progressBar = rootview.findViewById(R.id.ecom_progressbar);

        paymentView.getSettings().setJavaScriptEnabled(true);


        if(getArguments() != null) {
            transactionSetupId = getArguments().getString("TransactionSetUpId");
            userName = getArguments().getString("userName");
            isCreditDebitCardPresent = getArguments().getBoolean("isDebitAndCreditCardPresent");
        }

        progressBar.setVisibility(View.VISIBLE);

        // The setup id is appended as-is to the base URL returned by the utility, so the base must
        // already end where the id belongs.
        String url = EcommerceWalletUtility.getVantivTransactionWebUrl(getContext()) + transactionSetupId;
        paymentView.setWebViewClient(new WebViewClient());
        paymentView.loadUrl(url);
    }


    /**
     * Drives the whole add-card flow: it reads each navigation URL, checks the codes, and starts
     * the network steps from the WebView callbacks.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner that initView or shouldOverrideUrlLoading showed, once the page
            // has loaded.
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every intercepted URL in this WebView itself and returns true, so navigation
            // continues while the URL is also inspected here.
            progressBar.setVisibility(View.VISIBLE);

            view.loadUrl(url);
            // The payment page redirects with AVS and CVV response codes in the query string
            if( url.contains("AVSResponseCode")&&url.contains("CVVResponseCode") ){
                // Splitting on the AVS marker leaves its value at the start of the second part;
                // for "...&AVSResponseCode=Y&CVVResponseCode=M&..." the part is
                // "Y&CVVResponseCode=M&...", the first "&" is at index 1, and the code is "Y".
                String[] urlstr = url.split("&AVSResponseCode=");
                logFwkEvents(getActivity(), "Add Card Button Clicked", "Wallet", "Wallet Add Card");
                int index2 = urlstr[1].indexOf("&");
                String avsCode = urlstr[1].substring(0, index2);
                String cvvResponseCode;
                // The CVV value is cut out the same way; if the code is not introduced by "&" (for
                // example it follows "?"), it defaults to "M", which counts as a match.
                if (url.indexOf("&CVVResponseCode=") != -1) {
                    urlstr = url.split("&CVVResponseCode=");
                    index2 = urlstr[1].indexOf("&");
                    cvvResponseCode = urlstr[1].substring(0, index2);
                } else {
                    cvvResponseCode = "M";
                }
                // The card is rejected only when both checks fail: AVS is none of M, Y or Z and
                // CVV is not M. For example, AVS "N" with CVV "M" passes on to parseData, while
                // AVS "N" with CVV "N" shows the failure dialog.
                if (!avsCode.equalsIgnoreCase("M") && !avsCode.equalsIgnoreCase("Y") && !avsCode.equalsIgnoreCase("Z")
                        && !cvvResponseCode.equalsIgnoreCase("M")) {
                    showInfoDialog(getResources().getString(R.string.ecom_wallet_add_card_failure_msg), false);
                } else {
                    parseData(url);
                }
            }else{
                // Any intercepted URL that lacks either code also shows the failure dialog, whose
                // OK button leaves this screen.
                showInfoDialog(getResources().getString(R.string.ecom_wallet_add_card_failure_msg), false);
            }
           return true;
        }

        /**
         * Copies the redirect's query parameters into processTransactionData, then builds the
         * request map for account creation from them plus the stored credentials.
         */
        public void parseData(String url){
            processTransactionData = new EcommerceProcessResponseData();
            Uri myUri = Uri.parse(url);
            processTransactionData.setTransactionId(myUri.getQueryParameter("TransactionID"));
            processTransactionData.setLastFour(myUri.getQueryParameter("LastFour"));
            processTransactionData.setCardLogo(myUri.getQueryParameter("CardLogo"));
            processTransactionData.setBin(myUri.getQueryParameter("Bin"));
            processTransactionData.setBillingZipcode(myUri.getQueryParameter("BillingZipcode"));
            processTransactionData.setBillingAddress1(myUri.getQueryParameter("BillingAddress1"));
            HashMap<String, Object> transactionMap = new HashMap<String, Object>();
            transactionMap.put("transactionId", processTransactionData.getTransactionId());
            // Plus signs in the address are turned into spaces for this request only; the
            // unchanged address is what later goes to the server as "address".
            transactionMap.put("address1", processTransactionData.getBillingAddress1().replace("+" , " "));
            transactionMap.put("zipcode", processTransactionData.getBillingZipcode());

            // Each credential is copied only when its key is present and is renamed on the way,
            // for example walletAcceptorId becomes acceptorId; missing keys are left out rather
            // than sent empty.
            HashMap credentials = EcommerceWalletUtility.getVantivCredentials(getActivity());

            if (credentials.containsKey("walletAcceptorId")) {
                transactionMap.put("acceptorId", credentials.get("walletAcceptorId"));
            }
            if (credentials.containsKey("walletAccountId")) {
                transactionMap.put("accountId", credentials.get("walletAccountId"));
            }
            if (credentials.containsKey("walletAccountToken")) {
                transactionMap.put("token", credentials.get("walletAccountToken"));
            }
            if (credentials.containsKey("walletApplicationId")) {
                transactionMap.put("applicationID", credentials.get("walletApplicationId"));
            }
            if (credentials.containsKey("walletTerminalId")) {
                transactionMap.put("terminalId", credentials.get("walletTerminalId"));
            }if (credentials.containsKey("walletApplicationName")) {
                transactionMap.put("walletApplicationName", credentials.get("walletApplicationName"));
            }
            MakeTransaction(transactionMap);
        }

        /**
         * Creates a payment account from the transaction id; on success it builds the card record
         * for the wallet server from that account and processTransactionData.
         */
        void MakeTransaction(HashMap<String, Object> transactionMap){
            logFwkEvents(getActivity(), "Create Payment Account", "Wallet", "Wallet Add Card");
            VenueWalletManager.getInstance(getActivity()).paymentAccountCreateWithTransID(EcommerceWalletUtility.paymentAccountCreateWithTransID(getActivity(), transactionMap), new EcommercePayTransIDNotifier() {
                @Override
                public void onPaymentAccountCreateWithTransIDSuccess(String body) {
                    // A null body ends the flow here with no dialog and no navigation.
                    if(body != null) {
                        EcommercePayTransIDResponseData paymentAccountResponse = new Gson().fromJson(body, EcommercePayTransIDResponseData.class);
                        // The returned payment account id becomes the card token saved on the
                        // wallet server.
                        String paymentAccountID = paymentAccountResponse.getPaymentAccountCreateWithTransIDResponse().getResponse().getPaymentAccount().getPaymentAccountID();
                        JSONObject postParams = new JSONObject();
                        try {
                            postParams.put("credit_card_token", paymentAccountID);
                            postParams.put("last_4", processTransactionData.getLastFour());
                            if (userName != null && !userName.equalsIgnoreCase("")) {
                                // Splits the name on single spaces and keeps at most two words: "A
                                // B C" gives first "A" and last "B", and a one-word name gets an
                                // empty last name.
                                String[] names = userName.split(" ");
                                if(names.length > 1){
                                    postParams.put("first_name", names[0]);
                                    postParams.put("last_name",names[1]);
                                }else{
                                    postParams.put("first_name", names[0]);
                                    postParams.put("last_name","");
                                }
                            } else {
                                postParams.put("first_name", "");
                                postParams.put("last_name", "");
                            }
                            postParams.put("bin_number", processTransactionData.getBin());
                            postParams.put("address", processTransactionData.getBillingAddress1());
                            // Expiry fields are added only when the response carries a card with
                            // those values.
                            if(paymentAccountResponse != null && paymentAccountResponse.getPaymentAccountCreateWithTransIDResponse() != null
                                    && paymentAccountResponse.getPaymentAccountCreateWithTransIDResponse().getResponse() != null
                                    && paymentAccountResponse.getPaymentAccountCreateWithTransIDResponse().getResponse().getCard() != null){
                                EcommercePayCard card = paymentAccountResponse.getPaymentAccountCreateWithTransIDResponse().getResponse().getCard();
                                if(card.getExpirationMonth() != null){ postParams.put("exp_month",card.getExpirationMonth()); }
                                // The year arrives as two digits and is widened by prefixing "20",
                                // so "27" is sent as "2027".
                                if(card.getExpirationYear() != null){ postParams.put("exp_year","20" + card.getExpirationYear()); }
                            }
                            if(processTransactionData.getCardLogo() != null) {
                                // A logo matching "amex" in any case is sent as the display name
                                // from resources; any other logo is sent lowercased, so "Visa"
                                // becomes "visa".
                                if (processTransactionData.getCardLogo().toLowerCase().equalsIgnoreCase("amex")) {
                                    postParams.put("operator", getActivity().getResources().getString(R.string.ecom_amex_cardname));
                                } else {
                                    postParams.put("operator", processTransactionData.getCardLogo().toLowerCase());
                                }
                            }
                            postParams.put("zip", processTransactionData.getBillingZipcode());
                            String jsonStr = postParams.toString();
                            updateCardDataResponseToServer(jsonStr);
                        } catch (JSONException e) {
                            e.toString();
                        }
                    }
                }

                @Override
                public void onPaymentAccountCreateWithTransIDFailure() {
                    showInfoDialog(getResources().getString(R.string.ecom_wallet_add_card_failure_msg), false);
                }
            });
        }



        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }



        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error of the hosted page shows the failure dialog, which then navigates
            // back.
            showInfoDialog(getResources().getString(R.string.ecom_wallet_add_card_failure_msg), false);

        }
    }

    /**
     * Saves the assembled card JSON on the wallet server, keeping the spinner visible until the
     * reply arrives.
     */
    private void updateCardDataResponseToServer(String postParams){
        progressBar.setVisibility(View.VISIBLE);
        logFwkEvents(getActivity(), "Updating to auth server", "Wallet", "Wallet Add Card");
        VenueWalletManager.getInstance(getActivity()).updateAddTransaction(postParams, new EcommercePayTransIDNotifier() {
            @Override
            public void onPaymentAccountCreateWithTransIDSuccess(String body) {
                progressBar.setVisibility(View.GONE);
                // For a first card, reads card.id and card.operator_name from the reply to log the
                // event and make the card the default; if that JSON cannot be read, the card still
                // counts as saved and the success dialog is shown.
                if(!isCreditDebitCardPresent){
                    try {
                        JSONObject json = new JSONObject(body);
                        JSONObject cardObj = json.getJSONObject("card");
                        String operatorName = cardObj.getString("operator_name");
                        logFwkEvents(getActivity(), "First Card Added", "Wallet", operatorName);
                        String card_Id = cardObj.getString("id");
                        setDefaultCard(card_Id);
                    } catch (JSONException e) {
                        showDialog(getString(R.string.venue_wallet_add_card_successful_msg));
                    }

                }else{
                    showDialog(getString(R.string.venue_wallet_add_card_successful_msg));
                }
            }

            @Override
            public void onPaymentAccountCreateWithTransIDFailure() {
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getResources().getString(R.string.ecom_wallet_add_card_failure_msg), false);
            }
        });
    }

    /**
     * Clears the cached configuration and marks the card list as changed so the wallet screens
     * reload it, then closes this flow.
     */
    void handlingBackStack(){
        VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
        VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
        if(getActivity() != null) {
            final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Pops the two most recent back stack entries.
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            RelativeLayout relayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
            if (relayout != null) {
                // Prefers the "wallet_details" fragment over "normal_wallet"; detaching and
                // re-attaching it in one transaction rebuilds its view so it shows the updated
                // list.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("wallet_details");
                Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag("normal_wallet");
                if (fragment != null) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.detach(fragment);
                    ft.attach(fragment);
                    ft.commit();
                } else if (f != null) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.detach(f);
                    ft.attach(f);
                    ft.commit();
                }
            }
        }
    }

    /**
     * Every outcome, including failure and a refresh-token failure, shows the same success dialog,
     * because the card is already saved whether or not it became the default.
     */
    void setDefaultCard(String cardId) {
        VenueWalletManager.getInstance(getActivity()).setWalletDefaultCreditCard(getActivity(), cardId, new EcommerceWalletSetDefaultCardNotifier() {
            @Override
            public void onDefaultCardSuccess(String response) {
                showDialog(getString(R.string.venue_wallet_add_card_successful_msg));
            }

            @Override
            public void onDefaultCardFailure() {
                showDialog(getString(R.string.venue_wallet_add_card_successful_msg));
            }

            @Override
            public void getRefreshTokenFailure(String message) {
                showDialog(getString(R.string.venue_wallet_add_card_successful_msg));
            }
        });
    }

    /**
     * With addcardSuccess true, OK pops the whole back stack (flag 1 is the inclusive pop with a
     * null name); with false, it acts like the back button.
     */
    public void showInfoDialog(String message, boolean addcardSuccess){
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(addcardSuccess) {
                    getActivity().getSupportFragmentManager().popBackStack(null, 1);
                }else{
                    getActivity().onBackPressed();
                }

            }
        });
        builder.setMessage(message);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        // Not cancelable, so the user has to press OK and handlingBackStack always runs.
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                handlingBackStack();
            }
        });
        builder.setMessage(message);
        AlertDialog d = builder.create();
        d.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view each time the fragment resumes, including when it returns from the
        // background.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Mobile Wallet Add Card Home");
    }

    private void logFwkEvents(Context context, String type, String category, String value) {
        // Skips logging when there is no context, for example when a callback arrives after the
        // fragment has left its activity.
        if (context != null  ) {
            LogEvent log = new LogEvent();
            log.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            log.setEventCategory(category);
            log.setEventType(type);
            log.setEventValue(value);
            // Screen reference and session id are sent empty; only the user id, category, type and
            // value identify the event.
            log.setScreenReference("");
            log.setSessionId("");
            VzAnalyticsManager.logEventFwk(log);
        }
    }

}
