/*
 * Holds a horizontal row of TextView tabs inside a scroll view. Each tab's tag holds its key, and
 * every lookup compares tags with equals. init rebuilds the tabs and selects one, and a tap runs
 * select, centerAt and then the listener with that key. select recolours every tab and uses the
 * alternate colour once fedexView is set.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanmefen.grizzlies.R;

import java.util.Map;

/**
 * A scrolling row of tabs (the months of a schedule or calendar), each with a key and a label; a
 * tap selects the tab, centres it and tells the listener its key.
 */
public class TabsView extends HorizontalScrollView {

    public interface TabClickListener {
        void onTabClick(String key);
    }

    /**
     * The scroll view's single child; all tabs live in this row.
     */
    private final LinearLayout tabs;
    private TabClickListener listener;
    /**
     * Stored even when no tab has this key.
     */
    private String selectedKey;
    private boolean fedexView;

    public TabsView(Context context) {
        this(context, null);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabClickListener(TabClickListener listener) {
        this.listener = listener;
    }

    /** Marks this row as the arena's (its colours). */
    public boolean isFedexView() {
        // select reads this flag, so tabs selected after this call use the alternate colour.
        fedexView = true;
        return fedexView;
    }

    /** Builds a tab for each key (in the map's order) and selects the given one. */
    public void init(Map<String, String> tabList, String selected) {
        tabs.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // Tabs follow the map's iteration order, so an insertion-ordered map keeps the months in
        // sequence.
        for (Map.Entry<String, String> entry : tabList.entrySet()) {
            TextView tab = new TextView(getContext());
            tab.setText(entry.getValue());
            tab.setTag(entry.getKey());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                // centerAt selects the same key again, so the second pass only repeats the
                // recolouring before the scroll.
                select((String) v.getTag());
                centerAt((String) v.getTag());
                if (listener != null) {
                    listener.onTabClick((String) v.getTag());
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // A selected key with no matching tab leaves every tab in the normal colour.
        select(selected);
    }

    /** Selects the tab with the given key and scrolls it to the middle. */
    public void centerAt(String key) {
        select(key);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab.getTag() != null && tab.getTag().equals(key)) {
                // Puts the tab's midpoint at the view's midpoint: a 100px tab at left 500 in a
                // 400px view scrolls to 500 + 50 - 200 = 350. Targets below 0 clamp to 0.
                smoothScrollTo(Math.max(0, tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2), 0);
            }
        }
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    private void select(String key) {
        selectedKey = key;
        int selectedColor = ContextCompat.getColor(getContext(), fedexView ? R.color.button_red : R.color.light_blue);
        int color = ContextCompat.getColor(getContext(), R.color.grey113);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // Tabs with a null tag never match, and a null key matches no tab.
            boolean selected = tab.getTag() != null && tab.getTag().equals(key);
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectedColor : color);
        }
    }
}
