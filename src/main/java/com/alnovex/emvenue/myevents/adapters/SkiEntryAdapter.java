/*
 * Feeds a list view with a mixed list of section headers and event entries, choosing the row
 * layout from Item.isSection. Headers show their title and have their click and long-click
 * listeners removed. Entries show a subtitle and a coloured box picked from the event's type and
 * invitations, and carry the entry as the row's view tag.
 */
package com.alnovex.emvenue.myevents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.myevents.model.Item;
import com.alnovex.emvenue.myevents.model.SectionItem;
import com.alnovex.emvenue.myevents.model.Ski_EntryItem;

import java.util.ArrayList;

public class SkiEntryAdapter extends ArrayAdapter<Item> {

    private ArrayList<Item> items;
    private LayoutInflater layoutInflater;

    /**
     * Constructor for adapter.
     *
     * @param context
     * @param items
     */
    public SkiEntryAdapter(Context context, ArrayList<Item> items) {
        super(context, 0, items);
        this.items = items;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Each call inflates a fresh row for the item, and convertView is returned unchanged only when
     * the item at position is null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final Item item = items.get(position);
        if (item != null) {
            if (item.isSection()) {
                SectionItem sectionItem = (SectionItem) item;
                view = layoutInflater.inflate(R.layout.emvenue_layout_event_list_item_section, null);
                // Removes any click and long-click listeners and turns off long-clickability for
                // header rows.
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                final TextView sectionText = (TextView) view.findViewById(R.id.list_item_section_text);
                sectionText.setText(sectionItem.getTitle());
            } else {
                Ski_EntryItem entryItem = (Ski_EntryItem) item;
                view = layoutInflater.inflate(R.layout.emvenue_layout_event_list_item_entry, null);
                final TextView subTitleText = (TextView) view.findViewById(R.id.list_item_entry_summary);
                // If the entry layout has no view with this id, the subtitle is simply not shown
                // instead of failing.
                if (subTitleText != null) {
                    subTitleText.setText(entryItem.subtitle);
                }
                final ImageView image = (ImageView) view.findViewById(R.id.list_item_entry_drawable);
                // Type ID 3 selects the orange box, 4 the green box and any other value the blue
                // box, compared as strings without regard to case.
                if(entryItem.event.getEventTypeID().equalsIgnoreCase("3")){
                    image.setImageResource(R.drawable.emkit_vendor_orange_box);
                }
                else if(entryItem.event.getEventTypeID().equalsIgnoreCase("4")){
                    image.setImageResource(R.drawable.green_box);
                }
                else{
                    image.setImageResource(R.drawable.emkit_vendor_blue_box);
                }
                    // This runs after the type colour is set, so an event with one or more
                    // invitations shows the red box whatever its type.
                    if (entryItem.event.getInvitations() != null && entryItem.event.getInvitations().size() > 0){
                        image.setImageResource(R.drawable.red_box);
                    }

                // Attaches the entry to the row view, where getTag can read it back.
                view.setTag(entryItem);
            }
        }
        return view;
    }
}
