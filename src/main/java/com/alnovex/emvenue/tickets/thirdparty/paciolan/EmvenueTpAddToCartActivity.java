/*
 * Lets a user pick tickets from an expandable list of ticket groups, then either cache the chosen
 * group as a local cart or transfer the selected tickets to a recipient given by first name, last
 * name and email. The "cart_from" launch extra sets the mode and decides which adapter fills the
 * list. Adapters report selections through onSelectedItemListener, which stores the selected list
 * and shows or hides the bottom bar and the recipient fields. A tap on the bottom bar is routed by
 * the bar's current label text. A transfer is a chain of calls: createCartList, then
 * initiateTransfer or deleteCart depending on the first delivery method returned. State is shared
 * through public static fields, EmvenueTpTicketsActivity's static ticket list, and the
 * EmvenueExternalTicketMaster and EmvenueMaster singletons.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpCartExpandableAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpExpandableAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartTicket;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpDelivery;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpInitiateTransfer;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpRecipient;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpmyTicketsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueOnSelectedItemListener;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpDeleteCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpInitiateTransferNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTransferCallApiNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.lanmefen.utils.logs.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

import org.json.JSONObject;

public class EmvenueTpAddToCartActivity extends AppCompatActivity {


    /**
     * The activity itself, kept so callbacks and singleton lookups inside listeners can reach a
     * Context.
     */
    Context context;
    /**
     * Public and static, so its value outlives this instance; it is set to true when extras are
     * present and again in cart mode, and this class never reads it.
     */
    public static boolean seatCheckFlag = true;
    ExpandableListView transferTicketExpandableListView;
    /**
     * Static selection array handed to whichever adapter init builds; this class never assigns it,
     * so the adapter gets whatever value it holds at that moment.
     */
    public static int[] checkArrayList;
    RelativeLayout accept_layout, decline_layout, bottom_layout;
    ImageView emvenue_tp_cart_cross;
    EditText emvenueTpFirstname, emvenueTpTransferEmail, emvenueTpLastname;
    RelativeLayout transfertoinformation_layout;
    TextView emvenue_tp_scan_addtotransfer;
    /**
     * Body for the initiate-transfer request. onTpCartSuccess rebuilds it only when the returned
     * cart id is positive, and callInitiateAPI consumes it.
     */
    String initiatejsonString;

    ProgressBar transferProgress;

    EmvenueTpExpandableAdapter emvenueTpExpandableAdapter;
    EmvenueTpCartExpandableAdapter emvenueTpCartExpandableAdapter;

    /**
     * Index of the group tapped last, or of the last group when the screen opens in cart mode;
     * this class writes it but does not read it.
     */
    int previousGroup = -1;
    /**
     * Group index taken from the "clicked_position" extra, which getInt turns into 0 when it is
     * absent. It is passed to both adapters and picks which group of the selected list goes into
     * the local cart.
     */
    int position = 0;
    /**
     * Launch mode from "cart_from": "cart", "notification" or "scan". Bundle.getString returns
     * null when extras exist without this key, so every check tests for null before comparing.
     */
    String from = "";
    /**
     * Ticket groups shown in the list; the complete-transfer tap scans them for selected ticket
     * ids.
     */
    ArrayList<EmvenueTpMyTickets> emvenueTpmyTicketsLists;
    /**
     * Latest list reported by the adapter callback. It stays null until the first selection, and
     * until then the local-cart branch saves nothing.
     */
    ArrayList<EmvenueTpMyTickets> cartEmvenueTpmyTicketsLists;
    /**
     * Selected ticket ids, sent to createCartList and again in the initiate body. It stays null
     * until a selected ticket is found.
     */
    ArrayList<String> ticketids = null;
    String TAG = EmvenueTpAddToCartActivity.class.getSimpleName();
    public static boolean firstTimeFlag = false;

    ArrayList<ArrayList> emvenueTpupdateArrayList = null;

    /**
     * Builds the screen through init, then registers this activity as EmvenueMaster's app context.
     * The local-cart path clears that context again before it opens the tickets screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_tp_addtotransfer_cartfragment);
        context = this;
        init();
        EmvenueMaster.getInstance(this).setAppContext(this);
    }


    /**
     * Binds the views, wires the text watchers, reads the extras, sets up the bottom-bar
     * dispatcher and attaches the adapter. The extras must be read, and in cart mode the list
     * replaced, before the adapter is built, because the adapter takes the list and position.
     */
    void init() {
        transferTicketExpandableListView = (ExpandableListView) findViewById(R.id.transfer_ticket_expandablistview);
        transferTicketExpandableListView.setGroupIndicator(null);
        transferTicketExpandableListView.setChildIndicator(null);
        emvenue_tp_cart_cross = (ImageView) findViewById(R.id.emvenue_tp_cart_cross);
        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        emvenueTpFirstname = (EditText) findViewById(R.id.emvenue_tp_firstname);
        emvenueTpTransferEmail = (EditText) findViewById(R.id.emvenue_tp_transfer_email);
        emvenueTpLastname = (EditText) findViewById(R.id.emvenue_tp_lastname);
        transfertoinformation_layout = findViewById(R.id.transfertoinformation_layout);
        emvenue_tp_scan_addtotransfer = findViewById(R.id.emvenue_tp_scan_addtotransfer);
        accept_layout = findViewById(R.id.accept_layout);
        decline_layout = findViewById(R.id.decline_layout);
        // The bar starts hidden and appears only after the watchers or the selection callback show
        // it.
        bottom_layout.setVisibility(View.GONE);
        transferProgress = (ProgressBar) findViewById(R.id.transfer_progress);
        // The three watchers run the same check, so editing any field re-evaluates the bar. It
        // hides while text changes and reappears with the complete-transfer label only when first
        // name, last name and email are all non-empty. For example, clearing just the last name
        // hides the bar until that field has text again.
        emvenueTpFirstname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                bottom_layout.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (emvenueTpFirstname.getText().toString().length() != 0 && emvenueTpLastname.getText().toString().length() != 0 && emvenueTpTransferEmail.getText().toString().length() != 0) {
                    emvenue_tp_scan_addtotransfer.setText(getResources().getString(R.string.emvenue_mycart_complete_transfer));
                    bottom_layout.setVisibility(View.VISIBLE);
                } else {
                    bottom_layout.setVisibility(View.GONE);
                }
            }
        });
        // Same visibility rule as the first-name watcher, run when the last name changes.
        emvenueTpLastname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                bottom_layout.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (emvenueTpFirstname.getText().toString().length() != 0 && emvenueTpLastname.getText().toString().length() != 0 && emvenueTpTransferEmail.getText().toString().length() != 0) {
                    emvenue_tp_scan_addtotransfer.setText(getResources().getString(R.string.emvenue_mycart_complete_transfer));
                    bottom_layout.setVisibility(View.VISIBLE);
                } else {
                    bottom_layout.setVisibility(View.GONE);
                }
            }
        });
        // Same visibility rule again, run when the email changes. The email format is checked only
        // later, in validateUser.
        emvenueTpTransferEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                bottom_layout.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (emvenueTpFirstname.getText().toString().length() != 0 && emvenueTpLastname.getText().toString().length() != 0 && emvenueTpTransferEmail.getText().toString().length() != 0) {
                    emvenue_tp_scan_addtotransfer.setText(getResources().getString(R.string.emvenue_mycart_complete_transfer));
                    bottom_layout.setVisibility(View.VISIBLE);
                } else {
                    bottom_layout.setVisibility(View.GONE);
                }
            }
        });
        // Gson parses the "tickets_details" JSON into ticket groups. The TypeToken keeps the
        // generic element type, so each element becomes an EmvenueTpMyTickets. If parsing fails,
        // only an empty debug line is logged and the list keeps its previous value.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (getIntent().getExtras() != null) {
                String value = extras.getString("tickets_details");
                try {

                    Type type = new TypeToken<ArrayList<EmvenueTpMyTickets>>() {
                    }.getType();
                    Gson gson = new Gson();
                    emvenueTpmyTicketsLists = gson.fromJson(value, type);
                } catch (Exception e) {
                    Logger.d("");
                }
            }
            position = extras.getInt("clicked_position");
            from = extras.getString("cart_from");
            seatCheckFlag = true;
        }
        // Cart mode replaces any parsed list with EmvenueTpTicketsActivity's static list, shows
        // the recipient fields and sets the complete-transfer label. Scan mode hides the recipient
        // fields, and notification mode leaves the layout unchanged.
        if (from != null && from.length() > 0) {
            if (from.equalsIgnoreCase("cart")) {
                emvenueTpmyTicketsLists = EmvenueTpTicketsActivity.emvenueTpmyTicketsLists;
                transfertoinformation_layout.setVisibility(View.VISIBLE);
                emvenue_tp_scan_addtotransfer.setText(getResources().getString(R.string.emvenue_mycart_complete_transfer));
                seatCheckFlag = true;
            } else if (from.equalsIgnoreCase("notification")) {

            } else if (from.equalsIgnoreCase("scan")) {
                transfertoinformation_layout.setVisibility(View.GONE);
            }
        }


        emvenue_tp_cart_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The tap is routed by comparing the label with string resources, ignoring case. Renaming
        // or retranslating emvenue_mycart_complete_transfer or emvenue_tp_cart_update_transfer
        // therefore changes the routing. Any other label falls through to the local-cart branch.
        bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emvenue_tp_scan_addtotransfer.getText().toString().equalsIgnoreCase(getResources().getString(R.string.emvenue_mycart_complete_transfer))) {
                    // The progress bar is shown before validation, so validateUser hides it again
                    // when it returns false.
                    transferProgress.setVisibility(View.VISIBLE);
                    if (!validateUser()) {
                        return;
                    }
                    // On a repeated tap, an existing list is swapped for an empty one so ids from
                    // an earlier attempt are not sent again. On the first tap it stays null and
                    // the loop below creates it.
                    if (ticketids != null) {
                        ticketids = new ArrayList<>();
                    }
                    EmvenueTpCartTicket emvenueCartTicket = EmvenueExternalTicketMaster.getInstance(EmvenueTpAddToCartActivity.this).getCartInfo();
                    SharedPreferences.Editor editor = getSharedPreferences("emkit_info", 0).edit();
                    if (emvenueTpmyTicketsLists != null) {
                        // Walks every group and every item in order and collects the ids of
                        // selected items. For example, group 0 with ticket 11 selected and 12 not,
                        // plus group 1 with 21 selected, gives [11, 21].
                        for (int pi = 0; pi < emvenueTpmyTicketsLists.size(); pi++) {
                            EmvenueTpMyTickets emvenueMyTickets = emvenueTpmyTicketsLists.get(pi);
                            for (int ij = 0; ij < emvenueMyTickets.getItems().size(); ij++) {
                                if (emvenueMyTickets.getItems().get(ij).isSelected()) {
                                    if (ticketids == null) {
                                        ticketids = new ArrayList<>();
                                    }
                                    ticketids.size();
                                    ticketids.add(emvenueTpmyTicketsLists.get(pi).getItems().get(ij).getTicketId());
                                }
                            }
                        }
                    }
                    // The ticket ids are spliced in through ArrayList.toString, giving e.g. [12,
                    // 34]; ids are not quoted, and if nothing is selected
                    // the list stays null and the text "null" is sent as the tickets value.
                    String json = "{\"offerType\": \"TRANSFER\", \"tickets\": " + ticketids + ", \"recipientPaysServiceCharge\": true}";
                    callcreateCartListAPI(json);
                } else if (emvenue_tp_scan_addtotransfer.getText().toString().equalsIgnoreCase(getResources().getString(R.string.emvenue_tp_cart_update_transfer))) {
                    Logger.i(TAG, "clicked transfer update ");
                    emvenue_tp_scan_addtotransfer.setText(R.string.emvenue_mycart_complete_transfer);
                } else {
                    // Local-cart branch: appends the group at position from the selected list to
                    // the cart stored in EmvenueExternalTicketMaster, then saves the whole list as
                    // {"tpCartResponse": [...]} through Gson.
                    EmvenueTpCartTicket emvenueCartTicket = EmvenueExternalTicketMaster.getInstance(EmvenueTpAddToCartActivity.this).getCartInfo();
                    SharedPreferences.Editor editor = getSharedPreferences("emkit_info", 0).edit();
                    if (emvenueCartTicket != null) {
                        if (cartEmvenueTpmyTicketsLists != null) {
                            String cartDetails;
                            ArrayList<EmvenueTpMyTickets> cartResponseList;
                            cartResponseList = emvenueCartTicket.getCartResponse();
                            cartResponseList.add(cartEmvenueTpmyTicketsLists.get(position));
                            cartDetails = "{ \"tpCartResponse\" : " + new Gson().toJson(cartResponseList) + "}";
                            EmvenueExternalTicketMaster.getInstance(EmvenueTpAddToCartActivity.this).saveCartInfo(cartDetails);
                            int co = 0;
                            // Counts selected items across every stored group; stored groups with
                            // 2 and 1 selected items give co = 3. When the count is 0, the cached
                            // count is left unchanged.
                            for (int list1 = 0; list1 < cartResponseList.size(); list1++) {
                                EmvenueTpMyTickets emvenueMyTickets = cartResponseList.get(list1);
                                for (int ij = 0; ij < emvenueMyTickets.getItems().size(); ij++) {
                                    if (emvenueMyTickets.getItems().get(ij).isSelected()) {
                                        co++;
                                    }
                                }
                            }
                            if (co > 0) {
                                EmvenueExternalTicketMaster.getInstance(EmvenueTpAddToCartActivity.this).setCartCacheCount(co);
                            }

                        }

                    } else {
                        // No stored cart yet, so the saved cart holds only this one group, and
                        // total counts that group's selected items.
                        if (cartEmvenueTpmyTicketsLists != null) {
                            String cartDetails;
                            ArrayList<EmvenueTpMyTickets> cartResponseList;
                            cartResponseList = new ArrayList<>();
                            cartResponseList.add(cartEmvenueTpmyTicketsLists.get(position));
                            cartDetails = "{ \"tpCartResponse\" : " + new Gson().toJson(cartResponseList) + "}";
                            EmvenueExternalTicketMaster.getInstance(EmvenueTpAddToCartActivity.this).saveCartInfo(cartDetails);
                            int total = 0;
                            for (int list = 0; list < cartResponseList.size(); list++) {
                                EmvenueTpMyTickets emvenueMyTickets = cartResponseList.get(list);
                                for (int ij = 0; ij < emvenueMyTickets.getItems().size(); ij++) {
                                    if (emvenueMyTickets.getItems().get(ij).isSelected()) {
                                        total++;
                                    }
                                }
                            }
                            if (total > 0) {
                                EmvenueExternalTicketMaster.getInstance(EmvenueTpAddToCartActivity.this).setCartCacheCount(total);
                            }

                        }
                    }
                    // When getFirstTimeCartFlag is false, setFirstTimeFlag(true) is called and an
                    // info dialog is shown. Its OK button finishes this activity, clears both
                    // EmvenueMaster contexts and opens EmvenueTpTicketsActivity. Otherwise the
                    // contexts are cleared and the tickets screen is opened straight away, without
                    // calling finish.
                    if (!EmvenueExternalTicketMaster.getInstance(context.getApplicationContext()).getFirstTimeCartFlag()) {
                        EmvenueExternalTicketMaster.getInstance(context.getApplicationContext()).setFirstTimeFlag(true);
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(EmvenueTpAddToCartActivity.this, R.style.AboutDialog));
                        builder.setTitle("");

                        builder.setPositiveButton("" + getResources().getString(R.string.emvenue_tp_ok), new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                                EmvenueMaster. getInstance(context).setTicketsContext(null);
                                EmvenueMaster.getInstance(context).setAppContext(null);
                                Intent intentBaseActivity = new Intent(EmvenueTpAddToCartActivity.this,EmvenueTpTicketsActivity.class);
                                startActivity(intentBaseActivity);
                            }
                        });
                        builder.setMessage("" + getResources().getString(R.string.emvenue_tp_cart_text));
                        builder.create().show();
                    } else {
                        EmvenueMaster. getInstance(context).setTicketsContext(null);
                        EmvenueMaster.getInstance(context).setAppContext(null);
                        Intent intentBaseActivity = new Intent(EmvenueTpAddToCartActivity.this,EmvenueTpTicketsActivity.class);
                        startActivity(intentBaseActivity);
                    }
                }

            }
        });

        // Cart mode uses the cart adapter and expands the last group. Every other non-empty mode
        // uses the standard adapter and expands group 0. With a null or empty "cart_from", no
        // adapter is attached.
        if (from != null && from.length() > 0) {
            if (from.equalsIgnoreCase("cart")) {
                emvenueTpCartExpandableAdapter = new EmvenueTpCartExpandableAdapter(onSelectedItemListener, this, transferTicketExpandableListView, checkArrayList, emvenueTpmyTicketsLists, position);
                transferTicketExpandableListView.setAdapter(emvenueTpCartExpandableAdapter);
                transferTicketExpandableListView.expandGroup(emvenueTpmyTicketsLists.size() - 1);
                previousGroup = emvenueTpmyTicketsLists.size() - 1;
            } else {
                emvenueTpExpandableAdapter = new EmvenueTpExpandableAdapter(onSelectedItemListener, this, transferTicketExpandableListView, checkArrayList, emvenueTpmyTicketsLists, position);
                transferTicketExpandableListView.setAdapter(emvenueTpExpandableAdapter);
                transferTicketExpandableListView.expandGroup(0);
            }

            // Toggles the arrow's tag between "0" and "1" and switches between the right and down
            // drawables. An untagged arrow counts as not "0", so the first tap sets "0" and shows
            // the down arrow. Returning false lets the list's own group-click handling still run.
            transferTicketExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    }
                    previousGroup = groupPosition;
                    ImageView arrowIcon = (ImageView) v.findViewById(R.id.emvenue_tp_exp_arrow);
                    if (arrowIcon.getTag() != null && arrowIcon.getTag().toString().equalsIgnoreCase("0")) {
                        arrowIcon.setBackgroundResource(R.drawable.emvenue_tp_rightarrow);
                        arrowIcon.setTag("1");
                    } else {
                        arrowIcon.setTag("0");
                        arrowIcon.setBackgroundResource(R.drawable.emvenue_tp_downarrow);
                    }
                    return false;
                }
            });

        }
        accept_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        decline_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Selection callback called by the adapters. It keeps the reported list, counts selections
     * according to the mode, and then updates the bottom bar and recipient fields.
     */
    EmvenueOnSelectedItemListener onSelectedItemListener = new EmvenueOnSelectedItemListener() {
        @Override
        public void onItemClick(String seat, int[] checkArrayList, ArrayList<EmvenueTpMyTickets> selectedlist) {
            cartEmvenueTpmyTicketsLists = selectedlist;
            int total = 0;
            // A negative position is raised to 0, so the later get(position) in the local-cart
            // branch never gets a negative index.
            if (position < 0) {
                position = 0;
            }

            // Cart mode counts every selected item into total; for example, groups with 2 and 1
            // selected items give total 3.
            if (from != null && from.length() > 0) {
                if (from.equalsIgnoreCase("cart")) {
                    if (cartEmvenueTpmyTicketsLists != null) {
                        for (int list = 0; list < cartEmvenueTpmyTicketsLists.size(); list++) {
                            ArrayList<EmvenueTpMyTickets> cartResponseList;
                            cartResponseList = new ArrayList<>();
                            cartResponseList.add(cartEmvenueTpmyTicketsLists.get(list));
                            int co = 0;
                            for (int llist = 0; llist < cartResponseList.size(); llist++) {
                                EmvenueTpMyTickets emvenueMyTickets = cartResponseList.get(llist);
                                for (int ij = 0; ij < emvenueMyTickets.getItems().size(); ij++) {
                                    if (emvenueMyTickets.getItems().get(ij).isSelected()) {
                                        co++;
                                        EmvenueExternalTicketMaster.getInstance(EmvenueTpAddToCartActivity.this).setCartCacheCount(co);
                                        total++;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Other modes count groups rather than items, because the loop breaks at a
                    // group's first selected item. Groups with 2 and 0 selected items give total
                    // 1.
                    if (cartEmvenueTpmyTicketsLists != null) {
                        for (int list = 0; list < cartEmvenueTpmyTicketsLists.size(); list++) {
                            ArrayList<EmvenueTpMyTickets> cartResponseList;
                            cartResponseList = new ArrayList<>();
                            cartResponseList.add(cartEmvenueTpmyTicketsLists.get(list));
                            for (int llist = 0; llist < cartResponseList.size(); llist++) {
                                EmvenueTpMyTickets emvenueMyTickets = cartResponseList.get(llist);
                                for (int ij = 0; ij < emvenueMyTickets.getItems().size(); ij++) {
                                    if (emvenueMyTickets.getItems().get(ij).isSelected()) {
                                        total++;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // In cart mode the bar always shows with the update label, and the recipient fields
            // appear only when total is non-zero. In scan mode the recipient fields stay hidden
            // and the bar shows only when at least one group has a selection.
            if (from != null && from.length() > 0) {
                if (from.equalsIgnoreCase("cart")) {
                    if (total != 0) {
                        bottom_layout.setVisibility(View.VISIBLE);
                        emvenue_tp_scan_addtotransfer.setText(getResources().getString(R.string.emvenue_tp_cart_update_transfer));
                        transfertoinformation_layout.setVisibility(View.VISIBLE);
                    } else {
                        bottom_layout.setVisibility(View.VISIBLE);
                        emvenue_tp_scan_addtotransfer.setText(getResources().getString(R.string.emvenue_tp_cart_update_transfer));
                        transfertoinformation_layout.setVisibility(View.GONE);
                    }
                } else if (from.equalsIgnoreCase("notification")) {

                } else if (from.equalsIgnoreCase("scan")) {
                    transfertoinformation_layout.setVisibility(View.GONE);
                    if (total != 0) {
                        bottom_layout.setVisibility(View.VISIBLE);
                    } else {
                        bottom_layout.setVisibility(View.GONE);
                    }
                }
            }


        }
    };


    /**
     * Sends the cart-creation JSON. On success, the response's cart id, expiry, first delivery
     * method and the recipient fields are assembled into initiatejsonString, and then the flow
     * continues with initiate, delete or an error dialog.
     */
    void callcreateCartListAPI(String jsonString) {
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(this);
        emvenueTpAPIService.createCartList(jsonString, new EmvenueTpCartNotifier() {
            @Override
            public void onTpCartSuccess(EmvenueTpCartList emvenueTpCartList, Headers header) {
                // Progress is hidden as soon as the response arrives and shown again below if a
                // follow-up request starts.
                transferProgress.setVisibility(View.GONE);
                if (emvenueTpCartList != null) {
                    Logger.i(TAG, "InitiateTransferSuccess:::" + emvenueTpCartList);
                    int cartId = emvenueTpCartList.getID();
                    String expDate = "";
                    String expiryDate = emvenueTpCartList.getExpiration();
                    // Turns an ISO-style timestamp into space-separated form: the "T" separator
                    // becomes a space and every "Z" is removed.
                    expiryDate = expiryDate.replace("T", " ");
                    expiryDate = expiryDate.replace("Z", "");
                    expDate = expiryDate;
                    if (cartId > 0) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("cartId", cartId + "");
                        data.put("expiryDate", expDate + "");
                        // Last-Modified comes from the create-cart response headers. If the header
                        // is missing, the concatenation stores the text "null".
                        data.put("lastModified", "" + header.get("Last-Modified"));
                        List<String> listTags = new ArrayList<>();
                        listTags.add("DEFAULT");
                        data.put("tags", listTags);
                        EmvenueTpDelivery emvenueTpDelivery = new EmvenueTpDelivery();
                        // Delivery details are copied from the first delivery method: code becomes
                        // method, name becomes emailAddress and type becomes ID. With no methods,
                        // the delivery object keeps its defaults.
                        if (emvenueTpCartList.getAvailableDeliveryMethods() != null && !emvenueTpCartList.getAvailableDeliveryMethods().isEmpty()) {
                        emvenueTpDelivery.setMethod(emvenueTpCartList.getAvailableDeliveryMethods().get(0).getCode());
                        emvenueTpDelivery.setEmailAddress(emvenueTpCartList.getAvailableDeliveryMethods().get(0).getName());
                        emvenueTpDelivery.setID(emvenueTpCartList.getAvailableDeliveryMethods().get(0).getType());
                        }

                        try {
                            // Gson serialises the holder, and wrapping it in a JSONObject nests it
                            // as an object rather than a quoted string. If that conversion throws,
                            // the "delivery" key is silently left out.
                            data.put("delivery", new JSONObject(new Gson().toJson(emvenueTpDelivery)));
                        } catch (Exception e) {
                        }

                        // The recipient is read from the three input fields as they are at
                        // response time, not as they were at tap time.
                        EmvenueTpRecipient emvenueTpRecipient = new EmvenueTpRecipient();
                        emvenueTpRecipient.setFirstName(emvenueTpFirstname.getText().toString());
                        emvenueTpRecipient.setLastName(emvenueTpLastname.getText().toString());
                        emvenueTpRecipient.setEmail(emvenueTpTransferEmail.getText().toString());
                        try {
                            data.put("recipient", new JSONObject(new Gson().toJson(emvenueTpRecipient)));
                        } catch (Exception e) {
                        }
                        try {
                            data.put("tickets", ticketids);
                        } catch (Exception e) {
                        }
                        // Android's JSONObject(Map) wraps each value, so the tags list and
                        // ticketids become JSON arrays and the nested JSONObjects stay objects.
                        JSONObject dataobj = new JSONObject(data);
                        initiatejsonString = dataobj.toString();
                        Logger.i("", "onTpCartSuccess:::" + emvenueTpCartList);
                    }
                    // Decision on the cart response: an empty delivery-method list deletes the
                    // cart, a first method whose type matches tp_initiate_keyword starts the
                    // transfer, and any other type deletes the cart. The error-dialog branch is
                    // reached only when the list is null.
                    if(emvenueTpCartList.getAvailableDeliveryMethods()!=null && emvenueTpCartList.getAvailableDeliveryMethods().size()<=0) {
                        callDeleteCartAPI(cartId, header);
                    }else if(emvenueTpCartList.getAvailableDeliveryMethods()!=null && emvenueTpCartList.getAvailableDeliveryMethods().size()>0){
                        if (emvenueTpCartList.getAvailableDeliveryMethods().get(0).getType().equals(getString(R.string.tp_initiate_keyword))) {
                            callInitiateAPI(initiatejsonString);
                            // Progress is shown again because it was hidden at the top of this
                            // callback and a new request is now running.
                            transferProgress.setVisibility(View.VISIBLE);
                        } else {
                            callDeleteCartAPI(cartId, header);
                            transferProgress.setVisibility(View.VISIBLE);
                        }
                    }else {
                       showErrorDialog(emvenueTpCartList.getMessage());
                    }

                }
            }

            @Override
            public void onTpCartFailure(String message) {
                Logger.i(TAG, "InitiateTransfer Failed:::");
                if (message.equalsIgnoreCase("500")) {
                    message = getResources().getString(R.string.emvenue_tp_internal_server_error);
                }
                showErrorDialog(message);
                EmvenueExternalTicketMaster.getInstance(EmvenueTpAddToCartActivity.this).clearDataCache();
                transferProgress.setVisibility(View.GONE);
            }
        });

    }
    /**
     * Shows the message in a themed dialog. Its OK button also finishes the activity, so every
     * message shown here, including the delete result, closes the screen.
     */
    public void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(EmvenueTpAddToCartActivity.this, R.style.AboutDialog));
        builder.setTitle("");

        builder.setPositiveButton("" + getResources().getString(R.string.emvenue_tp_ok), new DialogInterface.OnClickListener() {
            public void onClick(
                    DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setMessage(message);
        builder.create().show();
    }
    /**
     * Deletes the cart using the stored patron id and passes on the headers returned by the
     * create-cart call.
     */
    void callDeleteCartAPI(int cartId, Headers headers) {
        String myPatronId = EmvenueUtility.getInstance(context).getMyPatronId();
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(this);
        emvenueTpAPIService.deleteCart(cartId, myPatronId, headers, new EmvenueTpDeleteCartNotifier() {
            // A success with a null body does nothing, so the progress bar stays visible.
            @Override
            public void onTpDeleteCartSuccess(String emvenueTpDeleteCart) {
                if (emvenueTpDeleteCart != null) {
                    Logger.i(TAG, "DeleteCartSuccess:::" + emvenueTpDeleteCart);
                    transferProgress.setVisibility(View.GONE);
                    showErrorDialog("Cart deleted successfully");
                    EmvenueExternalTicketMaster.getInstance(context).clearDataCache();
                }
            }

            // Failure ends like success: the progress bar is hidden, the same message is shown and
            // the cached data is cleared.
            @Override
            public void onTpDeleteCartFailure() {
                Logger.i(TAG, "DeleteCartFailed:::");
                transferProgress.setVisibility(View.GONE);
                showErrorDialog("Cart deleted successfully");
                EmvenueExternalTicketMaster.getInstance(context).clearDataCache();
            }


        });
    }

    /**
     * Starts the transfer with the prepared body and the stored patron id. On success, the cached
     * data is cleared and the ticket list is reloaded through EmvenueExternalTicketMaster, and the
     * activity finishes whether that reload succeeds or fails.
     */
    void callInitiateAPI(String jsonString) {
        String myPatronId = EmvenueUtility.getInstance(context).getMyPatronId();
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(this);
        emvenueTpAPIService.initiateTransfer(jsonString, myPatronId, new EmvenueTpInitiateTransferNotifier() {
            @Override
            public void onTpInitiateTransferSuccess(EmvenueTpInitiateTransfer emvenueTpInitiateTransfer) {

                Logger.i(TAG, "onTpInitiateTransferSuccess " + emvenueTpInitiateTransfer);
                EmvenueExternalTicketMaster.getInstance(EmvenueTpAddToCartActivity.this).clearDataCache();
                EmvenueExternalTicketMaster.getInstance(getApplicationContext()).callMyTicketsListAPI(new EmvenueTpMyTransferCallApiNotifier() {
                    @Override
                    public void emvenueMyTicketcallApiSuccess(EmvenueTpmyTicketsList emvenueTpmyTicketsList) {
                        transferProgress.setVisibility(View.GONE);
                        finish();
                    }

                    @Override
                    public void emvenueMyTicketcallApiFailure() {
                        transferProgress.setVisibility(View.GONE);
                        finish();
                    }
                });
            }

            @Override
            public void onTpInitiateTransferFailure(String errorMsg) {
                transferProgress.setVisibility(View.GONE);
                Logger.i(TAG, "onTpInitiateTransferFailure ");
                EmvenueExternalTicketMaster.getInstance(EmvenueTpAddToCartActivity.this).clearDataCache();
                finish();
            }
        });


    }

    /**
     * Checks only the email field. It is rejected when empty or when it contains a space, before
     * the regex runs, and then when the regex fails. Each rejection shows the same dialog and
     * hides the progress bar the caller showed.
     */
    private boolean validateUser() {
        boolean valid = false;
        if (emvenueTpTransferEmail.getText().toString().equals("") || emvenueTpTransferEmail.getText().toString().contains(" ")) {
            EmvenueUtility.createDialog(EmvenueTpAddToCartActivity.this, "", getResources().getString(R.string.emvenue_tp_user_emailid_infotext), false);
            transferProgress.setVisibility(View.GONE);
            return valid;
        } else if (emailValidator(emvenueTpTransferEmail.getText().toString())) {
            valid = true;
        } else {
            EmvenueUtility.createDialog(EmvenueTpAddToCartActivity.this, "", getResources().getString(R.string.emvenue_tp_user_emailid_infotext), false);
            transferProgress.setVisibility(View.GONE);
            return valid;
        }

        return valid;
    }

    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

}
