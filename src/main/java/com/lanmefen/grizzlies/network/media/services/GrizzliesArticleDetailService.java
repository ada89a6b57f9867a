/*
 * Retrofit endpoint that GETs one article's details from the api/1.1/json path, turning every
 * entry of the given map into a query parameter.
 */
package com.lanmefen.grizzlies.network.media.services;

import com.lanmefen.grizzlies.model.NBAMediaDetailsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface GrizzliesArticleDetailService {

    @GET("api/1.1/json")
    Call<NBAMediaDetailsResponse> getArticleDetail(@QueryMap Map<String, String> data);
}
