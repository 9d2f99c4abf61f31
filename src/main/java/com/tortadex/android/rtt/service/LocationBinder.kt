package com.tortadex.android.rtt.service

import android.os.Binder

/**
 * Handed to LocationServiceConnection on bind, so it can reach the running service.
 */
class LocationBinder(service: LocationService?) : Binder() {
    var service: LocationService? = service
        private set
}
