package com.tortadex.android.charlie_toolkit.location

/**
 * The outcome of LocationAcquisitor.getLocation: LocationSuccess or LocationFailure.
 */
sealed class LocationResult2
