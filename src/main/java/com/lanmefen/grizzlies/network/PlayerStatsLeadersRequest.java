/*
 * Loads team leaders and player stats in parallel and hands them to one listener together on the
 * main thread. Both requests run on the io scheduler, and zip pairs their first results, so the
 * listener's onNext fires once only after both have arrived. Unlike the coach request in
 * PlayerCoachListRequest, neither source has an error fallback, so a failure in either one skips
 * onNext and ends at onComplete.
 */
package com.lanmefen.grizzlies.network;

import android.content.Context;
import android.util.Pair;

import com.lanmefen.grizzlies.BuildConfig;
import com.lanmefen.grizzlies.model.Leaders;
import com.lanmefen.grizzlies.model.PlayerStats;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayerStatsLeadersRequest {

    public static void loadAll(Context context, final PlayerStatsLeadersResponse listener) {

        // The team id from BuildConfig is turned into a string by concatenating it with an empty
        // string, and that string is passed as LeaderListRequest's constructor argument.
        Observable.zip(
                new LeaderListRequest(""+BuildConfig.TEAM_ID).<Leaders>toObservable(context),
                new PlayerStatsRequest().<List<PlayerStats>>toObservable(context),
                (Pair::new))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Pair<Leaders, List<PlayerStats>>>() {
                @Override
                public void onSubscribe(Disposable d) {}

                @Override
                public void onNext(Pair<Leaders, List<PlayerStats>> results) {
                    if (listener != null && results != null) {
                        // Each half is swapped for an empty Leaders or an empty list when it is
                        // null, so the listener always receives non-null arguments.
                        Leaders leaders = results.first != null ? results.first: new Leaders();
                        List<PlayerStats> playerStats = results.second != null ? results.second: new ArrayList<>();

                        listener.onNext(leaders, playerStats);
                    }
                }

                // On failure no data is delivered, but the listener still gets onComplete.
                @Override
                public void onError(Throwable e) {
                    if (listener != null) {
                        listener.onComplete();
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

    public interface PlayerStatsLeadersResponse {
        void onNext(Leaders leaders, List<PlayerStats> playerStats);
        void onComplete();
    }
}
