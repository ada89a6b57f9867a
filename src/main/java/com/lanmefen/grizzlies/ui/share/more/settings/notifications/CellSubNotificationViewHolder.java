/*
 * Holds one sub-category row of the notifications list. bind puts the wrapper into the
 * data-binding layout and wires the row's switch, so each toggle reports the bound item and its
 * new checked state to the adapter's listener as a sub-category change.
 */
package com.lanmefen.grizzlies.ui.share.more.settings.notifications;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellNotificationSubBinding;
import com.lanmefen.grizzlies.model.NotificationWrapper;

public class CellSubNotificationViewHolder extends RecyclerView.ViewHolder {

    private CellNotificationSubBinding binding;
    private NotificationsAdapter.NotificationChangeListener listener;

    public CellSubNotificationViewHolder(CellNotificationSubBinding itemView, NotificationsAdapter.NotificationChangeListener listener) {
        super(itemView.getRoot());
        this.binding = itemView;
        this.listener = listener;
    }

    public void bind(NotificationWrapper object) {
        this.binding.setItem(object);

        // The listener is set again on every bind and reads the item from the binding when it
        // fires, so a reused row never reports the wrapper it held before.
        this.binding.notificationSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (this.binding.getItem() != null && this.listener != null) {
                this.listener.onSubItemClicked(this.binding.getItem(), b);
            }
        });
    }
}
