/*
 * Publishes connectivity as an Int while the LiveData is observed. A connectivity broadcast
 * receiver is registered when the first active observer arrives and unregistered when the last one
 * leaves. Each broadcast sets the value to 1 or to DEFAULT_STATE.
 */
package com.quanerex.android.hub.ui.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import androidx.lifecycle.LiveData
import com.google.firebase.ml.modeldownloader.internal.isNetworkConnected
import com.quanerex.android.commons.logging.Log2

class ConnectionLiveData(private val context: Context) : LiveData<Int>() {
    /** Each connectivity change sets 1 while a network is connected, DEFAULT_STATE otherwise. */
    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context, intent: Intent) {
            value = if (isNetworkConnected(receiverContext)) 1 else DEFAULT_STATE
        }
    }

    companion object {
        /**
         * Value published while no network is connected.
         */
        const val DEFAULT_STATE = 0x0
    }

    override fun onActive() {
        context.registerReceiver(connectivityReceiver, IntentFilter(CONNECTIVITY_ACTION))
    }

    override fun onInactive() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the exception is logged instead of crashing the app.
            context.unregisterReceiver(connectivityReceiver)
        } catch (exception: Exception) {
            Log2.logException(exception)
        }
    }
}
