/*
 * Lists the failure causes a tracker reports to its listeners.
 */
package com.tortadex.android.rtt.location

enum class LocationError {
    PERMISSION_DENIED,
    GPS_DISABLE,
    LOCATION_RESULT_EXCEPTION,
    GOOGLE_PLAY_SERVICES_DISABLE,
    MOCK_LOCATION_ENABLE,
    LOCATION_PROVIDER_DISABLE
}
