/*
 * Reasons a location request can fail, carried inside LocationFailure.
 */
package com.tortadex.android.charlie_toolkit.location

enum class LocationError {
    PERMISSION_DENIED,
    GPS_DISABLE,
    LOCATION_RESULT_EXCEPTION,
    GOOGLE_PLAY_SERVICES_DISABLE,
    MOCK_LOCATION_ENABLE
}
