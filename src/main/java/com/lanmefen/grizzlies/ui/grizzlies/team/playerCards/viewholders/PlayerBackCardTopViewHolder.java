/*
 * Holds the header cell of a back card: a bio/news tab switch, a close button, social links and a
 * stats table. The constructor wires every control once, and each tap goes through a weak
 * reference to the BackCardListener, so nothing is sent once that listener has been collected.
 * selectedTab is shared by the tab handler and bind: the handler records the chosen tab, and bind
 * checks it again so a rebound header keeps the same tab. The social buttons read the URL and name
 * from the item last given to bind, so bind must run before they are tapped.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.viewholders;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellBackCardTopBinding;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;
import com.lanmefen.grizzlies.model.player.PlayerBackCardModel;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.BackCardListener;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.lang.ref.WeakReference;

public class PlayerBackCardTopViewHolder extends RecyclerView.ViewHolder {

    private CellBackCardTopBinding binding;
    /**
     * Bio is the default tab until the user picks another.
     */
    private int selectedTab = R.id.bio_button;

    public PlayerBackCardTopViewHolder(CellBackCardTopBinding binding, BackCardListener backCardListener, final WeakReference<View.OnClickListener> mCardClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        // The lambdas below capture this weak reference rather than the listener itself, so the
        // cell does not keep its host alive.
        final WeakReference<BackCardListener> backCardListenerWeakReference = new WeakReference<>(backCardListener);
        binding.switchContentButtons.setOnCheckedChangeListener((group, checkedId) -> {
            if (backCardListenerWeakReference.get() != null) {
                // An event for the tab already selected is ignored, so it neither repeats the
                // callback nor logs a second event.
                if (checkedId != selectedTab) {
                    selectedTab = checkedId;
                    // The chosen tab's text turns black and the other one grey.
                    if (checkedId == R.id.bio_button) {
                        binding.bioButton.setTextColor(ContextCompat.getColor(binding.newsButton.getContext(), R.color.black));
                        binding.newsButton.setTextColor(ContextCompat.getColor(binding.newsButton.getContext(), R.color.grey113));
                        backCardListenerWeakReference.get().showBio();
                    } else if (checkedId == R.id.news_button) {
                        binding.newsButton.setTextColor(ContextCompat.getColor(binding.newsButton.getContext(), R.color.black));
                        binding.bioButton.setTextColor(ContextCompat.getColor(binding.newsButton.getContext(), R.color.grey113));
                        backCardListenerWeakReference.get().showNews();
                    }
                    // The label is BIO only for the bio button; any other checked id, the news
                    // button included, is logged as MEDIA.
                    TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Roster", "Player_Tab_Clicked", selectedTab == R.id.bio_button ? "BIO" : "MEDIA");
                }
            }
        });

        binding.closeButton.setOnClickListener(v -> {
            if (backCardListenerWeakReference.get() != null) {
                backCardListenerWeakReference.get().closeView();
            }
        });

        binding.getRoot().setOnClickListener(v -> {
            if (mCardClickListener != null && mCardClickListener.get() != null) {
                mCardClickListener.get().onClick(v);
            }
        });

        binding.instagramButton.setOnClickListener(v -> {
            if (backCardListenerWeakReference.get() != null) {
                // Reads the URL from the bound item, so this needs bind to have run first.
                backCardListenerWeakReference.get().openInstagram(binding.getItem().getInstagramProfileUrl());
                // The event name depends on the item type: a PlayerBackCardModel logs a Player
                // event, and any other back card, such as a coach model, logs a Coach event.
                TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Roster", binding.getItem() instanceof PlayerBackCardModel ? "Player_Instagram_Icon_Clicked" : "Coach_Instagram_Icon_Clicked", "Roster " + binding.getItem().getFullName() + " Instagram Clicked");
            }
        });

        binding.twitterButton.setOnClickListener(v -> {
            if (backCardListenerWeakReference.get() != null) {
                backCardListenerWeakReference.get().openTwitter(binding.getItem().getTwitterProfileUrl());
                TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Roster", binding.getItem() instanceof PlayerBackCardModel ? "Player_Twitter_Icon_Clicked" : "Coach_Twitter_Icon_Clicked", "Roster " + binding.getItem().getFullName() + " Twitter Clicked");
            }
        });

        binding.spotifyButton.setOnClickListener(v -> {
            if (backCardListenerWeakReference.get() != null) {
                backCardListenerWeakReference.get().openSpotify(binding.getItem().getSpotifyProfileUrl());
                TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Roster", binding.getItem() instanceof PlayerBackCardModel ? "Player_Spotify_Icon_Clicked" : "Coach_Spotify_Icon_Clicked", "Roster " + binding.getItem().getFullName() + " Spotify Clicked");
            }
        });
    }

    public void bind(PlayerBackCard item) {
        // The stats table appears only for items that ask for it, such as a player's card.
        binding.playerStatsTable.setVisibility(item.showPlayerStats() ? View.VISIBLE : View.GONE);
        // The Spotify button is hidden when the URL is empty; the URL must not be null, or this
        // line throws.
        binding.spotifyButton.setVisibility(item.getSpotifyProfileUrl().isEmpty() ? View.GONE : View.VISIBLE);
        // Checks the remembered tab again when a new item is bound, so the header keeps the tab
        // the user picked.
        binding.switchContentButtons.check(selectedTab);
        binding.setItem(item);
        binding.executePendingBindings();
    }
}
