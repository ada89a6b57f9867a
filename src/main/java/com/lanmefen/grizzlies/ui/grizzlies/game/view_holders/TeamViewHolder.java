/*
 * Shows one team's box score card, with a starters list and a collapsible bench list, each driven
 * by its own BoxScoreTeamAdapter. The expand button's click handler flips its selected state and
 * records it in the home or visitor flag chosen by the button's tag. It then animates the bench
 * list and rotates the arrow. bind sets the team and players, then restores that team's expanded
 * state from the flags, so a holder reused for the other team shows that team's own state.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.view_holders;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.ViewBoxScoreTeamBinding;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;
import com.lanmefen.grizzlies.ui.grizzlies.game.adapters.BoxScoreTeamAdapter;
import com.lanmefen.grizzlies.utils.animations.ShowAnimation;

import java.util.ArrayList;

public class TeamViewHolder extends RecyclerView.ViewHolder {

    private ViewBoxScoreTeamBinding binding;
    private BoxScoreTeamAdapter mStarterAdapter;
    private BoxScoreTeamAdapter mBenchAdapter;
    /**
     * Expansion is remembered per side, in this holder instance, and read back in bind.
     */
    private boolean showBenchHomeTeam = false;
    private boolean showBenchVisitorTeam = false;

    public TeamViewHolder(ViewBoxScoreTeamBinding binding, RecyclerView.RecycledViewPool poolParam) {
        super(binding.getRoot());
        this.binding = binding;
        // Nested scrolling is turned off so the outer list handles all scrolling. Only the starter
        // list uses the pool passed in.
        binding.starterList.setHasFixedSize(true);
        binding.benchList.setHasFixedSize(true);

        binding.starterList.setRecycledViewPool(poolParam);
        binding.starterList.setNestedScrollingEnabled(false);
        binding.benchList.setNestedScrollingEnabled(false);
        binding.benchList.setItemAnimator(null);
        binding.starterList.setItemAnimator(null);

        // The last argument marks the list as starters (true) or bench (false).
        mStarterAdapter = new BoxScoreTeamAdapter(LayoutInflater.from(itemView.getContext()), null, true);
        binding.starterList.setAdapter(mStarterAdapter);

        mBenchAdapter = new BoxScoreTeamAdapter(LayoutInflater.from(itemView.getContext()), null, false);
        binding.benchList.setAdapter(mBenchAdapter);

        binding.showBenchPlayerButton.setOnClickListener((View v) -> {
            // Measures with an unspecified height to get the bench list's full content height,
            // whatever its current height, and uses it as the animation size.
            binding.benchList.measure(binding.benchList.getMeasuredWidth(),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int initialHeight = binding.benchList.getMeasuredHeight();

            v.setSelected(!v.isSelected());

            // bind sets the tag to isHomeTeam. Before the first bind there is no Boolean tag, and
            // neither flag changes.
            if (v.getTag() instanceof Boolean) {
                if ((Boolean) v.getTag()) {
                    showBenchHomeTeam = v.isSelected();
                } else {
                    showBenchVisitorTeam = v.isSelected();
                }
            }

            if (v.isSelected()) {
                // Expanding passes the measured height as the target and turns the arrow to 180
                // degrees over 200 ms. Collapsing swaps the height and alpha pairs and turns the
                // arrow back to 0.
                ShowAnimation anim = new ShowAnimation(binding.benchList, 0, initialHeight, 0, 1, null);
                binding.benchList.startAnimation(anim);
                binding.showBenchPlayerButton.animate().setDuration(200).rotation(180).start();
            } else {
                ShowAnimation anim = new ShowAnimation(binding.benchList, initialHeight, 0, 1, 0, null);
                binding.benchList.startAnimation(anim);
                binding.showBenchPlayerButton.animate().setDuration(200).rotation(0).start();
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    public void bind(Pair<ArrayList<PlayerWithStats>, ArrayList<PlayerWithStats>> data, Team team, boolean isHomeTeam) {
        // set team
        if (team != null) {
            binding.teamLogo.setImageResource(team.getLogo());
            binding.teamName.setText(team.getName());
        }

        // update data
        if (data != null) {
            // first holds the starters and second the bench.
            mStarterAdapter.updateList(data.first);
            mBenchAdapter.updateList(data.second);
        }

        // prepare bench expand / collapse
        if (isHomeTeam) {
            // The card's selected state mirrors the stored flag for this side.
            itemView.setSelected(showBenchHomeTeam);
        } else {
            itemView.setSelected(showBenchVisitorTeam);
        }
        // Tells the click handler which side's flag to update.
        binding.showBenchPlayerButton.setTag(isHomeTeam);

        if (itemView.isSelected()) {
            binding.showBenchPlayerButton.setRotation(180);
            // An expanded list gets its full measured height with no animation. A collapsed list
            // gets height 0, which hides it.
            binding.benchList.measure(binding.benchList.getMeasuredWidth(), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            binding.benchList.getLayoutParams().height = binding.benchList.getMeasuredHeight();
        } else {
            binding.showBenchPlayerButton.setRotation(0);
            binding.benchList.getLayoutParams().height = 0;
        }
    }
}
