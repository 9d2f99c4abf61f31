/*
 * Starts and stops real-time location tracking from a single object. On start it gets a device id,
 * fetching it once through DeviceRepository and caching it. It then starts and binds
 * LocationService with that id and the configuration, schedules a one-shot worker to announce the
 * start or stop, and records a change-state analytics event. Coroutines run on the main dispatcher
 * under a SupervisorJob, so one failed launch does not cancel others. deviceId and trackingEnabled
 * are shared state: stopping clears the id so the next start fetches it again, and trackingEnabled
 * decides whether the announcing workers are scheduled.
 */
package com.tortadex.android.rtt

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.facebook.cache.common.e
import com.tortadex.android.bravotracker.BravoEventTracker
import com.tortadex.android.bravotracker.TracksDefinition
import com.tortadex.android.bravotracker.melidata.Melidata
import com.tortadex.android.bravotracker.melidata.MelidataEvent
import com.tortadex.android.bravotracker.melidata.MelidataEventData
import com.tortadex.android.rtt.domain.DeviceToRegister2
import com.tortadex.android.rtt.domain.LocationConfigurations
import com.tortadex.android.rtt.repository.DeviceRepository
import com.tortadex.android.rtt.service.LocationService
import com.tortadex.android.rtt.utils.Failure
import com.tortadex.android.rtt.utils.Success
import com.tortadex.android.rtt.utils.TrackChangeState
import com.tortadex.android.rtt.worker.NotifyStartTrackingWorker
import com.tortadex.android.rtt.worker.NotifyStopTrackingWorker
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object RealTimeTracking : CoroutineScope {
    /**
     * This is recomputed on each access, but it always pairs the main dispatcher with the one
     * shared job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val networkApi = e.f.rttApiInstance()
    private lateinit var deviceRepository: DeviceRepository
    private val job = SupervisorJob()
    private var deviceId: String? = null
    /**
     * Gates scheduleWorker. It is copied from notifyStartAndStopEvent on start and reset to true
     * on stop.
     */
    private var trackingEnabled = true
    private val serviceConnection: ServiceConnection = LocationServiceConnection()

    init {
        deviceRepository = DeviceRepository(networkApi)
    }

    /**
     * Requires an already resolved id. Only the started intent carries the id and configuration
     * extras; the binding intent is bare and serves to let LocationServiceConnection promote the
     * service to foreground.
     */
    private fun startLocationService(application: Application, deviceId: String, configuration: LocationConfigurations) {
        val service = Intent(application, LocationService::class.java)
        service.putExtra("device_id", deviceId)
        service.putExtra("configuration_track", configuration)
        application.startService(service)
        application.bindService(
            Intent(application, LocationService::class.java),
            serviceConnection,
            Context.BIND_IMPORTANT
        )

        // This relies on deviceId already being set, which both callers ensure before they call
        // here.
        scheduleWorker(application, NotifyStartTrackingWorker::class.java, "START_TRACKING_WORKER")
        BravoEventTracker.track(
            TracksDefinition(
                melidata = Melidata(
                    event = MelidataEvent(
                        "rtt/change-state",
                        listOf(
                            MelidataEventData("state", TrackChangeState.State.START.name)
                        ),
                    ),
                ),
            ),
            application,
            null,
        )
    }

    fun startTracking(application: Application, deviceToRegister: DeviceToRegister2, configurations: LocationConfigurations) {
        // This is set before the id is known, so the start worker scheduled later, possibly after
        // the asynchronous fetch, follows this call's configuration.
        trackingEnabled = configurations.notifyStartAndStopEvent

        // With a cached id, tracking starts at once without a repository call.
        deviceId?.let {
            startLocationService(application, it, configurations)
            return
        }

        launch {
            // On failure nothing is started and the error is only reported, so the caller gets no
            // signal.
            when (val result = deviceRepository.getDeviceId(deviceToRegister)) {
                is Failure -> {
                    CrashReporter.reportException(
                        TrackableException("RealTimeTracking to start Error getting device id", result.error)
                    )
                }

                is Success -> {
                    // The cast throws if the repository returns a payload that is not a String.
                    deviceId = result.data as String
                    deviceId?.let {
                        startLocationService(application = application, deviceId = it, configuration = configurations)
                    }
                }
            }
        }
    }

    fun stopTracking(application: Application) {
        val intent = Intent(application, LocationService::class.java)
        intent.action = "USER_STOP_TRACKING"
        application.stopService(intent)

        // This must run before deviceId is cleared, because scheduleWorker needs the id for the
        // worker input; in the other order, the stop announcement would be skipped silently.
        scheduleWorker(application, NotifyStopTrackingWorker::class.java, "STOP_TRACKING_WORKER")

        deviceId = null
        // Back to the default; the next startTracking overwrites it in any case.
        trackingEnabled = true
        BravoEventTracker.track(
            TracksDefinition(
                melidata = Melidata(
                    event = MelidataEvent(
                        "rtt/change-state",
                        listOf(
                            MelidataEventData("state", TrackChangeState.State.STOP.name)
                        ),
                    ),
                ),
            ),
            application,
            null,
        )
    }

    /**
     * Does nothing when announcements are off or no id is known. REPLACE under a fixed unique name
     * cancels a still-pending worker of that name, so two quick starts leave only one start
     * announcement queued.
     */
    private fun scheduleWorker(application: Application, cls: Class<out ListenableWorker>, name: String) {
        if (!trackingEnabled) return

        deviceId?.also {
            OneTimeWorkRequest.Builder(cls).apply {
                setInputData(
                    Data.Builder().putString(
                        "device_id", it
                    ).build()
                )
            }.also {
                WorkManager.getInstance(application).enqueueUniqueWork(
                    name,
                    ExistingWorkPolicy.REPLACE,
                    it.build()
                )
            }
        }
    }
}
