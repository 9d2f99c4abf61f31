/*
 * Reports one screen view or event to two analytics backends. track stores its arguments in a
 * shared field, then calls the Google Analytics handler and the Melidata handler, which both read
 * that field, so it must be assigned first. Track types other than VIEW and EVENT send nothing.
 */
package com.quanerex.android.pdfviewer.tracking

import android.content.Context
import androidx.work.impl.constraints.trackers.h
import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.analytics.GATracker
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper
import java.util.Locale

internal class TrackerRepositoryImpl(private val context: Context) : TrackerRepository {

    // Holds the track type (first), app name (second), path (third) and flow (fourth)
    private lateinit var trackableData: h

    //region Public Methods
    override fun track(type: TrackType, appName: String?, path: String?) {
        // Assigned before either handler runs, because both read it and reading a lateinit field
        // before assignment throws.
        trackableData = h(type, appName, path)
        handleGATracker(type)
        handleMelidataTracker(type)
    }
    //endregion

    //region Private Methods
    private fun handleGATracker(trackType: TrackType) {
        when (trackType) {
            TrackType.VIEW -> GATracker.sendScreenViewWithMappedDimensions(
                c.L()!!,
                formatPath(TrackerProvider.ANALYTICS, trackableData.second as String?, trackableData.third as String?),
                mapOf("flowtype" to trackableData.fourth as String?),
                c.M(),
                context,
                AccountRecoveryMapper.appName()
            )

            // For events the path is passed before the app name, and both are uppercased with the
            // default locale. A null in either fails the non-null String cast.
            TrackType.EVENT -> GATracker.sendEventWithMappedDimensions(
                c.L()!!,
                (trackableData.third as String).uppercase(Locale.getDefault()),
                (trackableData.second as String).uppercase(Locale.getDefault()),
                mapOf("flowtype" to trackableData.fourth as String?),
                c.M(),
                context,
                AccountRecoveryMapper.appName()
            )

            else -> Unit
        }
    }

    private fun handleMelidataTracker(trackType: TrackType) {
        when (trackType) {
            TrackType.VIEW -> MelidataCore.newViewTrack(
                formatPath(TrackerProvider.MELIDATA, trackableData.second as String?, trackableData.third as String?)
            ).withData(getDefaultParams()).send()
            TrackType.EVENT -> MelidataCore.newEventTrack(
                formatPath(TrackerProvider.MELIDATA, trackableData.second as String?, trackableData.third as String?)
            ).withData(getDefaultParams()).send()
            else -> Unit
        }
    }

    /**
     * Both providers start from the same "app/event" join, and String.format writes a null
     * argument as the text "null".
     */
    private fun formatPath(type: TrackerProvider, appName: String?, eventName: String?): String {
        var path = String.format("%s/%s", appName, eventName)
        return when (type) {
            TrackerProvider.ANALYTICS -> {
                path = path.uppercase()
                // For appName "app" and eventName "open", "app/open" becomes "APP/OPEN", which
                // does not start with a slash, so "APP/OPEN/" is returned.
                if (path.startsWith("/")) path else "$path/"
            }

            // The same inputs give "app/open" here, with no trailing slash.
            TrackerProvider.MELIDATA -> path.lowercase()
        }
    }

    private fun getDefaultParams(): Map<String, Any?> {
        // Used as the data of both Melidata view and event tracks.
        return mapOf("flow" to trackableData.fourth as String?)
    }
    //endregion

    private companion object
}
