/*
 * Groups games into lists keyed by their month on a background thread and hands the result to a
 * listener on the main thread. The listener hears onStartSort before the work starts, then
 * onSuccess with the map or onCancel if the task was cancelled. The reference is dropped
 * afterwards, so the listener is not called again.
 */
package com.lanmefen.grizzlies.ui.grizzlies.schedule;

import android.os.AsyncTask;

import androidx.collection.ArrayMap;

import com.lanmefen.grizzlies.model.Game;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class GameMonthSeparator extends AsyncTask<Game, Void, Map<String, ArrayList<Game>>> {

    public interface GameSeparatorResultListener {
        void onStartSort();
        void onSuccess(Map<String, ArrayList<Game>> gamesByMonth);
        void onCancel();
    }

    private GameSeparatorResultListener listener;

    public GameMonthSeparator(final GameSeparatorResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStartSort();
        }
    }

    @Override
    protected Map<String, ArrayList<Game>> doInBackground(Game... games) {
        // ArrayMap iterates in its own hash-based order, not in game or calendar order, so this
        // map does not keep months in sequence.
        Map<String, ArrayList<Game>> gamePerMonth = new ArrayMap<>();
        //group games by their month in MM-yyyy
        SimpleDateFormat df = new SimpleDateFormat("MM-yyyy", Locale.US);

        // Null or empty input returns an empty map, never null.
        if (games != null && games.length > 0) {
            for (Game game : games) {

                // The key is the two-digit month, a dash, then the four-digit year, in the
                // device's default time zone; a game in month 3 of a year gives 03- followed by
                // that year.
                String key = df.format(new Date(game.getDateInMilliseconds()));
                ArrayList<Game> gameList = gamePerMonth.get(key);
                // The first game of a month creates its list, and later games of that month are
                // appended in input order.
                if (gameList == null) {
                    gameList = new ArrayList<>();
                    gamePerMonth.put(key, gameList);
                }
                gameList.add(game);
            }
        }
        return gamePerMonth;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            listener.onCancel();
        }
        listener = null;
    }

    @Override
    protected void onPostExecute(Map<String, ArrayList<Game>> gamesByMonth) {
        super.onPostExecute(gamesByMonth);
        if (listener != null) {
            listener.onSuccess(gamesByMonth);
        }
        listener = null;
    }
}
