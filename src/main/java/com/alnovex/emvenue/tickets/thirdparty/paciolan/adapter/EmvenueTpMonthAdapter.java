/*
 * Shows an array of month labels as a RecyclerView list, one row per string in the shared
 * list-item layout, and reports the tapped row's position to the onItemClick callback passed to
 * the constructor. The adapter stores the array reference itself, so getItemCount reads its
 * current length on each call.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;

import java.util.List;

public class EmvenueTpMonthAdapter extends RecyclerView.Adapter<EmvenueTpMonthAdapter.MyViewHolder> {
    Context context;
    onItemClick listner;
    String[] months;

    public EmvenueTpMonthAdapter(Context context, String[] months, onItemClick listner) {
        this.context = context;
        this.listner = listner;
        this.months = months;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(months[position]);
        // The listener gets the row's index into months as it was at bind time, not the label
        // itself.
        holder.itemView.setOnClickListener(view -> listner.onClick(position));
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows instead of throwing.
        return months == null ? 0 : months.length;
    }

    public interface onItemClick {
        void onClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
