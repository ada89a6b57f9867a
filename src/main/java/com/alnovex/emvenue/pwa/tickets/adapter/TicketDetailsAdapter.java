package com.alnovex.emvenue.pwa.tickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.model.TicketEvents;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketPriceAdapterNotifier;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the events of a ticket offer; a tap on an event asks the notifier to hold seats for the
 * event's price code with one ticket, and the upgrade row (when shown) proceeds to the upgrade.
 */
public class TicketDetailsAdapter extends RecyclerView.Adapter<TicketDetailsAdapter.MyViewHolder> {
    Context context;
    ArrayList<TicketEvents> events;
    boolean upgrade;
    HashMap<String, Object> ticketDetailsMap;
    TicketPriceAdapterNotifier notifier;

    public TicketDetailsAdapter(Context context, ArrayList<TicketEvents> events, boolean upgrade,
                                HashMap<String, Object> ticketDetailsMap, TicketPriceAdapterNotifier notifier) {
        this.context = context;
        this.events = events;
        this.upgrade = upgrade;
        this.ticketDetailsMap = ticketDetailsMap;
        this.notifier = notifier;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (position >= events.size()) {
            holder.title.setText(R.string.emvenue_ticket_upgrade);
            holder.itemView.setOnClickListener(view -> notifier.proceedUpgrade());
            return;
        }
        TicketEvents event = events.get(position);
        holder.title.setText(event.getEventName());
        holder.itemView.setOnClickListener(view -> {
            Object priceCodes = ticketDetailsMap == null ? null : ticketDetailsMap.get("priceCodes");
            String priceCode = priceCodes == null ? "" : String.valueOf(priceCodes);
            notifier.updatePriceCodes(priceCode);
            notifier.updateTicketQuantity("1");
            notifier.updateTicketCount(1);
            notifier.callTicketSeatHolds(priceCode, "1");
        });
    }

    @Override
    public int getItemCount() {
        return (events == null ? 0 : events.size()) + (upgrade ? 1 : 0);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
