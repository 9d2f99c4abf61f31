/*
 * Builds and triggers an error c on the given root, choosing one of two paths by the
 * error_handler_v2_enabled gate. The v2 path maps the legacy context into the v2 ErrorCodeContext
 * and tracks through ErrorTrackerManager. It may also hand back a recent c held by
 * SnackbarDebouncer instead of building one. The legacy path builds a new c on every call and
 * tracks through ErrorCodeUtils. In both paths, a present context selects the server title, a
 * generated code and INFINITE duration, while a null context selects the network title and NORMAL
 * duration.
 */
package com.quanerex.android.errorhandler.core.errorsnackbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.common.annotation.KeepName
import com.tortadex.driver.R
import com.quanerex.android.andesui.snackbar.c
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.errorhandler.utils.ErrorEnabledV2Utils
import com.quanerex.android.errorhandler.utils.ErrorVisualType
import com.quanerex.android.errorhandler.v2.tracks.ErrorTrackerManager
import com.quanerex.android.errorhandler.v2.utils.SnackbarDebouncer
import java.lang.ref.WeakReference

@KeepName
object ErrorSnackbarHandler {

    @JvmStatic
    fun show(
        context: Context,
        root: ViewGroup,
        listener: View.OnClickListener?,
        errorCodeContext: ErrorCodeContext?
    ) : c? {
        if (ErrorEnabledV2Utils.errorHandlerV2Enabled(context)) {
            var snackbar: c? = null
            // Only the five constructor fields are copied and trackingId is not carried over; the
            // v2 context receives a codeId further down instead.
            val v2ErrorCodeContext = errorCodeContext?.let {
                com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext(it.owner, it.errorValue, it.statusCode, it.screen, it.detail)
            }
            // Reuse a snackbar shown less than 1.5 seconds ago instead of showing a new one
            val debouncer = SnackbarDebouncer.getInstance()
            // anchorRef is weak, so once the earlier instance has been collected, get() yields
            // null and a new c is built.
            val lastSnackbar = debouncer.anchorRef?.get() as c?
            if (lastSnackbar != null && System.currentTimeMillis() - debouncer.lastShownTime <= 1500L) {
                snackbar = lastSnackbar
            }
            // Stamped on every call, whether or not the instance is reused, so calls that keep
            // arriving within 1500 ms of the previous one keep returning the same instance. After
            // a build at 0 ms, calls at 1000 and 2000 ms both reuse it, since each comes 1000 ms
            // after the last stamp.
            debouncer.lastShownTime = System.currentTimeMillis()
            if (snackbar == null) {
                val rootContext = root.context
                // A missing context is treated as a network error and gets no code; a present one
                // is treated as a server error and gets a code attached below.
                val errorSnackbarConfig = if (v2ErrorCodeContext == null) {
                    com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarConfig(
                        rootContext.getString(R.string.error_handler_core_network_title), listener
                    )
                } else {
                    com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarConfig(
                        rootContext.getString(R.string.error_handler_core_server_title), listener
                    ).apply {
                        // The code id is stored first, and errorCode is then derived from the
                        // context that now carries it.
                        v2ErrorCodeContext.codeId = com.facebook.imagepipeline.nativecode.c.b()
                        errorCode = com.facebook.imagepipeline.nativecode.c.a(v2ErrorCodeContext)
                    }
                }
                // Tracking runs only when a new instance is built; a reused instance is returned
                // without reporting the newer error.
                if (v2ErrorCodeContext != null) {
                    ErrorTrackerManager.reportErrorTrace(
                        v2ErrorCodeContext,
                        com.quanerex.android.errorhandler.v2.utils.ErrorVisualType.VISUAL_TYPE_SNACKBAR,
                        context
                    )
                }
                val snackbarType = AndesSnackbarType.ERROR
                // Created with INFINITE duration and switched to NORMAL below only when errorCode
                // is null, so only the code-less network case gets NORMAL.
                val newSnackbar = c(
                    context, root, snackbarType, errorSnackbarConfig.message, AndesSnackbarDuration.INFINITE
                ).apply {
                    val errorCode = errorSnackbarConfig.errorCode
                    if (errorCode != null) {
                        setErrorCode(errorCode)
                    } else {
                        duration = AndesSnackbarDuration.NORMAL
                    }
                    // A retry action is added only when a listener was passed; the action's
                    // listener defers to retryListener at click time.
                    if (errorSnackbarConfig.retryListener != null) {
                        val retryButtonText = root.context.resources.getString(R.string.error_handler_core_retry_button)
                        setAction(
                            com.quanerex.android.andesui.snackbar.action.a(
                                retryButtonText,
                                View.OnClickListener { errorSnackbarConfig.retryListener?.onClick(it) }
                            )
                        )
                    }
                }
                // m() is called only after the error code, duration and action are set.
                newSnackbar.m()
                // The new instance becomes the reuse candidate, and the clock is stamped again
                // after building, so the 1500 ms window counts from this point.
                SnackbarDebouncer.getInstance().anchorRef = WeakReference(newSnackbar)
                SnackbarDebouncer.getInstance().lastShownTime = System.currentTimeMillis()
                snackbar = newSnackbar
            }
            return snackbar
        } else {
            // The legacy path does no debouncing, so every call builds and returns a fresh c.
            val rootContext = root.context
            val snackbarText: String
            val errorSnackbarConfig = if (errorCodeContext == null) {
                snackbarText = rootContext.getString(R.string.ui_components_errorhandler_network_title)
                ErrorSnackbarConfig(message = snackbarText, retryListener = listener)
            } else {
                snackbarText = rootContext.getString(R.string.ui_components_errorhandler_server_title)
                ErrorSnackbarConfig(
                    message = snackbarText, retryListener = listener
                ).apply {
                    errorCodeContext.trackingId = com.quanerex.android.errorhandler.core.ErrorCodeUtils.newTrackingId()
                    errorCode = com.quanerex.android.errorhandler.core.ErrorCodeUtils.buildErrorCode(errorCodeContext)
                }
            }
            // Unlike the v2 path, tracking here runs on every call that has a context, since
            // nothing is reused.
            if (errorCodeContext != null) {
                com.quanerex.android.errorhandler.core.ErrorCodeUtils.trackErrorCode(errorCodeContext, ErrorVisualType.VISUAL_TYPE_SNACKBAR)
            }

            val snackbarType = AndesSnackbarType.ERROR
            return c(
                context, root, snackbarType, errorSnackbarConfig.message, AndesSnackbarDuration.INFINITE
            ).apply {
                val errorCode = errorSnackbarConfig.errorCode
                if (errorCode != null) {
                    setErrorCode(errorCode)
                } else {
                    duration = AndesSnackbarDuration.NORMAL
                }
                if (errorSnackbarConfig.retryListener != null) {
                    val retryButtonText = root.context.resources.getString(R.string.ui_components_errorhandler_retry_button)
                    setAction(
                        com.quanerex.android.andesui.snackbar.action.a(
                            retryButtonText,
                            View.OnClickListener { errorSnackbarConfig.retryListener?.onClick(it) }
                        )
                    )
                }
            }.also {
                it.m()
            }
        }

    }
}
