/*
 * Binds the top section of a talent back card and turns its taps into BackCardListener calls. A
 * radio group switches between bio and media tabs. It recolors the two labels and tells the
 * listener which content to show. Close and social buttons forward to the listener and log
 * tracking events. The listener is held weakly and each handler checks it first. bind restores the
 * remembered tab and sets the bound PlayerBackCard, which the social buttons read when clicked.
 */
package com.lanmefen.grizzlies.ui.grindCity.talent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellTalentBackCardTopBinding;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.BackCardListener;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.lang.ref.WeakReference;

class TalentBackCardTopViewHolder extends RecyclerView.ViewHolder {
    private CellTalentBackCardTopBinding binding;

    /**
     * Kept across binds so a refreshed row shows the same tab; starts on bio, matching the content
     * adapter's starting mode.
     */
    private int selectedTab = R.id.bio_button;

    public TalentBackCardTopViewHolder(@NonNull CellTalentBackCardTopBinding binding, BackCardListener listener, WeakReference<View.OnClickListener> mCardClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        WeakReference<BackCardListener> weakListener = new WeakReference<>(listener);

        binding.switchContentButtons.setOnCheckedChangeListener((radioGroup, newTab) -> {
            // The newTab != selectedTab guard skips repeat work when bind re-checks the tab that
            // is already selected. This matters because showBio and showNews each refresh the
            // whole list, which rebinds this row.
            if (weakListener.get() != null && newTab != selectedTab) {
                selectedTab = newTab;
                if (newTab == R.id.bio_button) {
                    binding.bioButton.setTextColor(ContextCompat.getColor(binding.newsButton.getContext(), R.color.black));
                    binding.newsButton.setTextColor(ContextCompat.getColor(binding.newsButton.getContext(), R.color.grey113));
                    weakListener.get().showBio();
                } else if (newTab == R.id.news_button) {
                    binding.newsButton.setTextColor(ContextCompat.getColor(binding.newsButton.getContext(), R.color.black));
                    binding.bioButton.setTextColor(ContextCompat.getColor(binding.newsButton.getContext(), R.color.grey113));
                    weakListener.get().showNews();
                }
                // Logged after selectedTab is updated, so the label names the new tab: BIO for the
                // bio button, MEDIA otherwise.
                TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Talent", "Talent_Tab_Clicked", selectedTab == R.id.bio_button ? "BIO" : "MEDIA");
            }
        });

        binding.closeButton.setOnClickListener(view -> {
            if (weakListener.get() != null)
                weakListener.get().closeView();
        });
        binding.getRoot().setOnClickListener(view -> {
            if (mCardClickListener != null && mCardClickListener.get() != null)
                mCardClickListener.get().onClick(view);
        });
        // The social handlers read the item from the binding at click time, so they use whichever
        // card bind set last.
        binding.instagramButton.setOnClickListener(view -> {
            if (weakListener.get() != null) {
                TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Talent", "Talent_Instagram_Icon_Clicked", "Talent - " + binding.getItem().getFullName() + " Instagram Clicked");
                weakListener.get().openInstagram(binding.getItem().getInstagramProfileUrl());
                TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Roster", "Player_Tab_Clicked", selectedTab == R.id.bio_button ? "BIO" : "MEDIA");
            }
        });
        binding.twitterButton.setOnClickListener(view -> {
            if (weakListener.get() != null) {
                TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Talent", "Talent_Twitter_Icon_Clicked", "Talent - " + binding.getItem().getFullName() + " Twitter Clicked");
                weakListener.get().openTwitter(binding.getItem().getTwitterProfileUrl());
            }
        });
        binding.spotifyButton.setOnClickListener(view -> {
            if (weakListener.get() != null)
                weakListener.get().openSpotify(binding.getItem().getSpotifyProfileUrl());
        });
    }


    public void bind(PlayerBackCard playerBackCard) {

        // The Spotify button is shown only when the card's Spotify URL is non-empty.
        binding.spotifyButton.setVisibility(playerBackCard.getSpotifyProfileUrl().isEmpty() ? View.GONE : View.VISIBLE);
        // Re-checking the stored tab keeps the radio group in step after a rebind; the change
        // listener ignores it when the tab has not changed.
        binding.switchContentButtons.check(selectedTab);

        binding.setItem(playerBackCard);
        // executePendingBindings applies the new item immediately instead of on the next frame.
        binding.executePendingBindings();
    }

}
