/*
 * Reports the active network's connection type, downstream bandwidth and metered status as a map.
 * On API 23 and above it reads NetworkCapabilities of the active network. Below that it falls back
 * to the deprecated NetworkInfo and a fixed bandwidth table keyed by mobile subtype. Both paths
 * yield the same two keys, and the metered flag is added last from the ConnectivityManager.
 */
package com.valdano.nexus.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

fun getConnectionInfo(context: Context): Map<String, Any> {
  // requireNotNull throws IllegalArgumentException if the system service is unavailable.
  val connectionManager = requireNotNull(ContextCompat.getSystemService(context, ConnectivityManager::class.java))
  val connectionInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    // Capabilities are null when there is no active network
    val networkCapabilities = connectionManager.run { getNetworkCapabilities(activeNetwork) }
    // With no active network, the type is "none" and the bandwidth is 0.
    mapOf(
        "connectionType" to (networkCapabilities?.let { connectionType(it) } ?: "none"),
        "bandwidthBps" to (networkCapabilities?.linkDownstreamBandwidthKbps ?: 0)
    )
  } else {
    val networkInfo = connectionManager.activeNetworkInfo
    mapOf(
        "connectionType" to connectionType(networkInfo),
        "bandwidthBps" to approximateBandwidthKbps(networkInfo)
    )
  }
  // Appending the metered flag to either branch's map gives exactly three entries.
  return connectionInfo + ("isConnectionMetered" to connectionManager.isActiveNetworkMetered)
}

@Suppress("DEPRECATION")
private fun connectionType(networkInfo: NetworkInfo?): String {
  // Every mobile variant collapses to wireless-wan, while null info and unlisted types give none.
  return when (networkInfo?.type) {
    null -> "none"
    ConnectivityManager.TYPE_WIFI -> "wifi"
    ConnectivityManager.TYPE_ETHERNET -> "wired"
    ConnectivityManager.TYPE_MOBILE -> "wireless-wan"
    ConnectivityManager.TYPE_MOBILE_MMS -> "wireless-wan"
    ConnectivityManager.TYPE_MOBILE_SUPL -> "wireless-wan"
    ConnectivityManager.TYPE_MOBILE_DUN -> "wireless-wan"
    ConnectivityManager.TYPE_MOBILE_HIPRI -> "wireless-wan"
    else -> "none"
  }
}

@Suppress("DEPRECATION")
private fun approximateBandwidthKbps(networkInfo: NetworkInfo?): Int {
  if (networkInfo == null) {
    return 0
  }

  val type = networkInfo.type
  val subtype = networkInfo.subtype

  // Wifi gets a fixed 10,000 and only TYPE_MOBILE is looked up by subtype; for example, LTE gives
  // 10000, while an unlisted subtype or any other type gives 0.
  return if (type == ConnectivityManager.TYPE_WIFI) {
    // Return a very high bandwidth for wifi
    10_000 // 10Mb/s = 10000kb/s
  } else if (type == ConnectivityManager.TYPE_MOBILE) {
    when (subtype) {
      TelephonyManager.NETWORK_TYPE_1xRTT -> 100 // ~ 50-100 kbps
      TelephonyManager.NETWORK_TYPE_CDMA -> 64 // ~ 14-64 kbps
      TelephonyManager.NETWORK_TYPE_EDGE -> 100 // ~ 50-100 kbps
      TelephonyManager.NETWORK_TYPE_EVDO_0 -> 1000 // ~ 400-1000 kbps
      TelephonyManager.NETWORK_TYPE_EVDO_A -> 1400 // ~ 600-1400 kbps
      TelephonyManager.NETWORK_TYPE_GPRS -> 100 // ~ 100 kbps
      TelephonyManager.NETWORK_TYPE_HSDPA -> 14000 // ~ 2-14 Mbps
      TelephonyManager.NETWORK_TYPE_HSPA -> 1700 // ~ 700-1700 kbps
      TelephonyManager.NETWORK_TYPE_HSUPA -> 23000 // ~ 1-23 Mbps
      TelephonyManager.NETWORK_TYPE_UMTS -> 7000 // ~ 7 Mbps
      TelephonyManager.NETWORK_TYPE_IDEN -> 25 // ~25 kbps
      TelephonyManager.NETWORK_TYPE_EHRPD -> 2000 // ~ 1-2 Mbps
      TelephonyManager.NETWORK_TYPE_EVDO_B -> 5000 // ~ 5 Mbps
      TelephonyManager.NETWORK_TYPE_HSPAP -> 20000 // ~ 10-20 Mbps
      TelephonyManager.NETWORK_TYPE_LTE -> 10000 // ~ 10+ Mbps
      else -> 0
    }
  } else {
    0
  }
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
private fun connectionType(networkCapabilities: NetworkCapabilities): String {
  // A network without the internet capability reports none even if it has a transport. Wifi is
  // checked before ethernet and cellular, so a network with several transports reports the first
  // match.
  return if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
    "none"
  } else when {
    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "wired"
    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "wireless-wan"
    else -> "none"
  }
}
