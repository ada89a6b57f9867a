/*
 * Shows a list of TransportService entries in a RecyclerView, one row per entry with a title from
 * getServiceType and an image loaded from getServiceTypeImageUrl. onCreateViewHolder inflates each
 * row, onBindViewHolder fills it and wires the row's click to the TransportItemClick listener
 * given at construction.
 */
package com.alnovex.emvenue.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.holder.TransportItemClick;
import com.alnovex.emvenue.model.TransportService;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.List;

public class EmvenueTransportItemsAdapter extends RecyclerView.Adapter<EmvenueTransportItemsAdapter.ViewHolder> {

    /**
     * The list is held by reference, so getItemCount and onBindViewHolder read the caller's list
     * as it stands at each call.
     */
    private List<TransportService> gettingHereItems;
    private TransportItemClick transportListener;

    public EmvenueTransportItemsAdapter(List<TransportService> gettingHereItems, TransportItemClick transportListener) {
        this.gettingHereItems = gettingHereItems;
        this.transportListener = transportListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_transport_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.gettingHereName.setText(gettingHereItems.get(position).getServiceType());
        ImageLoader.load(gettingHereItems.get(position).getServiceTypeImageUrl()).into(holder.imgThumbnail);
        // The click is wired on every bind rather than in the holder constructor, so a recycled
        // holder reports the item now at its position; a holder moved from item 0 to item 5 passes
        // item 5 to onClick.
        holder.bindContent(gettingHereItems.get(position));
    }

    @Override
    public int getItemCount() {
        return gettingHereItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbnail;
        TextView gettingHereName;
        private View view;

        public ViewHolder(View view) {
            super(view);
            imgThumbnail = view.findViewById(R.id.emvenue_transport_image);
            gettingHereName = view.findViewById(R.id.emvenue_transport_title);
            this.view = view;
        }

        void bindContent(final TransportService transportService) {
            view.setOnClickListener(view -> {
                // With a null listener the click is consumed but nothing happens.
                if(transportListener != null) transportListener.onClick(transportService);
            });
        }
    }
}
