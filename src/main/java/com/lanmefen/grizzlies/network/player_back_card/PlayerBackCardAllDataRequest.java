/*
 * Loads everything a player back card shows by running four requests at once (team sport profile,
 * league details, league stats and news) and combining their results into one PlayerBackCardModel.
 * Work runs on the io scheduler and the listener is called on the main thread, with onSuccess
 * followed by onComplete. News, details and stats fall back to empty responses on failure, but a
 * sport profile failure fails the whole load.
 */
package com.lanmefen.grizzlies.network.player_back_card;

import android.content.Context;

import com.lanmefen.grizzlies.core.BaseResponseListener;
import com.lanmefen.grizzlies.model.NBANewsResponse;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;
import com.lanmefen.grizzlies.model.player.PlayerBackCardModel;
import com.lanmefen.grizzlies.model.player.PlayerDetails;
import com.lanmefen.grizzlies.model.player.PlayerStatResponse;
import com.lanmefen.grizzlies.model.player.SportProfileDetails;
import com.lanmefen.grizzlies.network.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PlayerBackCardAllDataRequest {

    /**
     * Adds a completion callback, called after the combined stream completes, to the base success
     * and failure listener.
     */
    public interface PlayerDetailResponseListener extends BaseResponseListener<PlayerBackCard> {
        void onComplete();
    }

    public static void getPlayerDetailData(Context context, Player player, PlayerDetailResponseListener listener) {

        // The sport profile is keyed by the player's profile id, while the other three requests
        // use the league player id.
        Observable<SportProfileDetails> sportProfileDetailsObservable = new TeamSportProfileDetailRequest(player.getProfileId()).toObservable(context);
        Observable<PlayerDetails> playerDetailsObservable = new NBAPlayerDetailsRequest(player.getLeaguePlayerId()).toObservable(context);
        Observable<PlayerStatResponse> playerStatsObservable = new NBAPlayerStatRequest(player.getLeaguePlayerId()).toObservable(context);
        Observable<NBANewsResponse> playerNews = RetrofitProvider.getMediaService(context).getPlayerNews(player.getLeaguePlayerId())
                .onErrorReturn(throwable -> new NBANewsResponse());

        // zip waits for one item from each source and pairs them in order, and an error from the
        // sport profile stream goes straight to onError. Example: if stats fails, the model is
        // built from getRegular() of an empty PlayerStatResponse.
        Observable.zip(playerNews, sportProfileDetailsObservable, playerDetailsObservable.onErrorReturnItem(new PlayerDetails()),
                playerStatsObservable.onErrorReturnItem(new PlayerStatResponse()), (newsResponse, sportProfileDetails, details, statResponse) ->
                        new PlayerBackCardModel(statResponse.getRegular(), player, details, sportProfileDetails, newsResponse.getResults()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PlayerBackCardModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PlayerBackCardModel model) {
                        if (listener != null) {
                            listener.onSuccess(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Only the message is passed on, and it can be null for exceptions
                            // created without one.
                            listener.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }
}
