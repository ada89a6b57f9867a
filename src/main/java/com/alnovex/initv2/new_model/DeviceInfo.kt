/*
 * Request body for setDeviceInfo that pairs a user ID with its device data.
 */
package com.alnovex.initv2.new_model

data class DeviceInfo(
        val vzUserId: String?,
        val device: DeviceData
)
{
	override fun equals(other: Any?): Boolean
	{
		if (other !is DeviceInfo) return false
		if (this.vzUserId != other.vzUserId) return false
		if (this.device != other.device) return false
		return true
	}
	
	override fun hashCode(): Int
	{
		// A null vzUserId hashes to 0, which leaves just the device hash.
		return vzUserId.hashCode() * 31 + device.hashCode()
	}
}
