/*
 * Shows one tappable title row per EmvenueTpBuyTickets entry and passes each tap to an
 * OnSelectedItemListener with the row's index and view. Each row also gets a transition name built
 * from its index, so the listener can use the tapped view as a shared element.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;

import java.util.List;

public class EmvenueTpBuyTicketsEventsListAdapter extends RecyclerView.Adapter<EmvenueTpBuyTicketsEventsListAdapter.MyViewHolder> {
    Context context;
    OnSelectedItemListener listner;
    List<EmvenueTpBuyTickets> events;

    public EmvenueTpBuyTicketsEventsListAdapter(Context context, OnSelectedItemListener listner, List<EmvenueTpBuyTickets> events) {
        this.context = context;
        this.listner = listner;
        this.events = events;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every bind overwrites the title, so a recycled row never keeps the previous entry's
        // name.
        holder.title.setText(events.get(position).getName());
        // the list hands the row to the quantity screen as the shared element named "transition" + its position
        holder.itemView.setTransitionName("transition" + position);
        // The lambda captures the position and the item view from this bind, so the index refers
        // to the events list as it was when the row was bound.
        holder.itemView.setOnClickListener(view -> listner.onDetailClick(position, holder.itemView));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an error.
        return events == null ? 0 : events.size();
    }

    /**
     * Implemented by the object passed to the constructor; it receives the index into events and
     * the row view that was tapped.
     */
    public interface OnSelectedItemListener {
        void onDetailClick(int position, View view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
