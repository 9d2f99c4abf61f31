/*
 * Reacts to LocationService being bound. It uses the service's application to start that same
 * service as a foreground service. A null service or application does nothing, and disconnects are
 * ignored.
 */
package com.tortadex.android.rtt

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.tortadex.android.rtt.service.LocationBinder
import com.tortadex.android.rtt.service.LocationService

internal class LocationServiceConnection : ServiceConnection {
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        (service as LocationBinder).service?.also {
            it.application?.let { application ->
                ContextCompat.startForegroundService(application, Intent(application, LocationService::class.java))
            }
        }
    }

    override fun onServiceDisconnected(arg0: ComponentName) {}
}
