/*
 * Sends one TracksDefinition to up to three tracking back ends. Melidata tracks are sent on a
 * background coroutine after a location lookup, while the GATracker and Adjust calls run on the
 * caller's thread. The object is its own CoroutineScope, with the IO dispatcher and one supervisor
 * job shared by every launched track. Both Melidata event and view tracks go through
 * sendMelidataEvent, which takes a builder lambda for the track kind and reports any exception to
 * the crash reporter instead of throwing.
 */
package com.tortadex.android.bravotracker

import android.content.Context
import android.location.Location
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.tortadex.android.bravotracker.melidata.MelidataEvent
import com.tortadex.android.charlie_toolkit.location.LocationAcquisitor
import com.tortadex.android.charlie_toolkit.location.LocationFailure
import com.tortadex.android.charlie_toolkit.location.LocationSuccess
import com.quanerex.android.analytics.GATracker
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Base singleton object for track events
 */
object BravoEventTracker : CoroutineScope {

    /**
     * A supervisor job lets one failed Melidata coroutine end without cancelling other tracks
     * launched in this scope; nothing here cancels it, so the scope lives as long as the object.
     */
    private val scopeJob = SupervisorJob()

    /**
     * Re-read on each launch, but it always joins the IO dispatcher with the same shared job, so
     * the location lookup and sends stay off the caller's thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + scopeJob

    /**
     * Track events using analytics, melidata or adjust according to the provided definition
     *
     * @param definition definition of events
     * @param context context used for tracking
     * @param dataExtra extra data attached to the melidata tracks; null values are skipped
     */
    fun track(
        definition: TracksDefinition,
        context: Context,
        dataExtra: Map<String, Any?>? = null
    ) {
        definition.melidata?.let {
            // track returns before this coroutine finishes, so the GATracker and Adjust calls
            // below can run before any Melidata track is sent.
            launch {
                // A failed lookup gives a null location, so tracks are still sent, just without
                // latitude and longitude.
                val location = when (val result = LocationAcquisitor.getLocation(context)) {
                    is LocationSuccess -> result.data as Location?
                    is LocationFailure -> {
                        result.error.name
                        Log2.log("Could not get location for bravo-tracker")
                        null
                    }
                }

                // Event and view tracks share the single location fetched above; each is sent only
                // if it is defined.
                it.event?.let {
                    sendMelidataEvent(it, location, dataExtra) {
                        MelidataCore.newEventTrack(it)
                    }
                }

                it.view?.let {
                    sendMelidataEvent(it, location, dataExtra) {
                        MelidataCore.newViewTrack(it)
                    }
                }
            }
        }

        definition.analytics?.let {
            // Dimensions become an id-to-string map; a null dimensions list passes null rather
            // than an empty map.
            it.event?.apply {
                GATracker.sendEventWithDimensions(
                    it.trackerKey,
                    action,
                    category,
                    label,
                    dimensions?.map { it.id to it.value.toString() }?.toMap(),
                    it.userId,
                    context
                )
            }
            // View dimensions turn the id into a string as well as the value, unlike the event
            // dimensions above.
            it.view?.apply {
                GATracker.sendScreenViewWithMappedDimensions(
                    it.trackerKey,
                    pageId,
                    dimensions?.map { it.id.toString() to it.value.toString() }?.toMap(),
                    it.userId,
                    context,
                    null
                )
            }
        }

        definition.adjust?.let {
            // While the SDK reports itself disabled, the Adjust event is neither built nor sent.
            if (Adjust.isEnabled()) {
                val adjustEvent = AdjustEvent(it.eventToken)
                it.callbackId?.let { adjustEvent.setCallbackId(it) }
                it.orderId?.let { adjustEvent.setOrderId(it) }
                it.revenue?.let { adjustEvent.setRevenue(it.value, it.currency) }
                it.callbackParameters?.forEach { entry ->
                    adjustEvent.addCallbackParameter(entry.key, entry.value)
                }
                it.partnerParameters?.forEach { entry ->
                    adjustEvent.addPartnerParameter(entry.key, entry.value)
                }
                Adjust.trackEvent(adjustEvent)
            }
        }
    }

    /**
     * The builder turns the path into a new event or view track; data is added in this order:
     * event data, location, then non-null extras.
     */
    private fun sendMelidataEvent(
        melidataAction: MelidataEvent,
        location: Location?,
        extraParams: Map<String, Any?>? = null,
        melidataTrackBuilder: (path: String) -> TrackBuilder
    ) {
        // Any Exception from building or sending is wrapped and reported here, so it does not
        // propagate out of the coroutine.
        try {
            val path = melidataAction.path
            val params = melidataAction.eventData

            val melidataTrack = melidataTrackBuilder(path)
            params?.forEach {
                melidataTrack.withData(it.name, it.value)
            }

            location?.let {
                // Coordinates are sent as their Double string form, for example "40.5".
                melidataTrack.withData("latitude", it.latitude.toString())
                melidataTrack.withData("longitude", it.longitude.toString())
            }

            // attach data for additional analytics key-value pairs
            extraParams?.filter { it.value != null }?.forEach {
                melidataTrack.withData(it.key, it.value)
            }
            melidataTrack.send()
        } catch (exception: Exception) {
            // The message embeds the MelidataEvent's string form so the failing definition can be
            // identified.
            CrashReporter.reportException(
                TrackableException("Melidata track event fail: $melidataAction", exception)
            )
        }
    }
}
