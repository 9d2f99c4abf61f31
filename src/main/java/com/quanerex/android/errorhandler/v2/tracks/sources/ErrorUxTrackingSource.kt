/*
 * Builds an error trace from the app, device and error context and posts it through
 * ErrorTraceService, off the caller's thread. trackError starts a coroutine, gathers package,
 * settings, connectivity and screen data on the IO dispatcher, wraps it in ErrorTraceMetadata and
 * then ErrorTraceDto, and sends a single-item list. Any failure is caught, logged, and forwarded
 * to CrashReporter only when isBugsnagEnabled reads true from GateKeeper under KeepniteFlags. The
 * companion constants supply the fallback strings and the map keys shared with the other tracking
 * source.
 */
package com.quanerex.android.errorhandler.v2.tracks.sources

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.commons.moduletracking.ModuleTrackingInfo
import com.quanerex.android.errorhandler.v2.tracks.ErrorTrackerManager
import com.quanerex.android.errorhandler.v2.tracks.ErrorTrackingListener
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceMetadata
import com.quanerex.android.errorhandler.v2.tracks.dto.DeviceData
import com.quanerex.android.errorhandler.v2.tracks.traceability.TraceabilityDataModel
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ErrorUxTrackingSource(
    private val traceService: ErrorTraceService
) : ErrorTrackingListener {

    override fun trackError(
        errorContext: ErrorCodeContext,
        errorVisualType: ErrorVisualType,
        context: Context,
        traceabilityData: TraceabilityDataModel
    ) {
        // A fresh scope is built for each call, so launch returns at once and trackError never
        // blocks or throws to its caller.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        scope.launch {
            // The try surrounds the whole IO block, so an exception from any collection step or
            // from sendTraces ends up in the catch below.
            try {
            withContext(Dispatchers.IO) {
                    // If the package lookup throws, the version falls back to "UNKNOWN" and the
                    // trace is still sent.
                    val appVersion: String = try {
                        context.packageManager.getPackageInfo(
                            context.packageName, 0
                        ).versionName
                    } catch (e: Exception) {
                        "UNKNOWN"
                    }

                    val application: String =
                        context.applicationInfo.loadLabel(context.packageManager).toString()

                    // A null or blank result is replaced with "UNKNOWN", so site is never empty.
                    val site: String = com.facebook.imagepipeline.nativecode.c.L()?.takeIf { it.isNotBlank() } ?: "UNKNOWN"

                    val userId: String = com.facebook.imagepipeline.nativecode.c.M()

                    val deviceData = DeviceData(
                        autoTime = try {
                            // The default 0 is used when the setting is missing, so only a stored
                            // 1 yields "true" (for example 1 gives "true", 0 or missing gives
                            // "false"); if reading throws, autoTime becomes null.
                            Settings.System.getInt(
                                context.contentResolver,
                                Settings.System.AUTO_TIME,
                                UNDESIRED_SETTING_AUTO_TIME
                            ).let { it == DESIRED_SETTING_AUTO_TIME }
                        } catch (e: Throwable) {
                            Log2.e(ErrorTrackerManager::class.java.simpleName)
                            null
                        }?.toString(),
                        connectivityType = try {
                            // The subtype name wins unless it is null or blank; e.g. subtype "LTE"
                            // with type "MOBILE" gives "LTE", while an empty subtype with type
                            // "WIFI" gives "WIFI".
                            val connectivityManager: ConnectivityManager? =
                                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
                            activeNetworkInfo?.run {
                                subtypeName.takeUnless { it.isNullOrBlank() } ?: typeName
                            }
                        } catch (e: SecurityException) {
                            // A SecurityException yields "NO_PERMISSION"; a missing manager or no
                            // active network falls through the elvis to "NONE".
                            NETWORK_TYPE_NO_PERMISSION
                        } ?: NETWORK_TYPE_NONE,
                        deviceId = Settings.Secure.getString(
                            context.contentResolver,
                            Settings.Secure.ANDROID_ID
                        ),
                        deviceName = Build.MODEL,
                        deviceManufacturer = Build.MANUFACTURER,
                        orientation = com.facebook.imagepipeline.systrace.a.n(context)?.orientation?.toString(),
                        osVersion = Build.VERSION.RELEASE,
                        platform = OS_ID,
                        resolutionHeight = com.facebook.imagepipeline.systrace.a.n(context)?.height?.toString(),
                        resolutionWidth = com.facebook.imagepipeline.systrace.a.n(context)?.width?.toString()
                    )

                    // An app name set on the error context takes priority; otherwise the
                    // initiative is looked up from the runtime class name of the given context.
                    val furyApplicationId = errorContext.furyAppName
                        ?: ModuleTrackingInfo.getTrackingInitiative(context::class.java.name).id
                    val userData = mapOf(
                        ATTR_FURY_APP_ID to furyApplicationId,
                        ATTR_RUM_SESSION_ID to traceabilityData.rumSessionId
                    )

                    // appData is always sent as an empty map; the DTO below copies its fields from
                    // this metadata.
                    val traceMetadata = ErrorTraceMetadata(
                        appVersion = appVersion,
                        application = application,
                        site = site,
                        userId = userId,
                        deviceData = deviceData,
                        appData = mapOf(),
                        userData = userData,
                        inferredRequests = traceabilityData.inferredRequests
                    )

                    // Nullable context fields get defaults: a missing errorValue becomes "00", and
                    // a missing screen, detail or userId becomes an empty string.
                    val errorTraceDto = ErrorTraceDto(
                        team = errorContext.owner,
                        number = errorContext.errorValue ?: "00",
                        errorId = errorContext.codeId,
                        appVersion = traceMetadata.appVersion,
                        application = traceMetadata.application,
                        site = traceMetadata.site,
                        visualType = errorVisualType.getValue(),
                        screen = errorContext.screen ?: "",
                        detail = errorContext.detail ?: "",
                        userId = traceMetadata.userId ?: "",
                        deviceData = traceMetadata.deviceData,
                        userData = traceMetadata.userData,
                        appData = traceMetadata.appData,
                        inferredRequests = traceMetadata.inferredRequests
                    )


                    // The success log is reached only when sendTraces returns without throwing;
                    // the returned response body is not inspected.
                    traceService.sendTraces(listOf(errorTraceDto))
                    Log2.i(
                        ErrorTrackerManager::class.java.name,
                        "Trace submission succeeded $errorTraceDto "
                    )
                }
            } catch (throwable: Throwable) {
                // Errors are swallowed here, so a failed submission is only logged and, when the
                // gate allows, reported with the error value as "error_code" metadata.
                Log2.e(ErrorTrackerManager::class.java.name)
                if (isBugsnagEnabled(context)) {
                    val reportedError = TrackableException(
                        "Failure sending track to backend",
                        throwable
                    )
                    CrashReporter.reportWithMetadata(
                        mutableMapOf("error_code" to errorContext.errorValue),
                        reportedError
                    )
                }
            }
        }
    }

    /**
     * Returns false without touching GateKeeper when KeepniteFlags.config is null; otherwise
     * GateKeeper is initialized on first use and the flag is read with default false.
     */
    internal fun isBugsnagEnabled(context: Context): Boolean {
        val keepniteConfig = KeepniteFlags.config
        return if (keepniteConfig != null) {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getBoolean(
                GATEKEEPER_BUGSNAG_ENABLED_KEY,
                false
            )
        } else {
            false
        }
    }

    companion object {
        private const val NETWORK_TYPE_NONE = "NONE"
        private const val NETWORK_TYPE_NO_PERMISSION = "NO_PERMISSION"
        /**
         * Used as the getInt default, so an absent auto-time setting counts as not enabled.
         */
        private const val UNDESIRED_SETTING_AUTO_TIME = 0
        private const val DESIRED_SETTING_AUTO_TIME = 1
        /**
         * Sent as the platform field of every trace.
         */
        private const val OS_ID = "/mobile/android"
        private const val GATEKEEPER_BUGSNAG_ENABLED_KEY = "errorux_track_to_bugsnag_enabled"
        /**
         * These two keys match the field names MelidataTrackingSource uses for the same values.
         */
        private const val ATTR_FURY_APP_ID = "fury_application_id"
        private const val ATTR_RUM_SESSION_ID = "rum_session_id"
    }
}
