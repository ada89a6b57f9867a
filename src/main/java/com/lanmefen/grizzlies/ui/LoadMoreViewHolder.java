/*
 * Plain RecyclerView holder that keeps the given row view and adds no binding.
 */
package com.lanmefen.grizzlies.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder{
    public LoadMoreViewHolder(View itemView){
        super(itemView);
    }
}
