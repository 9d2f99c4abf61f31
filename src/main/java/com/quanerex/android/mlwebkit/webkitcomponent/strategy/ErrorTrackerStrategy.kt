/*
 * Turns an error report sent from web content into a crash report. handle first checks the
 * error-tracking flag. It then validates args as a Map with a type of 'warning' or 'error' and a
 * non-empty message, answering a validation_error map through resultCallback when any check fails.
 * Valid input is copied into a params map under display labels, and optional extras are added with
 * any access token in the URL masked. The result goes to CrashReporter before 'Success' is
 * returned.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy

import android.text.TextUtils
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost
import com.quanerex.android.mlwebkit.webkitcomponent.security.WebKitFeatureChecker
import com.quanerex.android.mlwebkit.webkitcomponent.security.WebKitFeatureCheckerImpl

class ErrorTrackerStrategy : Strategy {
    lateinit var errorMessage: String
    lateinit var contextError: String

    /**
     * Created on first use, so the flag lookup objects are built only when handle runs.
     */
    private val checker : WebKitFeatureChecker by lazy { WebKitFeatureCheckerImpl(AccountRecoveryMapper(26)) }

    @Suppress("UNCHECKED_CAST")
    override fun handle(linker: WebViewHost, args: Any, resultCallback: ResultCallback) {
        // With the flag off, handle returns without calling resultCallback at all.
        if (!checker.isErrorTrackingEnabled(linker.context)) {
            return
        }
        // Checks run in order and stop at the first failure, so errorMessage names only that
        // failure.
        var isValidateErrorJs = args is Map<*, *>
        if (!isValidateErrorJs) {
            errorMessage = "The 'args' value must be a Map."
        } else {
            val type = (args as Map<*, *>)[typeKey.first]
            isValidateErrorJs = type is String && !TextUtils.isEmpty(type) && (type == "warning" || type == "error")
            if (!isValidateErrorJs) {
                errorMessage = "The 'type' of the error value must be a 'warning' or 'error'."
            } else {
                val message = (args)[messageKey.first]
                isValidateErrorJs = message is String && !TextUtils.isEmpty(message)
                if (!isValidateErrorJs) {
                    errorMessage = "The 'message' value must be a non empty string."
                }
            }
        }
        if (!isValidateErrorJs) {
            val error: Map<*, *> = hashMapOf("cause" to "validation_error", "info" to errorMessage)
            resultCallback.respond(null, error)
            return
        }
        // This is reached only after validation, so the casts of type and message to String hold
        // here; stacktrace is optional and is copied only when it is a String.
        val data = args as Map<*, *>
        val params = HashMap<String, Any?>()
        params[typeKey.second] = data[typeKey.first] as String
        params[messageKey.second] = data[messageKey.first] as String
        if (data[stacktraceKey.first] is String) {
            params[stacktraceKey.second] = data[stacktraceKey.first] as String
        }
        val extras = data["extras"]
        var context = ""
        // Each extras entry is cast to String in turn. If a cast throws, the entries already
        // copied stay in params, the raw extras are reported separately, and context stays empty.
        if (extras is Map<*, *>) {
            try {
                params[appNameKey.second] = extras[appNameKey.first] as String
                params[appVersionKey.second] = extras[appVersionKey.first] as String
                var url = extras[urlKey.first] as String
                // Masks the token value but keeps what follows it: 'a?accessToken=abc&b=1' becomes
                // 'a?accessToken=hidden&b=1', and a token at the end of the URL becomes
                // 'accessToken=hidden'.
                if (url.contains("accessToken")) {
                    url = accessTokenRegex.replace(url, "accessToken=hidden$1")
                }
                params[urlKey.second] = url
                params[siteIdKey.second] = extras[siteIdKey.first] as String
                contextError = extras[appNameKey.first] as String
                context = contextError
            } catch (ex: ClassCastException) {
                CrashReporter.reportWithMetadata(extras, TrackableException("Provided arguments in the extras has invalid format"))
            }
        }
        // Set before the report, so the crash context is the app name, or empty when extras were
        // absent or malformed.
        CrashReporter.setContext(context)
        CrashReporter.reportWithMetadata(params, TrackableException(params[messageKey.second]!! as String))
        resultCallback.respond("Success", null)
    }

    companion object {
        /**
         * In each Pair below, first is the key read from args or extras and second is the label
         * written into params.
         */
        val accessTokenRegex = "\\baccessToken=.*?(&|$)".toRegex()
        val typeKey = Pair("type", "Type")
        val messageKey = Pair("message", "Message")
        val stacktraceKey = Pair("stacktrace", "Stacktrace")
        val appNameKey = Pair("appName", "App Name")
        val appVersionKey = Pair("appVersion", "App Version")
        val urlKey = Pair("url", "URL")
        val siteIdKey = Pair("siteId", "Site ID")
    }
}
