/*
 * Background task that keeps only games with status "3" whose opponent matches a team
 * abbreviation, then returns at most ten of them. The opponent is the visitor team for a home game
 * and the home team otherwise, and it is compared with the abbreviation ignoring case. The kept
 * games are sorted by Game's natural order and then reversed, so which ten are returned depends on
 * Game.compareTo. The result goes to the listener on the main thread.
 */
package com.lanmefen.grizzlies.utils;

import android.os.AsyncTask;

import com.lanmefen.grizzlies.model.Game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Async task that returns the last (up to 10) games with status "3"
 * played against the given team.
 */
public class GetLastGamesWithTeam extends AsyncTask<Game, Void, List<Game>> {
    private LastGamesWithTeamTaskListener listener;
    private String teamAbr;

    public interface LastGamesWithTeamTaskListener {
        void onCompleted(List<Game> games);
    }

    public GetLastGamesWithTeam(String teamAbr, LastGamesWithTeamTaskListener listener) {
        this.listener = listener;
        this.teamAbr = teamAbr;
    }

    @Override
    protected List<Game> doInBackground(Game... gameArray) {
        // Null or empty input yields null, not an empty list.
        if (gameArray != null && gameArray.length > 0) {
            List<Game> games = new ArrayList<Game>(Arrays.asList(gameArray));
            List<Game> gamesToRemove = new ArrayList<Game>();
            for (Game game : games) {
                boolean isGrizzHome = false;
                String opposingTeamName;
                if (game.isHome()) {
                    opposingTeamName = game.getVisitorTeam();
                } else {
                    opposingTeamName = game.getHomeTeam();
                }

                // isGrizzHome holds whether the opponent equals teamAbr, ignoring case; teamAbr
                // must be non-null for this call.
                isGrizzHome = teamAbr.equalsIgnoreCase(opposingTeamName) ? true : false;
                // Keep only games with status "3" against the given team
                if (!game.getStatus().equals("3") || !isGrizzHome) {
                    gamesToRemove.add(game);
                }
            }
            games.removeAll(gamesToRemove);
            Collections.sort(games);
            Collections.reverse(games);

            // For 14 matching games, entries 0 to 9 of the reversed list are returned as a subList
            // view over games.
            return games.size() > 10 ? games.subList(0, 10) : games;
        }

        return null;
    }

    @Override
    protected void onPostExecute(List<Game> games) {
        if (listener != null) {
            listener.onCompleted(games);
        }
    }
}
