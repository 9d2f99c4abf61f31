/*
 * Fixes come from the tracker callback and go to a single storage thread, while a main-looper
 * handler loop queues the uploads. Each start that carries a device id and a configuration
 * replaces the tracker and restarts that loop. deviceId, tracker and timeToSync are shared by
 * these paths. onDestroy stops the loop and the tracker, then queues one last upload behind the
 * inserts still pending.
 */
package com.tortadex.android.rtt.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.tortadex.android.rtt.domain.LocationConfigurations
import com.tortadex.android.rtt.location.LocationListener
import com.tortadex.android.rtt.location.LocationRequest
import com.tortadex.android.rtt.location.LocationTracker
import com.tortadex.android.rtt.location.LocationTrackerProvider
import com.tortadex.android.rtt.location.TrackingErrorResult
import com.tortadex.android.rtt.location.TrackingSuccessResult
import com.tortadex.android.rtt.storage.RTTDatabase
import com.tortadex.android.rtt.storage.model.LocationEntity
import com.tortadex.android.rtt.worker.PostLocationWorker
import com.tortadex.driver.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The real-time tracking service. RealTimeTracking starts it with the device id and the
 * LocationConfigurations, binds to it and then promotes it to a foreground service. It follows the
 * device's location with the tracker LocationTrackerProvider picks, stores every fix in the
 * TRACKING_LOCATIONS table and has PostLocationWorker upload them every timeToSync milliseconds,
 * and once more when tracking stops.
 */
class LocationService : Service(), LocationListener {

    /**
     * The binder holds this service instance, so every bind hands out the same object.
     */
    private val binder = LocationBinder(this)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single thread runs inserts one at a time, in arrival order, so the task onDestroy queues
     * runs only after every insert submitted before it.
     */
    private val storageExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var tracker: LocationTracker? = null
    private var deviceId: String? = null
    /**
     * Milliseconds between uploads; 0 or less turns the periodic upload off, leaving only the one
     * at stop.
     */
    private var timeToSync: Long = 0L

    /**
     * Queues an upload and then reposts itself. With timeToSync 60000, for example, the first
     * upload comes a minute after startTracking and one follows each minute after that.
     */
    private val syncRunnable = object : Runnable {
        override fun run() {
            schedulePostLocations()
            if (timeToSync > 0) handler.postDelayed(this, timeToSync)
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This comes first on every start, with or without extras, since a service started in the
        // foreground must call startForeground soon after starting.
        startForeground(NOTIFICATION_ID, buildNotification())

        val newDeviceId = intent?.getStringExtra("device_id")
        @Suppress("DEPRECATION")
        val configuration = intent?.getParcelableExtra<LocationConfigurations>("configuration_track")
        // The foreground restart from LocationServiceConnection carries no extras: tracking goes on
        // as it was configured.
        if (newDeviceId != null && configuration != null) {
            startTracking(newDeviceId, configuration)
        }
        // If the system kills the process, the service restarts with the last intent, so its
        // device id and configuration start tracking again.
        return START_REDELIVER_INTENT
    }

    private fun startTracking(deviceId: String, configuration: LocationConfigurations) {
        this.deviceId = deviceId
        // The old tracker is stopped before the new one is built, so a second start does not leave
        // two trackers sending fixes.
        tracker?.stop(true)
        val newTracker = LocationTrackerProvider.getLocationTracker(this).apply {
            updateIntervalMillis = configuration.minTimeBetweenUpdates
            minDistanceMeters = configuration.minDistanceBetweenUpdates
            priority = configuration.locationPriority
            // this@LocationService is needed here because, inside apply, this is the tracker.
            listeners.add(this@LocationService)
        }
        tracker = newTracker
        newTracker.start(application)

        timeToSync = configuration.timeToSync
        // Clearing the pending runnable first keeps a single sync loop; otherwise each start would
        // add another chain of uploads.
        handler.removeCallbacks(syncRunnable)
        if (timeToSync > 0) handler.postDelayed(syncRunnable, timeToSync)
    }

    override fun onLocationUpdate(result: LocationRequest) {
        when (result) {
            is TrackingSuccessResult -> {
                val location = result.data as Location
                // A fix with no device id to own it is dropped. This happens before a start with
                // extras and after onDestroy clears the id.
                val owner = deviceId ?: return
                // Optional readings the fix lacks are stored as null; bearing and speed accuracy
                // exist only from API 26 and are null below it.
                val entity = LocationEntity(
                    location.time,
                    location.latitude,
                    location.longitude,
                    if (location.hasAltitude()) location.altitude else null,
                    if (location.hasAccuracy()) location.accuracy else null,
                    if (location.hasBearing()) location.bearing else null,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasBearingAccuracy()) location.bearingAccuracyDegrees else null,
                    if (location.hasSpeed()) location.speed else null,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasSpeedAccuracy()) location.speedAccuracyMetersPerSecond else null,
                    owner
                )
                // Room refuses queries on the main thread, where the trackers call back.
                storageExecutor.execute {
                    RTTDatabase.getDatabase(applicationContext).getLocationDao().insert(entity)
                }
            }
            is TrackingErrorResult -> Log.w(TAG, "Location update failed: ${result.error}")
        }
    }

    private fun schedulePostLocations() {
        // With no device id nothing is queued, since the worker takes the id as its input.
        val owner = deviceId ?: return
        // KEEP lets an upload already under way finish; the rows it did not send stay for the next.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            POST_LOCATION_WORKER,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(PostLocationWorker::class.java)
                .setInputData(Data.Builder().putString("device_id", owner).build())
                .build()
        )
    }

    private fun buildNotification(): Notification {
        // Channels exist from API 26; creating one again with an existing id adds no second
        // channel, so this can run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    getString(R.string.rtt_notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.rtt_notification_title))
            .setContentText(getString(R.string.rtt_notification_text))
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setOngoing(true)
            .build()
    }

    override fun onDestroy() {
        handler.removeCallbacks(syncRunnable)
        tracker?.stop(true)
        tracker = null
        // The fixes stored since the last upload are sent once more.
        storageExecutor.execute { handler.post { schedulePostLocations(); deviceId = null } }
        // shutdown refuses only new tasks, so the queued inserts and the final upload task still
        // run.
        storageExecutor.shutdown()
        // STOP_FOREGROUND_REMOVE needs API 24; older releases use the boolean form, where true
        // also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG = "LocationService"
        private const val CHANNEL_ID = "rtt_location"
        /**
         * startForeground does not accept 0 as a notification id.
         */
        private const val NOTIFICATION_ID = 4242
        /**
         * Unique work name; with KEEP, at most one upload under this name is waiting or running at
         * a time.
         */
        private const val POST_LOCATION_WORKER = "POST_LOCATION_WORKER"
    }
}
