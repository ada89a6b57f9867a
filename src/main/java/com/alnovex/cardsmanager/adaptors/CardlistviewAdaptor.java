/*
 * Shows a flat list of cards in the same row layout as the expandable adapter's children. Each row
 * gets the card's name and either its thumbnail or, when the thumbnail string is null or empty,
 * the app icon. Rows here set no click listener.
 */
package com.alnovex.cardsmanager.adaptors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovex.cardsmanager.R;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class CardlistviewAdaptor extends BaseAdapter {

    Context context;
    /**
     * Kept by reference; positions index straight into it.
     */
    ArrayList<CardResponse> cardList;

    public CardlistviewAdaptor(Context context, ArrayList<CardResponse> cardList) {
        this.context = context;
        this.cardList = cardList;
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the CardResponse itself, unlike the expandable adapter, whose items are
        // positions.
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates only when no recycled row is passed; a reused row has its name and image
            // set again below.
            view = infalInflater.inflate(R.layout.cardlist_child_items, null);

        }

        TextView cardName = view.findViewById(R.id.cardname);
        ImageView imageview = view.findViewById(R.id.imageview);

        final CardResponse response = cardList.get(position);
        cardName.setText(response.getCardName());

        // A null or empty thumbnail goes to the app-icon branch.
        if ((response.cardThumbnailImage != null) && !response.cardThumbnailImage.equalsIgnoreCase("")) {
            ImageLoader.load(response.cardThumbnailImage).into(imageview);
        } else {
            // No thumbnail: fall back to the app icon
            try {
                Drawable appIcon = context.getPackageManager()
                        .getApplicationIcon(context.getApplicationInfo());
                imageview.setImageDrawable(appIcon);
            } catch (Exception e) {
            }
        }
        return view;
    }

}
