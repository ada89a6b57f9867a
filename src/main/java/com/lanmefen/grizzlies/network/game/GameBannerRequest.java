/*
 * Fetches the team's players and one game's team stats together and hands both to the listener on
 * the main thread. The constructor keeps the application context, so loadData can be called any
 * number of times, each call starting a new pair of requests.
 */
package com.lanmefen.grizzlies.network.game;

import android.content.Context;

import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.game.GameStatsResponse;
import com.lanmefen.grizzlies.network.PlayerListRequest;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads what the game banner's leaders need: the team's players and the game's team stats.
 */
public class GameBannerRequest {

    public interface GameBannerResponse {
        void onSuccess(ArrayList<Player> players, ArrayList<GameStatsResponse> stats);

        void onError();
    }

    private final Context context;
    private final GameBannerResponse listener;

    public GameBannerRequest(Context context, GameBannerResponse listener) {
        // Storing the application context means a request still in flight holds no reference to
        // the context the caller passed in.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void loadData(String gameId) {
        Observable<Player.List> players = new PlayerListRequest().toObservable(context);
        Observable<GameStatsResponse.List> stats = new GameRequests.Stats(gameId).toObservable(context);
        // Neither source has a fallback, so a failure in either calls onError and the other result
        // is dropped; if either completes with no item, neither callback runs. The pair is packed
        // into an Object array and cast back by index.
        Observable.zip(players, stats, (p, s) -> new Object[]{p, s})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (listener != null) {
                        // These lists are passed where the interface expects ArrayList, so both
                        // list types must extend ArrayList.
                        listener.onSuccess((Player.List) result[0], (GameStatsResponse.List) result[1]);
                    }
                }, error -> {
                    if (listener != null) {
                        listener.onError();
                    }
                });
    }
}
