package com.quanerex.android.registration.core.tracking

import android.content.Context
import com.quanerex.android.analytics.GATracker
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.registration.core.tracking.model.Track
import java.util.Date

/**
 * Sends the registration's tracks: the Melidata part of a [Track] as a view or an event with its
 * data and experiments, and its Analytics part as a screen view or an event of the site's tracker.
 * A track without the part, or a part without a path, sends nothing.
 */
class TrackingHelper {

    fun trackMelidata(track: Track?) {
        val melidata = track?.melidataTrack ?: return
        val path = melidata.path ?: return
        val builder = if ("view" == melidata.type) MelidataCore.newViewTrack(path) else MelidataCore.newEventTrack(path)
        builder.withData(melidata.data)
        melidata.experiments?.forEach { (name, variant) ->
            builder.addExperiment(name, variant?.toString(), null as Date?)
        }
        builder.send()
    }

    fun trackAnalytics(track: Track?, context: Context?) {
        val analytics = track?.analyticsTrack ?: return
        // Analytics hits go to the tracker of the user's site; without a site nothing is sent.
        val siteId = TaggedDelegate.getInstance().getSiteId() ?: return
        if ("event" == analytics.type) {
            GATracker.sendEvent(siteId.toString(), analytics.action, analytics.category, null,
                analytics.value, null, HashMap(), null, context)
        } else if (analytics.path != null) {
            GATracker.sendScreenView(siteId.toString(), analytics.path, HashMap(), null, context)
        }
    }
}
