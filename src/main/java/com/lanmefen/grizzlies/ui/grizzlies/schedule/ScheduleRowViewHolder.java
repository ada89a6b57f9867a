/*
 * Binds one game to a schedule row layout through data binding and sends taps to the click
 * listener. The constructor wires the click handlers once, and each bind stores the shown game as
 * the tag of the clickable views. This lets a recycled holder report the game it currently
 * displays. Button visibility comes from the game's status, home flag and tickets URL, and a
 * padding view's height is set on every bind.
 */
package com.lanmefen.grizzlies.ui.grizzlies.schedule;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.FragmentScheduleRowBinding;
import com.lanmefen.grizzlies.model.Game;

public class ScheduleRowViewHolder extends RecyclerView.ViewHolder {

    private FragmentScheduleRowBinding mBinding;

    public ScheduleRowViewHolder(FragmentScheduleRowBinding binding, GrizzliesScheduleListItemClickListener listener) {

        super(binding.getRoot());
        this.mBinding = binding;

        // Each handler reads the game from the view's tag at click time rather than capturing it,
        // and ignores clicks when the tag is not a Game.
        binding.gameContainer.setOnClickListener(v -> {

            if(listener != null && v.getTag() instanceof Game) {
                listener.onRecapClick((Game) v.getTag());
            }
        });

        binding.recapButton.setOnClickListener(v -> {

            if(listener != null && v.getTag() instanceof Game) {
                listener.onRecapClick((Game) v.getTag());
            }
        });

        binding.buyTicketsButton.setOnClickListener(v -> {

            if(listener != null && v.getTag() instanceof Game) {
                listener.onBuyTicketClick((Game) v.getTag());
            }
        });

        binding.tuneInBtn.setOnClickListener(v -> {

            if(listener != null && v.getTag() instanceof Game) {
                listener.onPreviewClick((Game) v.getTag());
            }
        });
    }

    public void bind(Game g) {

        // Tags are set before the null check, so a null game clears them and clicks on these views
        // do nothing.
        mBinding.gameContainer.setTag(g);
        mBinding.recapButton.setTag(g);
        mBinding.tuneInBtn.setTag(g);
        mBinding.setGame(g);

        // Without a game, all three buttons are hidden.
        if(g == null) {

            mBinding.setShowBuyTickets(false);
            mBinding.setShowRecap(false);
            mBinding.setShowTuneIn(false);
        } else {

            mBinding.buyTicketsButton.setTag(g);
            //Show buy tickets button for home games that are still to be played and that have a tickets url
            mBinding.setShowBuyTickets(g.getStatus().equals("1") && g.isHome() && !TextUtils.isEmpty(g.getTicketsUrl()));
            // The recap button appears only for status "3".
            mBinding.setShowRecap(g.getStatus().equals("3"));
            // The tune-in button appears for status "1" or "2".
            mBinding.setShowTuneIn(g.getStatus().equals("1") || g.getStatus().equals("2"));
            mBinding.homeAwayLabel.setText(g.isHome() ? R.string.home : R.string.away);
        }
        // Height zero removes any extra space left from when this recycled holder was the last
        // row.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        mBinding.paddingView.setLayoutParams(layoutParams);
        // Applies the bound values now, so the row is measured with its content in the current
        // layout pass.
        mBinding.executePendingBindings();
    }

    /**
     * Same as bind(Game), except the padding view's height becomes additionalSpace truncated to
     * int, so 48.7 gives 48 pixels.
     */
    public void bind(Game g, float additionalSpace) {

        mBinding.gameContainer.setTag(g);
        mBinding.recapButton.setTag(g);
        mBinding.tuneInBtn.setTag(g);
        mBinding.setGame(g);

        if(g == null) {

            mBinding.setShowBuyTickets(false);
            mBinding.setShowRecap(false);
            mBinding.setShowTuneIn(false);
        } else {

            mBinding.buyTicketsButton.setTag(g);
            //Show buy tickets button for home games that are still to be played and that have a tickets url
            mBinding.setShowBuyTickets(g.getStatus().equals("1") && g.isHome() && !TextUtils.isEmpty(g.getTicketsUrl()));
            mBinding.setShowRecap(g.getStatus().equals("3"));
            mBinding.setShowTuneIn(g.getStatus().equals("1") || g.getStatus().equals("2"));
            mBinding.homeAwayLabel.setText(g.isHome() ? R.string.home : R.string.away);
        }


        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) additionalSpace);
        mBinding.paddingView.setLayoutParams(layoutParams);
        mBinding.executePendingBindings();
    }
}
