/*
 * Shows the tickets of one chosen ticket group as a scrollable list of cards, one card per item in
 * that group. The group is picked once by the index handed to the constructor, and every bind and
 * count call reads that same entry of the shared list. Each bind reports its position to the
 * listener so the host can react as rows come into view, and a tap on a card's details area sends
 * a fixed token to the same listener. getItemCount also stores the item count, and view creation
 * reads it to give a lone card its own margins.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpItems;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class EmvenueTpMyTicketsRecyclerViewAdapter extends RecyclerView.Adapter<EmvenueTpMyTicketsRecyclerViewAdapter.MyView> {

    /**
     * List of ticket groups held by reference, so changes the caller makes to it show on the next
     * bind or count.
     */
    ArrayList<EmvenueTpMyTickets> emvenueTpMyTicketsLists;

    OnBottomReachedListener onBottomReachedListener;

    private Context context;

    /**
     * Index of the group whose items fill the list; every lookup goes through
     * get(clickedPosition), so it must stay a valid index into the list.
     */
    int clickedPosition;

    /**
     * Item count cached by getItemCount; it starts at 0 and is only as fresh as the latest count
     * call.
     */
    int listLength = 0;

    public EmvenueTpMyTicketsRecyclerViewAdapter(ArrayList<EmvenueTpMyTickets> emvenueTpAdaptorLists, int position, Context context, OnBottomReachedListener bottomReachedListener) {
        this.context = context;
        this.emvenueTpMyTicketsLists = emvenueTpAdaptorLists;
        this.onBottomReachedListener = bottomReachedListener;
        this.clickedPosition = position;

    }

    @Override
    public EmvenueTpMyTicketsRecyclerViewAdapter.MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_mytickets_scan_adaptor_items, parent, false);

        // RecyclerView asks for the item count before it creates holders, so listLength normally
        // reflects the current group here; with exactly one item the card's root gets explicit
        // pixel margins of 20 left, 2 top, 100 right and 10 bottom.
        if (listLength == 1) {

            LinearLayout relativeLayout=(LinearLayout)itemView.findViewById(R.id.parent_layout);
            LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(20,2,100,10);
            relativeLayout.setLayoutParams(params1);

        }

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(final EmvenueTpMyTicketsRecyclerViewAdapter.MyView holder, final int position) {

        // Called on every bind, including rebinds of the same position and before any data check,
        // so the listener sees each position as it is shown.
        onBottomReachedListener.onBottomReached(position);

        if (emvenueTpMyTicketsLists != null && emvenueTpMyTicketsLists.size() > 0) {
            // The item's barcode text goes to the utility with a 200 by 200 size and the QR type
            // argument, and the same text is shown as the card number.
            holder.qrCodeImage.setImageBitmap(EmvenueTpUtility.generateBarCodeImage(context,emvenueTpMyTicketsLists.get(clickedPosition).getItems().get(position).getBarcode(),200,200,"QR"));

            holder.cardNumberText.setText(emvenueTpMyTicketsLists.get(clickedPosition).getItems().get(position).getBarcode());
            holder.nameText.setText(emvenueTpMyTicketsLists.get(clickedPosition).getItemName());
            if (emvenueTpMyTicketsLists.get(clickedPosition).getItemDateTime() != null) {




                // A colon marks a value that carries a time; without one only the date is
                // formatted and the localized time-to-be-decided text is appended after a space.
                if(emvenueTpMyTicketsLists.get(clickedPosition).getItemDateTime().contains(":")){

                    holder.timeText.setText(EmvenueTpUtility.getDateTime(emvenueTpMyTicketsLists.get(clickedPosition).getItemDateTime()));

                }else{
                    String date=EmvenueTpUtility.getDate(emvenueTpMyTicketsLists.get(clickedPosition).getItemDateTime());
                    holder.timeText.setText(date+" "+context.getResources().getString(R.string.emvenue_tp_time_tbd));
                }

            }
            String sec = emvenueTpMyTicketsLists.get(clickedPosition).getItems().get(position).getSection();
            if(sec!=null) {
                // Splits on every colon: "A:101" gives ["A","101"] and shows "101"; "A:101:B"
                // still shows only the second part; "101" has no colon and is shown whole.
                String[] section = sec.split(":");
                Log.d("Array1", "Array1::" + section[0]);
                if (section.length > 1) {
                    Log.d("Array2", "Array2::" + section[1]);
                }
                // Show the part after the colon, or the whole section when there is none
                if (section.length > 1) {
                    holder.secNum.setText(section[1]);
                }else{
                    holder.secNum.setText(sec);
                }

            }
            holder.rowNum.setText(emvenueTpMyTicketsLists.get(clickedPosition).getItems().get(position).getRow());
            holder.seatNum.setText(emvenueTpMyTicketsLists.get(clickedPosition).getItems().get(position).getSeat());
            // Plural text for more than one ticket, singular otherwise, so a count of 3 reads as
            // "3 " plus the plural text while 0 or 1 uses the singular text.
            if (emvenueTpMyTicketsLists.get(clickedPosition).getItemsCount() > 1)
                holder.ticketCountText.setText(emvenueTpMyTicketsLists.get(clickedPosition).getItemsCount() + " " + context.getResources().getString(R.string.emvenue_tp_ticket_counts));
            else
                holder.ticketCountText.setText(emvenueTpMyTicketsLists.get(clickedPosition).getItemsCount() + " " + context.getResources().getString(R.string.emvenue_tp_ticket_count));


            // The sponsor image is visible only when the item's boolean flag is true, and is
            // removed from the layout otherwise.
            if(!emvenueTpMyTicketsLists.get(clickedPosition).getItems().get(position).isCadillacGrille())
                holder.sponsorImageView.setVisibility(View.GONE);
            else
                holder.sponsorImageView.setVisibility(View.VISIBLE);

            holder.showLetterText.setText(emvenueTpMyTicketsLists.get(clickedPosition).getItems().get(position).getMemberType());

            // Promo text is written only when present and non-empty; otherwise the text view keeps
            // whatever it already holds.
            if((emvenueTpMyTicketsLists.get(clickedPosition).getItems().get(position).getPromoText()!=null)&&!emvenueTpMyTicketsLists.get(clickedPosition).getItems().get(position).getPromoText().isEmpty()) {
                holder.cardDescriptionText.setText(emvenueTpMyTicketsLists.get(clickedPosition).getItems().get(position).getPromoText());
            }


            if(emvenueTpMyTicketsLists.get(clickedPosition).getItemImage()!=null) {

                ImageLoader.load(emvenueTpMyTicketsLists.get(clickedPosition).getItemImage()
                ).into(holder.appLogo);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Reads the group's item list on every call and stores its size for onCreateViewHolder;
        // the group and its items list must be non-null here.
        listLength=emvenueTpMyTicketsLists.get(clickedPosition).getItems().size();
        return listLength;
    }

    public class MyView extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView cardNumberText;

        public ImageView qrCodeImage;
        public TextView cardDescriptionText;
        public ImageView appLogo;
        public TextView secText, secNum,rowText,rowNum,seatText,seatNum;
        TextView nameText;
        TextView timeText;
        TextView ticketCountText;
        TextView showLetterText;
        LinearLayout detailsLayout;

        ImageView sponsorImageView;

        public MyView(View view) {
            super(view);

            // textView and nameText both look up the same name view; bind writes the name through
            // nameText.
            textView = (TextView) view.findViewById(R.id.name_txt);
            cardNumberText = (TextView) view.findViewById(R.id.cardnumber_txt);
            qrCodeImage = (ImageView) view.findViewById(R.id.qrcode_image);
            appLogo = (ImageView) view.findViewById(R.id.logo_image);

            secText = (TextView) view.findViewById(R.id.sec_txt);
            secNum= (TextView) view.findViewById(R.id.sec_num);
            rowText = (TextView) view.findViewById(R.id.row_txt);

            rowNum= (TextView) view.findViewById(R.id.row_num);

            seatText = (TextView) view.findViewById(R.id.seat_txt);

            seatNum= (TextView) view.findViewById(R.id.seat_num);


            nameText = (TextView) view.findViewById(R.id.name_txt);
            timeText = (TextView) view.findViewById(R.id.time_txt);
            ticketCountText = (TextView) view.findViewById(R.id.ticketcount_txt);
            showLetterText = (TextView) view.findViewById(R.id.showletter_txt);
            cardDescriptionText = (TextView) view.findViewById(R.id.carddescription_txt);
            detailsLayout = (LinearLayout) view.findViewById(R.id.details_layout);
            sponsorImageView=(ImageView)view.findViewById(R.id.ticket_sponsor_imageview);

            detailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same fixed token for every card, whatever position was tapped.
                    onBottomReachedListener.onInfoClick("1Ticket");
                }
            });

        }

    }

    /**
     * Host callbacks: onBottomReached gets each bound position, onInfoClick gets the details-tap
     * token.
     */
    public interface OnBottomReachedListener {

        void onInfoClick(String ticketText);

        void onBottomReached(int position);


    }
}
