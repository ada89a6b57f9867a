/*
 * Lays out items with LinearLayoutManager and adds gallery behaviour once attach has run. A snap
 * helper settles each scroll with an item centred, and every scroll reapplies the ItemTransformer
 * to the visible children. When scrolling goes idle, the child nearest the centre becomes the
 * selection. curSelectedPosition is set by attach and afterwards changed only by selectCentre,
 * which tells the listener only when the position changes.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal or vertical gallery: one centred item is selected at a time; the items are
 * transformed by their distance from the centre and the selection is reported to the listener.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private RecyclerView recyclerView;
    private int curSelectedPosition = -1;

    public GalleryLayoutManager(int orientation) {
        // Any value other than VERTICAL gives a horizontal layout, and the item order is never
        // reversed.
        super(null, orientation == VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
    }

    public void attach(RecyclerView recyclerView) {
        attach(recyclerView, 0);
    }

    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        // Set before any scroll happens, so an idle stop on the initial item does not report it as
        // a new selection.
        curSelectedPosition = selectedPosition;
        recyclerView.setLayoutManager(this);
        // Each call adds another snap helper and scroll listener, so attach should run once per
        // RecyclerView.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectCentre();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                transformChildren();
            }
        });
        scrollToPosition(selectedPosition);
    }

    public int getCurSelectedPosition() {
        return curSelectedPosition;
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Applying the transform after every layout covers items that are laid out without a
        // scroll, such as the first screen.
        transformChildren();
    }

    private void selectCentre() {
        View centre = findCentreView();
        if (centre == null) return;
        int position = getPosition(centre);
        // Only a change of position is reported, and the listener also needs attach to have stored
        // the RecyclerView.
        if (position != curSelectedPosition) {
            curSelectedPosition = position;
            if (onItemSelectedListener != null && recyclerView != null) {
                onItemSelectedListener.onItemSelected(recyclerView, centre, position);
            }
        }
    }

    private View findCentreView() {
        // Uses the full width or height, ignoring padding. A width of 1080 gives a centre of 540,
        // so children centred at 300, 540 and 780 pick the middle one. The strict less-than keeps
        // the earlier child on a tie.
        int centre = getOrientation() == RecyclerView.HORIZONTAL ? getWidth() / 2 : getHeight() / 2;
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(childCentre(child) - centre);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    private int childCentre(View child) {
        return getOrientation() == RecyclerView.HORIZONTAL ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
    }

    private void transformChildren() {
        if (itemTransformer == null) return;
        int centre = getOrientation() == RecyclerView.HORIZONTAL ? getWidth() / 2 : getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == RecyclerView.HORIZONTAL ? child.getWidth() : child.getHeight();
            // A signed offset measured in item sizes and clamped to -1..1. With centre 540, a
            // 400-wide child centred at 740 gives 0.5; children on the left or top side get
            // negative values.
            float fraction = size == 0 ? 0f : Math.max(-1f, Math.min(1f, (childCentre(child) - centre) / (float) size));
            itemTransformer.transformItem(this, child, fraction);
        }
    }

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}
