/*
 * setupButtons rebuilds five equal-width TextView items from a label row chosen by the app
 * constant. Each item gets the fixed id from ITEM_IDS for its slot. A tap marks the item through
 * setItemSelected and passes its view id to the listener. The id is kept in selectedId so a
 * rebuild restores the highlight, and setItemSelected alone never calls the listener.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;

/**
 * The bottom menu of a main screen: five items (ids item1 to item5) labelled for the open app
 * (1 Grizzlies, 2 FedEx, 3 Grind City). A tap selects the item and tells the listener; setItemSelected
 * only marks an item.
 */
public class MenuBar extends LinearLayout {

    public interface MenuBarListener {
        void onMenuOptionSelected(int menuOptionID);
    }

    /**
     * Ids are fixed per slot, so a slot keeps the same id whichever app's labels it shows.
     */
    private static final int[] ITEM_IDS = {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5};
    /**
     * Rows are indexed 0 to 2, and each needs exactly five labels to match ITEM_IDS.
     */
    private static final String[][] LABELS = {
            {"Home", "Schedule", "Me", "Team", "More"},
            {"Home", "Calendar", "Me", "Arena", "More"},
            {"Home", "Events", "Me", "Talent", "More"}};

    private MenuBarListener listener;
    /**
     * -1 means nothing is selected yet, and setupButtons then skips restoring a highlight.
     */
    private int selectedId = -1;

    public MenuBar(Context context) {
        this(context, null);
    }

    public MenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMenuBarListener(MenuBarListener listener) {
        this.listener = listener;
    }

    /** Builds the five items for the given app. */
    public void setupButtons(int app) {
        removeAllViews();
        // One app constant picks row 1, the other picks row 2, and any other value falls back to
        // row 0.
        String[] labels = LABELS[app == PreferenceHelper.FEDEX_FORUM_APP ? 1 : app == PreferenceHelper.GRIND_CITY_MEDIA_APP ? 2 : 0];
        for (int i = 0; i < ITEM_IDS.length; i++) {
            TextView item = new TextView(getContext());
            item.setId(ITEM_IDS[i]);
            item.setText(labels[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> {
                setItemSelected(v.getId());
                if (listener != null) {
                    listener.onMenuOptionSelected(v.getId());
                }
            });
            // Width 0 with weight 1 splits the bar into five equal columns.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (selectedId != -1) {
            setItemSelected(selectedId);
        }
    }

    public void setItemSelected(int id) {
        selectedId = id;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            // An id that matches no item leaves every item unselected but is still stored.
            boolean selected = item.getId() == id;
            item.setSelected(selected);
            item.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.light_blue : R.color.grey113));
        }
    }

    public int getSelectedItemId() {
        return selectedId;
    }
}
