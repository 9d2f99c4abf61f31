/*
 * Starts real-time location tracking from a StartRealTimeTracking step event. execute maps the
 * event's priority enum onto the tracking library's LocationPriority and builds location settings
 * from the event's interval, distance and sync fields. It then builds the device to register, with
 * an optional transport and the event's metadata, and hands both to RealTimeTracking.startTracking
 * along with the application.
 */
package com.tortadex.scan.command

import android.app.Application
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.rtt.RealTimeTracking
import com.tortadex.android.rtt.domain.DeviceToRegister2
import com.tortadex.android.rtt.domain.ExternalEntityToRegister2
import com.tortadex.android.rtt.domain.LocationConfigurations
import com.tortadex.android.rtt.domain.TransportToRegister2
import com.tortadex.android.rtt.location.LocationPriority
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.scan.model.event.StartRealTimeTracking

class StartRealTimeTrackingCommand(private val application: Application) : StepEventCommand {
    /**
     * Maps one enum value to one enum value; because the when covers the event's enum
     * exhaustively, a new value there will not compile until a branch is added here.
     */
    private fun getLocationPriority(locationPriority: StartRealTimeTracking.LocationPriority): LocationPriority {
        return locationPriority.let {
            when (it) {
                StartRealTimeTracking.LocationPriority.HIGH_ACCURACY -> LocationPriority.HIGH_ACCURACY
                StartRealTimeTracking.LocationPriority.BALANCED_POWER_ACCURACY -> LocationPriority.BALANCED_POWER_ACCURACY
                StartRealTimeTracking.LocationPriority.LOW_POWER -> LocationPriority.LOW_POWER
                StartRealTimeTracking.LocationPriority.NO_POWER -> LocationPriority.NO_POWER
            }
        }
    }

    override fun execute(event: StepEvent, stepData: Map<String, Any?>?) {
        (event as StartRealTimeTracking).let {
            val tag = StartRealTimeTrackingCommand::class.simpleName
            val locationPriority: LocationPriority = getLocationPriority(it.locationPriority)
            // When the event leaves notifyStartAndStopEvent null, it defaults to true.
            val locationConfig = LocationConfigurations(
                it.minTimeBetweenUpdates,
                it.minDistanceBetweenUpdates,
                locationPriority,
                it.timeToSync,
                it.notifyStartAndStopEvent ?: true
            )

            // A transport is registered only when both id and type are present; if either is
            // missing, null is passed instead.
            val transportToRegister =
                if (it.transportId != null && it.transportType != null) TransportToRegister2(
                    it.transportId,
                    it.transportType
                ) else null

            val deviceToRegister = DeviceToRegister2(
                ExternalEntityToRegister2(it.typeDevice, it.externalId),
                transportToRegister,
                it.metadata
            )

            RealTimeTracking.startTracking(application, deviceToRegister, locationConfig)
        }
    }
}
