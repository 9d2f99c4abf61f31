package com.quanerex.android.security_two_fa.totpinapp.process

import android.content.Context
import android.provider.Settings
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.totpinapp.AndroidIdProvider
import com.quanerex.android.security_two_fa.totpinapp.CodeProvider
import com.quanerex.android.security_two_fa.totpinapp.DeviceIdProvider
import com.quanerex.android.security_two_fa.totpinapp.api.EnrollmentApi
import com.quanerex.android.security_two_fa.totpinapp.api.HealthCheckApi
import com.quanerex.android.security_two_fa.totpinapp.core.TimeManager
import com.quanerex.android.security_two_fa.totpinapp.model.Device
import com.quanerex.android.security_two_fa.totpinapp.model.Enrollment
import com.quanerex.android.security_two_fa.totpinapp.model.Transaction
import com.quanerex.android.security_two_fa.totpinapp.security.KeyCustomManager
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

internal class EnrollProcess(
    internal val api: EnrollmentApi,
    internal val secureApi: HealthCheckApi,
    internal val codeProvider: CodeProvider,
    internal val keyCustomManager: KeyCustomManager,
    internal val timeManager: TimeManager,
    private val deviceIdProvider: DeviceIdProvider,
    private val androidIdProvider: AndroidIdProvider
) {

    /** The block resolves the group id, then the flow continues as an after-login enrollment. */
    fun enrollmentOnScan(
        userId: String?,
        transactionId: String?,
        osName: String,
        userAgent: String,
        siteId: String?,
        result: ReauthResult?,
        block: suspend (String, ReauthResult?) -> String
    ) = flow {
        // The block's result is the group id; null ids become empty strings below, and isOnScan is
        // true.
        emit(block(userAgent, result))
    }.flatMapConcat { groupId ->
        afterLogin(
            userId.orEmpty(),
            transactionId.orEmpty(),
            groupId,
            osName,
            userAgent,
            siteId.orEmpty(),
            true,
            result
        )
    }

    /**
     * Cold flow: the fallback (abort) request runs on each collection.
     */
    fun fallback(transactionId: String, deviceId: String?) = fallbackFlow(transactionId, deviceId)

    /**
     * Enrolls this device on scan after a reauthentication and enables it as a factor; the block
     * hears of the transaction id before the enrollment is created.
     */
    fun enrollAndEnableFactor(
        userId: String,
        groupId: String,
        osName: String,
        userAgent: String,
        siteId: String,
        reauthResult: ReauthResult?,
        block: suspend (String) -> Unit
    ) = enrollmentOnScanFlow(userAgent, reauthResult, block).flatMapConcat { transactionId ->
        enrollmentOnScanCompletion(transactionId, userId, groupId, osName, userAgent, siteId, true, reauthResult)
    }

    /**
     * Starts a massive enrollment (the block hears of its transaction id first), then completes it
     * for the user [flowId] on the device [name].
     */
    fun massiveEnrollment(
        flowId: String,
        groupId: String,
        name: String,
        userAgent: String,
        accessToken: String,
        initTrackBlock: suspend (String) -> Unit
    ) = massiveEnrollmentFlow(userAgent, initTrackBlock).flatMapConcat { transactionId ->
        massiveEnrollmentCompletion(transactionId, flowId, groupId, name, userAgent, accessToken)
    }

    /**
     * flatMapConcat starts the confirmation only after enroll returns, so an enroll failure never
     * stores a seed.
     */
    fun beforeLogin(
        userId: String,
        transactionId: String,
        groupId: String,
        osName: String,
        userAgent: String,
        siteId: String
    ) = beforeLoginFlow(userAgent, transactionId, groupId, osName, false, siteId).flatMapConcat { enrollment ->
        // Before-login enrollments are never enabled as a factor and send no reauth result.
        beforeLoginCompletion(enrollment, userId, userAgent, siteId, transactionId)
    }

    fun afterLogin(
        userId: String,
        transactionId: String,
        groupId: String,
        osName: String,
        userAgent: String,
        siteId: String,
        enableAsFactor: Boolean,
        reauthResult: ReauthResult?
    ) = afterLoginFlow(userAgent, reauthResult, transactionId, groupId, osName, enableAsFactor, siteId)
        .flatMapConcat { enrollment ->
            // enableAsFactor and the reauth result come from the caller; the same confirmation
            // step (complete) follows as in beforeLogin.
            afterLoginCompletion(enrollment, userId, userAgent, siteId, transactionId)
        }

    internal fun buildTransaction(
        transactionId: String,
        groupId: String,
        osName: String,
        enableAsFactor: Boolean,
        reauthenticationId: String?
    ): Transaction {
        // Both ids are read on every call, not cached.
        val deviceId: String = MobileDeviceProfileSession.getDeviceId(deviceIdProvider.context).orEmpty()
        // "android_id" is the key behind Settings.Secure.ANDROID_ID.
        val androidId: String = Settings.Secure.getString(androidIdProvider.context.contentResolver, "android_id")
        return Transaction(
            transactionId, reauthenticationId, Device(
                groupId, osName, enableAsFactor,
                deviceId,
                androidId
            )
        )
    }

    companion object {
        /**
         * Each call builds fresh dependencies; nothing is shared between instances.
         */
        val newInstance: (Context) -> EnrollProcess = NewInstanceFactory

        /** The factory the enrollment worker builds its process with. */
        val newInstanceFactory: (Context) -> EnrollProcess = NewInstanceFactory

        fun getInstance(context: Context): EnrollProcess = newInstance(context)

        /** A before-login enrollment run by [process]. */
        fun beforeLogin(
            process: EnrollProcess,
            userId: String,
            transactionId: String,
            groupId: String,
            osName: String,
            userAgent: String,
            siteId: String
        ) = process.beforeLogin(userId, transactionId, groupId, osName, userAgent, siteId)
    }
}
