package com.quanerex.android.hub.ui.viewmodel

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import androidx.appcompat.app.w
import androidx.lifecycle.x
import com.quanerex.android.commons.logging.Log2

class ConnectionLiveData(private val context: Context) : x<Int>() {
    private val connectivityReceiver = w(this,7)

    companion object {
        const val DEFAULT_STATE = 0x0
    }

    override fun h() {
        context.registerReceiver(connectivityReceiver, IntentFilter(CONNECTIVITY_ACTION))
    }

    /**
     * If this runs without a matching registration, unregistering throws; the exception is logged,
     * not rethrown.
     */
    override fun i() {
        try {
            context.unregisterReceiver(connectivityReceiver)
        } catch (exception: Exception) {
            Log2.logException(exception)
        }
    }
}
