/*
 * Runs the review step of a ticket or parking purchase for a cart that was created before this
 * screen opened. It shows a session countdown, the event header, a price breakdown and an optional
 * list for adding parking. onCreateView copies the bundle into fields. initializeUI binds views,
 * draws totals from cartResponse (or updatedCartResponse), wires the buttons and starts the timer.
 * Adding parking posts an add-offers body; the returned cart becomes updatedCartResponse and
 * reInvoke redraws from it. At checkout, a patron-backed user's cart is saved and passed to
 * EmvenueMaster's guest checkout, whose listener callbacks on this fragment either open
 * confirmation or delete the cart; other users move to EmvenueTpCheckoutFragment.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpViewSeatsAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueBuyTicketsPayLoad;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTPSelectedSeats;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTicketsSelectedSeatsInfo;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpChargeTitles;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpFindTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpSaveCart;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpSaveCartBody;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.ViewSeatsOnBackPressed;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpAddOfferResponseNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpBTDeleteCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpSaveCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageLoaderCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Screen for reviewing a cart and starting checkout. It implements the back-press hook, so leaving
 * asks before releasing the cart. It also implements the checkout listener, which it registers in
 * onCreateView so that checkout results and timer changes come back here. The fields patronID,
 * timerValue and instance are static, so every instance of this class shares them.
 */
public class EmvenueTpViewSeatsFragment extends Fragment implements ViewSeatsOnBackPressed, PaciolanCheckoutListener {
    /**
     * Root view inflated once in onCreateView; initializeUI looks up every child view through it.
     */
    private View v;
    private RecyclerView viewSeatsAvailableParkingRecycler;
    private TextView sessionCounterTxt, eventName, dateTime, selectedNumTickets, ticketsPrice, buyticketSec, buyticketRow,
            buyticketSeat, selectedParkingNumTickets,
            parkingTicketsPrice, totalCharge, orderCharge, deliveryFeeCharge, ticketFeeCharge, facilityCharge,
            facilityTxt, ticketFeeTxt, orderTxt, buyParkingSec, buyParkingRow, buyParkingSeat;
    private RelativeLayout selectedParkingLyt, orderDetLyt, viewParkingLyt,
            updateCartLyt, checkoutLyt, reviewLyt, reviewOrderLyt, selectedTicketLyt, selectedTicketInnerLyt;
    private ImageView eventImg, closeImg;
    /**
     * Session length in seconds. countDown multiplies it by 1000, so 600 becomes 600000 ms, which
     * the tick formatter shows as 10:00.
     */
    private Float countdown_timer = 600f;
    /**
     * fromData selects the flow: "tickets" or "parking", compared without case; any other value
     * skips both drawing branches. The parking codes are captured when the adapter reports a
     * quantity. randomGeneratedNum is only passed on to the checkout fragment.
     */
    private String fromData, lastModifiedDate, parkingEventCode,
            parkingSeasonCode, randomGeneratedNum;
    /**
     * cartId is the server cart id that every cart call in this class sends. eventClickedPosition
     * indexes emvenueTpBuyTickets for the header. parkingSeatsSelectedQuantity holds the last
     * nonzero quantity the adapter reported.
     */
    private int eventClickedPosition, cartId, parkingSeatsSelectedQuantity;
    private ArrayList<EmvenueTpBuyTickets> emvenueTpBuyTickets = null;
    private EmvenueTpFindTickets parkingDetails = null;
    /**
     * Index into parkingDetails.getPriceLevels() for the parking option the user last changed. It
     * stays null until the adapter reports a nonzero quantity, and the update-cart click unboxes
     * it.
     */
    private Integer parkingPositionSelectedItem;
    private View selectedTicketView;
    /**
     * The cart passed in through the arguments. The checkout and confirmation steps stamp it with
     * an order identifier before it is passed on.
     */
    private EmvenueTpCartList cartResponse = null;
    private EmvenueTpViewSeatsAdapter emvenueTpViewSeatsAdapter;
    /**
     * Checked by the timer's onFinish. This class does not reassign it, so the expiry dialog
     * depends only on the fragment still being attached.
     */
    private boolean checkOutExpired = true;
    private ProgressBar viewSeatsLoader;
    /**
     * The cart returned after parking was added. Wherever it is non-null, the drawing, save and
     * checkout code uses it instead of cartResponse.
     */
    private EmvenueTpCartList updatedCartResponse = null;
    /**
     * Running float sums used while drawing. initializeUI sets all four to zero, and reInvoke
     * resets the two "updated" sums before each redraw.
     */
    private float finalTicketPrice, finalUpdatedTicketPrice, finalTicketFeeCharge, updateFinalTicketFeeCharge;
    private EmvenueTpChargeTitles emvenueTpChargeTitles = null;
    /**
     * Shared patron id. It is set by the checkout click or setPatronID and passed to the
     * confirmation screen.
     */
    private static String patronID;
    /**
     * One-shot override in milliseconds. When it is nonzero, the next getTimer uses it instead of
     * its argument and then sets it back to zero.
     */
    private static int timerValue;
    /**
     * Callback from the parking adapter. A quantity of 0 is ignored, so the previous selection and
     * codes stay in place. A nonzero quantity switches the buttons to update-cart and records the
     * selection used by the update-cart click.
     */
    EmvenueTpViewSeatsAdapter.onQuantityChangeListner onQuantityChangeListner
            = new EmvenueTpViewSeatsAdapter.onQuantityChangeListner() {
        @Override
        public void onItemClick(int position, int quantity) {
            if (quantity != 0) {
                // This runs before the fields below are set, but on the same thread. By the time
                // the update-cart button it shows can be clicked, the quantity, codes and position
                // are all set.
                handleUpdateCart();
                parkingSeatsSelectedQuantity = quantity;
                parkingSeasonCode = parkingDetails.getSeasonCode();
                parkingEventCode = parkingDetails.getEventCode();
                parkingPositionSelectedItem = position;
            }
        }

        @Override
        public void showDialog() {
            displayMessageDialog(getResources().getString(R.string.emvenue_tp_error_txt));
        }
    };
    private CheckoutResponse checkoutResponse = null;
    /**
     * Last instance whose view was created. It is returned by getInstance and stays null until
     * onCreateView first runs.
     */
    private static EmvenueTpViewSeatsFragment instance;
    private CountDownTimer countDownTimer;
    /**
     * Whole seconds remaining at the last tick, computed from millisUntilFinished divided by 1000.
     * For example, 245300 ms gives 245. This value is passed on as "elapsedTime" and to the guest
     * checkout.
     */
    private int timerElapsed;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emvenue_tp_view_seats_layout, container, false);
        // Recording the instance and registering as the checkout listener here means that checkout
        // callbacks reach the fragment whose views are currently live.
        instance = this;
        EmvenueMaster.getInstance(getActivity()).setPaciolanListener(this);

        if (getArguments() != null) {
            fromData = getArguments().getString("buyFrom");
            lastModifiedDate = getArguments().getString("lastModifiedDate");
            emvenueTpBuyTickets = getArguments().getParcelableArrayList("event_details");
            eventClickedPosition = getArguments().getInt("clicked_position");
            cartId = getArguments().getInt("cart_id");
            parkingDetails = (EmvenueTpFindTickets) getArguments().getSerializable("parking_details");
            cartResponse = (EmvenueTpCartList) getArguments().getSerializable("cart_response");
            randomGeneratedNum = getArguments().getString("random_generated_num");
            emvenueTpChargeTitles = (EmvenueTpChargeTitles) getArguments().getSerializable("charge_titles");
        }
        // This must run after the bundle is read, since drawing branches on fromData and reads
        // cartResponse, parkingDetails and the charge titles.
        initializeUI();
        return v;
    }

    /**
     * Binds the views, draws the cart for the current flow, sets up the header and click handlers,
     * creates the parking list adapter and then starts the countdown. The button layout is chosen
     * inside the flow branch, and the tickets flow can later override the parking list visibility
     * at the end.
     */
    public void initializeUI() {
        closeImg = (ImageView) v.findViewById(R.id.emvenue_tp_view_seat_close_img);
        reviewLyt = (RelativeLayout) v.findViewById(R.id.review_lyt);
        selectedTicketLyt = (RelativeLayout) v.findViewById(R.id.selected_ticket_lyt);
        reviewOrderLyt = (RelativeLayout) v.findViewById(R.id.review_order_lyt);
        checkoutLyt = (RelativeLayout) v.findViewById(R.id.checkout_lyt);
        updateCartLyt = (RelativeLayout) v.findViewById(R.id.updatecart_lyt);
        viewParkingLyt = (RelativeLayout) v.findViewById(R.id.view_parking_lyt);
        sessionCounterTxt = (TextView) v.findViewById(R.id.session_counter_txt);
        eventName = (TextView) v.findViewById(R.id.emvenue_tp_event_name);
        dateTime = (TextView) v.findViewById(R.id.emvenue_tp_date_time);
        eventImg = (ImageView) v.findViewById(R.id.emvenue_tp_event_image_view);
        selectedParkingLyt = (RelativeLayout) v.findViewById(R.id.selected_parking_lyt);
        buyticketSec = (TextView) v.findViewById(R.id.buyticket_sec);
        buyticketRow = (TextView) v.findViewById(R.id.buyticket_row);
        buyticketSeat = (TextView) v.findViewById(R.id.buyticket_seat);
        selectedNumTickets = (TextView) v.findViewById(R.id.selected_num_tickets);
        ticketsPrice = (TextView) v.findViewById(R.id.tickets_price);

        buyParkingSec = (TextView) v.findViewById(R.id.buy_parking_sec);
        buyParkingRow = (TextView) v.findViewById(R.id.buy_parking_row);
        buyParkingSeat = (TextView) v.findViewById(R.id.buy_parking_seat);
        selectedParkingNumTickets = (TextView) v.findViewById(R.id.selected_parking_num_tickets);
        parkingTicketsPrice = (TextView) v.findViewById(R.id.parking_tickets_price);
        viewSeatsLoader = (ProgressBar) v.findViewById(R.id.viewseats_loader);
        selectedTicketView = (View) v.findViewById(R.id.slectedticket_view);

        //Order Details
        totalCharge = (TextView) v.findViewById(R.id.total_charge);
        orderCharge = (TextView) v.findViewById(R.id.order_charge);
        deliveryFeeCharge = (TextView) v.findViewById(R.id.delivery_fee_charge);
        ticketFeeCharge = (TextView) v.findViewById(R.id.ticketfee_charge);
        facilityCharge = (TextView) v.findViewById(R.id.facility_charge);
        facilityTxt = (TextView) v.findViewById(R.id.facility_txt);
        ticketFeeTxt = (TextView) v.findViewById(R.id.ticketfee_txt);
        orderTxt = (TextView) v.findViewById(R.id.order_txt);
        orderDetLyt = (RelativeLayout) v.findViewById(R.id.order_det_lyt);
        selectedTicketInnerLyt = (RelativeLayout) v.findViewById(R.id.selected_ticket_inner_lyt);
        // Chained assignment sets all four sums to zero, so a view rebuilt on the same fragment
        // does not add onto totals from an earlier draw.
        finalTicketPrice = finalUpdatedTicketPrice = finalTicketFeeCharge = updateFinalTicketFeeCharge = 0;

        if (fromData.equalsIgnoreCase("tickets")) {
            VzAnalyticsManager.logScreenFwk(getActivity(), "BuyTickets-StepThree");
            // The tickets flow opens in the review state: the parking list and the review button
            // are visible, and checkout and update-cart are hidden.
            handleReview();
            // updatedCartResponse is set only by the add-offers callback. So this branch is taken
            // only when the view is rebuilt on an instance that already added parking; otherwise
            // the else-if draws the cart from the arguments.
            if (getArguments() != null && updatedCartResponse != null && updatedCartResponse.getOffers() != null) {
                totalCharge.setText("$" + String.format("%.2f", updatedCartResponse.getValue()));
                facilityCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                if (updatedCartResponse.getCharges() != null && updatedCartResponse.getCharges().size() > 0) {
                    // Each pass overwrites the label, so only the last charge is shown. For
                    // example, charges of 2.00 and then 3.50 show "$3.50".
                    for (int i = 0; i < updatedCartResponse.getCharges().size(); i++) {
                        orderCharge.setText("$" + String.format("%.2f", updatedCartResponse.getCharges().get(i).getChargeAmount()));
                    }
                } else {
                    orderCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                }
                deliveryFeeCharge.setText(getResources().getString(R.string.emvenue_tp_delivery_charge));

                String tempTicketSeatStr = "";
                for (int i = 0; i < updatedCartResponse.getOffers().size(); i++) {
                    // Offers whose item code equals "PRK", ignoring case, are drawn as parking.
                    // reInvoke instead uses contains("PRK").
                    if (updatedCartResponse.getOffers().get(i).getItemCode().equalsIgnoreCase("PRK")) {
                        selectedParkingNumTickets.setText(updatedCartResponse.getOffers().get(i).getQuantity() + " " + getResources().getString(R.string.emvenue_tp_res_parking));
                        // The parking price is computed per offer and not summed. For example, a
                        // unit price of 15.0 with quantity 2 shows "$30.00", and a later parking
                        // offer would replace it.
                        parkingTicketsPrice.setText("$" + String.format("%.2f", (updatedCartResponse.getOffers().get(i).getUnitPrice() * updatedCartResponse.getOffers().get(i).getQuantity())));
                    } else {
                        // Both branches give the running sum of unitPrice × quantity. For example,
                        // offers of 25×2 and 40×1 give 50 and then 90, so the label ends at
                        // "$90.00". The quantity label shows the last ticket offer's quantity.
                        if (finalUpdatedTicketPrice == 0) {
                            finalUpdatedTicketPrice = (updatedCartResponse.getOffers().get(i).getUnitPrice() * updatedCartResponse.getOffers().get(i).getQuantity());
                        } else {
                            finalUpdatedTicketPrice = finalUpdatedTicketPrice + (updatedCartResponse.getOffers().get(i).getUnitPrice() * updatedCartResponse.getOffers().get(i).getQuantity());
                        }
                        ticketsPrice.setText("$" + String.format("%.2f", finalUpdatedTicketPrice));
                        selectedNumTickets.setText(updatedCartResponse.getOffers().get(i).getQuantity() + " " + getResources().getString(R.string.emvenue_tp_tickets));
                    }

                    // A fee is added only when the offer has an item charge with a nonzero amount,
                    // as amount × quantity. For example, 3.25 × 4 adds 13.00. The label is
                    // rewritten on every offer, even when nothing is added.
                    if (updatedCartResponse.getOffers().get(i).getItemCharge() != null) {
                        if (updatedCartResponse.getOffers().get(i).getItemCharge().getAmount() != 0) {
                            if (updateFinalTicketFeeCharge == 0) {
                                updateFinalTicketFeeCharge = (updatedCartResponse.getOffers().get(i).getItemCharge().getAmount() * updatedCartResponse.getOffers().get(i).getQuantity());
                            } else {
                                updateFinalTicketFeeCharge = updateFinalTicketFeeCharge + (updatedCartResponse.getOffers().get(i).getItemCharge().getAmount() * updatedCartResponse.getOffers().get(i).getQuantity());
                            }
                        }
                    }
                    ticketFeeCharge.setText("$" + String.format("%.2f", updateFinalTicketFeeCharge));

                    if (updatedCartResponse.getOffers().get(i).getEvent() != null) {
                        // Section and row come from the first seat of each offer that has an
                        // event; a later offer overwrites them.
                        buyticketSec.setText(getResources().getString(R.string.emvenue_tp_view_sec) + " " + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(0).getSection());
                        buyticketRow.setText(getResources().getString(R.string.emvenue_tp_view_row) + " " + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(0).getRow());

                        for (int y = 0; y < updatedCartResponse.getOffers().get(i).getEvent().getSeats().size(); y++) {
                            if (!tempTicketSeatStr.equalsIgnoreCase("")) {
                                tempTicketSeatStr = "-" + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(y).getSeat();
                            } else {
                                tempTicketSeatStr = updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(y).getSeat();
                            }
                        }

                        String[] tickets = tempTicketSeatStr.split("-");
                        String firstNumber = tickets[0];
                        String lastNumber = tickets[tickets.length - 1];
                        if (firstNumber != null && lastNumber != null) {
                            buyticketSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat) + " " + lastNumber + "-" + firstNumber);
                        } else {
                            buyticketSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat) + " " + lastNumber);
                        }
                    }
                }
            } else if (getArguments() != null && cartResponse.getOffers() != null) {

                totalCharge.setText("$" + String.format("%.2f", cartResponse.getValue()));
                facilityCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                if (cartResponse.getCharges() != null && cartResponse.getCharges().size() > 0) {
                    for (int i = 0; i < cartResponse.getCharges().size(); i++) {
                        orderCharge.setText("$" + String.format("%.2f", cartResponse.getCharges().get(i).getChargeAmount()));
                    }
                } else {
                    orderCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                }
                deliveryFeeCharge.setText(getResources().getString(R.string.emvenue_tp_delivery_charge));

                String tempTicketSeatStr = "";
                for (int i = 0; i < cartResponse.getOffers().size(); i++) {
                    // In this branch every offer counts as a ticket and there is no parking split.
                    // The price sum follows the same pattern as above: for example, 30×2 plus 10×1
                    // shows "$70.00".
                    if (finalTicketPrice == 0) {
                        finalTicketPrice = (cartResponse.getOffers().get(i).getUnitPrice() * cartResponse.getOffers().get(i).getQuantity());
                    } else {
                        finalTicketPrice = finalTicketPrice + (cartResponse.getOffers().get(i).getUnitPrice() * cartResponse.getOffers().get(i).getQuantity());
                    }
                    ticketsPrice.setText("$" + String.format("%.2f", finalTicketPrice));
                    selectedNumTickets.setText(cartResponse.getOffers().get(i).getQuantity() + " " + getResources().getString(R.string.emvenue_tp_tickets));

                    if (cartResponse.getOffers().get(i).getItemCharge() != null) {
                        if (cartResponse.getOffers().get(i).getItemCharge().getAmount() != 0) {
                            if (finalTicketFeeCharge == 0) {
                                finalTicketFeeCharge = (cartResponse.getOffers().get(i).getItemCharge().getAmount() * cartResponse.getOffers().get(i).getQuantity());
                            } else {
                                finalTicketFeeCharge = finalTicketFeeCharge + (cartResponse.getOffers().get(i).getItemCharge().getAmount() * cartResponse.getOffers().get(i).getQuantity());
                            }
                        }
                    }
                    ticketFeeCharge.setText("$" + String.format("%.2f", finalTicketFeeCharge));

                    if (cartResponse.getOffers().get(i).getEvent() != null) {
                        buyticketSec.setText(getResources().getString(R.string.emvenue_tp_view_sec) + " " + cartResponse.getOffers().get(i).getEvent().getSeats().get(0).getSection());
                        buyticketRow.setText(getResources().getString(R.string.emvenue_tp_view_row) + " " + cartResponse.getOffers().get(i).getEvent().getSeats().get(0).getRow());

                        // Seat numbers from all offers are joined with "-". Seats 7, 8 and 9 give
                        // "7-8-9".
                        for (int y = 0; y < cartResponse.getOffers().get(i).getEvent().getSeats().size(); y++) {
                            if (!tempTicketSeatStr.equalsIgnoreCase("")) {
                                tempTicketSeatStr = tempTicketSeatStr + "-" + cartResponse.getOffers().get(i).getEvent().getSeats().get(y).getSeat();
                            } else {
                                tempTicketSeatStr = cartResponse.getOffers().get(i).getEvent().getSeats().get(y).getSeat();
                            }
                        }

                        // The joined string is split again, and only the first and last pieces are
                        // used. "7-8-9" shows "9-7"; a single seat "7" has equal ends, so it shows
                        // just "7". A seat value that itself contains "-" is split as well.
                        String[] tickets = tempTicketSeatStr.split("-");
                        String firstNumber = tickets[0];
                        String lastNumber = tickets[tickets.length - 1];
                        if (firstNumber != null && lastNumber != null && (!firstNumber.equals(lastNumber))) {
                            buyticketSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat) + " " + lastNumber + "-" + firstNumber);
                        } else {
                            buyticketSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat) + " " + lastNumber);
                        }
                    }
                }
            }
        } else if (fromData.equalsIgnoreCase("parking")) {
            VzAnalyticsManager.logScreenFwk(getActivity(), "BuyParking-StepThree");
            handleParkingCheckout();
            // As in the tickets flow, this requires a non-null cart_response argument.
            if (getArguments() != null && cartResponse.getOffers() != null) {
                totalCharge.setText("$" + String.format("%.2f", cartResponse.getValue()));
                facilityCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                if (cartResponse.getCharges() != null && cartResponse.getCharges().size() > 0) {
                    for (int i = 0; i < cartResponse.getCharges().size(); i++) {
                        // A zero charge falls back to the default text. The last charge in the
                        // list still decides what the label shows.
                        if (cartResponse.getCharges().get(i).getChargeAmount() != 0) {
                            orderCharge.setText("$" + String.format("%.2f", cartResponse.getCharges().get(i).getChargeAmount()));
                        } else {
                            orderCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                        }
                    }
                } else {
                    orderCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                }
                deliveryFeeCharge.setText(getResources().getString(R.string.emvenue_tp_delivery_charge));

                String tempTicketSeatStr = "";
                for (int i = 0; i < cartResponse.getOffers().size(); i++) {
                    // The parking price and quantity labels are set from each offer in turn, so
                    // the last offer's values remain, for example 12.5 × 2 shows "$25.00".
                    parkingTicketsPrice.setText("$" + String.format("%.2f", (cartResponse.getOffers().get(i).getUnitPrice() * cartResponse.getOffers().get(i).getQuantity())));
                    selectedParkingNumTickets.setText(cartResponse.getOffers().get(i).getQuantity() + " " + getResources().getString(R.string.emvenue_tp_res_parking));

                    // Fees are summed into finalTicketFeeCharge here as well, as item-charge
                    // amount × quantity, skipping zero amounts.
                    if (cartResponse.getOffers().get(i).getItemCharge() != null) {
                        if (cartResponse.getOffers().get(i).getItemCharge().getAmount() != 0) {
                            if (finalTicketFeeCharge == 0) {
                                finalTicketFeeCharge = (cartResponse.getOffers().get(i).getItemCharge().getAmount() * cartResponse.getOffers().get(i).getQuantity());
                            } else {
                                finalTicketFeeCharge = finalTicketFeeCharge + (cartResponse.getOffers().get(i).getItemCharge().getAmount() * cartResponse.getOffers().get(i).getQuantity());
                            }
                        }
                    }
                    ticketFeeCharge.setText("$" + String.format("%.2f", finalTicketFeeCharge));

                    if (cartResponse.getOffers().get(i).getEvent() != null) {
                        buyParkingSec.setText(getResources().getString(R.string.emvenue_tp_view_sec) + " " + cartResponse.getOffers().get(i).getEvent().getSeats().get(0).getSection());
                        buyParkingRow.setText(getResources().getString(R.string.emvenue_tp_view_row) + " " + cartResponse.getOffers().get(i).getEvent().getSeats().get(0).getRow());
                        for (int y = 0; y < cartResponse.getOffers().get(i).getEvent().getSeats().size(); y++) {
                            if (!tempTicketSeatStr.equalsIgnoreCase("")) {
                                tempTicketSeatStr = tempTicketSeatStr + "-" + cartResponse.getOffers().get(i).getEvent().getSeats().get(y).getSeat();
                            } else {
                                tempTicketSeatStr = cartResponse.getOffers().get(i).getEvent().getSeats().get(y).getSeat();
                            }
                        }
                        // Parking seats are shown as the whole joined string, for example
                        // "12-13-14", instead of the first/last range used for tickets.
                        buyParkingSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat) + " " + tempTicketSeatStr);
                    }
                }
            }

        }
        // The header is drawn from the event at eventClickedPosition. This requires
        // emvenueTpBuyTickets to be non-null and the index to be in range.
        if (getArguments() != null) {
            // If the event image fails to load, the default drawable is loaded into the same view;
            // success needs no extra work.
            ImageLoader.load(emvenueTpBuyTickets.get(eventClickedPosition).getEventImage()).into(eventImg, new ImageLoaderCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    ImageLoader.load(R.drawable.emvenue_tp_default_img).into(eventImg);
                }
            });
            eventName.setText(emvenueTpBuyTickets.get(eventClickedPosition).getEventName());
            dateTime.setText(EmvenueTpUtility.getDateTime(emvenueTpBuyTickets.get(eventClickedPosition).getEventDate()) + " - " + emvenueTpBuyTickets.get(eventClickedPosition).getVenueName());
            // Server-provided labels replace the layout's default labels for facility, order and
            // item charges, but only when charge titles were passed in.
            if (emvenueTpChargeTitles != null) {
                facilityTxt.setText(emvenueTpChargeTitles.getFacilityFee());
                orderTxt.setText(emvenueTpChargeTitles.getOrderCharge());
                ticketFeeTxt.setText(emvenueTpChargeTitles.getItemCharge());
            }
        }

        // Review logs an analytics event and screen, then switches to the checkout state. The same
        // event name is used in both flows.
        reviewLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonEvent(getActivity(), "BuyParking-StepFour", "Emvenue", "Review Button Clicked");
                VzAnalyticsManager.logScreenFwk(getActivity(), "BuyParking-StepFour");
                handleCheckout();
            }
        });

        checkoutLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patron id decides the path. When there is a patron id, the cart is saved and
                // guest checkout starts here. Without one, the user is sent to the checkout
                // fragment with the cart and the remaining time.
                String myPatronID = EmvenueUtility.getInstance(getContext()).getMyPatronId();
                if (myPatronID != null) {
                    patronID = myPatronID;
                    // A saved cart kept in EmvenueExternalTicketMaster is reused and skips the
                    // save call. onCheckoutResponse clears it, so the next purchase saves again.
                    if(EmvenueExternalTicketMaster.getInstance(getActivity()).getEmvenueTpSaveCart()!=null) {
                        getCheckout(EmvenueExternalTicketMaster.getInstance(getActivity()).getEmvenueTpSaveCart());
                    } else {
                        getCheckout();
                    }
                } else {
                    // The timer is stopped here; the next screen receives timerElapsed so it can
                    // continue the same session. countDownTimer was created at the end of
                    // initializeUI, so it exists by the time this click happens.
                    countDownTimer.cancel();
                    // Both carts are stamped with the same order identifier, built by formatting
                    // cartId into the resource string.
                    cartResponse.setOrderIdentifier(String.format(getResources().getString(R.string.emvenue_tp_order_identifier), cartId));
                    if (updatedCartResponse != null) {
                        updatedCartResponse.setOrderIdentifier(String.format(getResources().getString(R.string.emvenue_tp_order_identifier), cartId));
                    }
                    EmvenueTpCheckoutFragment emvenueTpCheckoutFragment = new EmvenueTpCheckoutFragment();
                    Bundle args = new Bundle();
                    args.putString("buyFrom", fromData);
                    args.putSerializable("cart_response", cartResponse);
                    args.putParcelableArrayList("event_details", emvenueTpBuyTickets);
                    args.putInt("clicked_position", eventClickedPosition);
                    args.putString("lastModifiedDate", lastModifiedDate);
                    args.putInt("cart_id", cartId);
                    args.putInt("elapsedTime", timerElapsed);
                    args.putString("random_generated_num", randomGeneratedNum);
                    args.putSerializable("parking_details", parkingDetails);
                    args.putSerializable("charge_titles", emvenueTpChargeTitles);
                    // The updated cart is passed on only when parking was added; the next screen
                    // gets cart_response either way.
                    if (updatedCartResponse != null) {
                        args.putSerializable("updated_cart_response", updatedCartResponse);
                    }
                    emvenueTpCheckoutFragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out,
                            R.anim.slide_right_in, R.anim.slide_right_out);
                    fragmentTransaction.replace(R.id.buytickets_framecontainer_main, emvenueTpCheckoutFragment);
                    fragmentTransaction.addToBackStack("checkoutFragment");
                    // commitAllowingStateLoss lets this run even after the activity has saved its
                    // state; in that case the transaction is lost if that state is restored.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        });

        // Builds an add-offers request for the chosen parking option and posts it to the current
        // cart. On success, the callback redraws the screen from the returned cart.
        updateCartLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parking card and loader are shown before the request. Both add-offers
                // callbacks hide the loader, except when the success response has no delivery
                // methods.
                selectedParkingLyt.setVisibility(View.VISIBLE);
                selectedTicketView.setVisibility(View.GONE);
                viewSeatsLoader.setVisibility(View.VISIBLE);
                ArrayList<EmvenueTPSelectedSeats> selectedSeats = new ArrayList<EmvenueTPSelectedSeats>();
                // Adds one seat entry per selected unit, so a quantity of 2 gives two identical
                // entries. All of them share the price level of the selected option.
                for (int i = 0; i < parkingSeatsSelectedQuantity; i++) {
                    EmvenueTPSelectedSeats tpSelectedSeats = new EmvenueTPSelectedSeats();
                    tpSelectedSeats.setPriceLevel(parkingDetails.getPriceLevels().get(parkingPositionSelectedItem).getPriceLevel());
                    // Each pass overwrites the price type, so only the last price-type code of
                    // that level is sent.
                    for (int j = 0; j < parkingDetails.getPriceLevels().get(parkingPositionSelectedItem).getPriceTypes().size(); j++) {
                        tpSelectedSeats.setPriceType(parkingDetails.getPriceLevels().get(parkingPositionSelectedItem).getPriceTypes().get(j).getCode());
                    }
                    // These are the literal text "null", not Java null, so Gson writes them as the
                    // string "null" rather than leaving them out.
                    tpSelectedSeats.setSection("null");
                    tpSelectedSeats.setRow("null");
                    tpSelectedSeats.setSeat("null");
                    selectedSeats.add(tpSelectedSeats);
                }

                EmvenueTpBuyTicketsSelectedSeatsInfo emvenueTpBuyTicketsSelectedSeatsInfo = new EmvenueTpBuyTicketsSelectedSeatsInfo();
                emvenueTpBuyTicketsSelectedSeatsInfo.setSeasonCode(parkingSeasonCode);
                emvenueTpBuyTicketsSelectedSeatsInfo.setItemCode(parkingEventCode);
                emvenueTpBuyTicketsSelectedSeatsInfo.setQuantity(parkingSeatsSelectedQuantity);
                ArrayList<String> tagsNameList = new ArrayList<String>();
                // Every request carries the single tag "DEFAULT".
                tagsNameList.add("DEFAULT");
                emvenueTpBuyTicketsSelectedSeatsInfo.setTags(tagsNameList);
                emvenueTpBuyTicketsSelectedSeatsInfo.setSeats(selectedSeats);
                // Gson serializes the holder's fields into the JSON body that callAddoffersAPI
                // sends with the cart id and the current lastModifiedDate.
                String emvenueTpBuyTicketsSelectedSeatsInfoJson = new Gson().toJson(emvenueTpBuyTicketsSelectedSeatsInfo);

                callAddoffersAPI(emvenueTpBuyTicketsSelectedSeatsInfoJson, cartId, lastModifiedDate);
            }
        });

        // Closing asks for confirmation first; choosing yes deletes the whole cart and returns to
        // the home screen.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog(getResources().getString(R.string.emvenue_tp_release));
            }
        });
        viewSeatsAvailableParkingRecycler = (RecyclerView) v.findViewById(R.id.viewseats_availableparking_recycler);
        // A vertical list with nested scrolling turned off, so it scrolls together with the
        // surrounding layout. It shows parkingDetails through the adapter and reports back through
        // onQuantityChangeListner.
        viewSeatsAvailableParkingRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        viewSeatsAvailableParkingRecycler.setNestedScrollingEnabled(false);
        emvenueTpViewSeatsAdapter = new EmvenueTpViewSeatsAdapter(getActivity(), parkingDetails, onQuantityChangeListner);
        viewSeatsAvailableParkingRecycler.setAdapter(emvenueTpViewSeatsAdapter);
        // The timer starts only after sessionCounterTxt is bound, because every tick writes to it.
        countDown();

        // This overrides the earlier handleReview call. The tickets flow shows the parking list
        // only when parkingDetails has at least one price level, which requires a non-null
        // "parking_details" argument.
        if (fromData.equalsIgnoreCase("tickets")) {
            if (parkingDetails.getPriceLevels() != null && parkingDetails.getPriceLevels().size() > 0) {
                viewParkingLyt.setVisibility(View.VISIBLE);
            } else {
                viewParkingLyt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the add-offers body to the cart, sending the last-modified value with it. The result
     * is handled in two ways. A cart whose first delivery method type is "TRADITIONAL" is taken as
     * the new updated cart and redrawn. Otherwise every parking offer in the response is deleted
     * again.
     */
    void callAddoffersAPI(String body, int cartId, String lastModifiedValue) {
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        emvenueTpAPIService.updateCartBuyTickets(cartId, body, lastModifiedValue, new EmvenueTpAddOfferResponseNotifier() {
            @Override
            public void addOfferResponseSuccess(EmvenueTpCartList response) {
                if (response.getAvailableDeliveryMethods() != null && response.getAvailableDeliveryMethods().size() > 0) {
                    if (response.getAvailableDeliveryMethods().get(0).getType().equalsIgnoreCase("TRADITIONAL")) {
                        // The last-modified value is refreshed from the response so that later
                        // delete, save and add calls send the server's current value.
                        updatedCartResponse = response;
                        lastModifiedDate = updatedCartResponse.getLastModifiedDate();
                        handleReview();
                        // reInvoke redraws the totals and the seat text from the new cart, now
                        // split into ticket and parking offers.
                        reInvoke();
                        viewSeatsLoader.setVisibility(View.GONE);
                    } else {
                        // Delivery method not supported: remove the parking offers from the cart
                        if (response != null && response.getOffers() != null) {
                            for (int i = 0; i < response.getOffers().size(); i++) {
                                if (response.getOffers().get(i).getItemCode() != null && response.getOffers().get(i).getItemCode().contains("PRK")) {
                                    // Each parking offer is removed by its own call, using its
                                    // sequence number and the lastModifiedDate held before this
                                    // response.
                                    callOfferDeleteCart(cartId, response.getOffers().get(i).getSequence(), lastModifiedDate);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void addOfferResponseFailure() {
                viewSeatsLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Confirmation dialog. Yes shows the loader and deletes the cart; Close only dismisses. Its
     * message comes from the caller.
     */
    private void errorDialog(String errmsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_tp_alert_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                viewSeatsLoader.setVisibility(View.VISIBLE);
                callDeleteCart(cartId, lastModifiedDate);
                dialog.dismiss();
            }
        });
        builder.setMessage(errmsg);
        builder.setNegativeButton(getActivity().getResources().getString(R.string.emvenue_tp_alert_close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Dialog with a single OK button that shows the loader and deletes the cart. It cannot be
     * dismissed by back or an outside tap, so the session has to be released. It returns without
     * showing anything if the fragment is detached.
     */
    private void errorMessageDialog(String errmsg) {
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_tp_dilog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                viewSeatsLoader.setVisibility(View.VISIBLE);
                callDeleteCart(cartId, lastModifiedDate);
            }
        });
        builder.setMessage(errmsg);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Starts the countdown from countdown_timer seconds. The value passed on is in milliseconds:
     * 600 becomes 600000. A null or non-positive setting starts no timer.
     */
    public void countDown() {
        if (countdown_timer != null && countdown_timer > 0) {
            int seconds = (int) (countdown_timer * 1000);
            getTimer(seconds);
        }
    }

    /**
     * Cancels any running timer, so only one ever ticks. The argument is a duration in
     * milliseconds. A pending timerValue takes its place once: after setTimer(120000), this runs
     * 120000 ms and shows 2:00.
     */
    public void getTimer(int seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        int secondsLeft;
        if (timerValue == 0) {
            secondsLeft = seconds;
        } else {
            secondsLeft = timerValue;
            timerValue = 0;
        }
        // Ticks every 1000 ms. Each tick updates the counter and timerElapsed, and finishing may
        // trigger the expiry dialog.
        countDownTimer = new CountDownTimer(secondsLeft, 1000) {
            @Override
            public void onTick(long l) {
                // The cast applies to l before the division, which is exact for these ranges;
                // 59999 ms gives 59.
                timerElapsed = (int) l / 1000;
                // Shows minutes:seconds. For 125000 ms, that is 2 minutes plus 125 − 120 = 5
                // seconds, so "2:05".
                sessionCounterTxt.setText("" + String.format("%d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(l),
                        TimeUnit.MILLISECONDS.toSeconds(l) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))));
            }

            @Override
            public void onFinish() {
                // The expiry dialog is shown only while attached, because it needs the activity
                // and resources; after detach, finishing does nothing.
                if (checkOutExpired) {
                    if (getActivity() != null) {
                        sessionCounterTxt.setText("00:00");
                        errorMessageDialog(getResources().getString(R.string.emvenue_timer_expiry_message));
                    }
                }
            }
        }.start();
    }


    // This API call will do Delete - Cart
    void callDeleteCart(int cartId, String lastModifiedDate) {
        // On success, the loader is hidden, the timer stopped and the home screen opened in the
        // same flow. On failure, only the loader is hidden and the user stays on this screen.
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        emvenueTpAPIService.buyTicketsDeleteCart(cartId, lastModifiedDate, new EmvenueTpBTDeleteCartNotifier() {
            @Override
            public void onTpBTDeleteCartSuccess(String jsonResponse) {
                viewSeatsLoader.setVisibility(View.GONE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                EmvenueTpHomeFragment emvenueTpHomeFragment = new EmvenueTpHomeFragment();
                Bundle args = new Bundle();
                args.putString("buyFrom", fromData);
                emvenueTpHomeFragment.setArguments(args);
                loadFragment(emvenueTpHomeFragment);
            }

            @Override
            public void onTpBTDeleteCartFailure() {
                viewSeatsLoader.setVisibility(View.GONE);
            }
        });
    }


    // This API call will do Update Response -> Delete - Cart
    void callOfferDeleteCart(int cartId, int sequenceId, String lastModifiedDate) {
        // Both outcomes only hide the loader; the cart fields and drawn labels are left unchanged.
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        emvenueTpAPIService.buyTicketsUpdateResponseDeleteCart(cartId, sequenceId, lastModifiedDate, new EmvenueTpBTDeleteCartNotifier() {
            @Override
            public void onTpBTDeleteCartSuccess(String jsonResponse) {
                viewSeatsLoader.setVisibility(View.GONE);
            }

            @Override
            public void onTpBTDeleteCartFailure() {
                viewSeatsLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces the shared container with the given fragment and adds it to the back stack. Plain
     * commit throws if the activity has already saved its state, and getActivity must be non-null.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out,
                R.anim.slide_right_in, R.anim.slide_right_out);
        fragmentTransaction.replace(R.id.buytickets_framecontainer_main, fragment);
        fragmentTransaction.addToBackStack("EmvenueTpViewSeats");
        fragmentTransaction.commit();
    }

    /**
     * Review state: shows the parking list and the review button, and hides the summary, checkout
     * and update-cart buttons.
     */
    public void handleReview() {
        viewParkingLyt.setVisibility(View.VISIBLE);
        reviewOrderLyt.setVisibility(View.GONE);
        reviewLyt.setVisibility(View.VISIBLE);
        checkoutLyt.setVisibility(View.GONE);
        updateCartLyt.setVisibility(View.GONE);
    }

    /**
     * Checkout state for the tickets flow. It shows the order summary and checkout button and
     * hides the parking list. The parking card shows only if parking was added. The ticket card
     * turns grey, and its inner layout gets 50 px side and 20 px top and bottom margins.
     */
    public void handleCheckout() {
        viewParkingLyt.setVisibility(View.GONE);
        reviewOrderLyt.setVisibility(View.VISIBLE);
        checkoutLyt.setVisibility(View.VISIBLE);
        if (updatedCartResponse != null) {
            selectedParkingLyt.setVisibility(View.VISIBLE);
        } else {
            selectedParkingLyt.setVisibility(View.GONE);
        }
        orderDetLyt.setVisibility(View.VISIBLE);
        selectedTicketView.setVisibility(View.GONE);
        selectedTicketLyt.setBackgroundColor(getResources().getColor(R.color.emvenue_grey_new));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(50, 20, 50, 20);
        selectedTicketInnerLyt.setLayoutParams(layoutParams);
    }

    /**
     * Checkout state for the parking-only flow: the ticket card is hidden and the parking card and
     * summary are shown.
     */
    public void handleParkingCheckout() {
        viewParkingLyt.setVisibility(View.GONE);
        reviewOrderLyt.setVisibility(View.VISIBLE);
        checkoutLyt.setVisibility(View.VISIBLE);
        selectedParkingLyt.setVisibility(View.VISIBLE);
        selectedTicketLyt.setVisibility(View.GONE);
        orderDetLyt.setVisibility(View.VISIBLE);
        selectedTicketView.setVisibility(View.GONE);
    }


    /**
     * Update-cart state: shows the parking list and the update-cart button, and hides review,
     * summary and checkout until the add-offers call redraws the screen.
     */
    public void handleUpdateCart() {
        viewParkingLyt.setVisibility(View.VISIBLE);
        reviewOrderLyt.setVisibility(View.GONE);
        reviewLyt.setVisibility(View.GONE);
        checkoutLyt.setVisibility(View.GONE);
        updateCartLyt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        viewSeatsLoader.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_tp_alert_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (getArguments() != null) {
                    callDeleteCart(cartId, lastModifiedDate);
                }
            }
        });
        builder.setMessage(getResources().getString(R.string.emvenue_tp_release));
        builder.setNegativeButton(getActivity().getResources().getString(R.string.emvenue_tp_alert_close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                viewSeatsLoader.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Dialog that cannot be cancelled, whose OK hides the loader. It does nothing when the
     * fragment is detached.
     */
    private void displayMessageDialog(String errmsg) {
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_tp_dilog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                viewSeatsLoader.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        builder.setMessage(errmsg);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Returns the most recently created view's fragment through a static field, or null before any
     * has been created.
     */
    public static EmvenueTpViewSeatsFragment getInstance() {
        return instance;
    }

    /**
     * Redraws the summary from updatedCartResponse, separating offers whose item code contains
     * "PRK" from ticket offers. Both sums start from zero, so repeated calls show the same totals.
     * Does nothing unless arguments, the updated cart and its offers are all present.
     */
    void reInvoke() {
        if (getArguments() != null && updatedCartResponse != null && updatedCartResponse.getOffers() != null) {
            totalCharge.setText("$" + String.format("%.2f", updatedCartResponse.getValue()));
            facilityCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
            if (updatedCartResponse.getCharges() != null && updatedCartResponse.getCharges().size() > 0) {
                for (int i = 0; i < updatedCartResponse.getCharges().size(); i++) {
                    // A zero charge amount falls back to the default text, and the last charge in
                    // the list still decides what is shown.
                    if (updatedCartResponse.getCharges().get(i).getChargeAmount() != 0) {
                        orderCharge.setText("$" + String.format("%.2f", updatedCartResponse.getCharges().get(i).getChargeAmount()));
                    } else {
                        orderCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                    }
                }
            } else {
                orderCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
            }

            deliveryFeeCharge.setText(getResources().getString(R.string.emvenue_tp_delivery_charge));

            String tempTicketSeatStr = "";
            String tempParkingTicketSeatStr = "";
            finalUpdatedTicketPrice = 0;
            updateFinalTicketFeeCharge = 0;
            for (int i = 0; i < updatedCartResponse.getOffers().size(); i++) {
                if (updatedCartResponse.getOffers().get(i).getItemCode().contains("PRK")) {
                    selectedParkingNumTickets.setText((updatedCartResponse.getOffers().get(i).getQuantity()) + " " + getResources().getString(R.string.emvenue_tp_res_parking));
                    // Parking offers set their own quantity and price, for example 20.0 × 3 shows
                    // "$60.00". A later parking offer replaces them.
                    parkingTicketsPrice.setText("$" + String.format("%.2f", (updatedCartResponse.getOffers().get(i).getUnitPrice() * updatedCartResponse.getOffers().get(i).getQuantity())));
                } else {
                    // The totals start from zero on each draw and sum only this cart's offers.
                    if (finalUpdatedTicketPrice == 0) {
                        finalUpdatedTicketPrice = (updatedCartResponse.getOffers().get(i).getUnitPrice() * updatedCartResponse.getOffers().get(i).getQuantity());
                    } else {
                        finalUpdatedTicketPrice = finalUpdatedTicketPrice + (updatedCartResponse.getOffers().get(i).getUnitPrice() * updatedCartResponse.getOffers().get(i).getQuantity());
                    }
                    ticketsPrice.setText("$" + String.format("%.2f", finalUpdatedTicketPrice));
                    selectedNumTickets.setText(updatedCartResponse.getOffers().get(i).getQuantity() + " " + getResources().getString(R.string.emvenue_tp_tickets));
                }
                // Fee sums include parking offers as well. Unlike initializeUI, the label changes
                // only when a nonzero amount is added.
                if (updatedCartResponse.getOffers().get(i).getItemCharge() != null) {
                    if (updatedCartResponse.getOffers().get(i).getItemCharge().getAmount() != 0) {
                        if (updateFinalTicketFeeCharge == 0) {
                            updateFinalTicketFeeCharge = (updatedCartResponse.getOffers().get(i).getItemCharge().getAmount() * updatedCartResponse.getOffers().get(i).getQuantity());
                        } else {
                            updateFinalTicketFeeCharge = updateFinalTicketFeeCharge + (updatedCartResponse.getOffers().get(i).getItemCharge().getAmount() * updatedCartResponse.getOffers().get(i).getQuantity());
                        }
                        ticketFeeCharge.setText("$" + String.format("%.2f", updateFinalTicketFeeCharge));
                    }
                }

                if (updatedCartResponse.getOffers().get(i).getEvent() != null) {
                    if (updatedCartResponse.getOffers().get(i).getItemCode().contains("PRK")) {
                        buyParkingSec.setText(getResources().getString(R.string.emvenue_tp_view_sec) + " " + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(0).getSection());
                        buyParkingRow.setText(getResources().getString(R.string.emvenue_tp_view_row) + " " + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(0).getRow());
                    } else {
                        buyticketSec.setText(getResources().getString(R.string.emvenue_tp_view_sec) + " " + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(0).getSection());
                        buyticketRow.setText(getResources().getString(R.string.emvenue_tp_view_row) + " " + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(0).getRow());
                    }

                    // Seat numbers are collected into two joined strings, one for parking and one
                    // for tickets, so each label reflects its own offers.
                    for (int y = 0; y < updatedCartResponse.getOffers().get(i).getEvent().getSeats().size(); y++) {
                        if (updatedCartResponse.getOffers().get(i).getItemCode().contains("PRK")) {
                            if (!tempParkingTicketSeatStr.equalsIgnoreCase("")) {
                                tempParkingTicketSeatStr = tempParkingTicketSeatStr + "-" + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(y).getSeat();
                            } else {
                                tempParkingTicketSeatStr = updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(y).getSeat();
                            }
                        } else {
                            if (!tempTicketSeatStr.equalsIgnoreCase("")) {
                                tempTicketSeatStr = tempTicketSeatStr + "-" + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(y).getSeat();
                            } else {
                                tempTicketSeatStr = updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(y).getSeat();
                            }
                        }
                    }

                    // This runs for every offer that has an event, so a parking offer also
                    // rewrites the ticket seat text from the ticket seats collected so far. Seats
                    // "4-5-6" show "6-4".
                    String[] tickets = tempTicketSeatStr.split("-");
                    String firstNumber = tickets[0];
                    String lastNumber = tickets[tickets.length - 1];
                    if (firstNumber != null && lastNumber != null && (!firstNumber.equals(lastNumber))) {
                        buyticketSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat) + " " + lastNumber + "-" + firstNumber);
                    } else {
                        buyticketSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat) + " " + lastNumber);
                    }

                    // Parking seats are shown as first-last: "21-22" shows "21-22", and a single
                    // seat "21" shows "21-21".
                    String[] parkingTicket = tempParkingTicketSeatStr.split("-");
                    String firstParkingTicket = parkingTicket[0];
                    String lastParkingTicket = parkingTicket[parkingTicket.length - 1];

                    if (firstParkingTicket != null && lastParkingTicket != null) {
                        buyParkingSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat) + " " + lastParkingTicket + "-" + firstParkingTicket);
                    } else {
                        buyParkingSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat) + " " + lastParkingTicket);
                    }
                }
            }
        }
    }

    /**
     * Static setter for the one-shot timer override. The value is in milliseconds, because
     * getTimer passes it straight to CountDownTimer.
     */
    public static void setTimer(int timer) {
        timerValue = timer;
    }

    /**
     * Static setter for the shared patron id that is later passed to the confirmation screen.
     */
    public static void setPatronID(String patronID) {
        EmvenueTpViewSeatsFragment.patronID = patronID;
    }

    // Saves the cart, then starts the checkout with the saved cart
    void callSaveCart(String body, int cartId) {
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        emvenueTpAPIService.saveCart(body, cartId, new EmvenueTpSaveCartNotifier() {
            @Override
            public void onTpSaveCartSuccess(String jsonResponse) {
                EmvenueTpSaveCart saveCart = new Gson().fromJson(jsonResponse, EmvenueTpSaveCart.class);
                viewSeatsLoader.setVisibility(View.GONE);
                if (saveCart != null && saveCart.getLastModified() != null) {
                    EmvenueExternalTicketMaster.getInstance(getActivity()).setEmvenueTpSaveCart(saveCart);
                    getCheckout(saveCart);
                }
            }

            @Override
            public void onTpSaveCartFailure() {
                viewSeatsLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Gives both carts the saved order number as their order identifier. The payload carries the
     * saved lastModified, the updated cart if parking was added (otherwise the original), and the
     * patron id as account. The timer is stopped, and the guest checkout receives the remaining
     * seconds with this fragment as listener. It requires the timer to have been created.
     */
    public void getCheckout(EmvenueTpSaveCart saveCart) {
        String myPatronID = EmvenueUtility.getInstance(getContext()).getMyPatronId();
        cartResponse.setOrderIdentifier(saveCart.getOrderNumber());
        if (updatedCartResponse != null) {
            updatedCartResponse.setOrderIdentifier(saveCart.getOrderNumber());
        }
        EmvenueBuyTicketsPayLoad payLoad=new EmvenueBuyTicketsPayLoad();
        payLoad.setLastModified(saveCart.getLastModified());
        if(updatedCartResponse!=null){
            payLoad.setCartResponse(updatedCartResponse);
        } else {
            payLoad.setCartResponse(cartResponse);
        }
        payLoad.setAccountId(myPatronID);
        countDownTimer.cancel();
        EmvenueMaster.getInstance(getActivity()).getGuestCheckout(payLoad, timerElapsed, this);
    }

    /**
     * Builds the save-cart body from the active cart. The body holds the expiry converted by
     * getExpiryDate, the patron id, empty name and email when a patron id exists, the current
     * lastModifiedDate and the sequence number of every offer. It then sends the body as JSON.
     */
    public void getCheckout() {
        String myPatronID = EmvenueUtility.getInstance(getContext()).getMyPatronId();
        EmvenueTpSaveCartBody emvenueTpSaveCartBody = new EmvenueTpSaveCartBody();
        if (updatedCartResponse != null) {
            emvenueTpSaveCartBody.setExpiryDate(getExpiryDate(updatedCartResponse.getExpiration()));
        } else {
            emvenueTpSaveCartBody.setExpiryDate(getExpiryDate(cartResponse.getExpiration()));
        }
        emvenueTpSaveCartBody.setPatronId(myPatronID);
        if (myPatronID != null) {
            emvenueTpSaveCartBody.setFirstName("");
            emvenueTpSaveCartBody.setLastName("");
            emvenueTpSaveCartBody.setEmail("");
        }
        emvenueTpSaveCartBody.setLastModified(lastModifiedDate);
        ArrayList<Integer> offerIds = new ArrayList<>();
        // The offer ids come from the updated cart only when it has offers; otherwise cartResponse
        // must be non-null with a non-null offers list.
        if (updatedCartResponse != null && updatedCartResponse.getOffers() != null) {
            for (int j = 0; j < updatedCartResponse.getOffers().size(); j++) {
                offerIds.add(updatedCartResponse.getOffers().get(j).getSequence());
            }
        } else {
            for (int j = 0; j < cartResponse.getOffers().size(); j++) {
                offerIds.add(cartResponse.getOffers().get(j).getSequence());
            }
        }
        emvenueTpSaveCartBody.setOfferIds(offerIds);
        String saveCartBodyJson = new Gson().toJson(emvenueTpSaveCartBody);
        callSaveCart(saveCartBodyJson, cartId);
    }

    /**
     * Reformats an ISO-like timestamp for the save-cart body. Because 'Z' is quoted, it is matched
     * as plain text rather than read as a zone, so both formats use the device's default zone and
     * the clock fields are copied unchanged. For example, hours 14, minutes 30 and seconds 00 come
     * out as "14:30:00" after the date with a space.
     */
    public String getExpiryDate(String expiryDate) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            Date date = sdf1.parse(expiryDate);
            // The output uses 24-hour "HH". Any parse error, including null
            // input, returns an empty string.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf2.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCheckoutResponse(CheckoutResponse checkoutResponse) {
        EmvenueExternalTicketMaster.getInstance(getActivity()).setEmvenueTpSaveCart(null);
        Logger.d("onCheckoutResponse","");
        this.checkoutResponse = checkoutResponse;
        EmvenueTpOrderConfirmationFragment emvenueTpOrderConfirmationFragment = new EmvenueTpOrderConfirmationFragment();
        Bundle args = new Bundle();
        args.putString("buyFrom", fromData);
        args.putString("patronId", patronID);
        args.putSerializable("cart_response", cartResponse);
        args.putParcelableArrayList("event_details", emvenueTpBuyTickets);
        args.putInt("clicked_position", eventClickedPosition);
        args.putString("order_confirmation", checkoutResponse.getPacResponse().getID());
        if (updatedCartResponse != null) {
            args.putSerializable("updated_cart_response", updatedCartResponse);
        }
        args.putSerializable("cart_response", cartResponse);
        args.putSerializable("charge_titles", emvenueTpChargeTitles);
        args.putSerializable("checkout_response", this.checkoutResponse);
        emvenueTpOrderConfirmationFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out,
                R.anim.slide_right_in, R.anim.slide_right_out);
        fragmentTransaction.replace(R.id.buytickets_framecontainer_main, emvenueTpOrderConfirmationFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCheckoutError(String errMsg) {
        Logger.d("onCheckoutError","");
        if(getActivity() != null) {
            sessionCounterTxt.setText("00:00");
            errorMessageDialog(errMsg);
        }
    }

    @Override
    public void onCheckoutStopTimer() {
        Logger.d("onCheckoutStopTimer","");
        countDownTimer.cancel();
    }

    @Override
    public void onCheckoutTimerElapsed(long seconds) {
        Logger.d("onCheckoutTimerElapsed","");
        getTimer((int) seconds * 1000);
    }

    @Override
    public void onCheckoutTimerError() {
        Logger.d("onCheckoutTimerError","");
        sessionCounterTxt.setText("00:00");
        callDeleteCart(cartId, lastModifiedDate);
    }

    /**
     * Builds an analytics event with the given category, type and value, tags it with the user id
     * from InitV2Utility and sends it.
     */
    private void logButtonEvent(Context mContext, String EventName, String EventCategory, String EventValue) {
        LogEvent event;
        event = new LogEvent();
        event.setEventCategory(EventCategory);
        event.setEventType(EventName);
        event.setEventValue(EventValue);
        InitV2Utility initV2Utility = InitV2Utility.getInstance(mContext);
        event.setEmp2UserId(initV2Utility.getEmp2UserId());
        VzAnalyticsManager.logEventFwk(event);
    }

    @Override
    public void onWalletCheckoutError(String errorMessage) {}
}
