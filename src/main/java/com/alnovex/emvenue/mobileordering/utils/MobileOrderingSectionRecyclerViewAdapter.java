/*
 * Flattens a list of sections into one RecyclerView list, where each section gives a header row
 * followed by one row per child. Creating and binding rows is passed to four abstract hooks that
 * subclasses fill in. getItemViewType and onBindViewHolder both turn a flat position back into a
 * section and child through locate. The section list and each child list must therefore match what
 * getItemCount last counted when a bind happens.
 */
package com.alnovex.emvenue.mobileordering.utils;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over sections, each shown as a section row followed by its children.
 */
public abstract class MobileOrderingSectionRecyclerViewAdapter<S extends MobileOrderingSection<C>, C,
        SVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_CHILD = 2;

    protected Context context;
    private final List<S> sectionItemList;

    public MobileOrderingSectionRecyclerViewAdapter(Context context, List<S> sectionItemList) {
        this.context = context;
        this.sectionItemList = sectionItemList;
    }

    public abstract SVH onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindSectionViewHolder(SVH sectionViewHolder, int sectionPosition, S section);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int sectionPosition, int childPosition, C child);

    /**
     * Walks the sections in order, using one slot for the header and then the children, and
     * returns {section, child} with child -1 for a header. With two sections holding 2 and 0
     * children, positions 0 to 3 map to {0,-1}, {0,0}, {0,1} and {1,-1}, and position 4 falls
     * through to {-1,-1}. A null child list counts as empty. Each call takes time in proportion to
     * the number of sections.
     */
    private int[] locate(int position) {
        int p = position;
        for (int s = 0; s < sectionItemList.size(); s++) {
            if (p == 0) return new int[]{s, -1};
            p--;
            List<C> children = sectionItemList.get(s).getChildItems();
            int n = children == null ? 0 : children.size();
            if (p < n) return new int[]{s, p};
            p -= n;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getItemViewType(int position) {
        // A header and an out-of-range position both report VIEW_TYPE_SECTION, since only a
        // non-negative child index selects the child type.
        return locate(position)[1] == -1 ? VIEW_TYPE_SECTION : VIEW_TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_SECTION ? onCreateSectionViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold only because onCreateViewHolder chose the holder kind from the same
        // view type that locate gives for this position.
        int[] at = locate(position);
        S section = sectionItemList.get(at[0]);
        if (at[1] == -1) {
            onBindSectionViewHolder((SVH) holder, at[0], section);
        } else {
            onBindChildViewHolder((CVH) holder, at[0], at[1], section.getChildItems().get(at[1]));
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (sectionItemList != null) {
            for (S section : sectionItemList) {
                // One row for the header plus its children, matching the slots that locate walks;
                // a null section list gives a count of 0.
                count += 1 + (section.getChildItems() == null ? 0 : section.getChildItems().size());
            }
        }
        return count;
    }
}
