package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;

import java.util.ArrayList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueOnSelectedItemListener;

/**
 * One group per ticket; its child row toggles the ticket in the selection array and reports the
 * selection to the listener.
 */
public class EmvenueTpExpandableAdapter extends BaseExpandableListAdapter {
    EmvenueOnSelectedItemListener listener;
    Context context;
    ExpandableListView expandableListView;
    int[] checkArrayList;
    ArrayList<EmvenueTpMyTickets> tickets;
    int position;

    public EmvenueTpExpandableAdapter(EmvenueOnSelectedItemListener listener, Context context, ExpandableListView expandableListView,
                    int[] checkArrayList, ArrayList<EmvenueTpMyTickets> tickets, int position) {
        this.listener = listener;
        this.context = context;
        this.expandableListView = expandableListView;
        this.tickets = tickets;
        this.position = position;
        this.checkArrayList = checkArrayList != null ? checkArrayList : new int[tickets == null ? 0 : tickets.size()];
    }

    @Override
    public int getGroupCount() {
        return tickets == null ? 0 : tickets.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tickets.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return tickets.get(groupPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.emvenue_tp_list_item, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(String.valueOf(tickets.get(groupPosition).getItemName()));
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.emvenue_tp_list_item, parent, false);
        TextView title = view.findViewById(R.id.title);
        title.setText(checkArrayList.length > groupPosition && checkArrayList[groupPosition] == 1 ? "\u2713" : "");
        view.setOnClickListener(v -> {
            if (checkArrayList.length > groupPosition) {
                checkArrayList[groupPosition] = checkArrayList[groupPosition] == 1 ? 0 : 1;
            }
            notifyDataSetChanged();
                        ArrayList<EmvenueTpMyTickets> selected = new ArrayList<>();
            for (int i = 0; i < checkArrayList.length && i < tickets.size(); i++) {
                if (checkArrayList[i] == 1) selected.add(tickets.get(i));
            }
            listener.onItemClick(String.valueOf(groupPosition), checkArrayList, selected);
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
