/*
 * Declares the HTTP endpoints the init module calls: starting the kit session, fetching
 * application settings, registering device data, updating a user and ending a session. Each method
 * returns a NetworkRequest that InitNetwork enqueues with a listener. Paths are relative to the
 * base URL set there, and most of them embed the kit API key as a path segment.
 */
package com.alnovex.initv2.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit
import com.alnovex.initv2.new_model.IdentityGuid
import com.lanmefen.utils.network.NetworkRequest

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * This is the retrofit interface for the Server (service)
 */
internal interface InitApiInterface
{
	
	@POST("eMcard_V21/{emKitApiKey}/platform/user/v1")
	fun
	initEmKit(@Path("emKitApiKey") emKitApiKey: String, @Body body: IdentityGuid?): NetworkRequest<EmKitInit>
	
	@GET("eMcard_V21/{emKitApiKey}/platform/info/v1")
	fun getApplicationInfo(@Path("emKitApiKey") emKitApiKey: String): NetworkRequest<ApplicationData>
	
	@POST("eMcard_V21/{emKitApiKey}/platform/device/v1")
	fun setDeviceInfo(@Path("emKitApiKey") emKitApiKey: String, @Body body: DeviceInfo?): NetworkRequest<ResponseBody>
	
	// This is the only endpoint without the API key in its path; the user ID fills {Id} and the
	// RequestBody is sent as the body.
	@PUT("eMcard_V21/appUsers/{Id}")
	fun updateUserData(@Path("Id") customerId: String, @Body body: RequestBody?): NetworkRequest<UserAppData>
	
	// DELETE with the user ID in the path. The ID is nullable here, so InitNetwork checks it for
	// null before calling.
	@DELETE("eMcard_V21/{emKitApiKey}/users/{emp2UserId}/session/v1")
	fun emKitLogOut(@Path("emKitApiKey") emKitApiKey: String, @Path("emp2UserId") emp2UserId: String?): NetworkRequest<ResponseBody>
}
