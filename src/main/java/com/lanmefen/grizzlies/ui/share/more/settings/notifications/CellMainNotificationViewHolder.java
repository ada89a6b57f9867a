/*
 * Holds one header row of the notifications list. bind puts the wrapper into the data-binding
 * layout and wires the row's switch, so each toggle reports the bound item and its new checked
 * state to the adapter's listener as a header change.
 */
package com.lanmefen.grizzlies.ui.share.more.settings.notifications;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellNotificationMainBinding;
import com.lanmefen.grizzlies.model.NotificationWrapper;

public class CellMainNotificationViewHolder extends RecyclerView.ViewHolder {

    private CellNotificationMainBinding binding;
    private NotificationsAdapter.NotificationChangeListener listener;

    public CellMainNotificationViewHolder(CellNotificationMainBinding itemView, NotificationsAdapter.NotificationChangeListener listener) {
        super(itemView.getRoot());
        this.binding = itemView;
        this.listener = listener;
    }

    public void bind(NotificationWrapper object) {
        this.binding.setItem(object);

        // The listener is set again on every bind. It reads the item back from the binding when it
        // fires, so a recycled row reports the item it shows now.
        this.binding.notificationSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (this.binding.getItem() != null && this.listener != null) {
                this.listener.onMainItemClicked(this.binding.getItem(), b);
            }
        });
    }
}
