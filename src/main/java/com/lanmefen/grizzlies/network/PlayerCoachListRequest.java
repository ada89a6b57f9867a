package com.lanmefen.grizzlies.network;

import android.content.Context;
import android.util.Pair;

import com.lanmefen.grizzlies.model.Coach;
import com.lanmefen.grizzlies.model.Player;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayerCoachListRequest {

    public static void loadAll(Context context, final PlayerCoachListResponse listener) {

        // Zip emits one pair only when both sources have emitted, so the listener sees players and
        // coaches together. A failed coach load becomes an empty list, but a failed player load
        // ends the stream through onError, which calls only the listener's onComplete.
        Observable.zip(
                new PlayerListRequest().<List<Player>>toObservable(context),
                new CoachListRequest().<List<Coach>>toObservable(context).onErrorReturn(throwable -> new ArrayList<>()),
                (Pair::new))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Pair<List<Player>, List<Coach>>>() {
                @Override
                public void onSubscribe(Disposable d) {}

                @Override
                public void onNext(Pair<List<Player>, List<Coach>> pair) {
                    // The listener may be null, and then results are dropped.
                    if (listener != null && pair != null) {
                        listener.onNext(pair.first, pair.second);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The listener gets no onNext on error, only onComplete, so callers waiting
                    // on onComplete still hear back.
                    e.printStackTrace();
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


    public interface PlayerCoachListResponse {
        void onNext(List<Player> playerList, List<Coach> coachList);
        void onComplete();
    }
}
