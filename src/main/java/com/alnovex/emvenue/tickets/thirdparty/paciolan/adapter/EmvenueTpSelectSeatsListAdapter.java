/*
 * Lists seating sections with their availability, name and price or price range, and on a tap
 * builds one pending seat selection per requested ticket for that section and hands the batch to a
 * listener. The quantity fixed at construction decides how many selections each tap creates, and
 * the flag passed along tells the host whether the section offers more than one price type to
 * choose between. Row and seat are not chosen here; each selection carries only section-level
 * data.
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
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTPSelectedSeats;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPriceTypes;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpSections;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;

import java.util.ArrayList;

public class EmvenueTpSelectSeatsListAdapter extends RecyclerView.Adapter<EmvenueTpSelectSeatsListAdapter.MyViewHolder> {
    Context context;
    onSeatSelectedItemListener seatSelectedItemListener;
    private ArrayList<EmvenueTpSections> emvenueTpSections;
    private ArrayList<EmvenueTpPriceTypes> priceTypes;
    private int quantity;

    public EmvenueTpSelectSeatsListAdapter(Context context, onSeatSelectedItemListener listner, ArrayList<EmvenueTpSections> emvenueTpSections,ArrayList<EmvenueTpPriceTypes> priceTypes,int quantity) {
        this.context = context;
        this.seatSelectedItemListener = listner;
        this.emvenueTpSections = emvenueTpSections;
        this.priceTypes=priceTypes;
        this.quantity=quantity;
    }

    @Override
    public EmvenueTpSelectSeatsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_select_seats_adapter, parent, false);
        return new EmvenueTpSelectSeatsListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final EmvenueTpSelectSeatsListAdapter.MyViewHolder holder, final int position) {
        // Set before the null check below, so the click handler relies on the sections list being
        // present; it uses the position captured at bind time.
        holder.seatSelectionLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<EmvenueTPSelectedSeats> emvenueTPSelectedSeatsList=new ArrayList<EmvenueTPSelectedSeats>();
                // Builds quantity identical entries, e.g. a quantity of 4 gives four selections
                // for this section, and a quantity of 0 sends an empty list.
                for(int i=0;i<quantity;i++) {
                    EmvenueTPSelectedSeats emvenueTPSelectedSeats=new EmvenueTPSelectedSeats();
                    emvenueTPSelectedSeats.setPriceLevel(emvenueTpSections.get(position).getPriceLevel());
                    // Each pass overwrites the price type, leaving the code of the section's last
                    // price type; with no price types it stays unset.
                    for(int j=0;j<emvenueTpSections.get(position).getPriceTypes().size();j++){
                        emvenueTPSelectedSeats.setPriceType(emvenueTpSections.get(position).getPriceTypes().get(j).getCode());
                    }
                    emvenueTPSelectedSeats.setSection(emvenueTpSections.get(position).getCode());
                    // Row and seat get the four-letter text "null", not a null reference, so code
                    // reading them sees a non-empty string.
                    emvenueTPSelectedSeats.setRow("null");
                    emvenueTPSelectedSeats.setSeat("null");
                    emvenueTPSelectedSeatsList.add(emvenueTPSelectedSeats);
                }


                // True when the section has several price types so the host can offer a choice;
                // one or none sends false.
                if (emvenueTpSections.get(position).getPriceTypes().size() > 1) {

                    seatSelectedItemListener.onDetailClick(position, true,emvenueTPSelectedSeatsList);
                } else {
                    seatSelectedItemListener.onDetailClick(position, false,emvenueTPSelectedSeatsList);

                }

            }
        });
        if (emvenueTpSections != null) {
        holder.availabileTxt.setText(context.getResources().getString(R.string.emvenue_tp_availability)+" "+ emvenueTpSections.get(position).getAvailability());
            holder.selectSeatsSection.setText(emvenueTpSections.get(position).getPriceLevelName()+" "+emvenueTpSections.get(position).getSectionName());
            // Several price types show a range, e.g. prices 25 and 40.5 give "$25.00-$40.50"; an
            // exception from the utility is only printed and leaves the previous text.
            // String.format uses the default locale, so the decimal separator can differ by
            // device.
            if(emvenueTpSections.get(position).getPriceTypes().size()>1) {
                try
                {
                    holder.emvenueFindticketsPricetext.setText("$" + String.format("%.2f",EmvenueTpUtility.getMinPrice(emvenueTpSections.get(position).getPriceTypes()))+"-"+
                            "$" + String.format("%.2f",EmvenueTpUtility.getMaxPrice(emvenueTpSections.get(position).getPriceTypes()))
                    );
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            else if(emvenueTpSections.get(position).getPriceTypes().isEmpty())
                holder.emvenueFindticketsPricetext.setText("");
            else
                holder.emvenueFindticketsPricetext.setText("$"+String.format("%.2f",emvenueTpSections.get(position).getPriceTypes().get(0).getPrice()));
        }
    }

    @Override
    public int getItemCount() {

        // Relies on a non-null sections list.
        return emvenueTpSections.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView availabileTxt, selectSeatsSection,emvenueFindticketsPricetext;
        private RelativeLayout seatSelectionLyt;

        public MyViewHolder(View view) {
            super(view);
            seatSelectionLyt = (RelativeLayout) view.findViewById(R.id.seatslection_lyt);
            availabileTxt = (TextView) view.findViewById(R.id.availabile_txt);
            selectSeatsSection = (TextView) view.findViewById(R.id.seats_section);
            emvenueFindticketsPricetext=(TextView) view.findViewById(R.id.emvenue_findtickets_pricetext);
        }
    }

    /**
     * onDetailClick gets the tapped position, the several-price-types flag and the freshly built
     * selections, one per ticket.
     */
    public interface onSeatSelectedItemListener {
        void onDetailClick(int position, Boolean pricetypes, ArrayList<EmvenueTPSelectedSeats> emvenueTPSelectedSeats);
    }
}
