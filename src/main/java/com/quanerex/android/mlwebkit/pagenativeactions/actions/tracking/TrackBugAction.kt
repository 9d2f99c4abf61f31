/*
 * Handles a page's request to report a bug and forwards it to the crash reporter, or returns an
 * error to the page. execute first checks the activity and the feature checker, then validates
 * type and message. It then builds an extras map from the companion's labels and reports it as a
 * TrackableException whose text is the page's message. The shared errorMessage field carries the
 * first failure through these steps, so execute must clear it on every call before checking
 * anything.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking

import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper
import com.quanerex.android.mlwebkit.pagenativeactions.security.WebKitFeatureChecker
import com.quanerex.android.mlwebkit.pagenativeactions.security.WebKitFeatureCheckerImpl
import com.quanerex.android.mlwebkit.pagenativeactions.utils.UrlSanitizer

/**
 * Action that reports an error sent from the web page. The error:
 *
 * - type: refers to the severity type of the error to be sent. It could be 'warning' or 'error'.
 * - message: description message of the error.
 * - stacktrace (optional): stacktrace of the error.
 *
 * The current URL is stripped of access tokens before it is committed to the report.
 */
class TrackBugAction : PageNativeAction<WebViewApi> {
    override val category: ActionFlags = ActionFlags.FLAG_TWO
    override val action: String = "track_bug"

    /**
     * Built lazily, on the first call to execute that has a non-null activity.
     */
    private val checker: WebKitFeatureChecker by lazy {
        WebKitFeatureCheckerImpl(AccountRecoveryMapper(26))
    }

    /**
     * Per-instance state that validateString writes; a non-null value at the decision step makes
     * execute return an error instead of reporting.
     */
    private var errorMessage: String? = null

    override suspend fun execute(request: NativeActionRequest, api: WebViewApi): JsResult {
        // Throws ClassCastException when the api is not a PageActionContext.
        val context = api as PageActionContext
        val args = TrackBugSettings(request.args)
        // Cleared first so a failure from an earlier call is not returned for this one.
        errorMessage = null

        // A null activity and a disabled feature both set a message here. A later validation
        // failure overwrites it, so a null activity with type "info" returns the type message.
        context.activity?.let { activity ->
            if (!checker.isErrorTrackingEnabled(activity)) {
                errorMessage = "Error tracking is not enabled."
            }
        } ?: run {
            errorMessage = "Activity context is null"
        }

        val type = args.type
        // validateString returns true when the value is invalid, so this branch runs only for a
        // non-empty string type; a missing or empty type has already set the message.
        if (!validateString(type, "The 'type' of the error value must be a 'warning' or 'error'.")) {
            if (type != "warning" && type != "error") {
                errorMessage = "The 'type' of the error value must be a 'warning' or 'error'."
            } else {
                // The message is checked only once the type is valid, which ensures that a
                // non-null message reaches extra on the success path.
                validateString(args.message, "The 'message' value must be a non empty string.")
            }
        }

        errorMessage?.let {
            return JsResult.error(it)
        } ?: let {
            val message = args.message

            // Keys are the display labels, the second of each companion pair, not the argument
            // names.
            val extra = mutableMapOf(
                typePair.second to type,
                messagePair.second to message
            )
            args.stackTrace?.let {
                extra[stacktracePair.second] = it
            }

            // The three frontend fields are added only as a set. If any is null, none are added,
            // and a separate report is sent under the raw argument names.
            if (args.frontendName != null && args.frontendVersion != null && args.url != null) {
                extra[frontendNamePair.second] = args.frontendName
                extra[frontendVersionPair.second] = args.frontendVersion
                extra[urlPair.second] = args.url?.let { url ->
                    if (url.contains("accessToken")) {
                        // The $1 back-reference keeps the pattern's first capture group after the
                        // masked value.
                        url.replace(UrlSanitizer.accessTokenPattern, "accessToken=hidden\$1")
                    } else {
                        url
                    }
                }
            } else {
                CrashReporter.reportWithMetadata(
                    mapOf(
                        frontendNamePair.first to args.frontendName,
                        frontendVersionPair.first to args.frontendVersion,
                        urlPair.first to args.url
                    ),
                    TrackableException("Provided arguments in the extras has invalid format")
                )
            }

            CrashReporter.setContext("")
            // Safe to unwrap because reaching this point requires a validated non-empty message.
            CrashReporter.reportWithMetadata(extra, TrackableException(extra[messagePair.second]!!))

            return JsResult.success()
        }
    }

    /**
     * Returns true on failure, the opposite of what its name suggests, and records msg as the
     * error.
     */
    private fun validateString(
        arg: Any?,
        msg: String
    ): Boolean {
        if (arg !is String || arg.isEmpty()) {
            errorMessage = msg
            return true
        }
        return false
    }

    /**
     * Each pair maps the argument name (first) to the label used in the report extras (second).
     */
    companion object {
        val typePair = "type" to "Type"
        val messagePair = "message" to "Message"
        val stacktracePair = "stacktrace" to "Stacktrace"
        val urlPair = "url" to "URL"
        val frontendNamePair = "frontend_name" to "Frontend Name"
        val frontendVersionPair = "frontend_version" to "Frontend Version"
    }
}
