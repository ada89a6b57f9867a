/*
 * Retrofit declarations for sports data under SportsFwk/: the live score near a location for a
 * team, live stats for a game, and a team's schedule by category ids. Each is converted to its
 * model type.
 */
package com.alnovex.emvenue.retrofit;

import com.alnovex.emvenue.holder.EmvenueLiveStatsResponse;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.model.EmvenueScheduleInformation;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LanmefenGameApiService {

    /**
     * Latitude and longitude are sent as strings; a null value leaves that query parameter out.
     */
    @GET("SportsFwk/v4/livescore")
    Call<EmkitLiveScoreResponse> getLiveScore(@Query("latitude") String latitude, @Query("longitude") String longitude, @Query("sportsTeamId") String sportsTeamId);

    @GET("SportsFwk/liveStats/{id}")
    Call<EmvenueLiveStatsResponse> getLiveStats(
            @Path("id") String gameId);

    /**
     * Returns a list of schedule entries for the team, filtered by the categoryIds string.
     */
    @GET("SportsFwk/schedule/teams/{id}/categoriesById")
    Call<ArrayList<EmvenueScheduleInformation>> getScheduleInfo(
            @Path("id") String teamID, @Query("categoryIds") String categoriesId);
}
