/*
 * Loads the team's season stats and advanced stats as two requests and pairs them with zip, so the
 * listener gets both maps together or one error. The work is subscribed on an io thread and
 * results are delivered on the main thread. The listener must not be null, because it is called
 * without a check.
 */
package com.lanmefen.grizzlies.network.teamstats;

import android.content.Context;

import com.lanmefen.grizzlies.BuildConfig;
import com.lanmefen.grizzlies.model.youtube.TeamStatsMap;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the team's season stats and advanced stats together.
 */
public class TeamStatsAllRequest {

    public interface TeamStatsListener {
        void onSuccess(TeamStatsMap statsMap, TeamStatsMap advancedStatsMap);

        void onError();
    }

    /**
     * Minimal request that wraps a ready URL and parses the body as a stats map.
     */
    private static class StatsRequest extends BaseNetworkRequest {
        private final String url;

        StatsRequest(String url) {
            this.url = url;
        }

        @Override
        public String getURL() {
            return url;
        }

        @Override
        public Class getDataClass() {
            return TeamStatsMap.class;
        }
    }

    public static void loadAllStats(Context context, TeamStatsListener listener) {
        Context app = context.getApplicationContext();
        // The team id from the build config and a fixed team code fill the stats endpoint;
        // Locale.ENGLISH keeps the formatting independent of the device's locale.
        Observable<TeamStatsMap> stats = new StatsRequest(String.format(Locale.ENGLISH, EndPoints.TEAM_STATS_API, BuildConfig.TEAM_ID, "MEM")).toObservable(app);
        Observable<TeamStatsMap> advanced = new StatsRequest(EndPoints.TEAM_ADVANCED_STATS_API).toObservable(app);
        // Zip waits for one item from each request and emits them as a two-element array, the
        // season stats first and the advanced stats second; if either request fails, onError fires
        // and no stats are delivered.
        Observable.zip(stats, advanced, (s, a) -> new TeamStatsMap[]{s, a})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(maps -> listener.onSuccess(maps[0], maps[1]), error -> listener.onError(), () -> {
                });
    }
}
