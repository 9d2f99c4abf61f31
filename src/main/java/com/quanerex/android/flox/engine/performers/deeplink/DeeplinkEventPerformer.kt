/*
 * Opens the URL carried by a deeplink event as an Activity started from the Flox's current
 * context. It can attach a transition animation. perform reads the DeeplinkEventData and picks a
 * render mode, building an intent through the Flox's intent factory before starting it. When the
 * start fails, it reports the event and Flox details to CrashTracker. It reads flox.isFirstLoad
 * and then clears it, so only the first handled deeplink gets first-load treatment. The callback's
 * onFinish runs for every event except one whose URL is empty, which returns without calling it.
 */
package com.quanerex.android.flox.engine.performers.deeplink

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.room.c0
import com.google.gson.Gson
import com.quanerex.android.commons.crashtracking.CrashTracker
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.flox.FloxTransition
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.deeplink.DeeplinkEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.flox.factories.DefaultIntentFactory

class DeeplinkEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // Null data skips all navigation and goes straight to the callback.
        val eventData = event.data as DeeplinkEventData?
        if (eventData != null) {
            // A null or empty URL returns here, before isFirstLoad is cleared and before the
            // callback is notified.
            if (TextUtils.isEmpty(eventData.getUrl())) {
                return
            }
            var renderMode = eventData.getMode()
            // Only a "push" event on first load swaps its mode; e.g. mode "push" with
            // firstAnimationScreenType "modal" renders as "modal", while any other mode is kept as
            // sent.
            if (flox.isFirstLoad && RENDER_MODE_PUSH == eventData.getMode()) {
                renderMode = flox.firstAnimationScreenType
            }
            // Obtain current context to start Activity animations
            val currentContext = flox.currentContext
            // With no current context nothing is started, yet isFirstLoad is still cleared below.
            if (currentContext != null) {
                val intentFactory = flox.getIntentFactory(currentContext)
                val uri = Uri.parse(eventData.getUrl())
                val builder = c0()
                builder.a = renderMode
                builder.b_3 = eventData.isExternal()
                // The cast requires getIntentFactory to return a DefaultIntentFactory, otherwise a
                // ClassCastException is thrown here.
                val intent = (intentFactory as DefaultIntentFactory).createIntent(
                    uri,
                    c0(builder)
                )
                // On first load, or when there is no render mode, the intent starts without
                // options; otherwise a transition bundle for the mode is attached.
                if (flox.isFirstLoad || TextUtils.isEmpty(renderMode)) {
                    currentContext.startActivity(intent)
                } else {
                    try {
                        val animationBundle: Bundle? = FloxTransition.configureFirstScreenTransition(
                            renderMode,
                            currentContext
                        )
                        currentContext.startActivity(intent, animationBundle)
                    } catch (e: IllegalArgumentException) {
                        val exception = TrackableException("Flox DeeplinkEventPerformer couldn't show animation", e)
                        // The bundle is rebuilt only to record whether it came out null or empty;
                        // runCatching keeps a second failure from escaping the report.
                        val animationBundle: Bundle? = runCatching {
                            FloxTransition.configureFirstScreenTransition(
                                renderMode,
                                currentContext
                            )
                        }.getOrNull()
                        // mapValues turns every value into a String, so a null value is sent as
                        // the text "null".
                        CrashTracker.trackExceptionWithData(
                            mapOf(
                                "renderMode" to renderMode,
                                "bundleIsEmpty?" to animationBundle?.isEmpty,
                                "bundleIsNull?" to (animationBundle == null),
                                "floxModule" to flox.floxModule,
                                "floxBaseUrl" to flox.baseUrl,
                                "floxCrashContext" to flox.crashContext,
                                "floxTrackModule" to flox.trackModule,
                                "deeklinkEventData" to Gson().toJson(eventData),
                                "deeklinkEventId" to event.id,
                                "deeklinkEventType" to event.type,
                                "deeklinkEventTracking" to Gson().toJson(event.tracking)
                            ).mapValues { it.value.toString() },
                            exception
                        )
                        currentContext.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val exception =
                            TrackableException("Flox DeeplinkEventPerformer no Activity found" + " to handle Intent", e)
                        val animationBundle: Bundle = FloxTransition.configureFirstScreenTransition(
                            renderMode,
                            currentContext
                        )
                        CrashTracker.trackExceptionWithData(
                            mapOf(
                                "renderMode" to renderMode,
                                "bundleIsEmpty?" to animationBundle.isEmpty,
                                "bundleIsNull?" to (animationBundle == null),
                                "floxModule" to flox.floxModule,
                                "floxBaseUrl" to flox.baseUrl,
                                "floxCrashContext" to flox.crashContext,
                                "floxTrackModule" to flox.trackModule,
                                "deeklinkEventData" to Gson().toJson(eventData),
                                "deeklinkEventId" to event.id,
                                "deeklinkEventType" to event.type,
                                "deeklinkEventTracking" to Gson().toJson(event.tracking)
                            ).mapValues { it.value.toString() },
                            exception
                        )
                    }
                }
            }
            // Cleared once any event with a URL has been handled, whether or not an Activity was
            // started.
            flox.isFirstLoad = false
        }
        if (callback != null) {
            callback.onFinish()
        }
    }

    companion object {
        private const val RENDER_MODE_PUSH = "push"
    }
}
