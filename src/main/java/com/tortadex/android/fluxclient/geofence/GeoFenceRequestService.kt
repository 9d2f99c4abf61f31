/*
 * Runs one HTTP request described by a geofence request event passed in the intent extras, on the
 * background thread that JobIntentService work uses. onHandleWork reads the event and an optional
 * user location, builds a REST API client, and sends either a GET or a POST, blocking until it
 * finishes. The POST body starts with the location's latitude, longitude and accuracy, using zero
 * when there is no location. The event's own body entries are then added on top, and every value
 * is sent as a string. If the event is absent, nothing is sent. Any failure is reported to the
 * crash reporter with the request details and then logged.
 */
package com.tortadex.android.fluxclient.geofence

import kotlinx.coroutines.runBlocking
import android.content.Intent
import android.location.Location
import androidx.core.app.JobIntentService
import com.tortadex.android.golf.event.geofence.RequestGeofenceEvent
import com.tortadex.android.golf.usercase.RequestOutApi
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.logging.Log
import com.quanerex.android.restclient.RestClient

internal class GeoFenceRequestService : JobIntentService() {

    companion object {
        private val tracker = RemediesViewUtils()
    }

    override fun onHandleWork(intent: Intent) {
        // Safe casts yield null when an extra is missing or holds a different type.
        val requestEvent = intent.extras?.get("request_event") as? RequestGeofenceEvent
        val location = intent.extras?.get("user_location") as? Location

        if (requestEvent != null) {
            val requestOutApi = RestClient
                .newBuilder("https://api.shop.example/")
                .create(RequestOutApi::class.java)

            try {
                when (requestEvent.type) {
                    RequestGeofenceEvent.RequestType.GET -> {
                        // Blocking is acceptable here because this work runs off the main thread;
                        // the response is discarded.
                        runBlocking { requestOutApi.get(requestEvent.url, headers = requestEvent.headers ?: mapOf()) }
                    }

                    RequestGeofenceEvent.RequestType.POST -> {
                        val body = mutableMapOf<String, Any>(
                            "user_location_latitude" to (location?.latitude ?: 0),
                            "user_location_longitude" to (location?.longitude ?: 0),
                            "user_location_accuracy" to (location?.accuracy ?: 0)
                        )
                        // Adding the event body after the location entries means any event keys
                        // with the same names replace the location values.
                        body.putAll(requestEvent.body)

                        runBlocking {
                            requestOutApi.post(
                                requestEvent.url,
                                body.mapValues { it.value.toString() },
                                headers = requestEvent.headers ?: mapOf()
                            )
                        }
                    }

                    else -> {}
                }
            } catch (e: Throwable) {
                // Catching Throwable keeps any failure, errors included, from escaping the work
                // item, and the report names the request's type, url, body and headers.
                CrashReporter.reportException(
                    TrackableException(
                        "Error to execute geofence request [type:${requestEvent.type}, url:${requestEvent.url}, body:${requestEvent.body}, header:${requestEvent.headers}]",
                        e
                    )
                )

                Log.e("GeoFenceRequestService")
            }
        }
    }
}
