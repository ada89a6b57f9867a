/*
 * Read access to device identity values, plus an advertising info load that reports to a listener.
 */
package com.alnovex.initv2.core

interface DeviceCore {
    val deviceKey: String?

    fun loadDeviceAdInfo(listener: DeviceInfoListener)

    val androidId: String?

    val deviceModel: String?

    val carrierName: String?
}
