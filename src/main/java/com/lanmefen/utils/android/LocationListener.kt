/*
 * Callback type for location results, reusing BaseResponseListener with Location.
 */
package com.lanmefen.utils.android

import android.location.Location
import com.lanmefen.utils.network.BaseResponseListener

interface LocationListener : BaseResponseListener<Location>
