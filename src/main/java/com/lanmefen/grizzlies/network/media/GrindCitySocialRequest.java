/*
 * Builds a request for one page of the second team's social wall and exposes it as an Observable
 * of posts. Unlike the listener-based loader, it leaves threading to the subscriber and never
 * fails: missing data, an empty stream and any error all become an empty list.
 */
package com.lanmefen.grizzlies.network.media;

import android.content.Context;

import com.lanmefen.grizzlies.model.Walls;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

/**
 * The second team's social wall: a page of posts before the given one (the newest page for none).
 */
public class GrindCitySocialRequest extends BaseNetworkRequest {
    /** The second team's social wall. */
    private static final String WALL_TOKEN = "YOUR_WALLS_TOKEN";
    private static final int PAGE_SIZE = 20;

    private final String lastId;

    /**
     * Private, so callers go through loadSocial.
     */
    private GrindCitySocialRequest(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public String getURL() {
        return String.format(Locale.US, EndPoints.MEDIA_SOCIAL, WALL_TOKEN, PAGE_SIZE, lastId != null ? lastId : "");
    }

    @Override
    public Class getDataClass() {
        return Walls.class;
    }

    /** Emits exactly one list: the posts, or an empty list when the wall cannot be loaded. */
    public static Observable<List<Social>> loadSocial(Context context, String lastId) {
        return new GrindCitySocialRequest(lastId).<Walls>toObservable(context.getApplicationContext())
                .map(walls -> walls.getData() != null ? (List<Social>) walls.getData() : (List<Social>) new ArrayList<Social>())
                .defaultIfEmpty(new ArrayList<>())
                .onErrorReturnItem(new ArrayList<>());
    }
}
