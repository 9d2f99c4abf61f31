package com.quanerex.android.errorhandler.core

import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.errorhandler.utils.ErrorVisualType

import com.quanerex.android.melidata.MelidataCore
import java.util.Locale
import java.util.UUID

/**
 * The error codes of the first error handler (screens and snackbars built with [ErrorCodeContext]):
 * each error occurrence gets a tracking id, its code is the owner team, the error number ("00"
 * when there is none) and that id joined by dashes (e.g. "XPRODFE-99-1A2B3C4D"), and the
 * occurrence is tracked with the visual type that showed it.
 */
object ErrorCodeUtils {

    /** A new id for one error occurrence. */
    @JvmStatic
    fun newTrackingId(): String =
        UUID.randomUUID().toString().substring(0, 8).uppercase(Locale.ROOT)

    /** The code an error screen or snackbar shows for [context]. */
    @JvmStatic
    fun buildErrorCode(context: ErrorCodeContext): String =
        context.owner + "-" + (context.errorValue ?: "00") + "-" + context.trackingId

    /** Tracks that the error of [context] was shown as [type]. */
    @JvmStatic
    fun trackErrorCode(context: ErrorCodeContext, type: ErrorVisualType) {
        MelidataCore.newEventTrack("/error/generic")
            .withData("team", context.owner)
            .withData("id", context.errorValue ?: "00")
            .withData("tracking_id", context.trackingId)
            .withData("status_code", context.statusCode)
            .withData("screen", context.screen)
            .withData("detail", context.detail)
            .withData("visual_type", type.toString())
            .send()
    }
}
