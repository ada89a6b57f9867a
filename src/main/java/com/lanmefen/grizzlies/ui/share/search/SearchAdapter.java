/*
 * Feeds search results to data-bound cells. refresh replaces the list and the query together, and
 * each cell gets its model plus the shared query.
 */
package com.lanmefen.grizzlies.ui.share.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellSearchItemBinding;
import com.lanmefen.grizzlies.ui.share.search.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results, one cell_search_item each, the searched text marked in every title.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    /**
     * Final and changed in place, so refresh clears and refills it instead of swapping lists.
     */
    private final List<SearchModel> results = new ArrayList<>();
    private String query;

    public void refresh(List<? extends SearchModel> models, String query) {
        results.clear();
        // Null models leave the list empty while still updating the query.
        if (models != null) {
            results.addAll(models);
        }
        this.query = query;
        // A full refresh is needed because a new query changes every cell, not just changed rows.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(CellSearchItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        holder.binding.setModel(results.get(position));
        holder.binding.setQuery(query);
        // Applies the values now rather than on the next frame, so the cell is measured with its
        // new text.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        final CellSearchItemBinding binding;

        SearchViewHolder(CellSearchItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
