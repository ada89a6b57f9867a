/*
 * Shows special play-by-play rows, rewriting the generic start and end period texts into readable
 * ones and passing any other message through unchanged.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.view_holders;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellGameEventSpecialBinding;
import com.lanmefen.grizzlies.model.game.GameEvent;

public class EventSpecialViewHolder extends RecyclerView.ViewHolder {

    CellGameEventSpecialBinding binding;

    public EventSpecialViewHolder(CellGameEventSpecialBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }


    public void bind(GameEvent event, int selectedPeriod) {
        // A null event or message leaves the row showing an empty string.
        String message = "";
        if (event != null && event.getM() != null) {
            // Matching ignores case. Periods from 5 on are called Overtime: "END PERIOD" with
            // selectedPeriod 5 gives "End of Overtime", and with 4 gives "End of Quarter".
            switch (event.getM().toLowerCase()) {
                case "start period": {
                    message = String.format("Start of %s", selectedPeriod >= 5 ? "Overtime" : "Quarter");
                    break;
                }
                case "end period": {
                    message = String.format("End of %s", selectedPeriod >= 5 ? "Overtime" : "Quarter");
                    break;
                }

                default: {
                    message = event.getM();
                    break;
                }
            }
        }

        binding.setMessage(message);
        binding.executePendingBindings();
    }
}
