/*
 * Lists the tickets of an order, one row per ticket, each showing the ticket type with its price,
 * the event date and the seat count. The constructor takes the ticket list from the caller's map
 * under the key tickets, and the row count follows that list's size.
 */
package com.alnovex.emvenue.pwa.tickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.model.TicketCheckoutTickets;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfirmationRecyclerAdapter extends RecyclerView.Adapter<ConfirmationRecyclerAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    ArrayList<TicketCheckoutTickets> tickets;

    public ConfirmationRecyclerAdapter(Context context, HashMap<String, Object> dataMap) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        // The map must hold a list under this key, because getItemCount calls size on it.
        this.tickets = (ArrayList<TicketCheckoutTickets>) dataMap.get("tickets");

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.emvenue_orderconfirmation_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null ticket leaves the row's views as they were. Type and price are shown only
        // together, so Adult with 25.00 gives Adult(25.00). The date is set only when present, and
        // the seat count is written for every non-null ticket.
        if (tickets.get(position) != null) {
            if (tickets.get(position).getTicketType() != null && tickets.get(position).getPrice() != null) {
                holder.itemTextView.setText(tickets.get(position).getTicketType() + "(" + tickets.get(position).getPrice() + ")");
            }
            if (tickets.get(position).getEventDate() != null)
                holder.dayTextView.setText(tickets.get(position).getEventDate());
            holder.qtyTextView.setText("" + tickets.get(position).getNumSeats());
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return tickets.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView itemTextView, qtyTextView, dayTextView;

        ViewHolder(View itemView) {
            super(itemView);
            itemTextView = itemView.findViewById(R.id.item);
            qtyTextView = itemView.findViewById(R.id.qty);
            dayTextView = itemView.findViewById(R.id.day);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

}
