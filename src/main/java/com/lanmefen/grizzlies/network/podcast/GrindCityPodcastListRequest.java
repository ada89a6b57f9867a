/*
 * Fetches six podcast RSS feeds in parallel, merges their episodes into one sorted list and passes
 * it to a callback on the main thread. The callback form does the work, and the Observable
 * overload wraps it, turning a failure into a logged empty list. Because the feeds are zipped, an
 * error from any single feed ends the whole load.
 */
package com.lanmefen.grizzlies.network.podcast;

import android.content.Context;

import com.lanmefen.grizzlies.model.rss.PodcastItem;
import com.lanmefen.grizzlies.model.rss.RssItem;
import com.lanmefen.utils.logs.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GrindCityPodcastListRequest {

    /**
     * Callback for the merged list, where onError carries no cause because the throwable is
     * dropped.
     */
    public interface PodcastListResponse {
        void onNext(List<PodcastItem> podcastList);

        void onError();
    }

    /**
     * listener must be non-null, because its callbacks are invoked without a check, and each call
     * issues six fresh requests.
     */
    public static void loadAll(Context context, PodcastListResponse listener) {
        // Each feed is subscribed on io so the six downloads run at the same time, and its result
        // is handed over on a new thread before zipping.
        Observable<Object> observableVernon = new GrindCityVernonShowPodcastRequest().toObservable(context).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
        Observable<Object> observableWrestling = new GrindCityWrestlingPodcastRequest().toObservable(context).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
        Observable<Object> observableOddsCouple = new GrindCityOddsCouplePodcastRequest().toObservable(context).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
        Observable<Object> observableJustGrizzlies = new GrindCityJustGrizzliesPodcastRequest().toObservable(context).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
        Observable<Object> observableTheRiseGrind = new GrindCityTheRiseGrindPodcastRequest().toObservable(context).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
        Observable<Object> observableInfieldFly = new GrindCityInfieldFlyPodcastRequest().toObservable(context).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());

        // zip emits once it holds one item from each of the six feeds, which are merged in this
        // callback.
        Observable.zip(observableVernon, observableWrestling, observableOddsCouple, observableJustGrizzlies, observableTheRiseGrind, observableInfieldFly, (vernonShowFeed, wrestlingFeed, oddsCoupleFeed, justGrizzliesFeed, theRiseGrindFeed, infieldFlyFeed) -> {
            // Merge all feeds into one list and sort it
            List<PodcastItem> podcastItemList = new ArrayList<>();

            // If any of these five results is not an RssItem, nothing is added and an empty list
            // is emitted.
            if (vernonShowFeed instanceof RssItem && wrestlingFeed instanceof RssItem &&
                    oddsCoupleFeed instanceof RssItem && justGrizzliesFeed instanceof RssItem &&
                    theRiseGrindFeed instanceof RssItem) {

                // Null or empty episode lists are skipped. Example: with 3 episodes here, a null
                // list for the next feed and 2 in each of the other four, the list holds 3 + 4 × 2
                // = 11 items before sorting.
                if (((RssItem) vernonShowFeed).getPodcastItems() != null && ((RssItem) vernonShowFeed).getPodcastItems().size() > 0) {
                    podcastItemList.addAll(((RssItem) vernonShowFeed).getPodcastItems());
                }

                if (((RssItem) wrestlingFeed).getPodcastItems() != null && ((RssItem) wrestlingFeed).getPodcastItems().size() > 0) {
                    podcastItemList.addAll(((RssItem) wrestlingFeed).getPodcastItems());
                }

                if (((RssItem) oddsCoupleFeed).getPodcastItems() != null && ((RssItem) oddsCoupleFeed).getPodcastItems().size() > 0) {
                    podcastItemList.addAll(((RssItem) oddsCoupleFeed).getPodcastItems());
                }

                if (((RssItem) justGrizzliesFeed).getPodcastItems() != null && !((RssItem) justGrizzliesFeed).getPodcastItems().isEmpty()) {
                        podcastItemList.addAll(((RssItem) justGrizzliesFeed).getPodcastItems());
                }

                if (((RssItem) theRiseGrindFeed).getPodcastItems() != null && !((RssItem) theRiseGrindFeed).getPodcastItems().isEmpty()) {
                    podcastItemList.addAll(((RssItem) theRiseGrindFeed).getPodcastItems());
                }

                if (((RssItem) infieldFlyFeed).getPodcastItems() != null && !((RssItem) infieldFlyFeed).getPodcastItems().isEmpty()) {
                    podcastItemList.addAll(((RssItem) infieldFlyFeed).getPodcastItems());
                }

                // The order comes from PodcastItem's natural ordering, defined by its compareTo.
                Collections.sort(podcastItemList);
            }

            return podcastItemList;
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PodcastItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PodcastItem> podcastList) {

                        // observeOn(mainThread) above means the listener receives the list on the
                        // main thread.
                        listener.onNext(podcastList);
                    }

                    // Any feed failure is passed on to listener.onError.
                    @Override
                    public void onError(Throwable e) {
                        // Any feed failure arrives here, and the cause is discarded.
                        listener.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each subscription starts a fresh callback load and emits the merged list, or an empty list
     * when loading fails. No onComplete is signalled, so the stream stays open after that item.
     */
    public static Observable<List<PodcastItem>> loadAll(Context context) {
        return Observable.create(emitter -> {
            loadAll(context, new PodcastListResponse() {
                @Override
                public void onNext(List<PodcastItem> podcastList) {
                    emitter.onNext(podcastList);
                }

                @Override
                public void onError() {
                    Logger.e("#GCM_media", "GCM Podcasts request fail");
                    // An empty list is emitted instead of an error, so subscribers see no failure
                    // and downstream chains keep running.
                    emitter.onNext(new ArrayList<>());
                }
            });
        });
    }
}
