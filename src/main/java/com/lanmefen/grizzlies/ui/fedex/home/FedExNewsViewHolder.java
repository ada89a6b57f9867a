/*
 * Holds one news-article cell of the home list. bind tags the row with its VenueStory, and the
 * constructor's click listener forwards that tag, so reused rows report the story last bound.
 */
package com.lanmefen.grizzlies.ui.fedex.home;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellFedExArticleBinding;
import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;

public class FedExNewsViewHolder extends RecyclerView.ViewHolder {

    CellFedExArticleBinding binding;

    public FedExNewsViewHolder(CellFedExArticleBinding binding, RecyclerItemClickListener<FedExHomeItem> mainListener) {
        super(binding.getRoot());
        this.binding = binding;

        itemView.setOnClickListener(view -> {
            // Ignores clicks when there is no listener or before a story is bound.
            if(mainListener != null && view.getTag() instanceof VenueStory) {
                mainListener.onItemClicked(((VenueStory) view.getTag()));
            }
        });
    }

    public void bind(VenueStory story) {
        itemView.setTag(story);
        binding.setStory(story);
        binding.executePendingBindings();
    }
}
