/*
 * Binds a list of EmvenueTpMyTickets to RecyclerView rows that show each item's name in the shared
 * list-item layout, and passes the tapped row's position to an OnSelectedItemListener. The
 * listener receives only the index, so any lookup must use the same list and order the adapter was
 * given.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;

import java.util.List;

public class EmvenueTpMyTicketsListCartAdapter extends RecyclerView.Adapter<EmvenueTpMyTicketsListCartAdapter.MyViewHolder> {
    Context context;
    OnSelectedItemListener listner;
    List<EmvenueTpMyTickets> tickets;

    public EmvenueTpMyTicketsListCartAdapter(Context context, OnSelectedItemListener listner, List<EmvenueTpMyTickets> tickets) {
        this.context = context;
        this.listner = listner;
        this.tickets = tickets;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the item name is shown; no other ticket field reaches the row.
        holder.title.setText(tickets.get(position).getItemName());
        // The position is captured when the row is bound and is an index into tickets.
        holder.itemView.setOnClickListener(view -> listner.ondetailClick(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return tickets == null ? 0 : tickets.size();
    }

    public interface OnSelectedItemListener {
        void ondetailClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
