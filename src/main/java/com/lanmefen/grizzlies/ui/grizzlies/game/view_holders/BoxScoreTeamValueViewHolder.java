/*
 * One player's stats row in a box score, filled by passing the player to the data-bound layout.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.view_holders;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellBoxScoreValueBinding;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;

public class BoxScoreTeamValueViewHolder extends RecyclerView.ViewHolder {

    private CellBoxScoreValueBinding binding;

    public BoxScoreTeamValueViewHolder(CellBoxScoreValueBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(PlayerWithStats player) {
        binding.setPlayer(player);
        // Forces the binding to run now, so the row shows this player's values in the same layout
        // pass instead of stale recycled ones.
        binding.executePendingBindings();
    }
}
