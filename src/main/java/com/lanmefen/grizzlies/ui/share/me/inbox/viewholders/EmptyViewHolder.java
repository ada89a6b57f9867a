/*
 * Wraps the empty-inbox placeholder row; it keeps only its view and binds no data.
 */
package com.lanmefen.grizzlies.ui.share.me.inbox.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
