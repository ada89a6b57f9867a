/*
 * Holds the placeholder row shown when no categories loaded; it has nothing to bind.
 */
package com.lanmefen.grizzlies.ui.share.more.settings.notifications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoDataNotificationViewHolder extends RecyclerView.ViewHolder {

    public NoDataNotificationViewHolder(View itemView) {
        super(itemView);
    }

}
