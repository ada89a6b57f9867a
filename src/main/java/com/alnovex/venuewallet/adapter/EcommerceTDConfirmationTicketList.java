/*
 * Binds a list of confirmed event entries into RecyclerView rows, each showing the event name and
 * a line that joins its reformatted start date with an app-name string resource. Rows are inflated
 * once per holder, filled by position from the list given to the constructor, and that list's size
 * sets the row count, so the list must be non-null.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.model.EcommerceTDConfirmedEventListObject;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

import java.util.ArrayList;

public class EcommerceTDConfirmationTicketList
        extends RecyclerView.Adapter<EcommerceTDConfirmationTicketList.MyViewHolder> {
    /**
     * The caller's list is held by reference, so later changes to it appear only after the caller
     * notifies the adapter.
     */
    private ArrayList<EcommerceTDConfirmedEventListObject> transferDiscountList;
    Fragment tdItemClickListener;
    private Context context;

    public EcommerceTDConfirmationTicketList(Context context, Fragment tdItemClickListener,
                                             ArrayList<EcommerceTDConfirmedEventListObject> transferDiscountList) {
        this.context = context;
        this.transferDiscountList = transferDiscountList;
        this.tdItemClickListener = tdItemClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ecom_tdconfirmation_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final EcommerceTDConfirmedEventListObject ecomWalletCardsData = transferDiscountList.get(position);
        holder.itemNameTxt.setText(ecomWalletCardsData.getEventName());
        // The start date is reformatted to weekday, month, day, year and 12-hour time with an
        // AM/PM marker, and the app-name resource is then appended after " - ".
        String date = EcommerceWalletUtility.changeDate(ecomWalletCardsData.getStartDate(), "EEE, MMM dd, yyyy hh:mm aa");
        holder.itemValidityTxt.setText(date + " - " + context.getResources().getString(R.string.ecom_tdconfirmscreen_appname));
    }


    @Override
    public int getItemCount() {
        return transferDiscountList.size();
    }


    public class MyViewHolder
            extends RecyclerView.ViewHolder {
        public TextView itemNameTxt;
        public TextView itemValidityTxt;


        public MyViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder so binding does not search the row again.
            itemNameTxt = (TextView) view.findViewById(R.id.discountitem_name);
            itemValidityTxt = (TextView) view.findViewById(R.id.discountitem_validity);
        }
    }
}
