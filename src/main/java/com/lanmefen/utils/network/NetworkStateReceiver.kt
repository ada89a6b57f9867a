/*
 * Listens for connectivity broadcasts and turns each one into a single connected-or-not flag that
 * is pushed to registered listeners. onReceive computes the flag from NetworkCapabilities on API
 * 23 and above, or from the older active network info below that. It stores the flag in the
 * connected field and then notifies every listener. addListener sends the last known state at
 * once, but nothing is sent before the first broadcast because connected starts as null.
 */
package com.lanmefen.utils.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkStateReceiver: BroadcastReceiver() {
    /**
     * A HashSet, so a listener added twice is kept once and notified once per broadcast.
     */
    private val listeners: MutableSet<NetworkStateReceiverListener> = HashSet()
    /**
     * Last computed state, null until onReceive first runs; notifyState uses the null to skip
     * listeners registered before any broadcast.
     */
    private var connected: Boolean? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without extras are ignored, so the previous state stays and no listener is
        // called.
        if (intent.extras == null) return
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Starts as disconnected, so when capabilities are null on API 23+ the state is reported
        // as disconnected.
        var connected: Boolean? = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkInfo = connectivityManager.activeNetwork
            //если мы подключены к интернету, то производим дальнейние проверки
            val capabilities = connectivityManager.getNetworkCapabilities(networkInfo)
            if (capabilities != null) {
                //проверяем подключение по мобильной сети (TRANSPORT_CELLULAR = 0)
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    connected = true
                    //проверяем подключение по wi-fi (TRANSPORT_WIFI = 1)
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    connected = true
                } else {
                    // Neither cellular nor Wi-Fi is present, so only an Ethernet transport counts
                    // as connected and any other transport gives false.
                    connected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                }
            }
        } else {
            connected = try {
                val activeNetwork = connectivityManager.activeNetworkInfo
                activeNetwork != null && activeNetwork.isConnected
            } catch (e: Exception) {
                false
            }
        }
        // The local variable shadows the field, and this assignment is what lets later addListener
        // calls see the state.
        this.connected = connected
        notifyStateToAll()
    }

    private fun notifyStateToAll() {
        for (listener in listeners) notifyState(listener)
    }

    private fun notifyState(listener: NetworkStateReceiverListener) {
        if (connected == null) return
        listener.onStatusChanged(connected!!)
    }

    fun addListener(l: NetworkStateReceiverListener) {
        listeners.add(l)
        // A new listener gets the current state right away if one is already known.
        notifyState(l)
    }

    fun removeListener(l: NetworkStateReceiverListener) {
        listeners.remove(l)
    }

    interface NetworkStateReceiverListener {
        fun onStatusChanged(isStatusChanged: Boolean?)
    }
}
