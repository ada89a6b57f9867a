/*
 * Callback type whose successful response is ApplicationData.
 */
package com.alnovex.initv2.core

import com.alnovex.initv2.new_model.ApplicationData
import com.lanmefen.utils.network.BaseResponseListener

interface ApplicationDataListener: BaseResponseListener<ApplicationData>
