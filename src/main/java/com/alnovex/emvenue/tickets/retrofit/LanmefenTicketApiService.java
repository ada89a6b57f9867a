/*
 * Retrofit interface with one GET call that fetches an organisation's event list, always filtered
 * by a fixed category id.
 */
package com.alnovex.emvenue.tickets.retrofit;

import com.alnovex.emvenue.tickets.EmvenueTicketEventList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LanmefenTicketApiService {
	/**
	 * start_date is marked encoded, so Retrofit inserts it as given without percent-encoding, and
	 * callers must pass a value that is already URL-safe.
	 */
	@GET("VenueFwk/v2/EventList/{id}?categoryIds=54")
   	Call<EmvenueTicketEventList> getEventsList(@Path("id") String organisationId, @Query(value = "start_date", encoded = true) String start_date);
}
