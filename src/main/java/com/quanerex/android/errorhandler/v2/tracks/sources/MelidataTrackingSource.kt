/*
 * Reports an error occurrence as a Melidata event track, synchronously on the caller's thread.
 * trackError copies owner, code, visual type, number, screen, detail and traceability data into an
 * event at "/error/generic" and sends it. Null text fields get the same defaults as the trace sent
 * by ErrorUxTrackingSource.
 */
package com.quanerex.android.errorhandler.v2.tracks.sources

import android.content.Context
import com.quanerex.android.commons.moduletracking.ModuleTrackingInfo
import com.quanerex.android.errorhandler.v2.tracks.ErrorTrackingListener
import com.quanerex.android.errorhandler.v2.tracks.traceability.TraceabilityDataModel
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.melidata.MelidataCore

class MelidataTrackingSource : ErrorTrackingListener {

    override fun trackError(
        errorContext: ErrorCodeContext,
        errorVisualType: ErrorVisualType,
        context: Context,
        traceabilityData: TraceabilityDataModel
    ) {
        // No dispatcher switch or try block is used, so anything thrown by the builder or send
        // reaches the caller of trackError.
        MelidataCore
            .newEventTrack(TRACK_PREFIX_ID)
            .withData(TRACK_TEAM_FIELD, errorContext.owner)
            .withData(TRACK_ID_FIELD, errorContext.codeId)
            .withData(TRACK_VISUAL_TYPE_FIELD, errorVisualType.getValue())
            .withData(TRACK_NUMBER_FIELD, errorContext.errorValue ?: UNINITIALIZED_CODE)
            .withData(TRACK_SCREEN_FIELD, errorContext.screen ?: "")
            .withData(TRACK_DETAIL_FIELD, errorContext.detail ?: "")
            .withData(TRACK_INFERRED_REQUESTS_FIELD, traceabilityData.inferredRequests)
            .withData(TRACK_RUM_SESSION_ID_FIELD, traceabilityData.rumSessionId)
            .withData(
                TRACK_FURY_APP_ID_FIELD,
                ModuleTrackingInfo.getTrackingInitiative(
                    context::class.java.name
                ).id
            )
            .send()
    }

    /**
     * Field keys for the event payload; several mirror the attribute keys of the other tracking
     * source.
     */
    companion object {
        private const val TRACK_PREFIX_ID: String = "/error/generic"
        private const val TRACK_TEAM_FIELD: String = "team"
        private const val TRACK_ID_FIELD: String = "id"
        private const val TRACK_VISUAL_TYPE_FIELD: String = "visual_type"
        private const val TRACK_NUMBER_FIELD: String = "number"
        private const val TRACK_SCREEN_FIELD: String = "screen"
        private const val TRACK_DETAIL_FIELD: String = "detail"
        private const val TRACK_INFERRED_REQUESTS_FIELD = "inferred_requests"
        private const val TRACK_FURY_APP_ID_FIELD = "fury_application_id"
        private const val TRACK_RUM_SESSION_ID_FIELD = "rum_session_id"
        private const val UNINITIALIZED_CODE: String = "00"
    }
}
