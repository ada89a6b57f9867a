/*
 * Puts a TableLayout inside a horizontal scroll view so rows wider than the screen can scroll
 * sideways. initData rebuilds the table with the header and one row for each player that has
 * stats. GP and GS print as plain values and every other number with one decimal.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanmefen.grizzlies.model.PlayerStats;

import java.util.List;
import java.util.Locale;

/**
 * The team's player stats table: a header row and one row per player, scrolling sideways.
 */
public class PlayerStatsTable extends HorizontalScrollView {
    private static final String[] HEADER = {"PLAYER", "POS", "GP", "GS", "MIN", "PTS", "REB", "AST", "STL", "BLK", "TOV", "FG%", "3P%", "FT%"};
    private final TableLayout table;

    public PlayerStatsTable(Context context) {
        this(context, null);
    }

    public PlayerStatsTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        table = new TableLayout(context);
        addView(table);
    }

    public void initData(List<PlayerStats> stats) {
        table.removeAllViews();
        addRow(HEADER);
        if (stats == null) {
            return;
        }
        for (PlayerStats p : stats) {
            // Players with a null stats object are skipped, so the table can have fewer rows than
            // the list.
            PlayerStats.Stats s = p.getStats();
            if (s == null) {
                continue;
            }
            // Cells follow HEADER order: name, position, GP, GS, then the one-decimal columns.
            addRow(new String[]{p.getLetterLastName(), p.getPosition(), String.valueOf(s.getGp()), String.valueOf(s.getGs()),
                    num(s.getMin()), num(s.getPts()), num(s.getReb()), num(s.getAst()), num(s.getStl()), num(s.getBlk()),
                    num(s.getTov()), num(s.getFgp()), num(s.getTpp()), num(s.getFtp())});
        }
    }

    private static String num(float value) {
        // Always one decimal: 7 prints as "7.0" and 0.456 as "0.5"; Locale.US fixes the dot.
        return String.format(Locale.US, "%.1f", value);
    }

    private void addRow(String[] cells) {
        TableRow row = new TableRow(getContext());
        // 6dp padding on every side of every cell, the header included, spaces the columns.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (String cell : cells) {
            TextView view = new TextView(getContext());
            view.setText(cell);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            row.addView(view);
        }
        table.addView(row);
    }
}
