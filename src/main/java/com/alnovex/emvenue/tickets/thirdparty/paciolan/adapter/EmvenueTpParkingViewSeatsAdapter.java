/*
 * Lists the price levels of one ticket search result as parking choices, each row showing the
 * level name and a dollar price, and passes the tapped row's position to a listener. The row count
 * comes straight from the number of price levels, so the host can map the reported position back
 * into that same list.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpFindTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPriceLevels;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPriceTypes;

public class EmvenueTpParkingViewSeatsAdapter extends RecyclerView.Adapter<EmvenueTpParkingViewSeatsAdapter.MyViewHolder> {

    Context context;
    OnSelectedParkingItemListener parkingItemListner;
    EmvenueTpFindTickets emvenueTpParkingDetails;
    private int parkingQuantity;


    public EmvenueTpParkingViewSeatsAdapter(Context context, EmvenueTpFindTickets emvenueTpParkingDetails, OnSelectedParkingItemListener listner, int parkingQuantity) {
        this.context = context;
        this.emvenueTpParkingDetails = emvenueTpParkingDetails;
        this.parkingItemListner = listner;
        this.parkingQuantity=parkingQuantity;
    }

    @Override
    public EmvenueTpParkingViewSeatsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_parking_selectseats_adapter, parent, false);
        return new EmvenueTpParkingViewSeatsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final EmvenueTpParkingViewSeatsAdapter.MyViewHolder holder, final int pos) {

        holder.parkingName.setText(emvenueTpParkingDetails.getPriceLevels().get(pos).getPriceLevelName());

        // Each pass overwrites the price text, so the row ends up showing the last price type's
        // price; a level with no price types leaves the text as it was. Float.toString gives
        // "$12.5" for 12.5 and "$10.0" for 10.
        for (int i = 0; i < emvenueTpParkingDetails.getPriceLevels().get(pos).getPriceTypes().size(); i++) {

            holder.parkingPrice.setText("$" + Float.toString(emvenueTpParkingDetails.getPriceLevels().get(pos).getPriceTypes().get(i).getPrice()));
        }
        // A new click listener replaces the old one on every bind, so a recycled row reports the
        // position it was last bound to.
        holder.selectedeventLyt.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           parkingItemListner.onItemClick(pos);
                                                       }
                                                   }
        );
    }

    @Override
    public int getItemCount() {
        // A null result gives an empty list; on a non-null result getPriceLevels() is called
        // directly, so it must not return null.
        if (emvenueTpParkingDetails != null && emvenueTpParkingDetails.getPriceLevels().size() > 0) {
            return emvenueTpParkingDetails.getPriceLevels().size();
        }
        else {
            return 0;
        }

    }

    /**
     * Implemented by the host to act on a chosen price level by its adapter position.
     */
    public interface OnSelectedParkingItemListener {
        void onItemClick(int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView parkingName;
        TextView parkingPrice;
        RelativeLayout selectedeventLyt;

        public MyViewHolder(View view) {
            super(view);
            parkingName = (TextView) view.findViewById(R.id.parking_name);
            parkingPrice = (TextView) view.findViewById(R.id.parking_price);
            selectedeventLyt = (RelativeLayout) view.findViewById(R.id.event_lyt);
        }
    }
}
