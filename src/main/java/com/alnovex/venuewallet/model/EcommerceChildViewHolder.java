/*
 * RecyclerView view holder that keeps only the item view passed in and looks up no subviews.
 */
package com.alnovex.venuewallet.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EcommerceChildViewHolder extends RecyclerView.ViewHolder {
    public EcommerceChildViewHolder(View itemView) {
        super(itemView);
    }
}
