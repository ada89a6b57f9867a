/*
 * Feeds a RecyclerView with vendor entries: each row shows an OrderPoiList item's icon, loaded
 * from its URL, and its title. Rows are inflated from one layout, and their views are looked up
 * once and kept in the view holder. onBindViewHolder fills each row by its position. A tap on a
 * row's image goes to the OnVendorListClickListener passed to the constructor, along with the
 * row's position, so the caller decides what a vendor tap does.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.OrderPoiList;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class OrderVendorMenuLogosAdapter extends RecyclerView.Adapter<OrderVendorMenuLogosAdapter.OrderVendorMenuLogosAdapterViewHolder> {
    private ArrayList<OrderPoiList> orderVendorList;
    private LayoutInflater inflater;
    Context context;
    OnVendorListClickListener notifier;

    public OrderVendorMenuLogosAdapter(Context context, ArrayList<OrderPoiList> list, OnVendorListClickListener notifier) {
        this.inflater = LayoutInflater.from(context);
        this.orderVendorList = list;
        this.context=context;
        this.notifier = notifier;
    }


    @Override
    public OrderVendorMenuLogosAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.ordering_horizontal_adapter_layout, viewGroup, false);
        return new OrderVendorMenuLogosAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderVendorMenuLogosAdapterViewHolder holder, final int position) {
        final int finalPosition = position;
        // The image loads only for a non-null, non-empty URL; if loading fails, the platform's
        // report-image icon is set as the error image.
        if ((orderVendorList != null) && (orderVendorList.get(position).getPoiIconUrl() != null) && (!orderVendorList.get(position).getPoiIconUrl().equalsIgnoreCase(""))) {
            ImageLoader.load(orderVendorList.get(position).getPoiIconUrl())
                    .error(android.R.drawable.ic_menu_report_image)
                    .into(holder.orderImage);
        }

        if ((orderVendorList != null) && (orderVendorList.get(position).getPoiTitle() != null))
            holder.itemNameTxt.setText(orderVendorList.get(position).getPoiTitle());

        // The listener reports the position captured at bind time, e.g. the third row reports 2.
        // The notifier must be non-null, since it is called without a check.
        holder.orderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifier.onVendorImageClick(finalPosition);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to index into it.
        if (orderVendorList != null)
            return orderVendorList.size();
        else
            return 0;
    }

    class OrderVendorMenuLogosAdapterViewHolder extends RecyclerView.ViewHolder {

        ImageView orderImage;
        TextView itemNameTxt;
        LinearLayout mainLyt;


        public OrderVendorMenuLogosAdapterViewHolder(View view) {
            super(view);
            orderImage = (ImageView) view.findViewById(R.id.order_image);
            itemNameTxt = (TextView) view.findViewById(R.id.order_item_txt);
            mainLyt = (LinearLayout) view.findViewById(R.id.main_lyt);

        }
    }


    /**
     * Implemented by the owner of the list; pos is the adapter position of the tapped image.
     */
    public interface OnVendorListClickListener {

        void onVendorImageClick(int pos);
    }
}
