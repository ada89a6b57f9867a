/*
 * initData clears the table and always adds the header first. It then adds one row per stat, in
 * list order: the label followed by eleven numbers formatted by num. Every cell is a centred
 * TextView, and the stretched columns share the width.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanmefen.grizzlies.model.PlayerCardStat;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The stats table on a player's back card: a header row and one row per season line.
 */
public class PlayerCardStatsTable extends TableLayout {
    private static final String[] HEADER = {"", "GP", "GS", "MIN", "FG%", "3P%", "FT%", "REB", "AST", "STL", "BLK", "PTS"};

    public PlayerCardStatsTable(Context context) {
        this(context, null);
    }

    public PlayerCardStatsTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStretchAllColumns(true);
    }

    public void initData(ArrayList<PlayerCardStat> stats) {
        removeAllViews();
        addRow(HEADER);
        // A null list leaves only the header, the same as an empty list.
        if (stats == null) {
            return;
        }
        for (PlayerCardStat s : stats) {
            // Cell order must match HEADER: label, then GP through PTS.
            addRow(new String[]{s.getLabel(), num(s.getGp()), num(s.getGs()), num(s.getMin()), num(s.getFgp()), num(s.getTpp()),
                    num(s.getFtp()), num(s.getReb()), num(s.getAst()), num(s.getStl()), num(s.getBlk()), num(s.getPts())});
        }
    }

    private static String num(float value) {
        // Whole values print without decimals and others with one: 12.0 gives "12", 45.67 gives
        // "45.7". Locale.US keeps the dot as the separator.
        return value == (int) value ? String.valueOf((int) value) : String.format(Locale.US, "%.1f", value);
    }

    private void addRow(String[] cells) {
        TableRow row = new TableRow(getContext());
        for (String cell : cells) {
            TextView view = new TextView(getContext());
            view.setText(cell);
            view.setGravity(Gravity.CENTER);
            row.addView(view);
        }
        addView(row);
    }
}
