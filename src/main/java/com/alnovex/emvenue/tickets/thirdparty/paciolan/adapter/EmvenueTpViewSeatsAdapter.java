/*
 * Lists price levels, each row showing a level name, a two-decimal dollar price and a quantity
 * counter with minus and plus buttons. Counts are kept per adapter position in a sparse array and
 * rebound from it, and every change goes to the listener with the row and its new count. Increases
 * are limited to one row at a time by an adapter-wide flag and locked position that all rows
 * share. A plus tap on any other row while that lock is held asks the listener to show a dialog
 * instead.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpFindTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPriceLevels;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPriceTypes;

public class EmvenueTpViewSeatsAdapter extends RecyclerView.Adapter<EmvenueTpViewSeatsAdapter.MyViewHolder> {
    Context context;
    /**
     * Supplies the price levels that become rows. getItemCount checks it for null, but
     * onBindViewHolder indexes into it directly.
     */
    EmvenueTpFindTickets emvenueTpParkingDetails;
    /**
     * The row that holds the increment lock. It only matters while isCountIncreased is true and
     * starts at 0.
     */
    private int countPos = 0;
    private boolean isCountIncreased = false;
    /**
     * Quantity per adapter position. Keys never set read as 0, so an untouched row shows 0. After
     * two plus taps on row 3, get(3) returns 2.
     */
    private final SparseIntArray quantityCounts = new SparseIntArray();
    /**
     * Receives each new count and each dialog request. It is called without a null check, so it
     * must be supplied.
     */
    onQuantityChangeListner quantityNotifier;

    public EmvenueTpViewSeatsAdapter(Context context,
                                     EmvenueTpFindTickets emvenueTpParkingDetails,
                                     onQuantityChangeListner quantityNotifier) {
        this.context = context;
        this.emvenueTpParkingDetails = emvenueTpParkingDetails;
        this.quantityNotifier = quantityNotifier;
    }

    @NonNull
    @Override
    public EmvenueTpViewSeatsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_viewseats_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EmvenueTpViewSeatsAdapter.MyViewHolder myViewHolder,
                                 final int position) {
        myViewHolder.parkingName.setText(emvenueTpParkingDetails.getPriceLevels().get(position).getPriceLevelName());
        // Each pass overwrites the price text, so the row ends up showing the last price type's
        // price. The %.2f format turns 12.5 into $12.50.
        for (int k = 0; k < emvenueTpParkingDetails.getPriceLevels().get(position).getPriceTypes().size(); k++) {
            myViewHolder.parkingPrice.setText("$"+String.format("%.2f",emvenueTpParkingDetails.getPriceLevels().get(position).getPriceTypes().get(k).getPrice()));
        }


        // The count is restored from the quantity stored for this position, so a reused holder
        // shows this row's number. The text must always parse as an integer or this throws.
        myViewHolder.seatsQuatityCount.setText(quantityCounts.get(position) + "");
        int qCount = Integer.parseInt(myViewHolder.seatsQuatityCount.getText().toString());

        // A count of zero gets the inactive minus icon, and any other count gets the active one.
        if(qCount == 0) {
            myViewHolder.seatsNegQuatityCount.setImageResource(R.drawable.emvenue_tp_quanity_inactive);
        } else {
            myViewHolder.seatsNegQuatityCount.setImageResource(R.drawable.emvenue_tp_quantity_decrease);
        }
        /* minus Quatity Count  */
        myViewHolder.seatsNegQuatityCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is read back from the text, which both handlers keep in step with
                // quantityCounts.
                int negativeCount = Integer.parseInt(myViewHolder.seatsQuatityCount.getText().toString());
                if(negativeCount == 0) {
                    myViewHolder.seatsNegQuatityCount.setImageResource(R.drawable.emvenue_tp_quanity_inactive);
                }else  {
                    myViewHolder.seatsNegQuatityCount.setImageResource(R.drawable.emvenue_tp_quantity_decrease);
                    // The row lock is released only when a decrement brings the count to zero.
                }

                // Only a count above zero is decremented, so this handler never drives it below 0.
                // Going from 1 to 0 stores 0, reports (position, 0), greys the minus icon and
                // clears the increment lock.
                if(negativeCount != 0) {
                    if( negativeCount > 0) {
                        negativeCount--;
                        myViewHolder.seatsQuatityCount.setText(negativeCount+"");
                        quantityCounts.put(position, negativeCount);
                        quantityNotifier.onItemClick(position,negativeCount);
                        if(negativeCount == 0) {
                            myViewHolder.seatsNegQuatityCount.setImageResource(R.drawable.emvenue_tp_quanity_inactive);
                            isCountIncreased = false;
                        }
                    }
                }
            }
        });

        //positive Quatity Count
        myViewHolder.seatsPosQuatityCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments are locked to one row: after a first increase, a plus tap on any
                // other position calls showDialog instead of counting. The lock lifts only after a
                // minus tap brings a count to zero, or when that row's count reads "0" after a plus.
                if(isCountIncreased){
                    // The locked row keeps counting up on each plus tap.
                    if(countPos == position) {
                        int positiveCount = Integer.parseInt(myViewHolder.seatsQuatityCount.getText().toString());
                        if (positiveCount >= 0) {
                            positiveCount++;
                            myViewHolder.seatsQuatityCount.setText(positiveCount + "");
                            quantityCounts.put(position, positiveCount);
                            quantityNotifier.onItemClick(position, positiveCount);
                            // A new count of 1 means the row just left zero, so the minus icon
                            // switches to active.
                            if (positiveCount == 1) {
                                myViewHolder.seatsNegQuatityCount.setImageResource(R.drawable.emvenue_tp_quantity_decrease);
                            }
                        }
                        if (myViewHolder.seatsQuatityCount.getText().toString().equalsIgnoreCase("0")) {
                            isCountIncreased = false;
                        }
                    }else{
                        // A plus tap on a row other than the locked one leaves every count
                        // unchanged and only asks the listener for a dialog.
                        quantityNotifier.showDialog();
                    }
                } else {
                    // With no lock held, this tap increments the row and then takes the lock for
                    // it.
                    int positiveCount = Integer.parseInt(myViewHolder.seatsQuatityCount.getText().toString());
                    if(positiveCount >= 0) {
                        positiveCount++;
                        myViewHolder.seatsQuatityCount.setText(positiveCount + "");
                        quantityCounts.put(position, positiveCount);
                        quantityNotifier.onItemClick(position,positiveCount);
                        if(positiveCount == 1) {
                            myViewHolder.seatsNegQuatityCount.setImageResource(R.drawable.emvenue_tp_quantity_decrease);
                        }
                    }
                    // A plus tap on row 2 at 0 makes it 1, sets the flag and sets countPos to 2. A
                    // later plus tap on row 4 then reaches showDialog.
                    isCountIncreased = true;
                    countPos = position;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size only when the data and its price-level list exist and the
        // list is not empty. Otherwise it is 0 and nothing is bound.
        if(emvenueTpParkingDetails != null && (emvenueTpParkingDetails.getPriceLevels() != null &&
                emvenueTpParkingDetails.getPriceLevels().size() > 0)) {
            return (emvenueTpParkingDetails).getPriceLevels().size();
        }else{
            return 0;
        }
    }

    /* ViewHolder */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView parkingName;
        private TextView parkingPrice;
        private TextView seatsQuatityCount;
        private ImageView seatsNegQuatityCount;
        private ImageView seatsPosQuatityCount;

        /**
         * The child views are looked up once per holder, so each bind can reuse them without
         * searching again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            seatsNegQuatityCount = itemView.findViewById(R.id.seats_neg_count);
            seatsPosQuatityCount = itemView.findViewById(R.id.seats_positive_count);
            seatsQuatityCount    = itemView.findViewById(R.id.seats_count_txt);
            parkingName  = itemView.findViewById(R.id.parking_name);
            parkingPrice = itemView.findViewById(R.id.parking_price);

        }
    }

    /**
     * Callbacks from the adapter to its host for quantity changes and for plus taps on a row that
     * does not hold the lock.
     */
    public interface onQuantityChangeListner{
        /**
         * Called after every increment or decrement with the row's position and its updated
         * quantity.
         */
        void onItemClick(int pos, int quantity);
        void showDialog();
    }
}
