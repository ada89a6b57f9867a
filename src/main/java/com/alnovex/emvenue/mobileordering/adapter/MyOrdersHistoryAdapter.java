/*
 * Shows past orders as rows with vendor name, grand total, date, order number, coloured status and
 * vendor icon, and reports taps by adapter position. The list passed to the constructor is held by
 * reference and read on each bind. For the date, the first offering usage's timestamp is used when
 * present, otherwise the submit timestamp. Each is shown through OrderUtils.orderedTime when
 * OrderUtils.isToday says it is today, and through OrderUtils.formatDate otherwise. Each position
 * gets its own view type, so holders are created per position rather than shared between rows.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.emvenue.model.EmvenueMyOrdersResults;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

//Adapter for the my orders history listing

public class MyOrdersHistoryAdapter extends RecyclerView.Adapter<MyOrdersHistoryAdapter.MyOrdersHistoryAdapterViewHolder> {
    Context context;
    /**
     * The same list instance the caller passed in; changes the caller makes to it show up after
     * the next notify and rebind.
     */
    private ArrayList<EmvenueMyOrdersResults> myOrderHistoryList;
    OnHistoryItemListener listener;

    public MyOrdersHistoryAdapter(Context mContext, OnHistoryItemListener onItemListener, ArrayList<EmvenueMyOrdersResults> myOrdersHistoryList) {
        this.context = mContext;
        this.myOrderHistoryList = myOrdersHistoryList;
        this.listener = onItemListener;
    }

    @Override
    public MyOrdersHistoryAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorders_history_adapter, parent, false);
        return new MyOrdersHistoryAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyOrdersHistoryAdapterViewHolder holder, final int position) {
        // Each field is set only when its value is non-null, so a missing value leaves the
        // recycled row's previous text in place.
        if (myOrderHistoryList != null && myOrderHistoryList.get(position).getVendor() != null && myOrderHistoryList.get(position).getVendor().getPoiTitle() != null) {
            holder.orderVendorName.setText(myOrderHistoryList.get(position).getVendor().getPoiTitle());
        }

        if (myOrderHistoryList != null && myOrderHistoryList.get(position).getGrandTotal() != null) {
            // The total is a string parsed to Double before rounding; non-numeric text makes
            // Double.valueOf throw NumberFormatException.
            Double grandTotal = Double.valueOf(myOrderHistoryList.get(position).getGrandTotal());
            holder.orderPrice.setText(context.getResources().getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(grandTotal));
        }

        // All three checks are needed before reading get(0): a null list, an empty list or a null
        // first timestamp falls through to the submit timestamp.
        if (myOrderHistoryList != null && myOrderHistoryList.get(position).getOfferingUsages() != null
                && myOrderHistoryList.get(position).getOfferingUsages().size() > 0
                && myOrderHistoryList.get(position).getOfferingUsages().get(0).getTimestamp() != null) {
            if (OrderUtils.isToday(myOrderHistoryList.get(position).getOfferingUsages().get(0).getTimestamp())){
                holder.orderDate.setText(OrderUtils.orderedTime(myOrderHistoryList.get(position).getOfferingUsages().get(0).getTimestamp()));
            }else {
                holder.orderDate.setText(OrderUtils.formatDate(myOrderHistoryList.get(position).getOfferingUsages().get(0).getTimestamp()));
            }
        } else if (myOrderHistoryList != null && myOrderHistoryList.get(position).getSubmitTimestamp() != null) {
            if (OrderUtils.isToday(myOrderHistoryList.get(position).getSubmitTimestamp())){
                holder.orderDate.setText(OrderUtils.orderedTime(myOrderHistoryList.get(position).getSubmitTimestamp()));
            }else{
                holder.orderDate.setText(OrderUtils.formatDate(myOrderHistoryList.get(position).getSubmitTimestamp()));
            }
        }

        if (myOrderHistoryList != null && myOrderHistoryList.get(position).getPosOrderId() != null) {
            // The order-number label resource is prefixed to the POS order id.
            holder.orderNumber.setText(context.getResources().getString(R.string.order_number_tag) + myOrderHistoryList.get(position).getPosOrderId());
        }

        if (myOrderHistoryList != null && myOrderHistoryList.get(position).getVendorProcessingStatusText() != null) {
            holder.orderStatus.setText(myOrderHistoryList.get(position).getVendorProcessingStatusText());

            // The comparison ignores case, so "pending" or "PENDING" also get the green colour;
            // every other status text gets the black colour.
            if (myOrderHistoryList.get(position).getVendorProcessingStatusText().equalsIgnoreCase("Pending")){
                holder.orderStatus.setTextColor(context.getResources().getColor(R.color.order_green_status_txt));
            }else {
                holder.orderStatus.setTextColor(context.getResources().getColor(R.color.order_black));
            }

        }

        // A null or empty icon URL loads the placeholder directly, and a failed load falls back to
        // the same drawable through error().
        if (myOrderHistoryList != null && myOrderHistoryList.get(position).getVendor() != null && myOrderHistoryList.get(position).getVendor().getPoiIconUrl() != null
                && !myOrderHistoryList.get(position).getVendor().getPoiIconUrl().equalsIgnoreCase("")) {
            ImageLoader.load(myOrderHistoryList.get(position).getVendor().getPoiIconUrl())
                    .error(R.drawable.order_myorders_noimage).into(holder.vendorImage);
        }else {
            ImageLoader.load(R.drawable.order_myorders_noimage).into(holder.vendorImage);
        }

        holder.historyMainLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when the row was bound.
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so onCreateViewHolder runs
        // once per position and no holder is reused for a different position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an order's id changes if it moves in the list.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (myOrderHistoryList != null && myOrderHistoryList.size() > 0) {
            return myOrderHistoryList.size();
        }
        return 0;
    }

    /**
     * Looks up each child view once, when the holder is created, so binding doesn't repeat
     * findViewById.
     */
    class MyOrdersHistoryAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView orderVendorName, orderPrice, orderNumber, orderDate, orderStatus;
        private ImageView vendorImage;
        private RelativeLayout historyMainLyt;

        public MyOrdersHistoryAdapterViewHolder(View itemView) {
            super(itemView);
            orderVendorName = itemView.findViewById(R.id.order_vendor_name);
            orderPrice = itemView.findViewById(R.id.order_price);
            orderNumber = itemView.findViewById(R.id.order_number);
            orderDate = itemView.findViewById(R.id.order_date);
            orderStatus = itemView.findViewById(R.id.order_status);
            vendorImage = itemView.findViewById(R.id.order_vendor_image);
            historyMainLyt = itemView.findViewById(R.id.order_history_main_lyt);
        }
    }

    /**
     * Gets only the adapter position. The receiver must look the order up in its own copy of the
     * list.
     */
    public interface OnHistoryItemListener {
        void onClick(int position);
    }
}
