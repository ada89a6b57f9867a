/*
 * Binds one play-by-play row. The team colour and logo come from the event's team abbreviation,
 * and the event data goes through data binding. A point marker and bold text are shown for events
 * whose isMd flag is set.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.view_holders;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellGameEventBinding;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.model.game.GameEvent;

public class EventViewHolder extends RecyclerView.ViewHolder {

    CellGameEventBinding binding;
    private Typeface boldFont;
    private Typeface normalFont;

    public EventViewHolder(CellGameEventBinding binding, Typeface boldFont, Typeface normalFont) {
        super(binding.getRoot());
        this.binding = binding;
        this.boldFont = boldFont;
        this.normalFont = normalFont;
    }

    public void bind(GameEvent event, Team mVisitorTeam, Team mHomeTeam) {
        // Without both teams nothing is bound, so a recycled row keeps its earlier content.
        if (mVisitorTeam == null || mHomeTeam == null) {
            return;
        }

        boolean isMD = event != null && event.isMd();

        if (event != null) {
            String eventAbbr = event.getTa();
            if (eventAbbr != null && !TextUtils.isEmpty(eventAbbr)) {
                Team team;
                // Any non-empty abbreviation that does not match the visitor, ignoring case, is
                // treated as the home team's. An empty abbreviation leaves the colour unchanged.
                if (eventAbbr.equalsIgnoreCase(mVisitorTeam.getAbbr())) {
                    team = mVisitorTeam;
                } else {
                    team = mHomeTeam;
                }
                binding.setTeamColor(team.teamColor());
            }
        }

        if (event != null && event.getTa() != null) {
            // The logo is looked up by abbreviation, and 0 is bound when the event has none.
            binding.setTeamLogo(Team.getLogo(event.getTa()));
        } else {
            binding.setTeamLogo(0);
        }

        binding.setEvent(event);
        binding.executePendingBindings();
        // INVISIBLE keeps the marker's space, so message columns line up whether or not it shows.
        binding.pointMarker.setVisibility(isMD ? View.VISIBLE : View.INVISIBLE);

        // Both fonts are needed; if either is missing, the layout's own typefaces stay.
        if (normalFont != null && boldFont != null) {
            binding.message.setTypeface(isMD ? boldFont : normalFont);
            binding.score.setTypeface(isMD ? boldFont : normalFont);
        }
    }
}
