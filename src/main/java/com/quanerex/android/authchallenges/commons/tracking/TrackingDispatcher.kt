/*
 * Sends each tracking event to every registered provider. Each provider call is queued as its own
 * task on one background thread, so calls run in submission order and never on the caller's
 * thread. The registry gets one provider in init, keyed by that provider's name.
 */
package com.quanerex.android.authchallenges.commons.tracking

import com.quanerex.android.authchallenges.commons.tracking.provider.TrackingProvider
import com.quanerex.android.authchallenges.commons.tracking.provider.malidata.MelidataTrackingProvider
import com.quanerex.android.authchallenges.commons.tracking.send.TrackingEvent
import java.util.concurrent.Executors

object TrackingDispatcher : TrackingProvider {

    private val trackers: HashMap<String, TrackingProvider> = HashMap()

    private val executor = Executors.newSingleThreadExecutor()

    init {
        MelidataTrackingProvider().apply {
            trackers[this.getProviderName()] = this
        }
    }

    val instance: TrackingDispatcher
        get() = this

    override fun track(trackable: TrackingEvent) {
        // The keys are copied before iterating, and each lookup is null-checked.
        trackers.keys.toTypedArray().iterator().forEach { key ->
            trackers[key]?.also {
                executor.submit {
                    it.track(trackable)
                }
            }
        }
    }

    override fun getProviderName(): String = TrackingDispatcher::class.java.name
}
