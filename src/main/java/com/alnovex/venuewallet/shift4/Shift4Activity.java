/*
 * A form screen that reads holder, number, expiry, CVV, address and zip, then runs four
 * asynchronous steps in a chain. The steps are: fetch the auth header, ask VenueWalletManager for
 * the access data for this package, send the card with that access block, and verify the answer.
 * Each step starts only inside the success callback of the one before it. Every failure ends in
 * fail, which hides the progress bar and shows an alert. The auth field is written by the first
 * step and read by the later ones, so none of them may run before it.
 */
package com.alnovex.venuewallet.shift4;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.shift4.holder.AddcardShift4Notifier;
import com.alnovex.venuewallet.shift4.holder.GetShift4Notifier;
import com.alnovex.venuewallet.shift4.holder.VerifyCardNotifier;
import com.alnovex.venuewallet.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Adds a card through Shift4: gets an access block for this app, sends the card with it to the
 * Shift4 page and registers the token Shift4 returns with the wallet.
 */
public class Shift4Activity extends FragmentActivity {

    private EditText holderName, cardNumber, expiryDate, cvv, address, zip;
    private ProgressBar progressBar;
    /**
     * Null until the identity callback sets it. The access, send and verify calls then all reuse
     * it.
     */
    private String auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecom_shift4_layout);
        holderName = findViewById(R.id.wallet_card_holder_name);
        cardNumber = findViewById(R.id.wallet_card_number);
        expiryDate = findViewById(R.id.wallet_card_expiry_date);
        cvv = findViewById(R.id.wallet_card_cvv);
        address = findViewById(R.id.wallet_card_holder_address);
        zip = findViewById(R.id.wallet_card_zip);
        progressBar = findViewById(R.id.ecom_progressbar);
        // The back image closes the screen without saving anything.
        findViewById(R.id.wallet_back_image).setOnClickListener(v -> finish());
        Button saveBtn = findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(v -> addCard());
    }

    private void addCard() {
        // Split before validation. "12/27" gives two parts and passes. "1227" gives one part and
        // "12//27" gives three, so both are rejected. "12/27/" still passes, because split drops
        // trailing empty strings.
        final String[] expiry = expiryDate.getText().toString().split("/");
        // Only the card number and the shape of the expiry are checked here; a blank number is
        // rejected before any network call.
        if (cardNumber.getText().toString().trim().isEmpty()) {
            fail(getString(R.string.venue_wallet_add_alert_cardnumber));
            return;
        }
        if (expiry.length != 2) {
            fail(getString(R.string.venue_wallet_add_alert_expirydate));
            return;
        }
        // Shown before the first request. It is hidden only in fail or after verification
        // succeeds.
        progressBar.setVisibility(View.VISIBLE);
        LanmefenIdentityManager.getInstance(this).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                auth = successMsg;
                VenueWalletManager.getInstance(Shift4Activity.this).getShift4Data(getPackageName(), auth, new GetShift4Notifier() {
                    @Override
                    public void onGetShift4Success(String response) {
                        // An empty answer gives null from Gson, which the null check below
                        // catches. An answer missing either of the two access keys also ends in
                        // failure.
                        JsonObject access = new Gson().fromJson(response, JsonObject.class);
                        if (access == null || !access.has("i4go_accessblock") || !access.has("i4go_server")) {
                            fail(getString(R.string.ecom_wallet_add_card_failure_msg));
                            return;
                        }
                        // Both access values are read as strings, and the expiry parts captured in
                        // addCard are passed along unchanged.
                        sendCard(access.get("i4go_server").getAsString(), access.get("i4go_accessblock").getAsString(), expiry);
                    }

                    @Override
                    public void onGetShift4Failure() {
                        fail(getString(R.string.ecom_wallet_add_card_failure_msg));
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                fail(getString(R.string.ecom_wallet_add_card_failure_msg));
            }
        });
    }

    private void sendCard(final String server, String accessBlock, String[] expiry) {
        // Spaces are stripped from the number, so "1234 5678" is sent as "12345678". Each expiry
        // part is trimmed, so "12 / 27" sends "12" and "27". Holder, address and zip are trimmed
        // too, while the CVV is sent as typed.
        VenueWalletManager.getInstance(this).addShift4Card(server, auth, "api_paymentEntry", accessBlock,
                cardNumber.getText().toString().replace(" ", ""), expiry[0].trim(), expiry[1].trim(), cvv.getText().toString(),
                "1", holderName.getText().toString().trim(), address.getText().toString().trim(), zip.getText().toString().trim(),
                new AddcardShift4Notifier() {
                    @Override
                    public void onAddCardShift4Success(String response) {
                        // The answer text of the card step is passed on unchanged as the data to
                        // verify, together with the same server and auth.
                        VenueWalletManager.getInstance(Shift4Activity.this).verifyCard(server, response, auth, new VerifyCardNotifier() {
                            @Override
                            public void onVerifyCardSuccess(String verified) {
                                // Verification success is the only step that flags the credit and
                                // debit list as changed in the manager before the screen closes.
                                progressBar.setVisibility(View.GONE);
                                VenueWalletManager.getInstance(Shift4Activity.this).setDataChangedInCreditDebitList(true);
                                finish();
                            }

                            @Override
                            public void onVerifyCardFailure() {
                                fail(getString(R.string.ecom_wallet_add_card_failure_msg));
                            }
                        });
                    }

                    @Override
                    public void onAddCardShift4Failure() {
                        fail(getString(R.string.ecom_wallet_add_card_failure_msg));
                    }
                });
    }

    /**
     * Every failure path ends here. showDialog shows nothing once the activity is finishing, so a
     * late failure only hides the progress bar.
     */
    private void fail(String message) {
        progressBar.setVisibility(View.GONE);
        Utility.showAlertDialog(this, message);
    }
}
