package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import androidx.constraintlayout.widget.ScreenHelpers
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.security.attestation.AttestationCallback
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.AttestationService
import com.quanerex.android.security.attestation.RunningMode
import com.quanerex.android.security.attestation.commons.FeatureFlagKey
import com.quanerex.android.security.attestation.commons.OneTimeAction
import com.quanerex.android.security.attestation.exception.AttestationAssociateException
import com.quanerex.android.security.attestation.exception.CreateAttestException
import com.quanerex.android.security.attestation.playIntegrity.adapter.AttestationServiceFactory
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateToken
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenResponse
import com.quanerex.android.security.attestation.playIntegrity.model.AttestToken
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.PiToken
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse
import com.quanerex.android.security.attestation.playIntegrity.repository.AttestationRepository
import com.quanerex.android.security.attestation.playIntegrity.source.LinkSeedSource
import com.quanerex.android.security.attestation.playIntegrity.source.TokenSource
import com.quanerex.android.security.attestation.playIntegrity.utils.AttestationStorage
import com.quanerex.android.security.attestation.playIntegrity.utils.ConfigService
import com.quanerex.android.security.attestation.playIntegrity.utils.withRetrial
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Singleton implementation of the AttestationService interface.
 *
 * This class is responsible for managing the attestation process and coordinating between
 * different components like repository and storage.
 */
@Suppress("TooManyFunctions")
internal object AttestationServiceImpl : AttestationService {

    /**
     * SupervisorJob keeps one failing launch from cancelling the other coroutines in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Initialize dependencies with default implementations
    val repository: AttestationRepository = AttestationRepository(TokenSource(), LinkSeedSource())
    val serviceProvider = AttestationServiceFactory()
    val configService = ConfigService()

    /**
     * Prepare the attestation -getting or refreshing a PI token - and save the attest token for later usage.
     *
     * @param context The application context.
     * @param source The source of the attestation request.
     * @param mode The running mode for attestation.
     * @param attestationContext The current attestation context for tracking.
     * @param attestToken The existing attest token if available.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun executePrepare(
        context: Context,
        source: String?,
        mode: RunningMode,
        attestationContext: AttestationContext,
        attestToken: AttestToken?
    ) {
        try {
            // A token that is not expired and not yet marked active is kept as is, so nothing is
            // tracked or requested. Any other token, or none, leads to a new attest token.
            if (attestToken != null && isUsable(attestToken)) {
                return
            }
            attestationContext.trackStart(mode)
            val response = createAttestToken(context, attestToken, source, attestationContext)
            processAttestTokenResponse(context, response, attestationContext)
        } catch (e: CreateAttestException) {
            attestationContext.track(
                attestationContext.createTrackBuilder("/auth/attestation/nonce/fail")
                    .withData("reason", "Create Attest failure: ${e.message}")
            )
        } catch (e: Exception) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("attestation_failed", e)
        }
    }

    /**
     * Sends the attest token to the callback after waiting the given time.
     */
    @Suppress("LongParameterList")
    suspend fun processSendCallback(
        context: Context,
        source: String,
        tracker: AttestationContext,
        startTime: Long,
        attestToken: AttestToken,
        callback: suspend () -> Unit
    ) {
        processSendCallbackBody(attestToken, callback, tracker, startTime, context, source)
    }

    /**
     * Runs the failure callback through the one-time action.
     */
    suspend fun wrapOnFailureUI(
        callback: AttestationCallback,
        source: String?,
        oneTimeAction: OneTimeAction
    ) {
        oneTimeAction.runOnce {
            callback.onFailure(source)
        }
    }

    /**
     * Runs the success callback through the one-time action.
     */
    suspend fun wrapOnSuccessUI(
        callback: AttestationCallback,
        source: String?,
        oneTimeAction: OneTimeAction
    ) {
        oneTimeAction.runOnce { callback.onSuccess(source) }
    }

    /**
     * Create a new attest token for attestation.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun createAttestToken(
        context: Context,
        attestToken: AttestToken?,
        source: String?,
        attestationContext: AttestationContext
    ): TokenCreatedResponse {
        try {
            val request = AttestTokenRequest(
                mobileDeviceProfileSession = MobileDeviceProfileSession(context),
                source = source ?: "unknown",
                currentAttestToken = attestToken?.token
            )

            // Retried up to configService.maxAttempts with no delay or backoff passed, unlike the
            // integrity request below.
            val response = withRetrial(
                maxAttempts = configService.maxAttempts,
                block = { attempt -> repository.createAttestToken(attestationContext, request, attempt) }
            ) as TokenCreatedResponse

            attestationContext.track(attestationContext.createTrackBuilder("/auth/attestation/nonce/created"))
            return response
        } catch (e: Exception) {
            // Every failure is wrapped here, including a failed cast of the retried result, so the
            // caller can tell nonce creation failures apart.
            throw CreateAttestException(e)
        }
    }

    /**
     * Generate Play Integrity token and associate it with the attest token.
     */
    @Throws(AttestationAssociateException::class)
    private suspend fun generatePlayIntegrityToken(
        context: Context,
        piToken: PiToken,
        attestToken: AttestToken,
        attestationContext: AttestationContext
    ) {
        val nonce = piToken.nonce
        // The integrity request is the only call that gets the configured delay and backoff
        // multiplier between attempts.
        val signedAttestation = withRetrial(
            maxAttempts = configService.maxAttempts,
            delay = configService.retryDelay,
            backoffMultiplier = configService.backoffMultiplier,
            block = { attempt -> repository.requestIntegrityToken(attestationContext, context, nonce, attempt) }
        ) as String
        attestationContext.track(attestationContext.createTrackBuilder("/auth/attestation/signature/created"))

        val associateRequest = AssociateTokenRequest(
            associateToken = AssociateToken(
                attestToken = attestToken.token,
                piToken = signedAttestation
            )
        )

        val associateResponse =
            withRetrial(
                maxAttempts = configService.maxAttempts,
                block = { attempt -> repository.associateAttestToken(attestationContext, associateRequest, attempt) }
            ) as retrofit2.Response<*>

        if (associateResponse.isSuccessful) {
            attestationContext.track(attestationContext.createTrackBuilder("/auth/attestation/associate/created"))
            (associateResponse.body() as AssociateTokenResponse?)?.linkSeed?.let {
                val linkSeedSource = repository.linkSeedStore
                linkSeedSource.linkSeed = it
                linkSeedSource.writeValue(AttestationStorage.linkSeedKey, it)
            }
        } else {
            attestationContext.track(
                attestationContext.createTrackBuilder("/auth/attestation/associate/fail")
                    .withData("reason", "Associate failure: ${associateResponse.message()}")
            )
            // Throwing here makes the runCatching in processAttestTokenResponse skip
            // saveAttestToken, so a token that was not associated is never saved.
            throw AttestationAssociateException(Exception("Failure associate attest token"))
        }
    }

    /**
     * Checks if the attest token is usable: not expired and not already in use.
     */
    fun isUsable(attestToken: AttestToken) =
        attestToken.expirationDate > Date().time && !attestToken.active

    /**
     * Process the response from attest token creation and update the attestation state.
     */
    suspend fun processAttestTokenResponse(
        context: Context,
        response: TokenCreatedResponse,
        attestationContext: AttestationContext
    ) {
        // When no integrity token is required, the new attest token is saved directly.
        if (response.piToken.generate) {
            // A failure in the integrity or associate step is tracked as a signature failure and
            // swallowed. The token is left unsaved.
            runCatching {
                generatePlayIntegrityToken(
                    context,
                    response.piToken,
                    response.attestToken,
                    attestationContext
                )
                repository.saveAttestToken(response.attestToken)
            }.onFailure { throwable ->
                attestationContext.track(
                    attestationContext.createTrackBuilder("/auth/attestation/signature/fail")
                        .withData(
                            "reason",
                            "attestation_play_integrity_failed"
                        )
                )
            }
        } else {
            repository.saveAttestToken(response.attestToken)
        }
    }

    /**
     * Prepare the attestation by generating a new attest token.
     *
     * This method is asynchronous and runs on a background thread.
     * It will attempt to create a new attest token if the current one is not available or not usable.
     */
    override fun prepareAttestation(context: Context, source: String?) {
        scope.launch {
            // A null source is tracked as "unknown".
            val attestationContext = AttestationContext(source ?: "unknown", configService.getDeviceId(context))
            executePrepare(
                context,
                source,
                RunningMode.PREPARE,
                attestationContext,
                repository.store.getToken()
            )
        }
    }

    /**
     * Retrieve the attestation signature and execute a callback with the result.
     * The signature is read asynchronously and sent to the caller through the callback.
     *
     * @param context The application context.
     * @param source The source of the attestation request.
     * @param callback The callback to be executed with the attestation signature.
     */
    override fun retrieveAttestationSignature(
        context: Context,
        source: String,
        callback: AttestationCallback
    ) {
        scope.launch {
            // Both callbacks share one OneTimeAction. On success the signature is passed in the
            // argument that carries the source on failure.
            val oneTimeAction = OneTimeAction()
            val signature = getCachedSignature(context)
            if (signature != null) {
                wrapOnSuccessUI(callback, signature, oneTimeAction)
            } else {
                wrapOnFailureUI(callback, source, oneTimeAction)
            }
        }
    }

    /**
     * Get the cached signature if it exists and is usable and run the prepareSync process.
     *
     * @param context The application context.
     * @return The signature token or null if not available.
     */
    override fun getCachedSignature(context: Context): String? {
        var signature: String? = null
        val sourceCore = "unknown"

        try {
            val deviceID = configService.getDeviceId(context)
            val attestationContext = AttestationContext(sourceCore, deviceID)
            attestationContext.trackStart(RunningMode.CACHE_ONLY)

            // This flag defaults to true. When it is on, only the in-memory cachedToken is read,
            // and the same flag decides where getLinkSeed reads the seed from.
            val isExecuteForceFlowEnabled = KeepniteFlags.getFlag(context, ScreenHelpers.flagName(FeatureFlagKey.IS_SECURITY_GET_TOKEN_ONLY_IN_MEMORY_ENABLED), true)
            val attestToken = if (isExecuteForceFlowEnabled) {
                repository.store.token
            } else {
                repository.store.getToken()
            }
            var wrappedSignature: String? = null

            attestToken?.let {
                // Marking the token active means isUsable rejects it from now on, so one token is
                // handed out only once.
                wrappedSignature = synchronized(this) {
                    if (isUsable(it)) {
                        it.active = true
                        it.token
                    } else {
                        null
                    }
                }

                wrappedSignature?.let { sig ->
                    attestToken.active = true
                    // The save runs in the background, so this method returns without waiting for
                    // it.
                    scope.launch {
                        // Persist the token now that it is marked as in use
                        repository.store.token?.let { token ->
                            repository.saveAttestToken(token)
                        }
                    }
                    attestationContext.track(attestationContext.createTrackBuilder("/auth/attestation/signature/reuse"))

                    // If a link seed exists, the signature is wrapped with the seed's token.
                    // Otherwise the raw token is returned.
                    wrappedSignature = repository.getLinkSeed(isExecuteForceFlowEnabled)?.let { seed ->
                        OnboardingDataSource.wrapSignature(sig, seed.token)
                    } ?: sig
                }
            }

            // This flag defaults to true. The token passed below is already active, expired or
            // null, so executePrepare always requests a new attest token here.
            val isEnabled = KeepniteFlags.getFlag(context, ScreenHelpers.flagName(FeatureFlagKey.IS_SECURITY_PREPARE_SYNC_ENABLED), true)

            if (isEnabled) {
                scope.launch {
                    executePrepare(
                        context,
                        sourceCore,
                        RunningMode.SYNC,
                        attestationContext,
                        attestToken
                    )
                }
            }

            // The signature is assigned only at the end, so any exception above leaves the result
            // null. Errors are logged, not thrown.
            signature = wrappedSignature
        } catch (e: Exception) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Retrieve attestation Failed", e)
        }

        return signature
    }
}
