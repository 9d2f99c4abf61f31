/*
 * Converts a TrackEvent's track description into the tracker library's models and sends them
 * through BravoEventTracker, together with values read from on-screen components. Each of the
 * analytics, melidata and adjust sections is mapped field by field only when present; a missing
 * section is passed as null in the TracksDefinition. The extra data keys are resolved against the
 * component container at the moment execute runs, so they reflect the components' current output.
 */
package com.tortadex.android.components.event.command

import android.app.Application
import com.tortadex.android.bravotracker.BravoEventTracker
import com.tortadex.android.bravotracker.TracksDefinition
import com.tortadex.android.bravotracker.adjust.Adjust
import com.tortadex.android.bravotracker.adjust.AdjustRevenue
import com.tortadex.android.bravotracker.analytics.Analytics
import com.tortadex.android.bravotracker.analytics.AnalyticsDimension
import com.tortadex.android.bravotracker.analytics.AnalyticsEvent
import com.tortadex.android.bravotracker.analytics.AnalyticsPage
import com.tortadex.android.bravotracker.melidata.Melidata
import com.tortadex.android.bravotracker.melidata.MelidataEvent
import com.tortadex.android.bravotracker.melidata.MelidataEventData
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.component.OutputProvider
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.TrackEvent

/**
 * Command responsible for processing Track events.
 */
class TrackEventCommand(
    private val componentManager: ComponentRenderer2?,
    private val application: Application
) : StepEventCommand {

    override fun execute(event: StepEvent, stepState: Map<String, Any?>?) {
        val trackEvent = event as TrackEvent

        // Each extra key's value names a view to look up, and that view's output pair supplies the
        // string via its second element; for example {"amount" -> "input_1"} becomes {"amount" ->
        // second of input_1's output}. A null container, a missing view, a view that is not an
        // OutputProvider or a null output all give null for that key. A non-String second element
        // throws on the cast, and a null extraDataKeys map makes dataKeys null.
        val dataKeys: Map<String, String?>? = trackEvent.extraDataKeys?.mapValues { extraDataKey ->
            componentManager?.container?.findView(extraDataKey.value)
                ?.let { it as? OutputProvider }?.output?.second as String?
        }

        val track = trackEvent.track

        // Dimension lists are copied entry by entry into AnalyticsDimension; a null list stays
        // null instead of becoming empty.
        val analytics = track.analytics?.let { analytics ->
            Analytics(
                view = analytics.view?.let { view ->
                    AnalyticsPage(
                        pageId = view.pageId,
                        dimensions = view.dimensions?.map { d -> AnalyticsDimension(d.id, d.value) }
                    )
                },
                event = analytics.event?.let {
                    AnalyticsEvent(
                        category = it.category,
                        action = it.action,
                        label = it.label,
                        dimensions = it.dimensions?.map { d -> AnalyticsDimension(d.id, d.value) }
                    )
                },
                trackerKey = analytics.trackerKey,
                userId = analytics.userId
            )
        }

        // The view and the event sections both become MelidataEvent, using the same path and
        // eventData mapping.
        val melidata = track.melidata?.let { melidata ->
            Melidata(
                view = melidata.view?.let { view ->
                    MelidataEvent(
                        path = view.path,
                        eventData = view.eventData?.map { d -> MelidataEventData(d.name, d.value) }
                    )
                },
                event = melidata.event?.let { event ->
                    MelidataEvent(
                        path = event.path,
                        eventData = event.eventData?.map { d -> MelidataEventData(d.name, d.value) }
                    )
                }
            )
        }

        // Only revenue is converted to a library type; the other Adjust fields are passed through
        // as they are.
        val adjust = track.adjust?.let { adjust ->
            Adjust(
                eventToken = adjust.eventToken, orderId = adjust.orderId,
                revenue = adjust.revenue?.let { r -> AdjustRevenue(r.value, r.currency) },
                callbackId = adjust.callbackId, callbackParameters = adjust.callbackParameters,
                partnerParameters = adjust.partnerParameters
            )
        }

        // The sections are passed in the fixed order analytics, melidata, adjust, and any of them
        // may be null.
        val tracksDefinition = TracksDefinition(analytics, melidata, adjust)
        BravoEventTracker.track(tracksDefinition, application, dataKeys)
    }
}
