/*
 * Shows the tickets of one event, chosen by the activity's "clicked_position" extra, as a
 * horizontal pager that snaps one card at a time, with a row of dots and a bottom transfer bar.
 * Data comes from the activity intent into emvenueTpmyTicketsLists, and the list is handed to the
 * adapter. When a scroll settles, the visible page index drives both the highlighted dot and
 * showTransfersBottomBar, which checks the shared cart and sets isSelectable. A tap on the bar
 * reads isSelectable to decide between opening the add-to-cart screen and showing an error dialog.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpAddToCartActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpMyTicketsRecyclerViewAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartTicket;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpItems;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;
import com.lanmefen.utils.logs.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EmvenueTpMyTicketsScanFragment extends Fragment {

    View view;
    LinearLayoutManager horizontalLayout;
    EmvenueTpMyTicketsRecyclerViewAdapter recyclerViewHorizontalAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView recyclerView;
    LinearLayout dots_layout;
    ImageView crossImg;
    ImageView transferImage;
    RelativeLayout bottomLayout;
    RelativeLayout ticketScanLayout;
    TextView emvenueTpScanAddtotransfer;
    /**
     * All events from the intent. The field position indexes this list, while page and dot indexes
     * point into that event's items.
     */
    ArrayList<EmvenueTpMyTickets> emvenueTpmyTicketsLists;
    /**
     * Persists across view recreation, unlike dots_layout, so init clears it before adding the
     * dots for the new layout.
     */
    ArrayList<ImageView> dots = new ArrayList<>();
    View viewLine;
    /**
     * Index of the event being shown, taken from the "clicked_position" extra. It stays 0 when
     * there are no extras, because Bundle.getInt returns 0 for a missing key.
     */
    int position = 0;
    int clickcount = 0;
    /**
     * Set by showTransfersBottomBar and read by the bar's click listener. It is left unchanged
     * when the cart is null, so it starts out true.
     */
    boolean isSelectable = true;

    /**
     * Runs again when this fragment returns from the back stack (for example after the info
     * fragment), so init rebuilds every view reference and listener each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.emvenue_tp_mytickets_scan, container, false);
        init();
        return view;
    }

    public void init() {

        recyclerView = view.findViewById(R.id.vertical_recycler);
        // This vertical manager is replaced by the horizontal one further down, before the adapter
        // is attached. The snap helper stays bound to the RecyclerView either way.
        recyclerViewLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        final SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        dots_layout = view.findViewById(R.id.dots_layout);
        crossImg = view.findViewById(R.id.emvenue_tp_scan_close_btn);
        transferImage = view.findViewById(R.id.transfer_image);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        ticketScanLayout = view.findViewById(R.id.ticket_scan_layout);
        emvenueTpScanAddtotransfer = view.findViewById(R.id.emvenue_tp_scan_addtotransfer);
        viewLine = view.findViewById(R.id.view);

        Bundle extras = getActivity().getIntent().getExtras();

        if (extras != null) {
            // Read as a parcelable list first. If the Gson parse below throws, this value remains.
            // If the parse does not throw, its result replaces this one, because both use the same
            // key.
            emvenueTpmyTicketsLists = extras.getParcelableArrayList("tickets_details");
            // The add-to-cart path below sends this extra as a JSON string, which is the form this
            // parse expects.
            String ticketsLists = extras.getString("tickets_details");
            try {
                Type collectionType = new TypeToken<ArrayList<EmvenueTpMyTickets>>() {
                }.getType();
                Gson gson = new Gson();
                emvenueTpmyTicketsLists = gson.fromJson(ticketsLists, collectionType);
            } catch (Exception e) {
                Logger.d("");
            }
            position = extras.getInt("clicked_position");
        }


        // Hides the bar when the event's first item is not transferrable.
        // showTransfersBottomBar(0) then recomputes the visibility for page 0 with the cart also
        // taken into account.
        if (emvenueTpmyTicketsLists != null && emvenueTpmyTicketsLists.get(position) != null && emvenueTpmyTicketsLists.get(position).getItems() != null && emvenueTpmyTicketsLists.get(position).getItems().size() > 0) {
            if (!emvenueTpmyTicketsLists.get(position).getItems().get(0).isTransferrable()) {
                bottomLayout.setVisibility(View.INVISIBLE);
                viewLine.setVisibility(View.INVISIBLE);
            }
        }

        //to display add to transfer icon based on the item is in cart or lock icon
        if (emvenueTpmyTicketsLists != null && emvenueTpmyTicketsLists.get(position) != null && emvenueTpmyTicketsLists.get(position).getItems() != null && emvenueTpmyTicketsLists.get(position).getItems().size() > 0) {
            showTransfersBottomBar(0);
        }
        // The adapter receives the whole list plus the event index and builds the pages for that
        // event. The listener's onInfoClick is how a card opens the info view.
        recyclerViewHorizontalAdapter = new EmvenueTpMyTicketsRecyclerViewAdapter(emvenueTpmyTicketsLists, position, getContext().getApplicationContext(), onButtomReachedListner);
        horizontalLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayout);
        recyclerView.setAdapter(recyclerViewHorizontalAdapter);

        if (dots != null) {
            dots.clear();
        }

        // The order matters. Dots must exist before selectWalletDot can highlight index 0, the
        // first page.
        addTicketsDots();
        selectWalletDot(0);

        //to display add to cart bottom bar
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectable) {
                    Intent intent = new Intent(getContext().getApplicationContext(), EmvenueTpAddToCartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The list goes out as a Gson JSON string, which is the same form init parses,
                    // along with the event index and "scan" as the origin.
                    intent.putExtra("tickets_details", new Gson().toJson(emvenueTpmyTicketsLists));
                    intent.putExtra("clicked_position", position);
                    intent.putExtra("cart_from", "scan");
                    startActivity(intent);
                } else {
                    // Reached when the cart already holds tickets for a different event date-time.
                    // See showTransfersBottomBar.
                    showErrorDialog(getResources().getString(R.string.ticket_cart_screen));
                }
            }
        });

        //close btn listener click
        crossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        //scroll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == recyclerView.SCROLL_STATE_DRAGGING) {

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 when no card is fully visible. selectWalletDot(-1) then leaves
                    // every dot unselected, and the bar is left as it was.
                    int visibleItemPosition = horizontalLayout.findFirstCompletelyVisibleItemPosition();

                    selectWalletDot(visibleItemPosition);
                    if (visibleItemPosition >= 0) {
                        showTransfersBottomBar(visibleItemPosition);
                    }
                }
            }
        });
    }

    /**
     * @param index display/hide transfer or disabled icon based on the item is in cart or lock icon
     */
    public void showTransfersBottomBar(int index) {
        EmvenueTpCartTicket ETPCartInfo = EmvenueExternalTicketMaster.getInstance(getContext().getApplicationContext()).getCartInfo();
        boolean isItemSelect = false;
        if (ETPCartInfo != null) {
            ArrayList<EmvenueTpMyTickets> cartInfo = ETPCartInfo.getCartResponse();
            String id = emvenueTpmyTicketsLists.get(position).getItems().get(index).getTicketId();
            String dateTime = emvenueTpmyTicketsLists.get(position).getItemDateTime();
            isSelectable = true;

            // Example: the cart holds event A with ticket "X" selected. While viewing ticket X of
            // event A, isItemSelect becomes true and the bar hides. While viewing a transferrable
            // ticket Y of event B, the bar shows, but isSelectable is false, so a tap shows the
            // error dialog.
            for (int i = 0; i < cartInfo.size(); i++) {
                EmvenueTpMyTickets ticketList = cartInfo.get(i);
                if (!dateTime.equalsIgnoreCase(ticketList.getItemDateTime())) {
                    isSelectable = false;
                }
                for (int t = 0; t < ticketList.getItems().size(); t++) {
                    if (ticketList.getItems().get(t).isSelected() && id.equalsIgnoreCase(ticketList.getItems().get(t).getTicketId())) {
                        isItemSelect = true;
                        // Exits only the inner loop. The outer loop keeps running, so later cart
                        // events can still clear isSelectable.
                        break;
                    }
                }
            }
        }
        if (!isItemSelect&&emvenueTpmyTicketsLists.get(position).getItems().get(index).isTransferrable() && !emvenueTpmyTicketsLists.get(position).getItems().get(index).isHasPendingPostSaleActivity()) {
            bottomLayout.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
            viewLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * onBottomReached does nothing here. Only the info callback acts.
     */
    EmvenueTpMyTicketsRecyclerViewAdapter.OnBottomReachedListener onButtomReachedListner = new EmvenueTpMyTicketsRecyclerViewAdapter.OnBottomReachedListener() {
        @Override
        public void onBottomReached(int position) {

        }

        @Override
        public void onInfoClick(String screen) {
            // Swaps the scan container for the info fragment with flip animations. Adding it to
            // the back stack lets Back return here, and this view is then recreated through
            // onCreateView.
            EmvenueTpMyTicketsInfoFragment fragment = new EmvenueTpMyTicketsInfoFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.flip_rightin, R.anim.flip_rightout, R.anim.flip_leftin, R.anim.flip_leftout);
            fragmentTransaction.replace(R.id.frame_container_scan, fragment);
            fragmentTransaction.addToBackStack("tickets_info_fragment");
            fragmentTransaction.commit();
        }
    };

    public void showErrorDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        // Setting Dialog Title
        alertDialog.setTitle("");
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setMessage(message);

        // Showing Alert Message
        AlertDialog mAlertDialog = alertDialog.create();
        mAlertDialog.show();
    }

    /**
     * Adds one dot per item of the current event, using getItemsCount, so dot i matches page i. It
     * does nothing while the fragment is detached, because it needs an activity context.
     */
    public void addTicketsDots() {
        if (getActivity() == null) {
            return;
        }
        int count = emvenueTpmyTicketsLists.get(position).getItemsCount();
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getActivity());
            image.setImageDrawable(getResources().getDrawable(R.drawable.emvenue_tp_unselecteddot));
            // The LayoutParams sizes and margins are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
            params.setMargins(7, 0, 7, 0);

            dots_layout.addView(image, params);
            dots.add(image);
        }
    }

    /**
     * The parameter shadows the field: position here is the page to highlight, and this.position
     * is the event index used for the count.
     */
    public void selectWalletDot(int position) {
        if (emvenueTpmyTicketsLists != null && emvenueTpmyTicketsLists.size() > 0) {
            Resources res = getResources();
            Drawable drawable;
            int count = emvenueTpmyTicketsLists.get(this.position).getItemsCount();
            for (int i = 0; i < count; i++) {
                // If dots holds fewer views than count (for example when addTicketsDots returned
                // early), dots.get throws and the exception is logged for that index only.
                try {
                    if (i == position) {
                        drawable = res.getDrawable(R.drawable.emvenue_tp_selecteddot);
                    } else {
                        drawable = res.getDrawable(R.drawable.emvenue_tp_unselecteddot);
                    }
                    dots.get(i).setImageDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
