/*
 * Reports an error to every tracking source enabled at call time, together with the responses
 * whose requests went out in the last 10 seconds. It filters the shared list
 * TraceabilityUrls.pendingTracks, turns each response into a map of path, status code and request
 * id, and wraps the maps in a TraceabilityDataModel. The codeId of the error context must be
 * initialized before the call.
 */
package com.quanerex.android.errorhandler.v2.tracks

import android.content.Context
import com.quanerex.android.errorhandler.v2.tracks.traceability.TraceabilityDataModel
import com.quanerex.android.errorhandler.v2.tracks.traceability.TraceabilityHelper
import com.quanerex.android.errorhandler.v2.tracks.traceability.TraceabilityUrls
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import okhttp3.Response
import java.util.Calendar

/**
 * Reports errors to the enabled tracking sources, together with the requests
 * that were sent shortly before the error.
 */
object ErrorTrackerManager {

    /**
     * Shared by all reports; it is created only on its first use.
     */
    private val traceabilityDataSource: Lazy<TraceabilityHelper> = lazy {
        TraceabilityHelper()
    }

    fun reportErrorTrace(errorContext: ErrorCodeContext, errorVisualType: ErrorVisualType, context: Context) {
        // The check runs before any source is reached, so a failed call reports nothing anywhere.
        if (!errorContext.isCodeIdInitialized()) {
            throw UninitializedPropertyAccessException("Property 'codeId' of ErrorCodeContext should be initialized before using it")
        }
        // Reading the value builds the helper on the first report; later reports reuse the same
        // one.
        traceabilityDataSource.value
        // Only the responses whose request was sent within the last 10 seconds are reported.
        val recentResponses: List<Response> = synchronized(TraceabilityUrls.pendingTracks) {
            // The filter builds a separate list while holding the lock on the shared list, so the
            // mapping below runs without the lock.
            TraceabilityUrls.pendingTracks.filter {
                // The comparison is strict: with the clock at 50000 ms, a request sent at 40001 is
                // kept and one sent at 40000 is dropped.
                it.sentRequestAtMillis > Calendar.getInstance().timeInMillis - 10000
            }
        }
        // A missing path or header becomes an empty string, and trace_id is always empty.
        val inferredRequests = recentResponses.map { response ->
            mapOf(
                "path" to (response.request.url.encodedPath ?: ""),
                "code" to response.code.toString(),
                "request_id" to (response.header("x-request-id", "") ?: ""),
                "trace_id" to "",
            )
        }
        val traceabilityData = TraceabilityDataModel(inferredRequests)
        // The remote flags are read on every report, so when none is enabled nothing is tracked.
        ErrorTrackingSourcesHolder.getSources(context).forEach { it.trackError(errorContext, errorVisualType, context, traceabilityData) }
    }
}
