/*
 * Adds named switches over SwipeRefreshLayout's enabled flag; while it is disabled, pulling does
 * not start a refresh.
 */
package com.lanmefen.grizzlies.widgets.pull_refresh_layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container whose pulling can be switched off while the content is not at its
 * top state.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableRefresh() {
        setEnabled(true);
    }

    /**
     * Call enableRefresh again once the content is back at its top.
     */
    public void disableRefresh() {
        setEnabled(false);
    }
}
