/*
 * Shows one game in the horizontal home game strip, sized so that six cells span the screen width.
 * Placeholder games get no click handling.
 */
package com.lanmefen.grizzlies.ui.grizzlies.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.ViewHomeGameCellBinding;
import com.lanmefen.grizzlies.model.Game;

public class HomeGameViewHolder extends RecyclerView.ViewHolder {
    private ViewHomeGameCellBinding binding;

    public HomeGameViewHolder(ViewHomeGameCellBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Each cell gets a sixth of the screen width in pixels; for example, a 1080 px wide
        // display gives 180 px cells.
        itemView.getLayoutParams().width = binding.getRoot().getResources().getDisplayMetrics().widthPixels/6;
    }

    public void bind(Game item, View.OnClickListener listener){
        binding.setGame(item);
        // The game is stored as the view's tag so the listener shared by all cells can tell which
        // game was tapped.
        itemView.setTag(item);
        binding.executePendingBindings();
        // An "EMPTY" id marks a placeholder game, so its listener is cleared. Clearing it also
        // matters on a recycled view, which may still hold the previous game's listener.
        if (item.getNbaId().equals("EMPTY")){
            binding.getRoot().setOnClickListener(null);
        }
        else{
            binding.getRoot().setOnClickListener(listener);
        }
    }
}
