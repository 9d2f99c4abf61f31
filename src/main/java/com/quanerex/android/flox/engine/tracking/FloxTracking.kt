package com.quanerex.android.flox.engine.tracking

import java.io.Serializable

/** The tracks an event, screen or brick sends when it is performed or shown. */
class FloxTracking(val tracks: List<FloxTrack<*>>?) : Serializable
