/*
 * Groups game events by period in a background task and hands the result to a listener on the main
 * thread.
 */
package com.lanmefen.grizzlies.utils.separators;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.lanmefen.grizzlies.model.game.GameEvent;

import java.util.ArrayList;

/**
 * Splits a game's play-by-play events by period off the main thread: the result maps each period
 * number to its events, in the order given.
 */
public class SeparateGameEventsByPeriodAsync extends AsyncTask<GameEvent, Void, SparseArray<ArrayList<GameEvent>>> {

    public interface SeparatorGameEventListener {
        void onSuccess(SparseArray<ArrayList<GameEvent>> result);
    }

    private final SeparatorGameEventListener listener;

    public SeparateGameEventsByPeriodAsync(SeparatorGameEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected SparseArray<ArrayList<GameEvent>> doInBackground(GameEvent... events) {
        // Keyed by the period from getP: events with periods 1, 1 and 2 give period 1 the first
        // two events and period 2 the third, and each list keeps the input order.
        SparseArray<ArrayList<GameEvent>> byPeriod = new SparseArray<>();
        for (GameEvent event : events) {
            ArrayList<GameEvent> list = byPeriod.get(event.getP());
            // The first event of a period creates its list.
            if (list == null) {
                list = new ArrayList<>();
                byPeriod.put(event.getP(), list);
            }
            list.add(event);
        }
        return byPeriod;
    }

    @Override
    protected void onPostExecute(SparseArray<ArrayList<GameEvent>> result) {
        // A missing listener or a cancelled task drops the result.
        if (listener != null && !isCancelled()) {
            listener.onSuccess(result);
        }
    }
}
