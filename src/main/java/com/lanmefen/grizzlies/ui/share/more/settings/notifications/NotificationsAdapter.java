/*
 * Shows a flat list of notification wrappers as three row kinds: group header rows, sub-category
 * rows and one placeholder row. getItemViewType reads each wrapper's key, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder binds only the two switch rows. Both switch
 * holders get the listener passed to the constructor. refreshData replaces the list, and noData
 * swaps in a single placeholder entry.
 */
package com.lanmefen.grizzlies.ui.share.more.settings.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.model.NotificationCategoryObject;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellNotificationMainBinding;
import com.lanmefen.grizzlies.databinding.CellNotificationSubBinding;
import com.lanmefen.grizzlies.model.NotificationWrapper;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int MAIN_TYPE = 0;
    private static final int SUB_TYPE = 1;
    private static final int NO_DATA = 2;

    /**
     * Null until refreshData or noData runs; getItemCount treats null as an empty list.
     */
    private ArrayList<NotificationWrapper> notificationList;
    private NotificationsAdapter.NotificationChangeListener listener;

    public NotificationsAdapter(NotificationsAdapter.NotificationChangeListener listener){
        this.listener = listener;
    }

    public interface NotificationChangeListener {
        void onMainItemClicked(NotificationWrapper item, boolean value);
        void onSubItemClicked(NotificationWrapper item, boolean value);
    }

    /**
     * Keeps the caller's list itself, so switch values set later on those wrappers are what the
     * rows show when redrawn. A null list gives zero rows.
     */
    public void refreshData(ArrayList<NotificationWrapper> notificationList) {
        this.notificationList = notificationList;
        this.notifyDataSetChanged();
    }

    /**
     * Clears the current list in place, which also empties a list the caller passed to
     * refreshData. It then adds one wrapper keyed no_data, so position 0 maps to NO_DATA.
     */
    public void noData() {
        if (notificationList == null)
            notificationList = new ArrayList<>();
        notificationList.clear();
        NotificationCategoryObject object = new NotificationCategoryObject();
        object.setKey("no_data");
        notificationList.add(new NotificationWrapper(object));
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Keys match without regard to case: "Main" gives MAIN_TYPE, "NO_DATA" gives NO_DATA, and
        // a null key or any other key gives SUB_TYPE.
        if (notificationList.get(position).getKey() != null && notificationList.get(position).getKey().toLowerCase().equalsIgnoreCase("main")) {
            return MAIN_TYPE;
        } else if (notificationList.get(position).getKey() != null && notificationList.get(position).getKey().toLowerCase().equalsIgnoreCase("no_data")) {
            return NO_DATA;
        } else {
            return SUB_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any code other than MAIN_TYPE or SUB_TYPE inflates the fixed placeholder layout.
        if (i == MAIN_TYPE) {
            return new CellMainNotificationViewHolder(CellNotificationMainBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false), listener);
        } else if (i == SUB_TYPE) {
            return new CellSubNotificationViewHolder(CellNotificationSubBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false), listener);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_notification_no_data, viewGroup, false);
            return new NoDataNotificationViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Placeholder holders fall through untouched, since their content is fixed.
        if (viewHolder instanceof CellMainNotificationViewHolder) {
            ((CellMainNotificationViewHolder) viewHolder).bind(notificationList.get(i));
        } else if (viewHolder instanceof CellSubNotificationViewHolder) {
            ((CellSubNotificationViewHolder) viewHolder).bind(notificationList.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return notificationList != null ? notificationList.size() : 0;
    }
}
