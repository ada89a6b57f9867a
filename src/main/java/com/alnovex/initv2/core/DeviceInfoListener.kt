/*
 * Callback type whose successful response is a DeviceData.
 */
package com.alnovex.initv2.core

import com.alnovex.initv2.new_model.DeviceData
import com.lanmefen.utils.network.BaseResponseListener

interface DeviceInfoListener : BaseResponseListener<DeviceData>
