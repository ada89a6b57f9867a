/*
 * Lists games in the horizontal home strip. Each row is a HomeGameViewHolder that shares one click
 * listener. A list passed to refresh replaces the data and redraws every row.
 */
package com.lanmefen.grizzlies.ui.grizzlies.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.ViewHomeGameCellBinding;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.ui.grizzlies.home.HomeGameViewHolder;

import java.util.List;

public class HomeGameAdapter extends RecyclerView.Adapter{
    private LayoutInflater mInflater;
    private List<Game> mData;
    private View.OnClickListener mListener;

    public HomeGameAdapter(LayoutInflater mInflater, View.OnClickListener mListener) {
        this.mInflater = mInflater;
        this.mListener = mListener;
    }

    private Game getItem(int position){
        // Returns null past the end of the list or when no data has been set.
        return getItemCount() > position ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * The list is used as given rather than copied, and every row is redrawn instead of being
     * diffed.
     */
    public void refresh(List<Game> nData){
        this.mData = nData ;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewHomeGameCellBinding homeBinding = ViewHomeGameCellBinding.inflate(mInflater, viewGroup, false);
        return new HomeGameViewHolder(homeBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only HomeGameViewHolder rows are bound. They are the only type onCreateViewHolder
        // creates.
        if(viewHolder instanceof HomeGameViewHolder){
            ((HomeGameViewHolder) viewHolder).bind(getItem(i), mListener);
        }
    }
}
