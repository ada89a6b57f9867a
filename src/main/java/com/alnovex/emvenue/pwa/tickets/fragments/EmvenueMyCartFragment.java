/*
 * Shows the ticket cart for one stored order: a countdown for the seat hold, per-line quantity
 * editing, and the handoff to payment. On creation it reads the fragment arguments and the
 * "emkit_info" preferences, and if an order number is present it starts the hold timer and fetches
 * checkout info. That fetch fills the totals, rebuilds the three maps keyed by order line item and
 * attaches a CartListRecycleAdapter that calls back into this fragment through CartListNotifier.
 * Edited counts are compared against the server counts to choose between the update and pay
 * buttons. When the hold expires or no timestamp is stored, the server cart is deleted and the
 * stored order keys are cleared. Paying registers on EventBus, and a later CloseCart event either
 * opens the confirmation screen or pops back.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmvenueLogEvent;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.emvenue.pwa.tickets.adapter.CartListRecycleAdapter;
import com.alnovex.emvenue.pwa.tickets.model.CloseCart;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.pwa.tickets.model.TicketCartResponse;
import com.alnovex.emvenue.pwa.tickets.model.TicketCheckoutResponse;
import com.alnovex.emvenue.pwa.tickets.model.TicketCheckoutTickets;
import com.alnovex.emvenue.pwa.tickets.model.TicketPrice;
import com.alnovex.emvenue.pwa.tickets.model.TicketSeats;
import com.alnovex.emvenue.pwa.tickets.notifier.CartListNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketCartNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketCheckoutInfoNotifier;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.emvenue.utils.StoreDetails;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Cart screen that also serves as the adapter's CartListNotifier, so row taps on plus, minus and
 * remove come back here and edit cartCountValues.
 */
public class EmvenueMyCartFragment extends Fragment implements CartListNotifier {
    public static final String TAX_CODE_ADMISSIONS_SPORTING_EVENTS = "OA020400";
    private String TAG = EmvenueMyCartFragment.class.getSimpleName();
    private View v;
    private RelativeLayout cartEmptyLayout, walletLayoutFirst;
    private TextView headerTitleValue;
    private Button pgaWalletButton, updateCartButton;
    private String clientId, dsn;
    private RecyclerView recyclerView;
    private TextView titleCartTextView, cartEmptyTextView;

    /**
     * Both maps are replaced wholesale from the fragment arguments when arguments exist; otherwise
     * they stay empty.
     */
    private HashMap<String, String> eventPriceInfoValues = new HashMap<>();
    private HashMap<String, String> eventDateValues = new HashMap<>();
    private ArrayList<TicketPrice> ticketPrices = new ArrayList<TicketPrice>();
    private HashMap<String, ArrayList<String>> priceCodeMap = new HashMap<String, ArrayList<String>>();
    private double processFee = 0;
    private double totalAmount;
    private boolean ticketFlag = false;


    private String finalPaymentJson = "";
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private String discountPercentage;

    private ArrayList<Float> discountList = new ArrayList<Float>();
    private float discountPrice = 0;

    private int addCartItem = 0;

    private int deleteItem = 0;
    private String accountId = null;
    private Map<String, String> soldTypes = new HashMap<String, String>();
    private ArrayList<String> selectedSeatsList = new ArrayList<>();
    private ArrayList<String> selectedPriceList = new ArrayList<>();
    private ArrayList<String> selectedDiscountList = new ArrayList<>();
    private ArrayList<String> selectedDiscountDesc = new ArrayList<>();
    /**
     * Static, so the value is shared by every instance: initializeView sets it to 0, and onEvent
     * sets it to 1 once checkout closes.
     */
    public static int orderCalling = 0;
    private float subTotalAmount = 0;

    /**
     * Edited quantity per order line item, as text; starts equal to cartSeatsCounts after each
     * fetch and then changes with the plus, minus and remove callbacks.
     */
    private HashMap<String, String> cartCountValues = new HashMap<>();
    /**
     * Server quantity per order line item from the last checkout fetch, used as the baseline that
     * decides whether anything needs sending.
     */
    private HashMap<String, String> cartSeatsCounts = new HashMap<>();
    /**
     * Seat object per order line item; these are the same objects held in ticketSeats, so
     * updateCart's setQuantity also changes what payment sends.
     */
    private HashMap<String, TicketSeats> cartSeats = new HashMap<>();


    private String emExternalEventID, tournamentId, serviceChargeID = "", orderNum;
    private String eventLatitude, eventLongitude;
    /**
     * ticketSeats is rebuilt from every checkout response and passed as the seat list of the
     * TicketBody when paying.
     */
    private ArrayList<TicketSeats> ticketSeats, ticketSeatsList = new ArrayList<>();
    private String processFeeValue, cartResponse;
    /**
     * Raw JSON of the last checkout response, forwarded unchanged to the confirmation fragment.
     */
    private String checkoutResponse = "";

    private TextView processingFeeAnsTextView;
    private TextView subtotalAnsTextView;
    private TextView taxAnsTextView;
    private TextView totalAnsTextView;
    private CountDownTimer countDownTimer;
    private String cartAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in v because initializeView and its callbacks look up every
        // child view through it.
        v = inflater.inflate(R.layout.emvenue_mycart_fragment, container, false);

        initializeView();

        return v;
    }

    private void initializeView() {

        RelativeLayout headerLayout = (RelativeLayout) v.findViewById(R.id.header_layout);
        headerTitleValue = (TextView) v.findViewById(R.id.header_title_value);

        // Branding colors are applied only when the config and the value are non-empty;
        // Color.parseColor expects text such as "#RRGGBB" or a named color.
        if (EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig() != null) {
            EmkitAppearanceConfig emkitAppearanceConfig = EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
            if (emkitAppearanceConfig.getPrimaryColor() != null && emkitAppearanceConfig.getPrimaryColor().length() > 0) {
                headerLayout.setBackgroundColor(Color.parseColor(emkitAppearanceConfig.getPrimaryColor()));
            }
            if (emkitAppearanceConfig.getPrimaryTextColor() != null && emkitAppearanceConfig.getPrimaryTextColor().length() > 0) {
                headerTitleValue.setTextColor(Color.parseColor(emkitAppearanceConfig.getPrimaryTextColor()));
            }
        }

        // Mode 0 is MODE_PRIVATE; the same "emkit_info" file holds the order number, hold
        // timestamp and login state used throughout this class.
        SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", 0);
        clientId = pref.getString("client_id", null);
        dsn = pref.getString("dsn", null);
        // A missing or empty stored dsn falls back to the value from EmvenueUtility.
        if (dsn == null || dsn.equals(""))
            dsn = EmvenueUtility.getInstance(getActivity().getApplicationContext()).getDsn();

        RelativeLayout backLayout = (RelativeLayout) v.findViewById(R.id.backlayout);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Reset on every view creation so a finished checkout flag from an earlier visit does not
        // carry over.
        orderCalling = 0;


        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        cartEmptyLayout = (RelativeLayout) v.findViewById(R.id.cartempty_layout);
        walletLayoutFirst = (RelativeLayout) v.findViewById(R.id.wallet_layout_first);
        pgaWalletButton = (Button) v.findViewById(R.id.pga_wallet_button);

        updateCartButton = (Button) v.findViewById(R.id.updatecart_button);

        // A null transformation method turns off the button's default all-caps styling, so the
        // label shows as written.
        pgaWalletButton.setTransformationMethod(null);

        // Pay is shown and update hidden at start; the two swap whenever an edited count differs
        // from the server count.
        pgaWalletButton.setVisibility(View.VISIBLE);
        updateCartButton.setVisibility(View.GONE);
        TextView priceTextView = (TextView) v.findViewById(R.id.price_textview);
        priceTextView.setTransformationMethod(null);
        processingFeeAnsTextView = (TextView) v.findViewById(R.id.processingfee_ans_textview);
        subtotalAnsTextView = (TextView) v.findViewById(R.id.subtotal_ans_textview);
        taxAnsTextView = (TextView) v.findViewById(R.id.tax_ans_textview);
        TextView totalTextView = (TextView) v.findViewById(R.id.total_textview);
        totalTextView.setTransformationMethod(null);
        totalAnsTextView = (TextView) v.findViewById(R.id.total_ans_textview);
        TextView pickupTextView = (TextView) v.findViewById(R.id.pickup_textview);
        pickupTextView.setTransformationMethod(null);
        titleCartTextView = (TextView) v.findViewById(R.id.title_cart_textview);
        cartEmptyTextView = (TextView) v.findViewById(R.id.cartempty_textview);
        pgaWalletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so a double tap cannot start two payments; onResume enables it
                // again.
                pgaWalletButton.setEnabled(false);
                performPayLogic();
            }
        });

        updateCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCart();
            }
        });

        if (getArguments() != null) {
            tournamentId = getArguments().getString("tournamentId");
            this.orderNum = getArguments().getString("orderNum");
            eventPriceInfoValues = (HashMap<String, String>) getArguments().getSerializable("eventPriceInfoValues");
            eventDateValues = (HashMap<String, String>) getArguments().getSerializable("eventDateValues");
            this.emExternalEventID = getArguments().getString("emExternalEventID");

        }
        // An empty string or "0" counts as having no order, which shows the empty-cart layout
        // instead.
        if (this.orderNum != null && !this.orderNum.equals("") && !this.orderNum.equals("0")) {
            cartEmptyLayout.setVisibility(View.GONE);
            walletLayoutFirst.setVisibility(View.VISIBLE);
            // The timer is checked before the fetch, so an expired or missing hold deletes the
            // cart even while the fetch below is still running.
            updateTimerText(false);
            SharedPreferences prefs = getActivity().getSharedPreferences("emkit_info", 0);
            String userLogin = prefs.getString("login_res", null);
            // Checkout info is fetched here only when the login flag is absent or "0"; otherwise
            // the list stays empty until another path fills it.
            if (userLogin == null || (userLogin != null && userLogin.equals("0"))) {

                EmvenueUtility.showProgressDlg(getActivity(), null);
                // Passing null means no refresh callback; the progress dialog shown above is
                // hidden inside the response handler.
                getCartInfo(orderNum, null);
            }

        } else {
            cartEmptyLayout.setVisibility(View.VISIBLE);
            walletLayoutFirst.setVisibility(View.GONE);

            titleCartTextView.setText("");
        }

    }

    /**
     * Sends only the lines whose edited count differs from the server count, each with its new
     * quantity. Example: a line at server count "3" edited to "2" is sent with quantity "2", and
     * an untouched line is left out. Removing a line sends quantity "0".
     */
    private void updateCart() {
        EmvenueUtility.showProgressDlg(getActivity(), null);
        ArrayList<TicketSeats> ticketsSeat = new ArrayList<>();
        for (Map.Entry<String, String> entry : cartCountValues.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            // Counts are stored as text, so comparison is by string; every key in cartCountValues
            // is expected to also be in cartSeatsCounts because both maps are filled together in
            // getCartInfo.
            if (!cartSeatsCounts.get(entry.getKey()).equalsIgnoreCase(entry.getValue())) {
                TicketSeats ticketSeats = cartSeats.get(entry.getKey());
                ticketSeats.setQuantity(entry.getValue());
                ticketsSeat.add(ticketSeats);
            }
        }


        TicketCartResponse ticketCartResponse = new TicketCartResponse();
        ArrayList<TicketSeats> seatsArrayList = new ArrayList<>();
        seatsArrayList.addAll(ticketsSeat);
        ticketCartResponse.setSeats(seatsArrayList);
        Gson gsonRes1 = new Gson();
        String cartInfoJson = gsonRes1.toJson(ticketCartResponse);
        VenueAPIService venueAPIService = new VenueAPIService(getActivity());
        venueAPIService.updateShoppingCart(this.emExternalEventID, cartInfoJson, orderNum, new TicketCartNotifier() {
            @Override
            public void ticketCartSuccess(String seatsRes) {
                // The buttons are reset before the response is inspected, since pending edits have
                // now been sent.
                updateCartButton.setVisibility(View.GONE);
                pgaWalletButton.setVisibility(View.VISIBLE);
                if (seatsRes != null) {
                    Gson gsonRes = new Gson();
                    cartResponse = seatsRes;
                    TicketCartResponse ticketCartResponse = gsonRes.fromJson(seatsRes, TicketCartResponse.class);
                    // A non-empty seat list means the cart still exists, so checkout info is
                    // fetched again to refresh totals and rows; an empty list, for example after
                    // the last line went to 0, shows the empty-cart layout.
                    if (ticketCartResponse != null && ticketCartResponse.getSeats() != null && ticketCartResponse.getSeats().size() > 0) {
                        getCartInfo(orderNum, null);
                        EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse);
                    } else {
                        EmvenueUtility.hideProgressDlg();
                        cartEmptyLayout.setVisibility(View.VISIBLE);
                        walletLayoutFirst.setVisibility(View.GONE);

                        titleCartTextView.setText("");
                    }

                } else {
                    EmvenueUtility.hideProgressDlg();
                }
            }

            @Override
            public void ticketCartFailure(String message) {
                EmvenueUtility.hideProgressDlg();
                cartEmptyLayout.setVisibility(View.VISIBLE);
                walletLayoutFirst.setVisibility(View.GONE);

                titleCartTextView.setText("");
                updateCartButton.setVisibility(View.GONE);
                pgaWalletButton.setVisibility(View.VISIBLE);
                if (getActivity() == null) return;
                SharedPreferences sharedPref = getActivity().getSharedPreferences("emkit_info", 0);
                SharedPreferences.Editor edit = sharedPref.edit();
                edit.putString("buytickets_ordernum", "");
                edit.putString("buytickets_timestamp", "0");
                edit.apply();
                orderNum = "";


                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });

    }

    /**
     * Builds the TicketBody for payment and hands it to EmVenueTicketMaster; the outcome comes
     * back later as a CloseCart event handled in onEvent.
     */
    private void performPayLogic() {


        fragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        emkitButtonLogEvent(getResources().getString(R.string.emvenue_log_cat_buyticket), pgaWalletButton.getText().toString());
        Gson gson = new Gson();

        TicketBody ticketBody = new TicketBody();
        ticketBody.setOrderId(orderNum);
        HashMap<String, String> orderinfo = new HashMap<>();
        // Amounts are taken from the displayed text, for example "$12.50", not from the parsed
        // float fields.
        orderinfo.put("sub_total", subtotalAnsTextView.getText().toString());
        orderinfo.put("processing_fee", processingFeeAnsTextView.getText().toString());
        orderinfo.put("order_total", totalAnsTextView.getText().toString());
        orderinfo.put("discountprice", discountPrice+"");
        // String concatenation turns an unset discountPercentage into the text "null".
        orderinfo.put("discountpercentage",discountPercentage+"");
        orderinfo.put("tax",taxAnsTextView.getText().toString()+"");
        ticketBody.setOrderInfo(orderinfo);
        ticketBody.setDiscountDescription(getActivity().getResources().getString(R.string.emvenue_ticket_disc_description));
        // These are the same list objects given to the adapter in getCartInfo.
        ticketBody.setSelectedPrice(selectedPriceList);
        ticketBody.setSelectedSeats(selectedSeatsList);

        ticketBody.setSelectedDiscounts(selectedDiscountList);
        ticketBody.setSelectedDiscountsDescription(selectedDiscountDesc);

        ticketBody.setSeats(ticketSeats);
        // Registration must happen before the handoff so the CloseCart event can reach onEvent,
        // which unregisters again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ticketBody.setTournamentid(tournamentId);

        gson.toJson(ticketBody);

        EmVenueTicketMaster.getInstance(getActivity()).checkingTM(getActivity(), pgaWalletButton, fragmentTransaction, ticketBody);

    }

    /**
     * Restarts the seat-hold countdown from the stored start time, or deletes the cart when the
     * hold has expired or was never recorded. The showProgress argument is not read here.
     */
    private void updateTimerText(boolean showProgress) {

        // Any running timer is cancelled first so calls from initializeView and onResume never
        // leave two timers updating the title.
        if (countDownTimer != null) {

            countDownTimer.cancel();
            countDownTimer = null;
        }

        SharedPreferences prefs = getActivity().getSharedPreferences("emkit_info", 0);
        String timeStamp = prefs.getString("buytickets_timestamp", "0");

        if (!timeStamp.equals("0")) {
            // The stored timestamp is epoch milliseconds; both sides are converted to whole
            // seconds before subtracting.
            long cutoffTimeStamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(timeStamp));

            // Elapsed minutes are rounded up before subtracting from the hold interval. Example:
            // with an interval of 15 and 130 s elapsed, ceil(130/60) = 3, so the timer runs for 12
            // minutes (720 s) although 770 s actually remain.
            long cutoffTimeStampMinutes = getResources().getInteger(R.integer.tm_seat_hold_interval) - (long) Math.ceil((double) cutoffTimeStamp / 60.0);
            if (cutoffTimeStampMinutes > 0) {
                // Ticks once per second over the remaining whole minutes.
                countDownTimer = new CountDownTimer(cutoffTimeStampMinutes * 60 * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // Ticks can still arrive after detaching, and getString would fail without
                        // an activity.
                        if (getActivity() == null) return;
                        // Formatting in UTC makes the remaining milliseconds read as a duration;
                        // for example, 754000 ms shows as "12:34".
                        SimpleDateFormat timerFormat = new SimpleDateFormat("mm:ss");
                        timerFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        titleCartTextView.setText(String.format(getString(R.string.emvenue_mycart_headertext), timerFormat.format(new Date(millisUntilFinished))));
                    }

                    // Expiry does not delete the cart directly; the dialog's button does.
                    public void onFinish() {
                        if (getActivity() == null) return;
                        showAbortDialog();
                    }
                }.start();
            } else {
                // A hold of zero or fewer minutes left means it has already expired, so the cart
                // is deleted right away.
                getAbortCartInfo(orderNum);

            }
        } else
            getAbortCartInfo(orderNum);
    }

    /**
     * Fetches checkout info for an order, shows processing fee, subtotal and total, then rebuilds
     * the per-line maps and the list adapter. The optional notifier hears success before the list
     * is rebuilt, and failure when the response is null or the call fails.
     */
    public void getCartInfo(final String orderNUM, final CartRefreshNotifier cartRefreshNotifier) {
        VenueAPIService venueAPIService = new VenueAPIService(getActivity());
        venueAPIService.getCheckoutInfo(this.emExternalEventID, orderNUM, new TicketCheckoutInfoNotifier() {
            @Override
            public void ticketCheckoutInfoSuccess(String checkoutInfoRes) {
                if (checkoutInfoRes != null) {
                    Gson gsonRes = new Gson();
                    checkoutResponse = checkoutInfoRes;
                    EmvenueUtility.hideProgressDlg();

                    TicketCheckoutResponse ticketCheckoutResponse = gsonRes.fromJson(checkoutInfoRes, TicketCheckoutResponse.class);
                    if (ticketCheckoutResponse != null && ticketCheckoutResponse.getCheckoutInfo() != null && ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails() != null) {
                        if (ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getProcessingFee() != null) {
                            processingFeeAnsTextView.setText(ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getProcessingFee());
                            // A leading "$" is stripped, so "$3.25" is stored as "3.25"; any other
                            // text is kept as given.
                            if (ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getProcessingFee().startsWith("$"))
                                processFeeValue = ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getProcessingFee().substring(1);
                            else
                                processFeeValue = ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getProcessingFee();

                        } else {
                            processFeeValue = "0";
                            processingFeeAnsTextView.setText("$0.00");
                        }

                        // A null or blank subtotal shows "$0.00" and leaves subTotalAmount at its
                        // previous value.
                        if (ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal() != null && ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal().trim().length() > 0) {
                            subtotalAnsTextView.setText(ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal());
                            // Float.parseFloat needs plain number text after the optional "$"; for
                            // example, "$40.00" parses to 40.0.
                            if (ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal().startsWith("$"))
                                subTotalAmount = Float.parseFloat(ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal().substring(1));
                            else
                                subTotalAmount = Float.parseFloat(ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal());
                        } else
                            subtotalAnsTextView.setText("$0.00");


                        if (ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getTotal() != null) {
                            totalAnsTextView.setText(ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getTotal());
                            if (ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getTotal().startsWith("$"))
                                totalAmount = Float.parseFloat(ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getTotal().substring(1));
                            else
                                totalAmount = Float.parseFloat(ticketCheckoutResponse.getCheckoutInfo().getPurchaseDetails().getTotal());
                        } else{
                            // A missing total shows "$0.00" and resets totalAmount to 0, unlike
                            // the subtotal.
                            totalAmount = 0;
                            totalAnsTextView.setText("$0.00");}

                        if (cartRefreshNotifier != null) {
                            cartRefreshNotifier.onRefreshSuccess();

                        }
                        // Fresh maps on each response reset the edit baseline, so edited and
                        // server counts start equal and the pay button applies.
                        cartCountValues = new HashMap<>();
                        cartSeatsCounts = new HashMap<>();
                        cartSeats = new HashMap<>();
                        ticketSeats = new ArrayList<>();
                        ArrayList<TicketCheckoutTickets> ticketsArrayList = new ArrayList<>();
                        if (ticketCheckoutResponse != null && ticketCheckoutResponse.getCheckoutInfo() != null && ticketCheckoutResponse.getCheckoutInfo().getEvents() != null) {
                            for (int i = 0; i < ticketCheckoutResponse.getCheckoutInfo().getEvents().size(); i++) {
                                if (ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i) != null && ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getTickets() != null) {
                                    // Tickets from all events are flattened into one list, and
                                    // each ticket copies its event's name, date and total events
                                    // so a row can show them on its own.
                                    ArrayList<TicketCheckoutTickets> ticketsCheckouts = ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getTickets();
                                    for (int j = 0; j < ticketsCheckouts.size(); j++) {
                                        TicketCheckoutTickets ticketCheckoutTickets = ticketsCheckouts.get(j);
                                        ticketCheckoutTickets.setEventName(ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getEventName());
                                        ticketCheckoutTickets.setEventDate(ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getEventDate());
                                        ticketCheckoutTickets.setTotalEvents(ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getTotalEvents());
                                        ticketsArrayList.add(ticketCheckoutTickets);

                                        // Keys are order line items; a repeated line item would
                                        // overwrite the earlier entry in all three maps. Counts
                                        // are stored as text to match the string comparison in
                                        // updateCart.
                                        cartCountValues.put(ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat().getOrderLineItem(), ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat().getNumSeats()+"");
                                        cartSeatsCounts.put(ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat().getOrderLineItem(), ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat().getNumSeats()+"");
                                        cartSeats.put(ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat().getOrderLineItem(), ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat());


                                        ticketSeats.add(ticketCheckoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat());
                                    }
                                }
                            }
                        }

                        // The adapter receives the rows, this fragment as its callback, and the
                        // selection lists that payment later sends.
                        HashMap<String, Object> cartInfo = new HashMap<>();
                        cartInfo.put("ticketsArrayList", ticketsArrayList);
                        cartInfo.put("cartListNotifier", EmvenueMyCartFragment.this);
                        cartInfo.put("selectedPriceList", selectedPriceList);
                        cartInfo.put("selectedSeatsList", selectedSeatsList);
                        cartInfo.put("selectedDiscountList", selectedDiscountList);
                        cartInfo.put("selectedDiscountDesc", selectedDiscountDesc);

                        CartListRecycleAdapter cartListRecycleAdapter = new CartListRecycleAdapter(getActivity(),
                                cartInfo);
                        recyclerView.setAdapter(cartListRecycleAdapter);

                    }

                } else {
                    if (cartRefreshNotifier != null) {
                        cartRefreshNotifier.onRefreshFailure();

                    }
                }
            }

            @Override
            public void ticketCheckoutInfoFailure(String message) {
                EmvenueUtility.hideProgressDlg();
                if (cartRefreshNotifier != null) {
                    cartRefreshNotifier.onRefreshFailure();

                }
            }
        });
    }

    @Override
    public void onMinusTextViewListener(final int count, final TicketSeats seats, final View view) {
        if (count == 1) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
            builder1.setTitle("");
            builder1.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ok_text),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            cartCountValues.put(seats.getOrderLineItem(), (count - 1) + "");
                            // With other edits already pending, the zero is only shown and waits
                            // for the update button; with none pending, it is sent at once.
                            if (updateCartButton.getVisibility() == View.VISIBLE) {
                                ((TextView) view).setText((count - 1) + "");
                            } else {
                                updateCart();
                            }

                        }
                    });

            builder1.setNegativeButton(getActivity().getResources().getString(R.string.emvenue_ticket_cartdialog_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            builder1.setMessage(getActivity().getResources().getString(R.string.emvenue_cart_remove_msg));
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }else {
            cartCountValues.put(seats.getOrderLineItem(), (count - 1) + "");
            ((TextView) view).setText((count - 1) + "");
            boolean enableButton = false;
            for (Map.Entry<String, String> entry : cartCountValues.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                if (!cartSeatsCounts.get(entry.getKey()).equalsIgnoreCase(entry.getValue())) {
                    enableButton = true;
                }
            }
            if (enableButton) {
                updateCartButton.setVisibility(View.VISIBLE);
                pgaWalletButton.setVisibility(View.GONE);
            } else {
                updateCartButton.setVisibility(View.GONE);
                pgaWalletButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCartChangeTicketsTextView(int count, TicketSeats seats) {
        ticketFlag = true;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder1.setTitle("");
        builder1.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ticket_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder1.setNegativeButton(getActivity().getResources().getString(R.string.emvenue_ticket_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder1.setMessage(getActivity().getResources().getString(R.string.emvenue_cart_changetickets_msg));
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    public void onRemoveIconListener(int count, final TicketSeats seats) {
        ticketFlag = false;

        AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder1.setTitle("");
        builder1.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ok_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        cartCountValues.put(seats.getOrderLineItem(),  "0");
                        updateCart();


                    }
                });

        builder1.setNegativeButton(getActivity().getResources().getString(R.string.emvenue_ticket_cartdialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder1.setMessage(getActivity().getResources().getString(R.string.emvenue_cart_remove_msg));
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    public void onAddTextViewListener(int count, TicketSeats seats) {
        cartCountValues.put(seats.getOrderLineItem(),  (count + 1) + "");
        boolean enableButton = false;
        for (Map.Entry<String, String> entry : cartCountValues.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            if (!cartSeatsCounts.get(entry.getKey()).equalsIgnoreCase(entry.getValue())) {
                enableButton = true;
            }
        }
        if (enableButton) {
            updateCartButton.setVisibility(View.VISIBLE);
            pgaWalletButton.setVisibility(View.GONE);
        } else {
            updateCartButton.setVisibility(View.GONE);
            pgaWalletButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown when the hold countdown finishes. Only the action button deletes the cart; closing the
     * dialog another way leaves the order as it is.
     */
    private void showAbortDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(
                getActivity(), R.style.AboutDialog));
        builder1.setTitle(getActivity().getResources().getString(R.string.emvenue_ticket_abort_title));
        builder1.setCancelable(true);

        builder1.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ticket_abortbutton_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        getAbortCartInfo(orderNum);
                    }
                });

        builder1.setMessage(getActivity().getResources().getString(R.string.emvenue_ticket_abort_message));
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (countDownTimer != null) {

            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Deletes the server cart for an order. On success it clears the stored keys, orderNum, the
     * title and the timer, and asks the "ticketdetails" fragment to hide its count. On failure the
     * stored keys are cleared but the orderNum field keeps its value.
     */
    public void getAbortCartInfo(String orderNUM) {
        VenueAPIService venueAPIService = new VenueAPIService(getActivity());
        venueAPIService.deleteShoppingCart(this.emExternalEventID, orderNUM, new TicketCartNotifier() {
            @Override
            public void ticketCartSuccess(String seatsRes) {
                if (getActivity() == null) return;
                SharedPreferences sharedPref = getActivity().getSharedPreferences("emkit_info", 0);
                SharedPreferences.Editor edit = sharedPref.edit();
                edit.putString("buytickets_ordernum", "");
                edit.putString("buytickets_timestamp", "0");
                edit.apply();
                orderNum = "";

                cartEmptyLayout.setVisibility(View.VISIBLE);
                walletLayoutFirst.setVisibility(View.GONE);

                titleCartTextView.setText("");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                // A fragment with that tag but of another type makes the cast throw, which is
                // caught and ignored.
                Fragment ticketFragment = getActivity().getSupportFragmentManager().findFragmentByTag("ticketdetails");
                if (ticketFragment != null) {
                    try {
                        ((EmvenueTicketDetailsFragment) ticketFragment).hideCount();
                    } catch (Exception e) {
                    }

                }


            }

            @Override
            public void ticketCartFailure(String message) {
                // The view is emptied even when detached; the preferences are written only when an
                // activity is available.
                cartEmptyLayout.setVisibility(View.VISIBLE);
                walletLayoutFirst.setVisibility(View.GONE);

                if (getActivity() != null) {
                    SharedPreferences sharedPref = getActivity().getSharedPreferences("emkit_info", 0);
                    SharedPreferences.Editor edit = sharedPref.edit();
                    edit.putString("buytickets_ordernum", "");
                    edit.putString("buytickets_timestamp", "0");
                    edit.apply();
                }

                titleCartTextView.setText("");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (pgaWalletButton != null) pgaWalletButton.setEnabled(true);
        if (this.orderNum != null && !this.orderNum.equals("") && !this.orderNum.equals("0")) {
            updateTimerText(true);
        }
    }

    /**
     * Builds a button log event with the app user id, the given category and value, a fixed button
     * event type and "0.0" coordinates, and serializes it with Gson.
     */
    public void emkitButtonLogEvent(String eventCategory, String eventValue) {

        EmvenueLogEvent emkitLogEvent = new EmvenueLogEvent();
        emkitLogEvent.setAppUserId(StoreDetails.getAppUserId(getActivity()));

        emkitLogEvent.setEventCategory(eventCategory);
        emkitLogEvent.setEventType(getResources().getString(R.string.emvenue_button_eventtype));
        emkitLogEvent.setEventValue(eventValue);

        emkitLogEvent.setLatitude("0.0");
        emkitLogEvent.setLongitude("0.0");
        Gson gson = new Gson();
        String eventJson = gson.toJson(emkitLogEvent);

    }

    @Subscribe
    public void onEvent(CloseCart cartInfo) {
        EventBus.getDefault().unregister(this);
        if (getActivity()==null) return;
        // On a completed checkout, the confirmation fragment receives orderNum and the raw
        // checkout JSON before orderNum is cleared, so the order of these steps matters.
        if (cartInfo.isCloseCart()) {
            SharedPreferences sharedPref = getActivity().getSharedPreferences("emkit_info", 0);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putString("buytickets_ordernum", "");
            edit.putString("buytickets_timestamp", "0");
            edit.apply();
            orderCalling = 1;
            fragmentManager = getActivity().getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();

            EmvenueTicketConfirmationFragment emvenueTicketConfirmationFragment = new EmvenueTicketConfirmationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("orderNum", orderNum);
            bundle.putString("checkoutResponse", checkoutResponse);
            emvenueTicketConfirmationFragment.setArguments(bundle);
            EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(null);
            fragmentTransaction.add(R.id.frame_container, emvenueTicketConfirmationFragment);
            // commitAllowingStateLoss lets the transaction commit even when the event arrives
            // after the activity saved its state, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
            orderNum = "";
        } else {
            SharedPreferences sharedPref = getActivity().getSharedPreferences("emkit_info", 0);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putString("buytickets_ordernum", "");
            edit.putString("buytickets_timestamp", "0");
            edit.apply();
            orderCalling = 1;
            // Without a completed checkout the cart screen is simply closed.
            getActivity().getSupportFragmentManager().popBackStack();

        }
    }

    /**
     * Callback for a finished checkout fetch; every call to getCartInfo in this class passes null.
     */
    private interface CartRefreshNotifier {

        void onRefreshSuccess();

        void onRefreshFailure();
    }
}
