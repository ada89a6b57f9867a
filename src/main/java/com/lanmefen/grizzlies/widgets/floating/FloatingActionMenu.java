/*
 * A vertical LinearLayout whose last child is a round label acting as the menu button, with the
 * menu entries stacked above it. A click on the label toggles the opened flag. setOpened then
 * shows or hides every added button, can fade them in on open, and reports the new state to the
 * listener. The buttons list tracks the added children, so they can be shown, hidden or removed
 * without touching the menu button.
 */
package com.lanmefen.grizzlies.widgets.floating;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanmefen.grizzlies.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating round button that opens and closes a column of menu entries above it, telling a
 * listener when it toggles.
 */
public class FloatingActionMenu extends LinearLayout {

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }

    /**
     * Always the last child, because addMenuButton inserts each entry in front of it.
     */
    private final View menuButton;
    private final List<FloatingActionButton> buttons = new ArrayList<>();
    private OnMenuToggleListener toggleListener;
    private boolean opened;
    /**
     * Used only for clicks on the menu button; direct calls to open, close or toggle take their
     * own flag.
     */
    private boolean animated;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        TextView label = new TextView(context);
        label.setText(R.string.floating_menu);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(ContextCompat.getColor(context, R.color.white));
        menuButton = label;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.dark_blue));
        menuButton.setBackground(circle);
        // 56dp converted to pixels, used for both the button's width and height.
        int px = (int) (56 * getResources().getDisplayMetrics().density);
        addView(menuButton, new LayoutParams(px, px));
        // animated is read at click time, so setAnimated also affects a menu that is already
        // built.
        menuButton.setOnClickListener(v -> toggle(animated));
    }

    public void addMenuButton(FloatingActionButton button) {
        buttons.add(button);
        // A button added while the menu is open shows at once; otherwise it stays hidden until the
        // next open.
        button.setVisibility(opened ? VISIBLE : GONE);
        // Inserted before the last child so the menu button stays at the bottom. For example, with
        // one entry and the menu button, the count is 2 and the new entry goes in at index 1.
        addView(button, getChildCount() - 1);
    }

    public void removeAllMenuButtons() {
        // Removes only the tracked entries; the menu button stays.
        for (FloatingActionButton button : buttons) {
            removeView(button);
        }
        buttons.clear();
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        this.toggleListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    public void open(boolean animate) {
        setOpened(true, animate);
    }

    public void close(boolean animate) {
        setOpened(false, animate);
    }

    private void setOpened(boolean open, boolean animate) {
        // Opening an open menu or closing a closed one changes nothing and does not call the
        // listener.
        if (opened == open) {
            return;
        }
        opened = open;
        for (FloatingActionButton button : buttons) {
            button.setVisibility(open ? VISIBLE : GONE);
            // Closing hides the buttons at once. Only opening animates, fading each button from
            // transparent to opaque over 150 ms.
            if (animate && open) {
                button.setAlpha(0f);
                button.animate().alpha(1f).setDuration(150).start();
            }
        }
        if (toggleListener != null) {
            toggleListener.onMenuToggle(open);
        }
    }
}
