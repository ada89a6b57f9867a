/*
 * Section header in a team's box score list, titled STARTERS or BENCH from a single flag.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.view_holders;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellBoxScoreHeaderBinding;

public class BoxScoreTeamHeaderViewHolder extends RecyclerView.ViewHolder {

    private CellBoxScoreHeaderBinding binding;

    public BoxScoreTeamHeaderViewHolder(CellBoxScoreHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(boolean isStarter) {
        binding.setTitle(isStarter ? "STARTERS" : "BENCH");
        // Applies the title immediately rather than on the next frame, so a recycled header does
        // not show its previous label.
        binding.executePendingBindings();
    }
}
