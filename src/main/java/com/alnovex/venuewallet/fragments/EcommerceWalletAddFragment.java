/*
 * Collects card details in a form. On save it either stores the card in the wallet through the
 * wallet manager or, when a guest payment request arrived in the arguments, writes the card into
 * that request's checkout payments and sends a guest checkout. A non-null card id switches the
 * form to edit mode: the card is loaded, the number is locked and a delete button appears. Every
 * server result ends in a modal dialog. A wallet success pops the fragment off the back stack,
 * while a guest checkout success finishes the activity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.holder.VenueWalletEditCardNotifier;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.paciolan.CheckoutPayload;
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;
import com.alnovex.venuewallet.model.paciolan.eMVPaciolanPayment;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;
import com.alnovex.venuewallet.retrofit.paciolan.PaciolanWalletApi;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.HashMap;

/**
 * Form to add a credit or debit card to the wallet, or, when opened with a card id, to edit or
 * delete that card.
 */
public class EcommerceWalletAddFragment extends Fragment {

    private EditText cardNumber, expiryDate, cvvNumber, firstName, lastName, zipCode;
    private Button saveBtn, deleteBtn;
    private ProgressBar progressBar;
    /**
     * Null means add mode and non-null means edit mode. It decides which fields are sent, which
     * server call runs, and which messages and analytics labels are used.
     */
    private String cardId;
    /**
     * Set only from the arguments. When it is non-null, saving pays for this request with the
     * entered card and never stores the card in the wallet.
     */
    private EmvPaymentRequest guestPaymentRequest;

    /**
     * Packs arguments for onCreateView, and cardId may be null for add mode. Of these three keys
     * only cardId is read by this class, and the "paymentRequest" key that onCreateView reads is
     * not filled by this method.
     */
    public static EcommerceWalletAddFragment newInstance(String cardId, EcommerceConfigData configResponse, String appearanceId) {
        EcommerceWalletAddFragment fragment = new EcommerceWalletAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        bundle.putSerializable("configResponse", configResponse);
        bundle.putString("appearanceId", appearanceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecom_wallet_add_card, container, false);
        cardNumber = view.findViewById(R.id.wallet_card_number);
        expiryDate = view.findViewById(R.id.wallet_card_expiry_date);
        cvvNumber = view.findViewById(R.id.wallet_card_cvv);
        firstName = view.findViewById(R.id.wallet_card_first_name);
        lastName = view.findViewById(R.id.wallet_card_last_name);
        zipCode = view.findViewById(R.id.wallet_card_zip);
        saveBtn = view.findViewById(R.id.save_btn);
        deleteBtn = view.findViewById(R.id.delete_btn);
        progressBar = view.findViewById(R.id.ecom_progressbar);
        ImageView backImage = view.findViewById(R.id.wallet_back_image);
        // Back defers to the activity's own back handling rather than popping this fragment
        // directly.
        backImage.setOnClickListener(v -> getActivity().onBackPressed());

        // Without arguments both fields stay null, which gives a plain add-card form.
        if (getArguments() != null) {
            cardId = getArguments().getString("cardId");
            // Guest checkout passes the ticket cart to pay with the card entered here.
            guestPaymentRequest = (EmvPaymentRequest) getArguments().getSerializable("paymentRequest");
        }
        saveBtn.setOnClickListener(v -> saveCard());
        // In edit mode, delete is offered and the stored card is fetched to prefill the form. Add
        // mode hides delete.
        if (cardId != null) {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(v -> deleteCard());
            loadCard();
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Prefills the form from the stored card. The number field gets a masked last-four value and
     * is disabled, which matches saveCard sending no card_number in edit mode. CVV is not
     * prefilled. The expiry is written as month/year so saveCard can split it on '/' again.
     */
    private void loadCard() {
        progressBar.setVisibility(View.VISIBLE);
        VenueWalletManager.getInstance(getActivity()).getCardDetails(getActivity(), cardId, new VenueWalletEditCardNotifier() {
            @Override
            public void onEditCardSuccess(VenueWalletCardsData result) {
                progressBar.setVisibility(View.GONE);
                cardNumber.setText("**** " + result.getLast4());
                cardNumber.setEnabled(false);
                expiryDate.setText(result.getExpMonth() + "/" + result.getExpYear());
                firstName.setText(result.getFirstName());
                lastName.setText(result.getLastName());
                zipCode.setText(result.getZip());
            }

            @Override
            public void onEditCardsFailure() {
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.ecom_error_message), false);
            }

            @Override
            public void getRefreshTokenFailure(String message) {
                progressBar.setVisibility(View.GONE);
                showInfoDialog(message, false);
            }
        });
    }

    /** Checks the form as the tip screen's edit form does and sends the card, or shows what is missing. */
    private void saveCard() {
        // Month and year start empty and expired starts true, so a non-empty expiry without
        // exactly one '/' fails the expiry check.
        String month = "";
        String year = "";
        boolean expired = true;
        String[] parts = expiryDate.getText().toString().split("/");
        // Pads a single digit and prefixes the century. For example, "4/27" becomes month "04" and
        // year "2027" and is checked as "04/2027", while "12/5" becomes "12" and "2005".
        if (parts.length == 2) {
            month = parts[0].length() == 1 ? "0" + parts[0] : parts[0];
            year = "20" + (parts[1].length() == 1 ? "0" + parts[1] : parts[1]);
            expired = EcommerceWalletUtility.isCardExpired(month + "/" + year);
        }
        // Checks run in this order and only the first failure is shown. The card number is
        // required only when adding, and CVV and zip are never required.
        if (cardId == null && cardNumber.getText().toString().trim().length() == 0) {
            showInfoDialog(getString(R.string.venue_wallet_add_alert_cardnumber), false);
        } else if (expiryDate.getText().toString().trim().length() == 0) {
            showInfoDialog(getString(R.string.venue_wallet_add_alert_expirydate), false);
        } else if (firstName.getText().toString().trim().length() == 0) {
            showInfoDialog(getString(R.string.venue_wallet_add_alert_firstname), false);
        } else if (lastName.getText().toString().trim().length() == 0) {
            showInfoDialog(getString(R.string.venue_wallet_add_alert_lastname), false);
        } else if (expired) {
            showInfoDialog(getString(R.string.ecom_expiry_data), false);
        } else {
            // guestCheckout reads these keys back, so a rename has to be made in both places.
            HashMap<String, Object> data = new HashMap<>();
            if (cardId == null) {
                // Spaces are stripped so grouped input is sent as digits only. Edit mode omits the
                // number because the field holds only the masked value.
                data.put("card_number", cardNumber.getText().toString().replace(" ", ""));
            }
            // CVV is sent as typed, untrimmed and possibly empty.
            data.put("cvv", cvvNumber.getText().toString());
            data.put("first_name", firstName.getText().toString().trim());
            data.put("last_name", lastName.getText().toString().trim());
            data.put("zip", zipCode.getText().toString().trim());
            data.put("exp_month", month);
            data.put("exp_year", year);
            // The spinner is shown before the branch so both the guest path and the wallet path
            // show progress, and each of their callbacks hides it again.
            progressBar.setVisibility(View.VISIBLE);
            // The guest path returns early, so it logs no analytics event and builds no wallet
            // notifier.
            if (guestPaymentRequest != null) {
                guestCheckout(data);
                return;
            }
            logFwkEvents(getActivity(), "Add Card", "Wallet", cardId == null ? "Save Card" : "Edit Card");
            // One notifier type serves both add and edit; only the success and failure strings
            // differ.
            VenueWalletAddCardNotifier notifier = cardNotifier(
                    cardId == null ? R.string.venue_wallet_add_card_successful_msg : R.string.venue_wallet_edit_card_successful_msg,
                    cardId == null ? R.string.ecom_wallet_add_card_failure_msg : R.string.venue_wallet_edit_card_unsuccessful_msg);
            if (cardId == null) {
                VenueWalletManager.getInstance(getActivity()).getWalletAddCard(getActivity(), data, notifier, null);
            } else {
                VenueWalletManager.getInstance(getActivity()).getWalletUpdateCard(getActivity(), cardId, data, notifier);
            }
        }
    }

    /** Pays the guest's ticket cart with the card entered; the result goes to the checkout listener. */
    private void guestCheckout(HashMap<String, Object> card) {
        // Any link in this chain may be null, and any null ends the guest flow with a generic
        // error instead of sending a request.
        CheckoutPayload payload = guestPaymentRequest.getAppCustomData() != null
                ? guestPaymentRequest.getAppCustomData().getCheckoutPayload() : null;
        // Read once, before the request, so the callbacks forward to the listener that was set at
        // this moment even if the static field changes later.
        final PaciolanCheckoutListener listener = VenueWalletManager.paciolanCheckoutListener;
        if (payload == null || payload.getPacPayload() == null || payload.getPacPayload().getPayments() == null) {
            progressBar.setVisibility(View.GONE);
            showInfoDialog(getString(R.string.ecom_error_message), false);
            return;
        }
        // Every payment entry in the payload gets the same card. These setters change objects held
        // by guestPaymentRequest itself, so a retry writes over them again.
        for (eMVPaciolanPayment payment : payload.getPacPayload().getPayments()) {
            payment.setCardNumber((String) card.get("card_number"));
            payment.setExpMonth((String) card.get("exp_month"));
            payment.setExpYear((String) card.get("exp_year"));
            payment.setCvv((String) card.get("cvv"));
            payment.setFirstName((String) card.get("first_name"));
            payment.setLastName((String) card.get("last_name"));
            payment.setPostalCode((String) card.get("zip"));
        }
        // Each callback updates this form first and then forwards to the saved listener when there
        // is one.
        new PaciolanWalletApi(getActivity()).guestCheckout(null, payload, new PaciolanCheckoutListener() {
            @Override
            public void onCheckoutResponse(CheckoutResponse response) {
                progressBar.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCheckoutResponse(response);
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onCheckoutError(String errorMessage) {
                progressBar.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCheckoutError(errorMessage);
                }
                showInfoDialog(errorMessage, false);
            }

            @Override
            public void onCheckoutTimerElapsed(long millisecondsElapsed) {
                if (listener != null) {
                    listener.onCheckoutTimerElapsed(millisecondsElapsed);
                }
            }

            @Override
            public void onCheckoutTimerError() {
                if (listener != null) {
                    listener.onCheckoutTimerError();
                }
            }

            @Override
            public void onCheckoutStopTimer() {
                if (listener != null) {
                    listener.onCheckoutStopTimer();
                }
            }

            @Override
            public void onWalletCheckoutError(String errorMessage) {
                progressBar.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onWalletCheckoutError(errorMessage);
                }
                showInfoDialog(errorMessage, false);
            }
        });
    }

    /**
     * Reachable only in edit mode, since the delete button is wired only when cardId is set.
     * Success closes the form just as a save does.
     */
    private void deleteCard() {
        progressBar.setVisibility(View.VISIBLE);
        logFwkEvents(getActivity(), "Add Card", "Wallet", "Delete Card");
        VenueWalletManager.getInstance(getActivity()).getWalletDeleteCard(getActivity(), cardId,
                cardNotifier(R.string.venue_wallet_delete_card_successful_msg, R.string.venue_wallet_delete_card_unsuccessful_msg));
    }

    /**
     * On success it drops the manager's config response and marks the credit/debit list as
     * changed, then shows a dialog whose OK pops this fragment. A failure keeps the form open, and
     * a refresh-token failure shows the server's message as it is.
     */
    private VenueWalletAddCardNotifier cardNotifier(final int successMessage, final int failureMessage) {
        return new VenueWalletAddCardNotifier() {
            @Override
            public void onAddCardSuccess(String message) {
                progressBar.setVisibility(View.GONE);
                VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
                VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
                showInfoDialog(getString(successMessage), true);
            }

            @Override
            public void onAddCardsFailure() {
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(failureMessage), false);
            }

            @Override
            public void getRefreshTokenFailure(String message) {
                progressBar.setVisibility(View.GONE);
                showInfoDialog(message, false);
            }
        };
    }

    /** OK closes the form when it was saved, and only the dialog otherwise. */
    private void showInfoDialog(String message, final boolean close) {
        // Results can arrive after the fragment has left its activity, and then no dialog is
        // built.
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setMessage(message);
        // The dialog cannot be cancelled, so back or an outside tap cannot skip the OK handling
        // that closes the form.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The activity is checked again because it may be gone by the time OK is tapped.
                // Popping returns to the screen that pushed this form.
                if (close && getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name follows the mode, and cardId does not change after onCreateView.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), cardId == null ? "Mobile Wallet Add Card" : "Edit Card");
    }

    /**
     * Does nothing when the context is null, as when a click or callback comes after the fragment
     * has detached.
     */
    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue) {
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
