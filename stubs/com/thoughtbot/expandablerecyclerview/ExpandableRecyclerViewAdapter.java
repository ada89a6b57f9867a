// Stand-in for thoughtbot's expandablerecyclerview ExpandableRecyclerViewAdapter (library not served): groups with their
// children shown below them while expanded, flattened into one RecyclerView list.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 2;
    private static final int CHILD = 1;
    private final List<? extends ExpandableGroup> groups;
    private final Set<ExpandableGroup> expanded = new HashSet<>();

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expanded.contains(group);
    }

    /** Toggles the group at a flat position; returns true when it was expanded (and is now collapsed). */
    public boolean toggleGroup(int flatPos) {
        int[] pos = unflatten(flatPos);
        ExpandableGroup group = groups.get(pos[0]);
        boolean was = expanded.remove(group);
        if (!was) {
            expanded.add(group);
        }
        // Redraws the whole list, where the library notifies only the inserted or removed child
        // rows, so no expand or collapse animation runs.
        notifyDataSetChanged();
        return was;
    }

    /** {group index, child index or -1} for a flat position. */
    private int[] unflatten(int flatPos) {
        int p = 0;
        for (int g = 0; g < groups.size(); g++) {
            if (p == flatPos) {
                return new int[]{g, -1};
            }
            p++;
            if (expanded.contains(groups.get(g))) {
                int n = groups.get(g).getItemCount();
                if (flatPos < p + n) {
                    return new int[]{g, flatPos - p};
                }
                p += n;
            }
        }
        throw new IndexOutOfBoundsException("position " + flatPos);
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this::toggleGroup);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] pos = unflatten(position);
        ExpandableGroup group = groups.get(pos[0]);
        if (pos[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, pos[1]);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += 1 + (expanded.contains(group) ? group.getItemCount() : 0);
        }
        return count;
    }
}
