package com.quanerex.android.addresses.core.framework.flox.tracking

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.tracking.FloxTrack
import com.quanerex.android.flox.engine.tracking.FloxTracker

/**
 * Sends these tracks, in order, through the flox tracker with the flox's context and storage.
 * Nothing is sent while no flox event dispatcher has created the tracker yet.
 */
internal fun List<FloxTrack<*>>.sendWith(flox: Flox) {
    val sender = FloxTracker.instance?.trackSender ?: return
    forEach { sender.track(it, flox.currentContext, flox.storage) }
}
