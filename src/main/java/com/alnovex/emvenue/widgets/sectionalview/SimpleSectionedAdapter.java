/*
 * Flattens sections into one list in which each section gives a header row followed by its items.
 * Subclasses supply titles, counts and item views, while this class maps adapter positions to
 * section and item indices and inflates and binds the headers itself.
 */
package com.alnovex.emvenue.widgets.sectionalview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;

/**
 * A RecyclerView adapter of sections: each section is a header row followed by its items.
 */
public abstract class SimpleSectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view type. Item rows always report 0, so subclasses see viewType 0 in
     * onCreateItemViewHolder.
     */
    private static final int TYPE_HEADER = -1;

    protected abstract String getSectionHeaderTitle(int section);

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // Each section adds one header plus its items: counts of 2 and 1 give 3 + 2 = 5 rows,
            // and an empty section still shows its header.
            count += 1 + getItemCountForSection(s);
        }
        return count;
    }

    /** Returns {section, position}, position -1 for the header. */
    private int[] locate(int adapterPosition) {
        // Walks the sections, subtracting each header and item count in turn. With counts 2 and 1,
        // position 0 gives {0,-1}, 2 gives {0,1}, 3 gives {1,-1} and 4 gives {1,0}. Each lookup
        // costs time in proportion to the number of sections.
        int p = adapterPosition;
        for (int s = 0; s < getSectionCount(); s++) {
            if (p == 0) return new int[]{s, -1};
            p--;
            int n = getItemCountForSection(s);
            if (p < n) return new int[]{s, p};
            p -= n;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header layout must hold a TextView with id title, which onBindViewHolder looks
            // up.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_section_header, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] == -1) {
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(getSectionHeaderTitle(at[0]));
        } else {
            // Item positions report view type 0, which never reaches the header branch, so their
            // holders come from onCreateItemViewHolder and match VH.
            onBindItemViewHolder((VH) holder, at[0], at[1]);
        }
    }
}
