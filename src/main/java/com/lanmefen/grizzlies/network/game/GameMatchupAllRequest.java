/*
 * Fetches the season matchup of a game's home and visiting teams with one request off the main
 * thread. It then splits the response by each team's id and delivers both teams' leaders and stats
 * to the listener on the main thread. A team missing from the response gives nulls for its leaders
 * and stats rather than an error. The listener hears onComplete once whether the stream completes
 * or fails, and every callback is skipped when the listener is null.
 */
package com.lanmefen.grizzlies.network.game;

import android.content.Context;

import com.lanmefen.grizzlies.model.Leaders;
import com.lanmefen.grizzlies.model.game.GameDetails;
import com.lanmefen.grizzlies.model.matchup.MatchupItem;
import com.lanmefen.grizzlies.model.matchup.MatchupResponse;
import com.lanmefen.grizzlies.model.youtube.TeamStatsMap;
import com.lanmefen.grizzlies.network.GameMatchupRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the season matchup of a game's two teams (each team's leaders and stats) and hands them
 * on per team.
 */
public class GameMatchupAllRequest {

    /**
     * Callbacks arrive on the main thread; onComplete follows both a success and a failure.
     */
    public interface GameMatchupAllResponseListener {
        void onSuccess(String season, Leaders leadersForHome, Leaders leadersForVis, TeamStatsMap statsForHome, TeamStatsMap statsForVis);

        void onError(String message);

        void onComplete();
    }

    /**
     * Both teams must be set on the game details, since their ids are read right away; the request
     * is given the application context rather than the caller's.
     */
    public static void fetchAllData(Context context, GameDetails gameDetails, GameMatchupAllResponseListener listener) {
        final String homeId = gameDetails.getHomeTeam().getNbaId();
        final String visitorId = gameDetails.getVisitorTeam().getNbaId();
        new GameMatchupRequest(homeId, visitorId).<MatchupResponse>toObservable(context.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    MatchupItem home = response.get(homeId);
                    MatchupItem visitor = response.get(visitorId);
                    // The home team's own season wins; if the home item is missing or has no
                    // season, the response's top-level season is used instead.
                    String season = home != null && home.getSeason() != null ? home.getSeason() : response.getSeason();
                    if (listener != null) {
                        listener.onSuccess(season,
                                home != null ? home.getLeaders() : null, visitor != null ? visitor.getLeaders() : null,
                                home != null ? home.getStats() : null, visitor != null ? visitor.getStats() : null);
                    }
                }, error -> {
                    if (listener != null) {
                        // An error ends the stream without a completion event, so onComplete is
                        // called here to keep one final call per fetch.
                        listener.onError(error.getMessage());
                        listener.onComplete();
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onComplete();
                    }
                });
    }
}
