/*
 * Holds one bio cell of a back card: the constructor styles the bio web view once and forwards
 * cell taps to the shared card click listener, and bind shows a new item in the same views.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellBackCardBioBinding;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;

import java.lang.ref.WeakReference;

public class PlayerBackCardBioViewHolder extends RecyclerView.ViewHolder {
    private CellBackCardBioBinding binding;

    public PlayerBackCardBioViewHolder(CellBackCardBioBinding binding, WeakReference<View.OnClickListener> mCardClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.bioWebView.addFontStyle(R.font.praktika_regular, "body", 9f, 13f, 0f, "left", "#707271");
        binding.getRoot().setOnClickListener(v -> {
            // The card click listener is weakly held and may already be gone, so a tap then does
            // nothing.
            if (mCardClickListener != null && mCardClickListener.get() != null) {
                mCardClickListener.get().onClick(v);
            }
        });
    }

    public void bind(PlayerBackCard item) {
        binding.setItem(item);
        // Applies the new item at once instead of on the next frame, so a reused cell never
        // briefly shows its previous player.
        binding.executePendingBindings();
    }
}
