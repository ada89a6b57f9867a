/*
 * Shows a single check-box row that toggles a shared int array between 0 and 1 at the tapped
 * position, redraws the box to match, and passes the position as text plus the whole array to a
 * listener. The array may come from the caller, who then sees the toggles in its own array, or it
 * is created on first view creation.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;

public class EmvenueTpTfRegularAdapter extends RecyclerView.Adapter<EmvenueTpTfRegularAdapter.MyViewHolder> {
    Context context;
    OnSelectedItemListener listner;
    /**
     * Per-position check state: 1 means checked, and any other value is treated as unchecked.
     */
    public int checkArrayList[];

    public EmvenueTpTfRegularAdapter(Context context, OnSelectedItemListener listner, int checkArrayList[]) {
        this.context = context;
        this.listner = listner;

        this.checkArrayList = checkArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_tftickets_nonparking_seatsdisplay_adapter, parent, false);
        MyViewHolder nearByEventsViewHolder = new MyViewHolder(itemView);
        if (checkArrayList == null) {

             // Sized by getItemCount, which is fixed at 1, so the new array holds one unchecked
             // entry.
             checkArrayList = new int[getItemCount()];
        }
        return nearByEventsViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.checkUncheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty array skips the toggle, but the listener below is still called
                // on every tap.
                if (checkArrayList != null && checkArrayList.length > 0) {
                    if (checkArrayList[position] == 1) {
                        checkArrayList[position] = 0;
                        holder.toggleCheckImg.setBackgroundResource(R.drawable.emvenue_tp_unchecked);
                    }else {

                        checkArrayList[position] = 1;
                        holder.toggleCheckImg.setBackgroundResource(R.drawable.emvenue_tp_tf_checked);
                    }
                }
                // The position is sent as a decimal string, e.g. "0" for the only row, together
                // with the array reference itself.
                listner.onItemClick(""+position,checkArrayList);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the array's length.
        return 1;
    }

    public interface OnSelectedItemListener {
        void onItemClick(String position,int check[]);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout checkUncheckLayout;
        ImageView toggleCheckImg;

        public MyViewHolder(View view) {
            super(view);
            toggleCheckImg = (ImageView) view.findViewById(R.id.check_uncheck_img);
            checkUncheckLayout = (RelativeLayout) view.findViewById(R.id.check_uncheck_layout);
        }
    }
}
