/*
 * Implements InitNetworkCore by turning each call into an InitApiInterface request and enqueueing
 * it with the caller's listener, so results arrive through callbacks. The API key given at
 * construction fills every path that asks for it. Calls that need a user ID fail through the
 * listener, with no request sent, when that ID is null.
 */
package com.alnovex.initv2.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit
import com.alnovex.initv2.new_model.IdentityGuid
import com.lanmefen.utils.network.BaseResponseLessListener
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkManager
import com.lanmefen.utils.network.NetworkResponse
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType

import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody

internal class InitNetwork(private val emKitApiKey: String) : InitNetworkCore
{
	private val networkClient: InitApiInterface
	
	init
	{
		val manager = NetworkManager(InitApiInterface::class.java, "Init/1.1.2")
		// The base URL is the cards domain plus a trailing slash, so the relative paths in
		// InitApiInterface are appended under it.
		manager.setBaseUrl("${EndPoints.getDomainFor(VzModuleType.CARDS)}/")
		networkClient = manager.client as InitApiInterface
	}
	
	override fun initEmKit(identityGuid: String?, listener: NetworkListener<EmKitInit>)
	{
		// The GUID is wrapped even when it is null, so no null check happens here.
		val guid = IdentityGuid(identityGuid)
		networkClient.initEmKit(emKitApiKey, guid)
			.enqueue(listener)
	}
	
	override fun getApplicationInfo(listener: NetworkListener<ApplicationData>)
	{
		networkClient.getApplicationInfo(emKitApiKey)
			.enqueue(listener)
	}
	
	override fun setDeviceInfo(emp2UserId: String?, deviceData: DeviceData, listener: BaseResponseLessListener)
	{
		val info = DeviceInfo(emp2UserId, deviceData)
		networkClient.setDeviceInfo(emKitApiKey, info)
			.enqueue(object : NetworkListener<ResponseBody>
			{
				override fun onResponse(request: Request, response: NetworkResponse<ResponseBody>)
				{
					listener.onSuccess()
				}
				
				override fun onFailure(request: Request?, t: Throwable)
				{
					listener.onFailure(t.message)
				}
			})
	}
	
	override fun updateUserData(emp2UserId: String?, body: RequestBody, listener: NetworkListener<UserAppData>)
	{
		if (emp2UserId != null)
		{
			networkClient.updateUserData(emp2UserId, body).enqueue(listener)
		} else
		{
			// No request is made here; the listener is called at once, on the caller's thread,
			// with a null Request.
			listener.onFailure(null, Throwable("the emp2UserId can't be null"))
		}
	}
	
	override fun emKitUserLogOut(emp2UserId: String?, listener: NetworkListener<ResponseBody>)
	{
		if (emp2UserId != null)
		{
			networkClient.emKitLogOut(emKitApiKey, emp2UserId).enqueue(listener)
		} else
		{
			listener.onFailure(null, Throwable("the emp2UserId can't be null"))
		}
	}
}
