/*
 * Runs two venue event requests side by side, one for the team's venue and one for the arena, and
 * merges the events tagged RSVP into a single list. That list is delivered to the listener on the
 * main thread. A failure or an empty answer from one venue becomes an empty response, so it does
 * not hide the other venue's events.
 */
package com.lanmefen.grizzlies.network.events;

import android.content.Context;

import com.lanmefen.grizzlies.BuildConfig;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.model.venue.VenueEventResponse;
import com.lanmefen.grizzlies.ui.share.events.RSVPEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the events the user can RSVP to: the events of the team's and the arena's venues tagged
 * RSVP.
 */
public class RSVPMyEvents {

    public interface RSVPEventsListener {
        void onEvents(List<RSVPEvent> events);
    }

    public static void fetchAllRSVPEvents(Context context, RSVPEventsListener listener) {
        Context app = context.getApplicationContext();
        // Without defaultIfEmpty, an empty source would end the zip with no result and the
        // listener would never hear back. Without onErrorReturnItem, one venue's failure would
        // throw away the other venue's events.
        Observable<VenueEventResponse> team = new VenueEventsRequest(BuildConfig.APP_ID, BuildConfig.GRIZZLIES_VENUE_ID)
                .<VenueEventResponse>toObservable(app).onErrorReturnItem(new VenueEventResponse()).defaultIfEmpty(new VenueEventResponse());
        Observable<VenueEventResponse> arena = new VenueEventsRequest(BuildConfig.APP_ID, BuildConfig.FED_EX_VENUE_ID)
                .<VenueEventResponse>toObservable(app).onErrorReturnItem(new VenueEventResponse()).defaultIfEmpty(new VenueEventResponse());
        // Team events come before arena events, each kept in response order; an event that appears
        // in both responses is added twice.
        Observable.zip(team, arena, (t, a) -> {
            List<RSVPEvent> events = new ArrayList<>();
            addWithRsvpPage(events, t);
            addWithRsvpPage(events, a);
            return events;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onEvents, error -> listener.onEvents(new ArrayList<>()));
    }

    /**
     * A null event list adds nothing; only events whose tagsContentRSVP returns true are kept.
     */
    private static void addWithRsvpPage(List<RSVPEvent> events, VenueEventResponse response) {
        if (response.getEventList() == null) {
            return;
        }
        for (VenueEvent event : response.getEventList()) {
            if (event.tagsContentRSVP()) {
                events.add(event);
            }
        }
    }
}
