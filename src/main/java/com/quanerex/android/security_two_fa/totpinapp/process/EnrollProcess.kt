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
     * Cold flow: the fallback request runs on each collection.
     */
    fun fallback(deepLinkUri: String?, siteId: String?) = flow {
        emit(api.fallback(deepLinkUri, siteId))
    }

    /** The block resolves the transaction id, then the flow continues as a before-login enrollment. */
    fun massiveEnrollment(
        userId: String?,
        groupId: String,
        osName: String,
        userAgent: String,
        siteId: String?,
        block: suspend (String, ReauthResult?) -> String
    ) = flow {
        // No reauth result exists here, so the block receives null; its result becomes the
        // transaction id.
        emit(block(userAgent, null))
    }.flatMapConcat { transactionId ->
        beforeLogin(userId.orEmpty(), transactionId, groupId, osName, userAgent, siteId.orEmpty())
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
    ) = flow {
        // Before-login enrollments are never on-scan and send no reauth result.
        emit(api.enroll(userAgent, buildTransaction(transactionId, groupId, osName, false, siteId), null))
    }.flatMapConcat { enrollment ->
        complete(enrollment, userId, userAgent, siteId, transactionId)
    }

    fun afterLogin(
        userId: String,
        transactionId: String,
        groupId: String,
        osName: String,
        userAgent: String,
        siteId: String,
        isOnScan: Boolean,
        result: ReauthResult?
    ) = flow {
        // isOnScan and the reauth result come from the caller; the same confirmation step follows
        // as in beforeLogin.
        emit(api.enroll(userAgent, buildTransaction(transactionId, groupId, osName, isOnScan, siteId), result))
    }.flatMapConcat { enrollment ->
        complete(enrollment, userId, userAgent, siteId, transactionId)
    }

    /** Stores the enrollment for the user and confirms it; the stored data is dropped if the flow fails. */
    private fun complete(
        enrollment: Enrollment,
        userId: String,
        userAgent: String,
        siteId: String,
        transactionId: String
    ) = flow {
        // Order matters: the seed is stored first, and onCompletion deletes it when confirmation,
        // the collector or cancellation ends the flow with a cause. The exception still
        // propagates.
        keyCustomManager.saveSeed(userId, enrollment)
        emit(secureApi.confirmEnrollment(userAgent, siteId, transactionId, codeProvider.getCode(userId)))
    }.onCompletion { cause ->
        if (cause != null) keyCustomManager.deleteSeed(userId)
    }

    internal fun buildTransaction(
        transactionId: String,
        groupId: String,
        osName: String,
        isOnScan: Boolean,
        siteId: String
    ): Transaction {
        // Both ids are read on every call, not cached.
        val deviceId: String = MobileDeviceProfileSession.getDeviceId(deviceIdProvider.context)
        // "android_id" is the key behind Settings.Secure.ANDROID_ID.
        val androidId: String = Settings.Secure.getString(androidIdProvider.context.contentResolver, "android_id")
        return Transaction(
            transactionId, siteId, Device(
                groupId, osName, isOnScan,
                deviceId,
                androidId
            )
        )
    }

    companion object {
        /**
         * Each call builds fresh dependencies; nothing is shared between instances.
         */
        val newInstance: (Context) -> EnrollProcess = { context ->
            EnrollProcess(
                EnrollmentApi.create(),
                HealthCheckApi.create(),
                CodeProvider(context),
                KeyCustomManager(context),
                TimeManager(),
                DeviceIdProvider(context),
                AndroidIdProvider(context)
            )
        }
    }
}
