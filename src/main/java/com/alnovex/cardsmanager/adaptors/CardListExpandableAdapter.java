/*
 * Feeds an expandable list with card rows grouped under category headers. A group position becomes
 * a group id by indexing a list copied from headerList's key set; that id gives the header text,
 * which is in turn the key into childList for the group's cards. HashMap order is unspecified, so
 * groups come out unsorted, and header, count and rows agree only while headerList stays unchanged
 * between calls. Tapping a row passes its card's cardId to the listener.
 */
package com.alnovex.cardsmanager.adaptors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovex.cardsmanager.R;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Expandable list of cards grouped by category; headerList holds each group's name by group id,
 * childList each group's cards by group name.
 */
public class CardListExpandableAdapter extends BaseExpandableListAdapter {

    /* Category titles by group id */
    HashMap<String, String> headerList;
    /* Cards by group name */
    HashMap<String, ArrayList<CardResponse>> childList;
    /**
     * Scratch list that every getChildrenCount and getChildView call overwrites, so it holds
     * whichever group was looked up last, not a fixed group.
     */
    ArrayList<CardResponse> childListArray;
    Context context;
    ArrayList<Integer> childerTotalCount;
    /**
     * Receives the cardId of a tapped child row; it must be non-null by the time a row is tapped.
     */
    OnSelectedItemListener listener;

    public CardListExpandableAdapter(Context context, OnSelectedItemListener listener,
                                     HashMap<String, String> headerList, HashMap<String, ArrayList<CardResponse>> childList,
                                     ArrayList<Integer> childerTotalCount) {
        // The maps are kept by reference, not copied, so later changes to them change what the
        // adapter reports.
        this.context = context;
        this.headerList = headerList;
        this.childList = childList;
        this.childerTotalCount = childerTotalCount;
        this.listener = listener;

    }

    public int getGroupCount() {
        // One group per headerList entry; a childList entry whose name no header maps to never
        // shows.
        return headerList.size();
    }

    /**
     * Group position maps to a group id by the iteration order of headerList's key set, as
     * getGroupView's headers do; its cards are those of that group's name.
     */
    public int getChildrenCount(int groupPosition) {
        Set<String> keys = headerList.keySet();
        ArrayList<String> categoryName = new ArrayList<String>(keys);

        // Throws if groupPosition is past the key count or the group's name has no list in childList.
        childListArray = childList.get(headerList.get(categoryName.get(groupPosition)));

        return childListArray.size();
    }

    public Object getGroup(int groupPosition) {
        // Group and child objects are their positions, not the group name or the card.
        return groupPosition;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    public long getGroupId(int groupPosition) {
        // Ids are positions, so child 0 of every group gets id 0; hasStableIds returns false to
        // match.
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View header, ViewGroup parent) {

        if (header == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            header = inflater.inflate(R.layout.cardlist_header_items, null);
        }
        TextView text = header.findViewById(R.id.title_textView);
        Set<String> keys = headerList.keySet();

        ArrayList<String> categoryName = new ArrayList<String>(keys);

        // Uses the same mapping as getChildrenCount: if the key set iterates as "a", "b" and
        // headerList is {a: "Food", b: "Travel"}, position 1 shows "Travel".
        text.setText(headerList.get(categoryName.get(groupPosition)));
        return header;
    }

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.cardlist_child_items, null);

        }

        TextView cardName = view.findViewById(R.id.cardname);
        ImageView imageview = view.findViewById(R.id.imageview);
        RelativeLayout childitemLayout = view.findViewById(R.id.childitem);


        Set<String> keys = headerList.keySet();

        ArrayList<String> categoryName = new ArrayList<String>(keys);

        // Same two-step lookup as getChildrenCount; childPosition must be below that list's size
        // or the get on the next line throws.
        childListArray = childList.get(headerList.get(categoryName.get(groupPosition)));
        final CardResponse response = childListArray.get(childPosition);
        cardName.setText(response.getCardName());

        // A null or empty thumbnail string takes the app-icon branch; anything else goes to the
        // image loader.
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

        // The listener is set again on each bind, replacing the one a recycled view carried, so a
        // tap reports this row's card; response is final so the anonymous class can capture it.
        childitemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(response.cardId);
            }
        });
        return view;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list itself treats no child as selectable; taps reach the caller only through the
        // row listener set in getChildView.
        return false;
    }


    /**
     * Implemented by the host to learn which card was tapped, by its cardId.
     */
    public interface OnSelectedItemListener {
        public void onItemClick(String cardid);
    }
}
