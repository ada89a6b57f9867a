/*
 * Binds a list of EmvenueTpMyTransfers to RecyclerView rows that show each transfer's event name
 * in the shared list-item layout, and passes the tapped row's position to an
 * OnSelectedItemListener. The listener receives only the index, so it must read the same list in
 * the same order to find the transfer.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;

import java.util.List;

public class EmvenueTpTfTicketsEventsAdapter extends RecyclerView.Adapter<EmvenueTpTfTicketsEventsAdapter.MyViewHolder> {
    Context context;
    OnSelectedItemListener listner;
    List<EmvenueTpMyTransfers> transfers;

    public EmvenueTpTfTicketsEventsAdapter(Context context, OnSelectedItemListener listner, List<EmvenueTpMyTransfers> transfers) {
        this.context = context;
        this.listner = listner;
        this.transfers = transfers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the event name appears; the transfer's individual tickets are not listed at this
        // level.
        holder.title.setText(transfers.get(position).getEventName());
        // The position is captured when the row is bound and indexes into transfers.
        holder.itemView.setOnClickListener(view -> listner.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an exception.
        return transfers == null ? 0 : transfers.size();
    }

    public interface OnSelectedItemListener {
        void onItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
