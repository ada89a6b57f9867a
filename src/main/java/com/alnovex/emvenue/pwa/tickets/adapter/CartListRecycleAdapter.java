/*
 * Shows each checkout ticket as a cart row with its price, description, seat count and controls.
 * It also writes what each row shows into four string lists that the caller supplies through a
 * map. The constructor takes the notifier, the four lists and the tickets from that map and
 * empties the lists. Each bind then refills them by position through putAt. Taps on quantity,
 * change and remove read the row's count back from its quantity text and pass it, with the
 * ticket's seat, to the notifier.
 */
package com.alnovex.emvenue.pwa.tickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.model.TicketCheckoutTickets;
import com.alnovex.emvenue.pwa.tickets.model.TicketPrice;
import com.alnovex.emvenue.pwa.tickets.notifier.CartListNotifier;

import java.util.ArrayList;
import java.util.HashMap;

public class CartListRecycleAdapter extends RecyclerView.Adapter<CartListRecycleAdapter.MyViewHolder> {

    private String TAG = CartListRecycleAdapter.class.getSimpleName();
    private Context context;
    private CartListNotifier cartListNotifier;
    /**
     * These are the caller's own list objects taken from the map, so whatever the binds write into
     * them is visible to the caller; putAt keeps them aligned with the ticket positions.
     */
    private ArrayList<String> selectedPriceList, selectedSeatsList, selectedDiscountList,
            selectedDiscountDesc;
    private ArrayList<TicketPrice> ticketPrices = new ArrayList<>();

    ArrayList<TicketCheckoutTickets> ticketsArrayList = new ArrayList<>();


    /**
     * The map must hold every list key read here, since a missing key gives null and the clear
     * calls below then fail. Clearing first stops entries left from earlier use from mixing with
     * rows bound by this adapter.
     */
    public CartListRecycleAdapter(Context context, HashMap<String, Object> dataMap) {
        this.context = context;
        cartListNotifier = (CartListNotifier) dataMap.get("cartListNotifier");
        this.selectedPriceList = (ArrayList<String>) dataMap.get("selectedPriceList");
        this.selectedSeatsList = (ArrayList<String>) dataMap.get("selectedSeatsList");
        this.selectedDiscountList = (ArrayList<String>) dataMap.get("selectedDiscountList");
        this.selectedDiscountDesc = (ArrayList<String>) dataMap.get("selectedDiscountDesc");
        selectedPriceList.clear();
        selectedSeatsList.clear();
        selectedDiscountList.clear();
        selectedDiscountDesc.clear();
        ticketsArrayList = (ArrayList<TicketCheckoutTickets>) dataMap.get("ticketsArrayList");

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.emvenue_cart_details_listnew_item, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (ticketsArrayList != null && ticketsArrayList.get(position) != null) {
            final TicketCheckoutTickets tickets = ticketsArrayList.get(position);
            if (tickets != null) {
                // The unit price appears in parentheses, so 25.00 shows as (25.00), while
                // priceTextView shows the amount to be charged.
                holder.amountTextView.setText("(" + tickets.getPrice() + ")");
                // Each bind puts one entry into all four selection lists, so they grow in step; a
                // row bound again after scrolling replaces its entries at its position.
                putAt(selectedPriceList, position, "" + tickets.getPrice());
                String description = "";
                // With more than one event, the event name tells the rows apart; otherwise the
                // first three characters of the date are used, so Saturday with type Adult gives
                // Sat. Adult. The date needs at least three characters or substring throws.
                if (tickets.getTotalEvents() > 1) {
                    description = tickets.getEventName() + ". " + tickets.getTicketType();
                } else {
                    description = tickets.getEventDate().substring(0, 3) + ". " + tickets.getTicketType();

                }

                // Every bound row starts with a discount of 0 and an empty discount description.
                putAt(selectedDiscountList, position, "0");
                putAt(selectedDiscountDesc, position, "");

                putAt(selectedSeatsList, position, description);
                holder.descriptionTextView.setText(description);

                holder.priceTextView.setText(tickets.getToBeChargedAmount());

            }
        }


        holder.quantityTextView.setText("" + ticketsArrayList.get(position).getNumSeats());

        // Minus does not change the shown count itself; it hands the quantity view to the notifier
        // with the count and the seat, and the notifier decides how to update it. Each listener
        // looks up the seat using the position passed to this bind.
        holder.minusTextView.setOnClickListener(view -> {
            int currentNoOfOptionSelected = Integer.parseInt(holder.quantityTextView.getText().toString());
            cartListNotifier.onMinusTextViewListener(currentNoOfOptionSelected, ticketsArrayList.get(position).getSeat(), holder.quantityTextView);

        });

        holder.cartDetailsListLayout.setOnClickListener(view -> {
            if (holder.removeCartLayout.getVisibility() == View.VISIBLE) {
                holder.removeCartLayout.setVisibility(View.GONE);
            } else {
                holder.removeCartLayout.setVisibility(View.GONE);
            }
        });

        // Change and remove both hide the remove panel first, then report the row's current count
        // and seat.
        holder.cartChangeTicketsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.removeCartLayout.setVisibility(View.GONE);
                int currentNoOfOptionSelected = Integer.parseInt(holder.quantityTextView.getText().toString());
                cartListNotifier.onCartChangeTicketsTextView(currentNoOfOptionSelected, ticketsArrayList.get(position).getSeat());

            }
        });

        holder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.removeCartLayout.setVisibility(View.GONE);
                int currentNoOfOptionSelected = Integer.parseInt(holder.quantityTextView.getText().toString());
                cartListNotifier.onRemoveIconListener(currentNoOfOptionSelected, ticketsArrayList.get(position).getSeat());

            }
        });

        // Add updates the shown count at once, then reports the count from before the tap: with 2
        // shown, the view shows 3 and the notifier gets 2.
        holder.addTextView.setOnClickListener(view -> {
            int currentNoOfOptionSelected = Integer.parseInt(holder.quantityTextView.getText().toString());
            holder.quantityTextView.setText(++currentNoOfOptionSelected + "");

            cartListNotifier.onAddTextViewListener(currentNoOfOptionSelected - 1, ticketsArrayList.get(position).getSeat());

        });


    }


    /**
     * Replaces the entry when the list already reaches that index and appends otherwise; for a
     * list of size 2, position 1 replaces the second entry and position 2 adds a third.
     */
    private void putAt(ArrayList<String> list, int position, String value) {
        if (position < list.size()) {
            list.set(position, value);
        } else {
            list.add(value);
        }
    }

    @Override
    public int getItemCount() {
        return ticketsArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout removeCartLayout;
        LinearLayout cartDetailsListLayout;
        private TextView descriptionTextView, cartChangeTicketsTextView,  priceTextView, parentPriceCodeTextView;
        private TextView quantityTextView, addTextView, minusTextView, cartRemoveTextView, cartRemoveMsgTextView, amountTextView;
        ImageView removeIcon;

        public MyViewHolder(View view) {
            super(view);

            descriptionTextView = (TextView) view.findViewById(R.id.description_textview);
            priceTextView = (TextView) view.findViewById(R.id.price_textview);
            // A null transformation method shows the charged amount exactly as it was set.
            priceTextView.setTransformationMethod(null);
            quantityTextView = (TextView) view.findViewById(R.id.quantity_textview);
            addTextView = (TextView) view.findViewById(R.id.add_textview);
            minusTextView = (TextView) view.findViewById(R.id.minus_textview);
            cartRemoveTextView = (TextView) view.findViewById(R.id.cart_remove_textview);
            cartRemoveMsgTextView = (TextView) view.findViewById(R.id.cart_removemsg_textview);
            amountTextView = (TextView) view.findViewById(R.id.amount_textview);
            removeCartLayout = (RelativeLayout) view.findViewById(R.id.removecart_layout);
            cartDetailsListLayout = (LinearLayout) view.findViewById(R.id.cart_detailslist_layout);
            parentPriceCodeTextView = (TextView) view.findViewById(R.id.parentpricecode_textview);

            cartChangeTicketsTextView = (TextView) view.findViewById(R.id.change_tickets_textview);


            removeIcon = (ImageView) view.findViewById(R.id.remove_icon);
        }
    }
}
