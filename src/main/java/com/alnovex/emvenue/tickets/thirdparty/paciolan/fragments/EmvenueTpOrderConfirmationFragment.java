/*
 * Shows the order confirmation screen after a checkout and then reports the purchase to a server.
 * onCreateView copies the argument bundle into fields and calls initializeUI. initializeUI binds
 * the views and uses "buyFrom" plus the presence of an updated cart to pick one of three layouts:
 * tickets only, tickets with parking, or parking only. It then fills the totals, fees, quantities,
 * section, row and seat text from the chosen cart's offers, using float fields as running sums. It
 * then reads that displayed text back into a purchase summary, nests it with the serialized
 * checkout response in one JSON body, and posts it. That read-back is why the fill must come
 * first.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.ConfirmationOnBackPressed;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpChargeTitles;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPurchaseDetails;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpPostPurchaseNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;
import com.lanmefen.utils.analytics.VzAnalyticsManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the back-press callback interface with an empty body, so that hook does nothing here.
 * The close icon goes through the host activity's back handling instead.
 */
public class EmvenueTpOrderConfirmationFragment extends Fragment implements ConfirmationOnBackPressed {

    /**
     * Inflated in onCreateView before initializeUI runs. Every findViewById lookup for this screen
     * goes through it.
     */
    View rootView;
    /**
     * Compared case-insensitively against "tickets" and "parking". Any other value, or null,
     * leaves the order lines unfilled, but the purchase post is still sent.
     */
    private String fromData;
    /**
     * Indexed by eventClickedPosition to show the event name, date and venue. It is only read in
     * the tickets branch.
     */
    private ArrayList<EmvenueTpBuyTickets> emvenueTpBuyTickets = null;
    private int eventClickedPosition;
    private ImageView emvenueTpCloseOrder;
    private TextView dateTime;
    /**
     * Drives the screen when there is no updated cart, and always in the parking branch. The
     * parking branch dereferences it without a null check, so it must be supplied when buyFrom is
     * "parking".
     */
    EmvenueTpCartList cartResponse = null;
    /**
     * When non-null in the tickets flow, both the ticket and parking layouts are shown. Its offers
     * are split into parking and tickets by item code.
     */
    EmvenueTpCartList updatedCartResponse = null;
    private String orderConfirmationNum;
    /**
     * Starts empty, but Bundle.getString may overwrite it with null. callPostPurchaseAPI turns
     * null back into "" before sending.
     */
    private String patronId ="";
    private TextView orderConfNum, totalCharge, orderCharge, deliveryFeeCharge, ticketFeeCharge;
    private TextView selectedTicketsPrice, selectedNoOfTickets, eventName;
    private TextView selectedTicketsSec, selectedTicketsRow, selectedTicketsSeat,parkingTicketsPrice;
    private RelativeLayout selectedTicketLyt,selectedParkingLyt;
    private TextView selectedParkingNumTickets,buyParkingSec,buyParkingRow,buyParkingSeat,facilityCharge;
    /**
     * Supplies the label text for the facility, order and item-charge rows. It replaces the layout
     * defaults only when present.
     */
    EmvenueTpChargeTitles emvenueTpChargeTitles = null;
    private TextView facilityTxt, ticketFeeTxt, orderTxt;
    /**
     * Running sum of unit price × quantity over every cartResponse offer. It starts at 0 because
     * it is a float field.
     */
    private float finalSelectedTicketsPrice;
    /**
     * Running sum of item-charge amount × quantity over updated-cart offers whose item charge is
     * non-zero.
     */
    private float updateFinalTicketFeeCharge;
    /**
     * Running fee sum for the cartResponse paths, in both the tickets and parking branches.
     */
    private float finalTicketFeeCharge;
    /**
     * Its getPacResponse() value is serialized into the post body. It is dereferenced
     * unconditionally after the views are filled, so it must be in the arguments.
     */
    CheckoutResponse checkoutResponse = null;
    /**
     * Two-decimal string of the line total of the last parking offer seen. It is overwritten on
     * each matching pass, not summed.
     */
    private String finalParkingPrice;
    /**
     * Two-decimal string of the line total of the last ticket offer seen. Together with
     * finalParkingPrice, it feeds the summary's item charge.
     */
    private String finalTicketPrice;
    /**
     * Running sum of unit price × quantity over the updated cart's non-parking offers.
     */
    private float finalUpdatedSelectedTicketsPrice;


    /**
     * All inputs arrive through the argument bundle, not through constructor parameters.
     */
    public EmvenueTpOrderConfirmationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false as attachToRoot returns the layout unattached, and the fragment manager
        // adds it to the container.
        rootView = inflater.inflate(R.layout.emvenue_tp_order_confirmationfragment, container, false);
        // Without arguments, every field keeps its default: null, 0 or "".
        if (this.getArguments() != null) {
            fromData = this.getArguments().getString("buyFrom");
            emvenueTpBuyTickets = this.getArguments().getParcelableArrayList("event_details");
            // The index must be in range of emvenueTpBuyTickets, because the tickets branch calls
            // get() on it directly.
            eventClickedPosition = this.getArguments().getInt("clicked_position");//which event i have clicked and i should start my fragment from that event
            cartResponse = (EmvenueTpCartList) this.getArguments().getSerializable("cart_response");
            updatedCartResponse = (EmvenueTpCartList) this.getArguments().getSerializable("updated_cart_response");
            orderConfirmationNum = this.getArguments().getString("order_confirmation");
            patronId = this.getArguments().getString("patronId");
            emvenueTpChargeTitles = (EmvenueTpChargeTitles) this.getArguments().getSerializable("charge_titles");
            checkoutResponse = (CheckoutResponse) this.getArguments().getSerializable("checkout_response");
        }
        // Must run after the fields are read, because it uses them to choose what to show.
        initializeUI();
        return rootView;
    }

    /**
     * Binds views, fills them from whichever cart applies, hides the activity header, then builds
     * and posts the purchase JSON. Each setText on a repeated view overwrites the last one, so the
     * final offer or charge decides most single-value rows.
     */
    public void initializeUI() {
        emvenueTpCloseOrder = rootView.findViewById(R.id.emvenue_tp_close_order);
        dateTime = rootView.findViewById(R.id.emvenue_tp_date_time);
        eventName = rootView.findViewById(R.id.emvenue_tp_event_name);
        selectedNoOfTickets = rootView.findViewById(R.id.selected_num_tickets);
        selectedTicketsPrice = rootView.findViewById(R.id.tickets_price);
        selectedTicketsSec = rootView.findViewById(R.id.buyticket_sec);
        selectedTicketsRow = rootView.findViewById(R.id.buyticket_row);
        selectedTicketsSeat = rootView.findViewById(R.id.buyticket_seat);
        selectedTicketLyt = rootView.findViewById(R.id.selected_ticket_lyt);
        selectedParkingLyt = rootView.findViewById(R.id.selected_parking_lyt);
        orderConfNum = rootView.findViewById(R.id.ticketconf_num);
        totalCharge = rootView.findViewById(R.id.total_charge);
        orderCharge = rootView.findViewById(R.id.order_charge);
        deliveryFeeCharge = rootView.findViewById(R.id.delivery_fee_charge);
        ticketFeeCharge = rootView.findViewById(R.id.ticketfee_charge);
        parkingTicketsPrice = rootView.findViewById(R.id.parking_tickets_price);
        selectedParkingNumTickets = rootView.findViewById(R.id.selected_parking_num_tickets);
        buyParkingSec = rootView.findViewById(R.id.buy_parking_sec);
        buyParkingRow = rootView.findViewById(R.id.buy_parking_row);
        buyParkingSeat = rootView.findViewById(R.id.buy_parking_seat);
        facilityCharge = rootView.findViewById(R.id.facility_charge);
        facilityTxt = rootView.findViewById(R.id.facility_txt);
        ticketFeeTxt = rootView.findViewById(R.id.ticketfee_txt);
        orderTxt = rootView.findViewById(R.id.order_txt);
        if (this.getArguments() != null) {
            // When no confirmation number was passed, the layout's own text stays.
            if(orderConfirmationNum!=null) {
                orderConfNum.setText(orderConfirmationNum);
            }
        }
        if(emvenueTpChargeTitles!=null) {
            facilityTxt.setText(emvenueTpChargeTitles.getFacilityFee());
            orderTxt.setText(emvenueTpChargeTitles.getOrderCharge());
            ticketFeeTxt.setText(emvenueTpChargeTitles.getItemCharge());
        }
        // The close icon delegates to the activity's back handling, since this fragment's own
        // onBackPressed is empty.
        emvenueTpCloseOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        if (this.getArguments() != null) {
            if (fromData != null) {
                // Tickets flow: logs the screen name, shows event details from the clicked event,
                // and picks the layout by whether an updated cart exists.
                if (fromData.equalsIgnoreCase("tickets")) {
                    VzAnalyticsManager.logScreenFwk(getActivity(), "BuyTickets-orderConfirmation");
                    // The event name is set only when non-empty, so a blank name keeps the layout
                    // text.
                    if(emvenueTpBuyTickets.get(eventClickedPosition).getEventName()!=null &&  emvenueTpBuyTickets.get(eventClickedPosition).getEventName().length()>0) {
                        eventName.setText(emvenueTpBuyTickets.get(eventClickedPosition).getEventName());
                    }
                    if(emvenueTpBuyTickets.get(eventClickedPosition).getEventDate()!=null && emvenueTpBuyTickets.get(eventClickedPosition).getVenueName()!=null) {
                        // Needs both a date and a venue. It shows the utility-formatted date, then
                        // " - ", then the venue name.
                        dateTime.setText(EmvenueTpUtility.getDateTime(emvenueTpBuyTickets.get(eventClickedPosition).getEventDate()) + " - " + emvenueTpBuyTickets.get(eventClickedPosition).getVenueName());
                    }
                    // A non-null updated cart means parking was added to the ticket order, so both
                    // layout sections are made visible.
                    if(updatedCartResponse!=null){
                        bothSelectedTicketsNParkingTickets();
                    }
                    else {
                        onlySelectedTickets();
                    }
                    // The updated cart takes priority. The cartResponse path below runs only when
                    // the updated cart is null or has no offers.
                    if ((this.getArguments() != null)  && updatedCartResponse!=null&& updatedCartResponse.getOffers()!=null) {
                        // Two-decimal total with a dollar sign, for example 42.5 becomes "$42.50".
                        totalCharge.setText("$"+String.format("%.2f", updatedCartResponse.getValue()));
                        // The facility row always shows the fixed order-charge string resource,
                        // never an amount.
                        facilityCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                        if(updatedCartResponse.getCharges()!=null && updatedCartResponse.getCharges().size()>0) {
                            // Each charge overwrites the order-charge text, so only the last one
                            // counts. For charges [3.0, 0.0], the zero branch runs last and the
                            // fixed string is shown.
                            for (int k = 0; k < updatedCartResponse.getCharges().size(); k++) {
                                if(updatedCartResponse.getCharges().get(k).getChargeAmount()!=0) {
                                    orderCharge.setText("$" + String.format("%.2f", updatedCartResponse.getCharges().get(k).getChargeAmount()));
                                }else{
                                    orderCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                                }
                            }
                        }else {
                            orderCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                        }
                        deliveryFeeCharge.setText(getResources().getString(R.string.emvenue_tp_delivery_charge));
                        // Seat numbers are collected here across every non-parking offer, because
                        // the string is declared outside the offer loop.
                        String sec ="";
                        for (int i = 0; i < updatedCartResponse.getOffers().size(); i++) {
                            // Any item code containing "PRK" counts as parking; every other offer
                            // counts as tickets.
                            if(updatedCartResponse.getOffers().get(i).getItemCode().contains("PRK")){
                                selectedParkingNumTickets.setText(updatedCartResponse.getOffers().get(i).getQuantity() +" "+getResources().getString(R.string.emvenue_tp_res_parking));
                                // Line total is unit price × quantity, for example 15.0 × 2 gives
                                // "$30.00". A later parking offer replaces both the text and
                                // finalParkingPrice.
                                parkingTicketsPrice.setText("$"+String.format("%.2f",updatedCartResponse.getOffers().get(i).getUnitPrice() * updatedCartResponse.getOffers().get(i).getQuantity()));
                                finalParkingPrice =String.format("%.2f",updatedCartResponse.getOffers().get(i).getUnitPrice() * updatedCartResponse.getOffers().get(i).getQuantity());
                            }else{
                                // Both branches add the same product, since the sum starts at 0.
                                // For offers 2 × 25.0 and 1 × 40.0, it becomes 90.0.
                                if(finalUpdatedSelectedTicketsPrice==0) {
                                    finalUpdatedSelectedTicketsPrice = updatedCartResponse.getOffers().get(i).getUnitPrice() * updatedCartResponse.getOffers().get(i).getQuantity();
                                }else {
                                    finalUpdatedSelectedTicketsPrice += updatedCartResponse.getOffers().get(i).getUnitPrice() * updatedCartResponse.getOffers().get(i).getQuantity();
                                }
                                // Concatenated without String.format, so 90.0 shows as "$90.0",
                                // unlike the two-decimal amounts elsewhere.
                                selectedTicketsPrice.setText("$" +finalUpdatedSelectedTicketsPrice);
                                // Holds only the current offer's line total, not the running sum
                                // shown just above.
                                finalTicketPrice = String.format("%.2f",updatedCartResponse.getOffers().get(i).getUnitPrice() * updatedCartResponse.getOffers().get(i).getQuantity());
                                // The quantity shown is that of the last ticket offer, not a total
                                // across offers.
                                selectedNoOfTickets.setText(updatedCartResponse.getOffers().get(i).getQuantity()+ " "+getResources().getString(R.string.emvenue_tp_tickets));
                            }
                            // A fee is added only when the item charge exists and is non-zero. For
                            // example, 4.50 × 2 adds 9.00.
                            if(updatedCartResponse.getOffers().get(i).getItemCharge()!=null  && updatedCartResponse.getOffers().get(i).getItemCharge().getAmount()!=0) {
                                if(updateFinalTicketFeeCharge==0) {
                                    updateFinalTicketFeeCharge = updatedCartResponse.getOffers().get(i).getItemCharge().getAmount() * updatedCartResponse.getOffers().get(i).getQuantity();
                                }else {
                                    updateFinalTicketFeeCharge += updatedCartResponse.getOffers().get(i).getItemCharge().getAmount() * updatedCartResponse.getOffers().get(i).getQuantity();
                                }
                            }
                            // Rewritten on every pass, so after the loop it shows the fee summed
                            // over all offers.
                            ticketFeeCharge.setText("$"+String.format("%.2f",updateFinalTicketFeeCharge));
                            // Section and row come from the first seat of the offer and go to the
                            // parking or ticket views according to item code. getSeats() must be
                            // non-empty here.
                            if(updatedCartResponse.getOffers().get(i).getEvent() != null) {
                                if(updatedCartResponse.getOffers().get(i).getItemCode().contains("PRK")) {
                                    buyParkingSec.setText(getResources().getString(R.string.emvenue_tp_view_sec)+" " + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(0).getSection());
                                    buyParkingRow.setText(getResources().getString(R.string.emvenue_tp_view_row)+" " + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(0).getRow());
                                }else{
                                    selectedTicketsSec.setText(getResources().getString(R.string.emvenue_tp_view_sec)+" " + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(0).getSection());
                                    selectedTicketsRow.setText(getResources().getString(R.string.emvenue_tp_view_row)+" " + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(0).getRow());
                                }
                                // The loop visits every seat, but only non-parking offers append
                                // seat numbers, joined with "-".
                                for (int j = 0; j < updatedCartResponse.getOffers().get(i).getEvent().getSeats().size(); j++) {
                                    if(!updatedCartResponse.getOffers().get(i).getItemCode().contains("PRK")) {
                                        if (!sec.equalsIgnoreCase("")) {
                                            sec = sec + "-" + updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(j).getSeat();
                                        } else {
                                            sec = updatedCartResponse.getOffers().get(i).getEvent().getSeats().get(j).getSeat();
                                        }
                                    }
                                }
                                // Splitting the joined string recovers the first and last seat.
                                // For seats 101, 102, 103, the text becomes "103-101" after the
                                // seat label. A single seat, or an empty string, gives one
                                // element, and just that element is shown.
                                String num[] =sec.split("-");
                                String firstElement = num[0];
                                String lastElement = num[num.length - 1];
                                if(firstElement !=null && lastElement!=null && !firstElement.equals(lastElement)){
                                    selectedTicketsSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat)+" "+lastElement+"-"+firstElement);
                                }else {
                                    selectedTicketsSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat)+" "+lastElement);
                                }
                            }
                        }
                    }else if (this.getArguments() != null && this.cartResponse != null && this.cartResponse.getOffers()!=null){
                        totalCharge.setText("$"+String.format("%.2f", cartResponse.getValue()));
                        facilityCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                        if(cartResponse.getCharges()!=null && cartResponse.getCharges().size()>0) {
                            for (int k = 0; k < cartResponse.getCharges().size(); k++) {
                                // The last charge wins, and a zero amount prints "$0.00" rather
                                // than the fixed string used in the updated-cart path.
                                orderCharge.setText("$" + String.format("%.2f", cartResponse.getCharges().get(k).getChargeAmount()));
                            }
                        }else {
                            orderCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                        }
                        deliveryFeeCharge.setText(getResources().getString(R.string.emvenue_tp_delivery_charge));
                        String sec ="";
                        for (int i = 0; i < cartResponse.getOffers().size(); i++) {
                            // Same start-at-zero accumulation as the updated path. The result is
                            // also shown unformatted.
                            if(finalSelectedTicketsPrice==0) {
                                finalSelectedTicketsPrice = cartResponse.getOffers().get(i).getUnitPrice() * cartResponse.getOffers().get(i).getQuantity();
                            }else {
                                finalSelectedTicketsPrice += cartResponse.getOffers().get(i).getUnitPrice() * cartResponse.getOffers().get(i).getQuantity();
                            }
                            selectedTicketsPrice.setText("$" +finalSelectedTicketsPrice);
                            finalTicketPrice = String.format("%.2f",cartResponse.getOffers().get(i).getUnitPrice() * cartResponse.getOffers().get(i).getQuantity());
                            selectedNoOfTickets.setText(cartResponse.getOffers().get(i).getQuantity()+ " "+getResources().getString(R.string.emvenue_tp_tickets));
                            // The fee is added whenever an item charge object exists, even if its
                            // amount is zero.
                            if(cartResponse.getOffers().get(i).getItemCharge()!=null) {
                                if(finalTicketFeeCharge==0) {
                                    finalTicketFeeCharge = cartResponse.getOffers().get(i).getItemCharge().getAmount() * cartResponse.getOffers().get(i).getQuantity();
                                }else {
                                    finalTicketFeeCharge += cartResponse.getOffers().get(i).getItemCharge().getAmount() * cartResponse.getOffers().get(i).getQuantity();
                                }
                            }
                            ticketFeeCharge.setText("$"+String.format("%.2f",finalTicketFeeCharge));
                            // Section and row come from the first seat of each offer with an
                            // event. A later offer replaces them.
                            if(cartResponse.getOffers().get(i).getEvent() != null) {
                                selectedTicketsSec.setText(getResources().getString(R.string.emvenue_tp_view_sec)+" " + cartResponse.getOffers().get(i).getEvent().getSeats().get(0).getSection());
                                selectedTicketsRow.setText(getResources().getString(R.string.emvenue_tp_view_row)+" " + cartResponse.getOffers().get(i).getEvent().getSeats().get(0).getRow());
                                // Seat numbers from all offers are joined into one string, because
                                // sec lives outside the offer loop.
                                for (int j = 0; j < cartResponse.getOffers().get(i).getEvent().getSeats().size(); j++) {
                                    if (!sec.equalsIgnoreCase("")) {
                                        sec = sec + "-" + cartResponse.getOffers().get(i).getEvent().getSeats().get(j).getSeat();
                                    } else {
                                        sec = cartResponse.getOffers().get(i).getEvent().getSeats().get(j).getSeat();
                                    }
                                }
                                String num[] =sec.split("-");
                                String firstElement = num[0];
                                String lastElement = num[num.length - 1];
                                if(firstElement !=null && lastElement!=null && !firstElement.equals(lastElement)){
                                    selectedTicketsSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat)+" "+lastElement+"-"+firstElement);
                                }else {
                                    selectedTicketsSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat)+" "+lastElement);
                                }
                            }
                        }
                    }
                } else if (this.getArguments() != null && fromData.equalsIgnoreCase("parking")) {
                    VzAnalyticsManager.logScreenFwk(getActivity(), "BuyParking-orderConfirmation");
                    onlySelectedParking();
                    if ((this.getArguments() != null) && cartResponse.getOffers() != null) {
                        totalCharge.setText("$"+String.format("%.2f",cartResponse.getValue()));
                        facilityCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                        if(cartResponse.getCharges()!=null && cartResponse.getCharges().size()>0) {
                            for (int k = 0; k < cartResponse.getCharges().size(); k++) {
                                orderCharge.setText("$" + String.format("%.2f", cartResponse.getCharges().get(k).getChargeAmount()));
                            }
                        }else {
                            orderCharge.setText(getResources().getString(R.string.emvenue_tp_order_charge));
                        }
                        deliveryFeeCharge.setText(getResources().getString(R.string.emvenue_tp_delivery_charge));
                        String sec ="";
                        for (int i = 0; i < cartResponse.getOffers().size(); i++) {
                            // Count, price and finalParkingPrice are overwritten per offer, so the
                            // last offer is what gets displayed and posted.
                            selectedParkingNumTickets.setText(cartResponse.getOffers().get(i).getQuantity() + " "+getResources().getString(R.string.emvenue_tp_res_parking));
                            parkingTicketsPrice.setText("$"+String.format("%.2f",cartResponse.getOffers().get(i).getUnitPrice() * cartResponse.getOffers().get(i).getQuantity()));
                            finalParkingPrice =String.format("%.2f",cartResponse.getOffers().get(i).getUnitPrice() * cartResponse.getOffers().get(i).getQuantity());
                            // Fees accumulate across offers into the same field used by the ticket
                            // fallback path.
                            if(cartResponse.getOffers().get(i).getItemCharge()!=null) {
                                if(finalTicketFeeCharge==0) {
                                    finalTicketFeeCharge = cartResponse.getOffers().get(i).getItemCharge().getAmount() * cartResponse.getOffers().get(i).getQuantity();
                                }else {
                                    finalTicketFeeCharge += cartResponse.getOffers().get(i).getItemCharge().getAmount() * cartResponse.getOffers().get(i).getQuantity();
                                }
                            }
                            ticketFeeCharge.setText("$"+String.format("%.2f",finalTicketFeeCharge));
                            if(cartResponse.getOffers().get(i).getEvent() != null) {
                                buyParkingSec.setText(getResources().getString(R.string.emvenue_tp_view_sec)+" " + cartResponse.getOffers().get(i).getEvent().getSeats().get(0).getSection());
                                buyParkingRow.setText(getResources().getString(R.string.emvenue_tp_view_row)+" " + cartResponse.getOffers().get(i).getEvent().getSeats().get(0).getRow());
                                // Seats from every offer are joined, then shown as "last-first" or
                                // as a single seat, as in the ticket path.
                                for (int j = 0; j < cartResponse.getOffers().get(i).getEvent().getSeats().size(); j++) {
                                    if (!sec.equalsIgnoreCase("")) {
                                        sec = sec + "-" + cartResponse.getOffers().get(i).getEvent().getSeats().get(j).getSeat();
                                    } else {
                                        sec = cartResponse.getOffers().get(i).getEvent().getSeats().get(j).getSeat();
                                    }
                                }
                                String num[] =sec.split("-");
                                String firstElement = num[0];
                                String lastElement = num[num.length - 1];
                                if(firstElement !=null && lastElement!=null && !firstElement.equals(lastElement)){
                                    buyParkingSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat)+" "+lastElement+"-"+firstElement);
                                }else {
                                    buyParkingSeat.setText(getResources().getString(R.string.emvenue_tp_view_seat)+" "+lastElement);
                                }
                            }

                        }
                    }
                }
            }
        }
        // Hides the activity-level header before the post is built. This runs in every flow,
        // including when buyFrom matched neither branch.
        headerHandling();
        Gson mGson = new Gson();
        JSONObject jsonObject = new JSONObject();
        // Gson turns the checkout payload into a string, which is then re-parsed into a JSONObject
        // so it nests as an object rather than a quoted string.
        String pacJsonData = mGson.toJson(checkoutResponse.getPacResponse());
        EmvenueTpPurchaseDetails purchaseDetails = new EmvenueTpPurchaseDetails();
        // The summary values are read back from the TextViews, so they carry the "$" prefix or the
        // fixed label strings. They depend on the fill above having run.
        purchaseDetails.setDeliveryCharge(deliveryFeeCharge.getText().toString());
        purchaseDetails.setFacilityCharge(facilityCharge.getText().toString());
        // With both prices, the parsed floats are added and printed by Float.toString, for example
        // "50.00" + "30.00" gives "80.0". With only one price, that string is used as is; with
        // neither, finalParkingPrice is passed, possibly null.
        if(finalTicketPrice!=null && finalTicketPrice.length()>0 && finalParkingPrice!=null && finalParkingPrice.length()>0) {
            purchaseDetails.setItemCharge(Float.toString(Float.valueOf(finalTicketPrice) + Float.valueOf(finalParkingPrice)));
        }
        else if(finalTicketPrice!=null && finalTicketPrice.length()>0) {
            purchaseDetails.setItemCharge(finalTicketPrice);
        }
        else {
            purchaseDetails.setItemCharge(finalParkingPrice);
        }
        purchaseDetails.setOrderCharge(orderCharge.getText().toString());
        purchaseDetails.setTotal(totalCharge.getText().toString());
        // A JSON parse failure is only printed, and the post is then not sent.
        try {
            String purchaseDetailsData = mGson.toJson(purchaseDetails);
            JSONObject priceJsonData = new JSONObject(purchaseDetailsData);
            JSONObject priceDetails = new JSONObject(pacJsonData);
            // Resulting body shape: {"checkoutResponse": {...}, "purchaseDetails": {...}}.
            jsonObject.put("checkoutResponse",priceDetails);
            jsonObject.put("purchaseDetails",priceJsonData);
            callPostPurchaseAPI(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the purchase body with the patron id. Both callbacks are empty, so the outcome changes
     * nothing on screen.
     */
    void callPostPurchaseAPI(String postData){
        // Bundle.getString can return null for a missing key, so null is normalized to "" before
        // the call.
        if(patronId==null){
            patronId="";
        }
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        emvenueTpAPIService.sendPostPurchase(postData, patronId, new EmvenueTpPostPurchaseNotifier() {
            @Override
            public void onPostPurchaseSuccess(String postResponse) {

            }

            @Override
            public void onPostPurchaseFailure(String error) {

            }
        });
    }

    /**
     * Looks up the header view in the host activity rather than in rootView. The activity's layout
     * must contain that id, or setVisibility is called on null.
     */
    void headerHandling() {
        RelativeLayout relativeLayout = getActivity().findViewById(R.id.buy_tickets_header_main);
        relativeLayout.setVisibility(View.GONE);

    }

    /**
     * Empty body: back presses routed through this interface do nothing on the confirmation
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Ticket section visible, parking section hidden. Used when there is no updated cart in the
     * tickets flow.
     */
    public void onlySelectedTickets(){
        selectedTicketLyt.setVisibility(View.VISIBLE);
        selectedParkingLyt.setVisibility(View.GONE);
    }
    /**
     * Both sections visible. Used when an updated cart carries parking alongside tickets.
     */
    public void bothSelectedTicketsNParkingTickets(){
        selectedTicketLyt.setVisibility(View.VISIBLE);
        selectedParkingLyt.setVisibility(View.VISIBLE);
    }
    /**
     * Parking section visible, ticket section hidden. Used in the parking flow.
     */
    public void onlySelectedParking(){
        selectedTicketLyt.setVisibility(View.GONE);
        selectedParkingLyt.setVisibility(View.VISIBLE);
    }
}
