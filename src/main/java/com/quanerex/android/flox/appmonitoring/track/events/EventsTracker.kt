package com.quanerex.android.flox.appmonitoring.track.events

/** Collects the events a flox screen performs, to be sent when the screen goes away. */
internal interface EventsTracker
