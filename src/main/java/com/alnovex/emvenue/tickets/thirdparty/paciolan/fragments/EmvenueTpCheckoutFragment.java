/*
 * Reads the cart from the arguments, preferring "updated_cart_response" and falling back to
 * "cart_response", and shows total() to two decimals. The pay button builds an
 * EmvenueBuyTicketsPayLoad and hands it to EmvenueMaster's guest checkout together with
 * serviceFee(), which is the rounded sum of the item charges. The checkout listener decides what
 * follows. Success replaces the buying container with EmvenueTpOrderConfirmationFragment, and
 * checkout, timer or wallet errors each show the same kind of alert.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueBuyTicketsPayLoad;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpOffers;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;

/**
 * Shows the cart's total and pays for it through the wallet's guest checkout; a completed
 * checkout opens the order confirmation with the same arguments plus the checkout response.
 */
public class EmvenueTpCheckoutFragment extends Fragment {

    /**
     * Set once in onCreateView and read again by pay() and serviceFee(); it stays null when the
     * arguments carry no cart.
     */
    private EmvenueTpCartList cart;
    private TextView totalText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emvenue_tp_checkout_fragment, container, false);
        totalText = view.findViewById(R.id.total_textview);
        Button pay = view.findViewById(R.id.payment_submit_btn);
        if (getArguments() != null) {
            // An updated cart takes priority, so the shown total and the payment use the newer
            // contents when both keys exist.
            cart = (EmvenueTpCartList) getArguments().getSerializable("updated_cart_response");
            if (cart == null) {
                cart = (EmvenueTpCartList) getArguments().getSerializable("cart_response");
            }
        }
        // A null cart or a null offers list shows "$0.00".
        totalText.setText("$" + String.format("%.2f", total(cart)));
        pay.setOnClickListener(v -> pay());
        return view;
    }

    /** Sum of the offers' unit price times quantity plus their item charges. */
    static float total(EmvenueTpCartList cart) {
        float total = 0f;
        if (cart != null && cart.getOffers() != null) {
            for (EmvenueTpOffers offer : cart.getOffers()) {
                // Example: an offer with unit price 20, quantity 2 and an item charge of 1.5 gives
                // 40 + 3 = 43.0.
                total += offer.getUnitPrice() * offer.getQuantity();
                // The item charge is per ticket, so it is multiplied by quantity just like the
                // price.
                if (offer.getItemCharge() != null) total += offer.getItemCharge().getAmount() * offer.getQuantity();
            }
        }
        return total;
    }

    /**
     * The same item-charge sum as in total() but without unit prices, rounded to a whole number: a
     * charge of 1.75 on 2 tickets gives 3.5, which is sent as 4.
     */
    private int serviceFee() {
        float fee = 0f;
        if (cart != null && cart.getOffers() != null) {
            for (EmvenueTpOffers offer : cart.getOffers()) {
                if (offer.getItemCharge() != null) fee += offer.getItemCharge().getAmount() * offer.getQuantity();
            }
        }
        return Math.round(fee);
    }

    void pay() {
        EmvenueBuyTicketsPayLoad payLoad = new EmvenueBuyTicketsPayLoad();
        payLoad.setCartResponse(cart);
        // The last-modified value comes from the "lastModifiedDate" argument, not from the cart's
        // own field, and is null when absent.
        payLoad.setLastModified(getArguments() != null ? getArguments().getString("lastModifiedDate") : null);
        payLoad.setAccountId(EmvenueUtility.getInstance(requireContext()).getMyPatronId());
        EmvenueMaster.getInstance(requireContext()).getGuestCheckout(payLoad, serviceFee(), new PaciolanCheckoutListener() {
            @Override
            public void onCheckoutResponse(CheckoutResponse response) {
                // The response can arrive after the fragment has left its activity; returning then
                // avoids using a detached fragment's manager.
                if (getActivity() == null) return;
                // A copy of the incoming arguments, so the confirmation receives everything this
                // screen had plus the response and the patron id.
                Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
                args.putSerializable("checkout_response", response);
                args.putString("patronId", payLoad.getAccountId());
                EmvenueTpOrderConfirmationFragment confirmation = new EmvenueTpOrderConfirmationFragment();
                confirmation.setArguments(args);
                // Nothing is added to the back stack, so back does not return to checkout;
                // commitAllowingStateLoss lets the replace run even after state has been saved.
                getParentFragmentManager().beginTransaction().replace(R.id.buytickets_framecontainer_main, confirmation).commitAllowingStateLoss();
            }

            @Override
            public void onCheckoutError(String errorMessage) {
                declined(errorMessage);
            }

            // Timer ticks and the stop signal are ignored on this screen.
            @Override
            public void onCheckoutTimerElapsed(long millisecondsElapsed) {
            }

            @Override
            public void onCheckoutTimerError() {
                // A timer error carries no message, so the generic declined text is shown.
                declined(null);
            }

            @Override
            public void onCheckoutStopTimer() {
            }

            @Override
            public void onWalletCheckoutError(String errorMessage) {
                declined(errorMessage);
            }
        });
    }

    /**
     * Shows the given message, or the declined string when it is null; does nothing once the
     * fragment is detached.
     */
    private void declined(String message) {
        if (getActivity() == null) return;
        new AlertDialog.Builder(getActivity())
                .setMessage(message != null ? message : getString(R.string.emvenue_tp_checkout_declined))
                .setPositiveButton(R.string.emvenue_tp_ok, (d, w) -> d.dismiss())
                .show();
    }
}
