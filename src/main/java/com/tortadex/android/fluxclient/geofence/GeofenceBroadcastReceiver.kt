/*
 * Handles geofence transition broadcasts: the intent action names a module, and that module's
 * saved session geofences are looked up by request id for each geofence that fired. For every
 * match it may record a tracking event, post a notification and pass a request event with the
 * device location to GeoFenceRequestService. The receiver is its own coroutine scope on the main
 * dispatcher. onReceive calls goAsync before launching the work, and the coroutine's completion
 * finishes the pending broadcast. showNotification is only called from inside that coroutine.
 */
package com.tortadex.android.fluxclient.geofence

import android.location.Location
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.google.gson.reflect.TypeToken
import com.tortadex.android.bravotracker.BravoEventTracker
import com.tortadex.android.bravotracker.TracksDefinition
import com.tortadex.android.bravotracker.melidata.Melidata
import com.tortadex.android.bravotracker.melidata.MelidataEvent
import com.tortadex.android.bravotracker.melidata.MelidataEventData
import com.tortadex.android.charlie_toolkit.extension.getDrawableId
import com.tortadex.android.charlie_toolkit.location.LocationAcquisitor
import com.tortadex.android.charlie_toolkit.location.LocationError
import com.tortadex.android.charlie_toolkit.location.LocationFailure
import com.tortadex.android.charlie_toolkit.location.LocationSuccess
import com.tortadex.android.charlie_toolkit.storage.SharedPreferencesStorage
import com.tortadex.android.fluxclient.datasource.geofence.GeofenceDataSourceImpl
import com.tortadex.android.golf.event.geofence.GeofenceNotification
import com.tortadex.android.golf.event.geofence.RequestGeofenceEvent
import com.tortadex.driver.R
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.logging.Log
import com.quanerex.android.commons.serialization.SerializationManager
import com.quanerex.android.commons.site.TaggedDelegate
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GeofenceBroadcastReceiver : BroadcastReceiver(), CoroutineScope {

    /**
     * Parent of every coroutine launched here. Because it is a SupervisorJob, one child that fails
     * does not cancel the others.
     */
    private val job = SupervisorJob()

    companion object {
        // Request code for the notification's PendingIntent. Every notification shares it, so
        // FLAG_UPDATE_CURRENT lets a newer deeplink replace the extras of an earlier matching
        // PendingIntent.
        const val DEFAULT_CODE = 0
        private const val GEOFENCE_NOTIFICATION_CHANNEL_ID = "geofences"
        // Every notification is posted under this one id, so each replaces the one before. If two
        // triggering geofences both carry a notification, only the one handled last stays visible.
        private const val NOTIFICATION_ID = 1
    }

    private fun showNotification(
        context: Context,
        notification: GeofenceNotification
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val deeplinkIntent = SafeIntent(
            context,
            Uri.parse(notification.link)
        )
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_MUTABLE is added
        // there. Older versions get FLAG_UPDATE_CURRENT alone.
        val pendingIntent = PendingIntent.getActivity(
            context, DEFAULT_CODE, deeplinkIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        val notificationBuilder = NotificationCompat.Builder(
            context,
            GEOFENCE_NOTIFICATION_CHANNEL_ID,

            ).apply {
            setContentTitle(notification.title)
            setContentText(notification.message)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setChannelId(GEOFENCE_NOTIFICATION_CHANNEL_ID)
            setContentIntent(pendingIntent)
            // The pattern waits 100 ms and then vibrates for 1000 ms, since the first value is a
            // delay before the vibrator turns on.
            setVibrate(longArrayOf(100L, 1000L))
            setAutoCancel(notification.autoCancel)
            if (!notification.color.isNullOrEmpty()) {
                // Only strings Color.parseColor understands are accepted, such as "#RRGGBB";
                // anything else leaves the notification its default colour.
                try {
                    setColor(Color.parseColor(notification.color))
                } catch (e: IllegalArgumentException) {}
            }
        }

        // Channels exist only from Android O. The channel is recreated on each call, but
        // re-creating an existing id does not reset what the user set for it. Its name is the same
        // as its id, and its IMPORTANCE_DEFAULT governs on O and later, while PRIORITY_HIGH above
        // applies only to older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                GEOFENCE_NOTIFICATION_CHANNEL_ID,
                GEOFENCE_NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // A notification cannot be posted without a small icon. Any id that is not positive means
        // the named drawable was not found, so the bundled icon is used instead.
        val smallIconId = context.getDrawableId(notification.smallIcon)

        if (smallIconId > 0) {
            notificationBuilder.setSmallIcon(smallIconId)
        } else {
            notificationBuilder.setSmallIcon(R.drawable.flux_client_ic_notification_small_icon)
        }

        // The large icon is optional and is left out entirely when its drawable id is not
        // positive.
        val largeIconId = context.getDrawableId(notification.largeIcon)
        if (largeIconId > 0) {
            notificationBuilder.setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    largeIconId
                )
            )
        }
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    /**
     * Built again on each access, but always around the same job, so every launch starts on the
     * main thread under one parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onReceive(context: Context?, intent: Intent?) {
        // The event is null when the intent is null. Otherwise fromIntent reads it from the
        // intent. A null event, an error, or an empty action ends processing here.
        val geofencingEvent = intent?.let { GeofencingEvent.fromIntent(it) }
        val moduleName = intent?.action
        if (geofencingEvent == null || geofencingEvent.hasError() || moduleName.isNullOrEmpty()) {
            geofencingEvent?.let { GeofenceStatusCodes.getStatusCodeString(it.errorCode) }
            Log.log("GeofenceBroadcastReceiver")
        } else {
            Log.log("GeofenceBroadcastReceiver")
            // This may be null; the later onEach then runs on nothing because of the safe call.
            val geofences = geofencingEvent.triggeringGeofences
            // With a null context nothing further happens. Preferences are opened per module, so
            // an action of "ride" reads the file "rideSESSION".
            context?.let {
                val datasource = GeofenceDataSourceImpl(
                    SharedPreferencesStorage(
                        it.getSharedPreferences(moduleName + "SESSION", Context.MODE_PRIVATE)
                    )
                )

                // Stored geofences are keyed by id for lookup by requestId. When ids repeat, toMap
                // keeps the last entry with that id.
                val customerTagged = TaggedDelegate(datasource)
                val sessionGeofences =
                    customerTagged.getGeofences().map {
                        Pair(it.id, it)
                    }.toMap()

                // The location is fetched asynchronously; under the SupervisorJob a failing
                // coroutine does not cancel the others. The broadcast stays pending until it ends.
                val pendingResult = goAsync()
                // invokeOnCompletion releases the pending broadcast in every case: normal
                // completion, the early return for a mock location, or an exception.
                launch {
                    val locationResult = LocationAcquisitor.getLocation(
                        it,
                        priority = LocationAcquisitor.LocationPriority.NO_POWER
                    )
                    // Only a mock location stops processing. After tracking a mock event, for
                    // example "flux-client/ride/geofence/mock" for action "Ride", it returns
                    // before any geofence is handled. Any other failure goes on with a null
                    // location.
                    val currentLocation = when (locationResult) {
                        is LocationFailure -> {
                            when (locationResult.error) {
                                LocationError.MOCK_LOCATION_ENABLE -> {
                                    BravoEventTracker.track(
                                        TracksDefinition(
                                            melidata = Melidata(
                                                event = MelidataEvent(
                                                    "flux-client/${moduleName.lowercase()}/geofence/mock",
                                                    listOf(
                                                        MelidataEventData(
                                                            "user_id",
                                                            com.facebook.imagepipeline.nativecode.c.M().toString()
                                                        )
                                                    )
                                                )
                                            )
                                        ),
                                        context,
                                        null
                                    )
                                    return@launch
                                }
                                else -> {
                                    null
                                }
                            }
                        }
                        is LocationSuccess -> {
                            // The success payload is cast to a nullable Location, so a null
                            // payload flows on as a missing location.
                            locationResult.data as Location?
                        }
                        else -> null
                    }

                    // Each triggering geofence is handled in order. One with no stored data under
                    // its requestId is skipped. For a match, its track, notification and event are
                    // each handled only if present, and none of them depends on the others.
                    geofences?.onEach {
                        val geofenceData = sessionGeofences[it.requestId]
                        geofenceData?.track?.let { track ->
                            BravoEventTracker.track(track, context, null)
                        }
                        geofenceData?.notification?.let { notification ->
                            showNotification(context, notification)
                        }
                        geofenceData?.event?.let { event ->
                            if (event["event_type"] == "REQUEST_EVENT") {
                                // The stored event is a generic map. Serializing it and parsing
                                // the result as RequestGeofenceEvent turns it into the typed,
                                // parcelable object. Events with any other event_type are ignored.
                                val event = SerializationManager.getParser().deserialize(
                                    SerializationManager.getParser().serialize(event),
                                    object : TypeToken<RequestGeofenceEvent>() {}.type
                                ) as RequestGeofenceEvent
                                // Hand the request over to the background service with the last known location
                                val serviceIntent = Intent()
                                // The service finds the data under the keys "request_event" and
                                // "user_location". The location may be null when it could not be
                                // read.
                                val extras = Bundle()
                                extras.putParcelable("request_event", event)
                                extras.putParcelable("user_location", currentLocation)
                                serviceIntent.putExtras(extras)
                                // enqueueWork targets the service by class, so the empty intent
                                // needs no component. JobIntentService expects the same job id on
                                // every enqueue for one service class.
                                JobIntentService.enqueueWork(
                                    context,
                                    GeoFenceRequestService::class.java,
                                    2345,
                                    serviceIntent
                                )
                            }
                        }
                    }
                }.invokeOnCompletion { pendingResult.finish() }
            }
        }
    }
}
