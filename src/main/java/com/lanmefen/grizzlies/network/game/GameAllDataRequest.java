/*
 * Starts eight requests for one game: six through the base request's toObservable and two Retrofit
 * media calls. It zips their first results into a single onSuccess call on the main thread. Every
 * part except details is wrapped so that a failure turns into an empty object, and the three list
 * results pass through orEmpty so the listener gets empty lists instead of nulls. loadMoreSocials
 * reuses the socials request on its own to page through further posts.
 */
package com.lanmefen.grizzlies.network.game;

import android.content.Context;

import com.lanmefen.grizzlies.core.BaseResponseListener;
import com.lanmefen.grizzlies.model.NBAGalleryResponse;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.Walls;
import com.lanmefen.grizzlies.model.game.GameDetails;
import com.lanmefen.grizzlies.model.game.GameEvent;
import com.lanmefen.grizzlies.model.game.GameShotsStats;
import com.lanmefen.grizzlies.model.game.GameStatsResponse;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.network.PlayerListRequest;
import com.lanmefen.grizzlies.network.RetrofitProvider;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads everything a game's screen shows in parallel: details, play-by-play events, shots, team
 * stats, the team's players, the game's videos, its social posts (after the last one held) and its
 * recap media. Details are required; the other parts fall back to empty on error.
 */
public class GameAllDataRequest {

    public interface GameAllDataResponseListener {
        void onSuccess(GameDetails gameDetails, GameEvent.List gameEvents,
                       GameShotsStats gameShotsStats, GameStatsResponse.List gameStats,
                       Player.List memPlayers, ArrayList<? extends Media> gameVideos,
                       ArrayList<Social> gameSocialNews,
                       ArrayList<? extends Media> gamePostGameReport);

        void onError(String error);

        void onComplete();
    }

    /**
     * Number of items asked for in each of the two media calls, game videos and recap.
     */
    private static final int MEDIA_COUNT = 20;

    public static void loadAllGameDetails(Context context, String gameId, String lastSocialId,
                                          GameAllDataResponseListener listener) {
        Context app = context.getApplicationContext();
        // There is no fallback here, so a failed details request sends the error to onError, and
        // none of the other parts is delivered.
        Observable<GameDetails> details = new GameDetailsRequest(gameId).toObservable(app);
        Observable<GameEvent.List> events = new GameRequests.Events(gameId).<GameEvent.List>toObservable(app)
                .onErrorReturnItem(new GameEvent.List()).defaultIfEmpty(new GameEvent.List());
        Observable<GameShotsStats> shots = new GameRequests.Shots(gameId).<GameShotsStats>toObservable(app)
                .onErrorReturnItem(new GameShotsStats()).defaultIfEmpty(new GameShotsStats());
        Observable<GameStatsResponse.List> stats = new GameRequests.Stats(gameId).<GameStatsResponse.List>toObservable(app)
                .onErrorReturnItem(new GameStatsResponse.List()).defaultIfEmpty(new GameStatsResponse.List());
        Observable<Player.List> players = new PlayerListRequest().<Player.List>toObservable(app)
                .onErrorReturnItem(new Player.List()).defaultIfEmpty(new Player.List());
        // This source has only an error fallback. If it completes without an item, the zip
        // completes without emitting, and the listener receives onComplete alone, with no
        // onSuccess.
        Observable<NBAGalleryResponse> videos = RetrofitProvider.getMediaService(app).getGameMedia(MEDIA_COUNT, gameId)
                .onErrorReturnItem(new NBAGalleryResponse());
        // The same request type serves paging in loadMoreSocials; here lastSocialId comes from the
        // caller and may differ between screen loads.
        Observable<Walls> socials = new GameRequests.Socials(GameRequests.GAME_WALL_TOKEN, lastSocialId).<Walls>toObservable(app)
                .onErrorReturnItem(new Walls()).defaultIfEmpty(new Walls());
        Observable<NBAGalleryResponse> recap = RetrofitProvider.getMediaService(app).getGameRecapMedia(MEDIA_COUNT, gameId, "Recap")
                .onErrorReturnItem(new NBAGalleryResponse());

        // The zip function returns the raw array, so parts keeps the order of this list and each
        // index below is cast back to its type. Adding or reordering a source means changing this
        // list and the casts together.
        Observable.zip(java.util.Arrays.asList(details, events, shots, stats, players, videos, socials, recap), parts -> parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parts -> {
                    // With a null listener the requests still run and their results are dropped.
                    if (listener != null) {
                        listener.onSuccess((GameDetails) parts[0], (GameEvent.List) parts[1], (GameShotsStats) parts[2],
                                (GameStatsResponse.List) parts[3], (Player.List) parts[4],
                                orEmpty(((NBAGalleryResponse) parts[5]).getResults()),
                                orEmpty(((Walls) parts[6]).getData()),
                                orEmpty(((NBAGalleryResponse) parts[7]).getResults()));
                    }
                }, error -> {
                    if (listener != null) {
                        listener.onError(error.getMessage());
                        listener.onComplete();
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onComplete();
                    }
                });
    }

    /** The game's social posts after the given one. */
    public static void loadMoreSocials(Context context, String lastItemId, BaseResponseListener<ArrayList<Social>> listener) {
        // Unlike the full load, this has no fallback: a failure reaches onFailure with the error's
        // message, and a missing data list arrives as an empty list.
        new GameRequests.Socials(GameRequests.GAME_WALL_TOKEN, lastItemId).<Walls>toObservable(context.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(walls -> {
                    if (listener != null) {
                        listener.onSuccess(orEmpty(walls.getData()));
                    }
                }, error -> {
                    if (listener != null) {
                        listener.onFailure(error.getMessage());
                    }
                });
    }

    /**
     * Shared by both loaders; a null list becomes a new empty list and a non-null list is returned
     * unchanged.
     */
    private static <T> ArrayList<T> orEmpty(ArrayList<T> list) {
        return list != null ? list : new ArrayList<>();
    }
}
