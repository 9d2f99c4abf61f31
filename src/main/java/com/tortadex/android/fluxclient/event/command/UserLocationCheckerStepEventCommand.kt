/*
 * Checks whether the device is inside or outside a circle around a point given by the event, then
 * posts the event's success or error ID for this step. Work runs in a coroutine on the main
 * dispatcher, so the loading indicator is shown before the location lookup and hidden after either
 * result. If the location cannot be read, a copy of the event's track data with the failure reason
 * added is posted first, and then the error ID.
 */
package com.tortadex.android.fluxclient.event.command

import android.content.Context
import android.location.Location
import com.tortadex.android.charlie_toolkit.location.LocationAcquisitor
import com.tortadex.android.charlie_toolkit.location.LocationFailure
import com.tortadex.android.charlie_toolkit.location.LocationSuccess
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.fluxclient.entities.event.UserLocationCheckerEvent
import com.tortadex.delta_components.model.event.step.ActionEventsForStep
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.TrackEvent
import com.tortadex.delta_components.model.event.track.MelidataEventDataModel
import com.tortadex.delta_components.model.event.track.MelidataModel
import com.tortadex.delta_components.model.event.track.TracksDefinitionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class UserLocationCheckerStepEventCommand(
    private val stepId: String,
    private val context: Context,
    private val onEventPosted: (String, Any?, Any?) -> Unit,
    private val postEventForStep: (event: ActionEventsForStep) -> Unit,
    private val showLoading: () -> Unit,
    private val hideLoading: () -> Unit,
) : StepEventCommand, CoroutineScope {
    private val job = SupervisorJob()
    /**
     * The main dispatcher is used because showLoading, hideLoading and the posting callbacks run
     * here directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun execute(event: StepEvent, extra: Map<String, Any?>?) {
        with(event as UserLocationCheckerEvent) {
            launch {
                showLoading()

                val location =
                    LocationAcquisitor.getLocation(context, LocationAcquisitor.LocationPriority.HIGH_ACCURACY)
                when (location) {
                    is LocationSuccess -> {
                        val l = location.data as Location
                        // The this@with qualifier is needed because inside apply a bare longitude
                        // or latitude would point at the new Location's own fields, not at the
                        // event's coordinates.
                        val locationEvent = Location("").apply {
                            longitude = this@with.longitude
                            latitude = this@with.latitude
                        }
                        // distanceTo gives the distance in meters, and it is compared directly
                        // with radio.
                        val distance = l.distanceTo(locationEvent)
                        // When inside is true, success means within the radius. When it is false,
                        // success means at or beyond it. Example: with radio 100 and a distance of
                        // 150, inside=false succeeds and inside=true fails.
                        val isWithinRadius =
                            if (inside) distance <= radio else distance >= radio
                        onEventPosted(
                            stepId,
                            if (isWithinRadius) eventIdSuccess else eventIdError,
                            null
                        )
                    }

                    is LocationFailure -> {
                        // Tracking is skipped when the event has no track. A null eventData starts
                        // a fresh list, so error_type is always added.
                        track?.apply {
                            val newEventData = eventData?.toMutableList() ?: mutableListOf()
                            newEventData.add(
                                MelidataEventDataModel("error_type", location.error.name)
                            )
                            // copy leaves the event's own track untouched, and only the posted
                            // event carries the extra error_type entry.
                            val newEvent = copy(
                                eventData = newEventData
                            )
                            postEventForStep(
                                ActionEventsForStep(
                                    events = listOf(
                                        TrackEvent(
                                            track = TracksDefinitionModel(
                                                melidata = MelidataModel(event = newEvent)
                                            )
                                        )
                                    )
                                )
                            )
                        }
                        // The error ID is posted whether or not a track was sent.
                        onEventPosted(stepId, eventIdError, null)
                    }
                }

                hideLoading()
            }
        }
    }
}
