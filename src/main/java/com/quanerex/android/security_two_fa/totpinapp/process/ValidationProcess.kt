package com.quanerex.android.security_two_fa.totpinapp.process

import android.content.Context
import com.quanerex.android.security_two_fa.totpinapp.CodeProvider
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.api.ValidationApi
import com.quanerex.android.security_two_fa.totpinapp.api.HealthCheckApi
import com.quanerex.android.security_two_fa.totpinapp.core.FeatureManager
import com.quanerex.android.security_two_fa.totpinapp.core.StringResourcesManager
import com.quanerex.android.security_two_fa.totpinapp.core.SystemProperties
import com.quanerex.android.security_two_fa.totpinapp.core.TimeManager
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

internal class ValidationProcess(
    private val api: ValidationApi,
    private val secureApi: HealthCheckApi,
    private val timeManager: TimeManager,
    private val stringResources: StringResourcesManager,
    private val codeProvider: CodeProvider,
    private val systemProperties: SystemProperties,
    private val groupIdProvider: GroupIdProvider,
    private val featureManager: FeatureManager
) {

    /**
     * These flows are cold: each API call runs once per collection, not when the function is
     * called.
     */
    fun getContextData(challengeId: String) = flow {
        emit(api.contextData(challengeId))
    }

    fun completeDeepLinkValidation(
        challengeId: String,
        map: LinkedHashMap<String, String>?
    ) = flow {
        // map may be null; ConformityViewModel always passes null.
        emit(api.deepLinkValidation(challengeId, map))
    }

    fun completeQrValidation(
        challengeId: String,
        contextValidation: LinkedHashMap<String, String>
    ) = flow {
        emit(api.qrValidation(challengeId, contextValidation))
    }

    /**
     * Any non-null cause, including cancellation, is rethrown as SeedValidationException wrapping
     * it, so failures surface as one type.
     */
    fun getSeedValidation() = flow {
        // The group id and encoded time are read at collection time, not when the flow is built.
        emit(api.seedValidation(groupIdProvider.getOrCreateGroupId(), timeManager.encodedTime))
    }.onCompletion { cause ->
        if (cause != null) throw SeedValidationException(cause)
    }

    companion object {
        /**
         * Each call builds new dependencies, including a new GroupIdProvider.
         */
        val newInstance: (Context) -> ValidationProcess = { context ->
            ValidationProcess(
                ValidationApi.create(),
                HealthCheckApi.create(),
                TimeManager(),
                StringResourcesManager(context),
                CodeProvider(context),
                SystemProperties(),
                GroupIdProvider(context),
                FeatureManager()
            )
        }
    }
}
