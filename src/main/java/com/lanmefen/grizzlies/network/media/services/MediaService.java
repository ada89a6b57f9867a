/*
 * Retrofit endpoints for media: post-game articles, mixed game media, player news, and paged news,
 * video and photo lists, each path resolved against the service's base URL. Methods returning Call
 * run only when executed or enqueued, while those returning Observable start their request when
 * subscribed.
 */
package com.lanmefen.grizzlies.network.media.services;

import com.lanmefen.grizzlies.model.NBAGalleryResponse;
import com.lanmefen.grizzlies.model.NBANewsResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MediaService {

    /**
     * freeform is marked encoded, so Retrofit sends the value as given and the caller must
     * URL-encode it beforehand.
     */
    @GET ("article")
    Call<NBANewsResponse> getPostGameReport(@Query ("count") int count , @Query ("games") String gameIds, @Query (value = "freeform", encoded = true) String freeform);

    @GET ("video,article,gallery")
    Observable<NBAGalleryResponse> getGameMedia(@Query ("count") int count, @Query ("games") String gameIds);

    @GET ("video,article,gallery")
    Observable<NBAGalleryResponse> getGameRecapMedia(@Query ("count") int count, @Query ("games") String gameIds, @Query("freeform") String type);

    @GET ("article")
    Observable<NBANewsResponse> getPlayerNews(@Query ("players") String playerIds);

    @GET ("article")
    Observable<NBANewsResponse> getNews(@Query ("count") int count, @Query ("offset") int offset);

    @GET ("video")
    Observable<NBANewsResponse> getVideos(@Query ("count") int count, @Query ("offset") int offset);

    @GET ("gallery")
    Observable<NBAGalleryResponse> getPhotos(@Query ("count") int count, @Query ("offset") int offset);
    /**
     * Overload of getPhotos that fetches a single gallery, with its id placed in the path instead
     * of paging parameters.
     */
    @GET ("gallery/{id}")
    Call<NBAGalleryResponse> getPhotos(@Path ("id") String galleryId);
}
