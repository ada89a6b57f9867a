/*
 * Feeds an ExpandableListView with a single group, the ticket entry at index position of tickets,
 * and one row per item of that entry. Every group lookup goes through event(), which ignores the
 * group index and always reads that entry. getGroupCount gives zero groups when position falls
 * outside the list, so that lookup is then never reached. A tap flips the seat's own selected
 * flag, redraws, and hands the seat label, checkArrayList and the full tickets list to the
 * listener.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpItems;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;

import java.util.ArrayList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueOnSelectedItemListener;

/**
 * One group for the event the seats were opened from, one child row for each of its seats; a tap on a seat selects it for the transfer or drops it, and
 * the listener gets the whole ticket list with the seats' selections.
 */
public class EmvenueTpExpandableAdapter extends BaseExpandableListAdapter {
    EmvenueOnSelectedItemListener listener;
    Context context;
    ExpandableListView expandableListView;
    int[] checkArrayList;
    ArrayList<EmvenueTpMyTickets> tickets;
    /**
     * Index into tickets of the one entry shown; with three entries, position 1 shows the second
     * entry and position 3 shows nothing.
     */
    int position;

    public EmvenueTpExpandableAdapter(EmvenueOnSelectedItemListener listener, Context context, ExpandableListView expandableListView,
                    int[] checkArrayList, ArrayList<EmvenueTpMyTickets> tickets, int position) {
        this.listener = listener;
        this.context = context;
        this.expandableListView = expandableListView;
        this.tickets = tickets;
        this.position = position;
        // With no array given, it uses one zero per ticket entry; the adapter passes it to the
        // listener as is and never writes it.
        this.checkArrayList = checkArrayList != null ? checkArrayList : new int[tickets == null ? 0 : tickets.size()];
    }

    private EmvenueTpMyTickets event(int groupPosition) {
        // groupPosition is ignored: the only group is group 0, and it is always the entry at
        // position.
        return tickets.get(position);
    }

    @Override
    public int getGroupCount() {
        // Returns 1 only for a position inside the list, so a negative or too large index leaves
        // the list empty instead of failing in event().
        return tickets == null || position < 0 || position >= tickets.size() ? 0 : 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An entry without items gives a group with no seat rows.
        return event(groupPosition).getItems() == null ? 0 : event(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return event(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return event(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids mirror positions, and hasStableIds is false, so ids are not kept across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused, and its title is set again.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.emvenue_tp_expandable_group, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(String.valueOf(event(groupPosition).getItemName()));
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.emvenue_tp_list_item, parent, false);
        final EmvenueTpItems seat = event(groupPosition).getItems().get(childPosition);
        // The label is the section, row and seat labels, each followed by a space and its value,
        // all joined by spaces; a selected seat's title also gets a space and a check mark.
        final String name = context.getString(R.string.emvenue_tp_view_sec) + " " + seat.getSection() + " " + context.getString(R.string.emvenue_tp_view_row)
                + " " + seat.getRow() + " " + context.getString(R.string.emvenue_tp_view_seat) + " " + seat.getSeat();
        ((TextView) view.findViewById(R.id.title)).setText(seat.isSelected() ? name + " \u2713" : name);
        view.setOnClickListener(v -> {
            // The selection lives on the seat object held by tickets, so the listener sees it in
            // the list it receives.
            seat.setSelected(!seat.isSelected());
            // Redraws every row so the check mark matches the new state; the name passed on is the
            // bind-time label, without the mark.
            notifyDataSetChanged();
            listener.onItemClick(name, checkArrayList, tickets);
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every seat row is reported as selectable.
        return true;
    }
}
