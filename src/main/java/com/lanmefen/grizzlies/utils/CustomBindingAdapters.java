/*
 * Static helpers that push data into custom widgets: a stats list goes to a PlayerCardStatsTable
 * and an HTML string goes to a TypefacedWebView. Each helper does nothing when the target view is
 * null.
 */
package com.lanmefen.grizzlies.utils;

import com.lanmefen.grizzlies.model.PlayerCardStat;
import com.lanmefen.grizzlies.widgets.PlayerCardStatsTable;
import com.lanmefen.grizzlies.widgets.TypefacedWebView;

import java.util.ArrayList;

/**
 * class to organize our custom binding adapters
 */

public class CustomBindingAdapters {

    public static void populateStatTable(PlayerCardStatsTable table, ArrayList<PlayerCardStat> stats) {
        if (table != null) {
            table.initData(stats);
        }
    }

    public static void populateWebview(TypefacedWebView webView, String html) {
        if (webView != null) {
            webView.loadDataWithCustomStyles(html);
        }
    }

}
