/*
 * Device description sent with setDeviceInfo and filled in field by field after construction.
 * model and carrierName are lateinit and must be set before equals or hashCode runs.
 */
package com.alnovex.initv2.new_model

import android.os.Build

class DeviceData(internal var deviceKey: String?)
{
	internal val client = "Android"
	internal var androidId: String? = null
	internal val osVersion: String? = Build.VERSION.RELEASE
	internal lateinit var model: String
	internal lateinit var carrierName: String
	internal var adId: String? = null
	internal var optIn = false
	
	/**
	 * Compares optIn, osVersion, carrierName, deviceKey, androidId and adId; client and model are
	 * not compared.
	 */
	override fun equals(other: Any?): Boolean
	{
		if (other !is DeviceData) return false
		if (this.optIn != other.optIn) return false
		if (this.osVersion != other.osVersion) return false
		if (this.carrierName != other.carrierName) return false
		if (this.deviceKey != other.deviceKey) return false
		if (this.androidId != other.androidId) return false
		if (this.adId != other.adId) return false
		return true
	}
	
	override fun hashCode(): Int
	{
		// Nullable fields hash to 0 when null, through Kotlin's Any?.hashCode.
		var result = deviceKey.hashCode()
		result = 31 * result + client.hashCode()
		result = 31 * result + androidId.hashCode()
		result = 31 * result + osVersion.hashCode()
		result = 31 * result + model.hashCode()
		result = 31 * result + carrierName.hashCode()
		result = 31 * result + adId.hashCode()
		result = 31 * result + optIn.hashCode()
		return result
	}
}
