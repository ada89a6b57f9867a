/*
 * Drives a two-level ExpandableListView over EmvenueTpMyTransfers: groups come from the list, and
 * children from each transfer's getTransfers(). Both levels reuse convertView or inflate the
 * shared list-item layout. Selection lives in checkArrayList, one int per group that is 1 when
 * selected and 0 otherwise. When the caller passes that array in, the caller sees the same array
 * change. Each tap flips its group's flag, requests a redraw so the check mark follows, and then
 * hands the group index as a string to the listener along with the array.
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
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;

import java.util.ArrayList;

/**
 * One group per transfer (its event and the sender's message), one child row for each of its tickets; a tap on a ticket
 * toggles the transfer in the selection array and reports the selection to the listener.
 */
public class EmvenueTpTransferListExpandableAdapter extends BaseExpandableListAdapter {
    OnSelectedItemListener listener;
    Context context;
    ExpandableListView expandableListView;
    /**
     * Selection flags by group index; a child tap changes its group's entry, so all children of
     * one transfer show the same mark.
     */
    int[] checkArrayList;
    ArrayList<EmvenueTpMyTransfers> tickets;
    int position;

    public EmvenueTpTransferListExpandableAdapter(OnSelectedItemListener listener, Context context, ExpandableListView expandableListView,
                    int[] checkArrayList, ArrayList<EmvenueTpMyTransfers> tickets, int position) {
        this.listener = listener;
        this.context = context;
        this.expandableListView = expandableListView;
        this.tickets = tickets;
        this.position = position;
        // Without a passed array, a zeroed one sized to the group count starts with nothing
        // selected; a passed array is kept as given, even if it is shorter than the group list.
        this.checkArrayList = checkArrayList != null ? checkArrayList : new int[tickets == null ? 0 : tickets.size()];
    }

    @Override
    public int getGroupCount() {
        return tickets == null ? 0 : tickets.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A transfer whose ticket list is null shows as a group with no children.
        return tickets.get(groupPosition).getTransfers() == null ? 0 : tickets.get(groupPosition).getTransfers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tickets.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return tickets.get(groupPosition).getTransfers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so the list does not match rows by id across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.emvenue_tp_list_item, parent, false);
        // The group text is the event name, with the message added on a second line only when one
        // is set.
        String message = tickets.get(groupPosition).getMessage();
        ((TextView) view.findViewById(R.id.title)).setText(tickets.get(groupPosition).getEventName() + (message != null ? "\n" + message : ""));
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.emvenue_tp_list_item, parent, false);
        EmvenueTpTransfers ticket = tickets.get(groupPosition).getTransfers().get(childPosition);
        // The child text is the ticket name above its date as formatted by
        // EmvenueTpUtility.getDateTime.
        String name = ticket.getItemName() + "\n" + EmvenueTpUtility.getDateTime(ticket.getItemDate());
        TextView title = view.findViewById(R.id.title);
        // The length check stops a short array from throwing; groups past its end never show the
        // mark. With flags {0,1}, only group 1's children end with a check.
        title.setText(checkArrayList.length > groupPosition && checkArrayList[groupPosition] == 1 ? name + " \u2713" : name);
        view.setOnClickListener(v -> {
            if (checkArrayList.length > groupPosition) {
                // Turns 1 into 0, and any other value into 1.
                checkArrayList[groupPosition] = checkArrayList[groupPosition] == 1 ? 0 : 1;
            }
            // The redraw is requested before the listener runs, so every child of this group picks
            // up the new mark.
            notifyDataSetChanged();
            // The listener receives the same array instance this adapter keeps, so any change it
            // makes shows on the next redraw.
            listener.onItemClick(String.valueOf(groupPosition), checkArrayList);
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnSelectedItemListener {
        void onItemClick(String selectedItem, int[] selectedArray);
    }
}
