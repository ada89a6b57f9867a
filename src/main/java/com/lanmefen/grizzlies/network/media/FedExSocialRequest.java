/*
 * Loads one page of the arena's social wall and delivers its posts to a listener. The request
 * formats a fixed wall token, the page size and an optional last post id into the social endpoint.
 * loadSocial is the only way to build it; it runs the request on an io thread and reports on the
 * main thread. A null listener silences both results, and a page with no data arrives as an empty
 * list rather than null.
 */
package com.lanmefen.grizzlies.network.media;

import android.content.Context;

import com.lanmefen.grizzlies.model.Walls;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The arena's social wall: a page of posts before the given one (the newest page for none).
 */
public class FedExSocialRequest extends BaseNetworkRequest {
    /** The arena's social wall. */
    private static final String WALL_TOKEN = "YOUR_WALLS_TOKEN";
    private static final int PAGE_SIZE = 20;

    /**
     * Both callbacks are delivered on the main thread.
     */
    public interface SocialResponseListener {
        void onSuccess(ArrayList<Social> socials);

        void onFailure(String errorMessage);
    }

    private final String lastId;

    /**
     * Private, so requests are built only through loadSocial.
     */
    private FedExSocialRequest(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public String getURL() {
        // A null last id becomes an empty string, so the newest page is asked with page size 20
        // and no id.
        return String.format(Locale.US, EndPoints.MEDIA_SOCIAL, WALL_TOKEN, PAGE_SIZE, lastId != null ? lastId : "");
    }

    @Override
    public Class getDataClass() {
        return Walls.class;
    }

    public static void loadSocial(Context context, String lastId, SocialResponseListener listener) {
        new FedExSocialRequest(lastId).<Walls>toObservable(context.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(walls -> {
                    if (listener != null) {
                        // Null data is turned into an empty list, so the listener never has to
                        // check for null.
                        listener.onSuccess(walls.getData() != null ? walls.getData() : new ArrayList<>());
                    }
                }, error -> {
                    if (listener != null) {
                        listener.onFailure(error.getMessage());
                    }
                });
    }
}
