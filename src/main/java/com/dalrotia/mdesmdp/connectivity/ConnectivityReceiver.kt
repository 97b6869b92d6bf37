/*
 * Runs a callback supplied by its owner when a connectivity broadcast reports an active network
 * that is connected or connecting. If a broadcast arrives before the lateinit callback is
 * assigned, the access exception is caught and logged.
 */
package com.dalrotia.mdesmdp.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import logging.core.Logger

class ConnectivityReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Held in the companion, so it is shared by all receivers; while it is true, every
         * instance skips its callback.
         */
        private var callbackRunning = false
    }

    lateinit var connectivityCallback: () -> Unit

    override fun onReceive(context: Context, intent: Intent) {
        val action: String = intent.action!!
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION, true)) {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val ni = cm.activeNetworkInfo
            if (ni != null && ni.isConnectedOrConnecting) {
                if (!callbackRunning) {
                    try {
                        connectivityCallback()
                    } catch (e: UninitializedPropertyAccessException) {
                        Logger.log(e.localizedMessage)
                    }
                }
            }
        }
    }
}
