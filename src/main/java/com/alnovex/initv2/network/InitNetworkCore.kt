/*
 * Contract for the init module's server calls. Each call is asynchronous and reports through the
 * given listener instead of a return value. InitNetwork implements it using the kit API key.
 */
package com.alnovex.initv2.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.new_model.EmKitInit
import com.lanmefen.utils.network.BaseResponseLessListener
import com.lanmefen.utils.network.NetworkListener

import okhttp3.RequestBody
import okhttp3.ResponseBody

interface InitNetworkCore
{
	fun initEmKit(identityGuid: String?, listener: NetworkListener<EmKitInit>)
	fun getApplicationInfo(listener: NetworkListener<ApplicationData>)
	// Success carries no data here, only a completion signal.
	fun setDeviceInfo(emp2UserId: String?, deviceData: DeviceData, listener: BaseResponseLessListener)
	fun updateUserData(emp2UserId: String?, body: RequestBody, listener: NetworkListener<UserAppData>)
	fun emKitUserLogOut(emp2UserId: String?, listener: NetworkListener<ResponseBody>)
}
