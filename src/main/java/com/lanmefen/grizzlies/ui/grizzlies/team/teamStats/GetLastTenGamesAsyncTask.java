/*
 * Off the main thread, keeps only games whose status is "3", sorts them in descending natural
 * order and keeps at most the first ten. onPostExecute then hands the result to the listener on
 * the main thread.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.teamStats;

import android.os.AsyncTask;

import com.lanmefen.grizzlies.model.Game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GetLastTenGamesAsyncTask extends AsyncTask<Game, Void, List<Game>> {
    public interface LastTenGamesTaskListener {
        void onCompleted(List<Game> list);
    }

    private LastTenGamesTaskListener listener;

    public GetLastTenGamesAsyncTask(LastTenGamesTaskListener l) {
        this.listener = l;
    }

    @Override
    protected List<Game> doInBackground(Game... games) {
        // Null or empty input yields null, which the listener receives unchanged.
        if (games == null || games.length <= 0) { return null; }

        List<Game> list = new ArrayList<>(Arrays.asList(games));

        // Matches are collected first and removed afterwards, because removing from list while
        // iterating it with for-each would throw ConcurrentModificationException.
        List<Game> unnecessary = new ArrayList<>();
        for (Game game : list) {
            if (!game.getStatus().equals("3")) {
                unnecessary.add(game);
            }
        }
        list.removeAll(unnecessary);
        // The order comes from Game's Comparable implementation, and reversing it makes the order
        // descending. With 14 kept games, subList returns a view of the first 10.
        Collections.sort(list);
        Collections.reverse(list);
        if (list.size() > 10) {
            return list.subList(0, 10);
        }

        return list;
    }

    @Override
    protected void onPostExecute(List<Game> result) {
        if (listener != null) {
            listener.onCompleted(result);
        }
    }
}
