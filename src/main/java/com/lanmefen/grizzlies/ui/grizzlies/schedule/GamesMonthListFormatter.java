/*
 * Flattens a month-keyed map of games into one row list for the schedule on a background thread,
 * then passes it to the listener on the main thread. Each row is a Game carrying its month key and
 * a cell type: real games become EVENT rows, and a month with a null or empty list becomes one
 * EMPTY placeholder. The month matching currentMonthKey also gets one extra TRIGGY row inserted
 * among its games. Rows follow the map's key order, then each list's order, and the passed Game
 * objects themselves are changed.
 */
package com.lanmefen.grizzlies.ui.grizzlies.schedule;

import android.os.AsyncTask;

import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.venue.VenueEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GamesMonthListFormatter extends AsyncTask<Void, Void, ArrayList<Game>> {

    public interface GamesMonthListFormatterListener {
        void onSuccess(ArrayList<Game> games);
    }

    private final GamesMonthListFormatterListener listener;
    private final LinkedHashMap<String, ArrayList<Game>> linkedHashMap;
    private String currentMonthKey;

    public GamesMonthListFormatter(final GamesMonthListFormatterListener listener,
            String currentMonthKey,
            final LinkedHashMap<String, ArrayList<Game>> linkedHashMap) {
        this.listener = listener;
        this.linkedHashMap = linkedHashMap;
        this.currentMonthKey = currentMonthKey;
    }

    @Override
    protected ArrayList<Game> doInBackground(Void... voids) {
        // A null or empty map returns null rather than an empty list, and the listener receives
        // that null.
        if (linkedHashMap != null && linkedHashMap.size() > 0) {
            ArrayList<Game> games = new ArrayList<>();
            for (String key : linkedHashMap.keySet()) {
                ArrayList<Game> gameArrayList = linkedHashMap.get(key);
                if (gameArrayList != null && gameArrayList.size() > 0) {
                    // index counts rows emitted for this month, including an inserted TRIGGY row.
                    int index = 0;
                    for (Game game : gameArrayList) {
                        // The TRIGGY row goes before game min(size - 1, 3). With 10 games that is
                        // before the 4th game; with 2 games it comes before the 2nd; with 1 game
                        // it comes before the only one.
                        if (index == Math.min(gameArrayList.size() - 1, 3)
                                && key.equals(currentMonthKey)) {
                            Game showTriggy = new Game();
                            showTriggy.setDateKey(key);
                            showTriggy.setCellType(VenueEvent.CELL_TYPE.TRIGGY);
                            games.add(showTriggy);
                            // After an insertion, index moves two ahead of the game position, so
                            // the condition cannot match again in this month.
                            index++;
                        }
                        game.setCellType(VenueEvent.CELL_TYPE.EVENT);
                        game.setDateKey(key);
                        games.add(game);
                        index++;
                    }
                } else {
                    //create an empty cell
                    Game game = new Game();
                    game.setDateKey(key);
                    game.setCellType(VenueEvent.CELL_TYPE.EMPTY);
                    games.add(game);
                }
            }
            return games;
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<Game> games) {
        if (listener != null) {
            listener.onSuccess(games);
        }
    }
}
