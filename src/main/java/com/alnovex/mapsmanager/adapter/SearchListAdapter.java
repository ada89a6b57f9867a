/*
 * Shows a list of point-of-interest strings in a RecyclerView, with the first case-insensitive
 * match of the search text coloured red through an HTML font tag. Each row comes from one inflated
 * layout. Binding first attaches a click handler that reports the row's string and position to the
 * notifier, then sets the highlighted title and hides the level view.
 */
package com.alnovex.mapsmanager.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.holder.EmkitMapSearchNotifier;
import com.alnovex.mapsmanager.R;

import java.util.ArrayList;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.MyViewHolder> {
    private EmkitMapSearchNotifier emkitMapSearchNotifier;

    private String searchedString;
    private ArrayList<String> poiList;
    private ArrayList<String> poiListType;

    private ArrayList<String> poiDetailList;

    public SearchListAdapter(ArrayList<String> poiList, ArrayList<String> poiDetailList, String searchedString, EmkitMapSearchNotifier emkitMapSearchNotifier, ArrayList<String> poiListType) {
        this.poiList = poiList;
        this.poiDetailList = poiDetailList;
        this.searchedString = searchedString;
        this.emkitMapSearchNotifier = emkitMapSearchNotifier;
        this.poiListType = poiListType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emkit_map_search_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The raw row string is also the ID sent on click, so it is bound before highlighting adds
        // the font markup.
        String pda = poiList.get(position);
        holder.bindContent(pda, position);

        if (searchedString != null && searchedString.length() > 0) {
            if (pda != null && pda.length() > 0) {
                // Both strings are upper-cased so the match ignores case, but y is then applied to
                // the original text so the highlighted part keeps its own casing: pda "Main Gate"
                // and search "gate" give y = 5, so "Gate" becomes "<font
                // color='#EE0000'>Gate</font>".
                int y = pda.toUpperCase().indexOf(searchedString.toUpperCase());
                if (y != -1) { // if zero is passed then also value will != -1

                    StringBuffer sb = new StringBuffer(pda);
                    String text = "<font color='#EE0000'>"
                            + pda.substring(y,
                            searchedString.length() + y) + "</font>";

                    sb.replace(y, searchedString.length() + y, text);
                    sb.toString();
                    pda = sb.toString();
                }
            }
        }

        // Every title goes through Html.fromHtml, including rows with no match, so any HTML-like
        // text in a row string is interpreted as markup.
        holder.title_textView.setText(Html.fromHtml(pda));

        holder.level_textView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The row count comes from poiList alone, and poiList is the only list read while binding.
        return poiList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title_textView, level_textView;
        private ImageView search_imageView;
        private View parentView;

        public MyViewHolder(View view) {
            super(view);
            parentView = view;
            title_textView = (TextView) view.findViewById(R.id.title_textView);
            level_textView = (TextView) view.findViewById(R.id.level_textView);
            search_imageView = (ImageView) view.findViewById(R.id.search_imageView);
        }

        /**
         * Each bind replaces the click listener, so a recycled view reports its current row's ID
         * and position, not an earlier one.
         */
        public void bindContent(final String ID, final int position){
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emkitMapSearchNotifier.searchPoiId(ID, position);
                }
            });
        }
    }
}
