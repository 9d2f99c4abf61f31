/*
 * Registers this device with a remote endpoint and removes that registration, using one shared
 * instance whose companion holds the DataProvider and DeviceRegisterApi behind every request.
 * getInstance fills those fields, so it has to run before either flow. Each flow fetches the
 * access token through RetryManager, then calls doRegister or doUnregister, which send the device
 * id and a Bearer header and pass the reply to validateResponse. A flow catches its exceptions and
 * logs them only when the GateKeeper flag allows it.
 */
package com.quanerex.android.device.register.managers

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.device.register.api.DeviceRegisterApi
import com.quanerex.android.device.register.models.RegisterParams
import com.quanerex.android.device.register.utils.DataProvider
import com.quanerex.android.device.register.utils.validateResponse
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.restclient.RestClient
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DeviceRegisterManager private constructor() {

    companion object {

        const val BEARER = "Bearer "

        @Volatile
        private var instance: DeviceRegisterManager? = null

        /**
         * Resets the instance and both dependencies, so the next getInstance call builds a new
         * manager with the arguments it is given.
         */
        internal fun clearInstance() {
            instance = null
            dataProvider = null
            api = null
        }

        @Volatile
        var dataProvider: DataProvider? = null

        @Volatile
        var api: DeviceRegisterApi? = null

        @JvmOverloads
        fun getInstance(
            dataProvider: DataProvider? = DataProvider(),
            api: DeviceRegisterApi? = initDefaultApi()
        ): DeviceRegisterManager {
            // Once instance is set, later calls return it at once and ignore their arguments.
            // Default arguments are still evaluated on each call, so a call with no arguments
            // builds a DataProvider and a REST client anyway.
            return instance ?: synchronized(this) {
                this.dataProvider = dataProvider ?: DataProvider()
                this.api = api ?: initDefaultApi()
                instance ?: DeviceRegisterManager().also { instance = it }
            }
        }

        private fun initDefaultApi(): DeviceRegisterApi {
            return RestClient.newBuilder("https://mobile.example")
                .apply { addConverterFactory(FloxConverterFactory.create()) }
                .create(DeviceRegisterApi::class.java)
        }

    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both the token and the device id must be
     * non-empty.
     */
    private fun isDeviceStatusValid(accessToken: String?, context: Context): Boolean {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(MobileDeviceProfileSession.getDeviceId(context))
    }

    /**
     * Returns the RetryManager object itself, and the flows reach its retry members through apply.
     */
    internal val retryManager: RetryManager
        get() = RetryManager

    internal suspend fun suspendRegister(context: Context) {
        try {
            retryManager.apply {
                val accessToken = retry {
                    dataProvider?.getAccessToken()
                }

                // If the check fails, nothing is sent and the method returns without error.
                if (isDeviceStatusValid(accessToken, context)) {

                    val advertisingId = retry(10) {
                        dataProvider?.getAdvertisingId(context)
                    }

                    retryWithDelay {
                        doRegister(accessToken, advertisingId,context)
                    }
                }
            }
        } catch (ex: Exception) {
            // Errors are only reported when remote config is available and the flag is on
            val isLogEnabled = if (KeepniteFlags.provider != null) {
                // GateKeeper is set up here on first use. If it is still null afterwards, check
                // throws IllegalStateException inside the catch block, so that error leaves this
                // method.
                if (GateKeeper.instance == null) {
                    GateKeeper.init(context)
                }
                val gateKeeper = GateKeeper.instance
                check(gateKeeper != null) { "instance for GateKeeper is null, did you call init?" }
                // With a default of false, an undefined flag means the error is not logged.
                gateKeeper.isFeatureEnabled("device_registration_exception_log_flag", false)
            } else {
                false
            }
            if (isLogEnabled) {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Error executing suspendRegister", ex)
            }
        }
    }

    internal suspend fun suspendUnregister(context: Context) {
        try {
            retryManager.apply {
                val accessToken = retry {
                    dataProvider?.getAccessToken()
                }
                // The user id is the part of the access token after the dash
                val userId = accessToken?.substringAfter('-')
                val registrationToken = dataProvider?.getDeviceToken()
                retryWithDelay {
                    doUnregister(accessToken, userId, registrationToken, context)
                }
            }
        } catch (ex: Exception) {
            // Errors are reported unless remote config is available and the flag is off
            val isLogEnabled = if (KeepniteFlags.provider != null) {
                if (GateKeeper.instance == null) {
                    GateKeeper.init(context)
                }
                val gateKeeper = GateKeeper.instance
                check(gateKeeper != null) { "instance for GateKeeper is null, did you call init?" }
                // The default is true here, the opposite of registration, so an undefined flag
                // still logs.
                gateKeeper.isFeatureEnabled("device_registration_exception_log_flag", true)
            } else {
                true
            }
            if (isLogEnabled) {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Error executing suspendUnregister", ex)
            }
        }
    }

    suspend fun doRegister(accessToken: String?, advertisingId: String?, context: Context): Boolean {
        val registrationToken = dataProvider?.getDeviceToken()
        val versionName = dataProvider?.getVersionName(context)
        val lang = dataProvider?.getLang(context)
        val osVersion = Build.VERSION.RELEASE
        val siteId = dataProvider?.getSiteId(context)
        val timezoneOffsetMs = com.facebook.imagepipeline.nativecode.c.M()
        val timezone = timezoneOffsetMs?.toLong()
        // Pattern "Z" formats the current offset of the default time zone as a sign, hours and
        // minutes, for example "+0530" for UTC+5:30.
        val df = SimpleDateFormat("Z", Locale.getDefault())
        val tzd = df.format(Calendar.getInstance().time)
        val registerParams = RegisterParams(
            deviceToken = registrationToken,
            userId = timezone,
            appVersion = versionName,
            siteId = siteId,
            lang = lang,
            advertisingId = advertisingId,
            utcOffset = tzd,
            osVersion = osVersion
        )

        // When called from suspendRegister, the token is already known to be non-empty.
        return api?.register(
            MobileDeviceProfileSession.getDeviceId(context),
            "$BEARER$accessToken",
            registerParams
        ).validateResponse()
    }

    /**
     * Uses the same device id and Bearer header as doRegister, plus the registration id and user
     * id.
     */
    suspend fun doUnregister(accessToken: String?, userId: String?, registrationId: String?, context: Context): Boolean =
        api?.unregister(
            MobileDeviceProfileSession.getDeviceId(context),
            "$BEARER$accessToken",
            registrationId,
            userId
        ).validateResponse()
}
