/*
 * Gives each tab's title the app's bold font as the tab is added. addTab first lets TabLayout
 * build the tab's view. It then finds that view in the tab strip, the layout's first child, by the
 * tab's position. Last, it sets the font on every TextView directly inside that view.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;
import com.lanmefen.grizzlies.R;

/**
 * A tab layout whose tab titles use the app's bold font.
 */
public class TypefacedTabLayout extends TabLayout {

    public TypefacedTabLayout(Context context) {
        this(context, null);
    }

    public TypefacedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // The font is loaded again for every added tab; when it is null, or no strip exists yet,
        // the tab keeps its default font.
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.universlt_std_bold_cn);
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        if (tabs == null || typeface == null) {
            return;
        }
        // After super.addTab, the tab's position is its index among the strip's children.
        ViewGroup tabView = (ViewGroup) tabs.getChildAt(tab.getPosition());
        for (int i = 0; tabView != null && i < tabView.getChildCount(); i++) {
            View child = tabView.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
