/*
 * Base model for one challenge screen. Constructing it parses the response's unified onboarding
 * JSON into the subclass's challenge class, builds the challenge with createChallenge and checks
 * it, and it sets failedLiveData to true when a step throws. Outputs collect the answers by
 * component id. Both validation results and the challenge's own errors reach the screen through
 * errorsLiveData via postValidations. track adds session and challenge fields from trackingParams
 * to melidata payloads and sends them as view or event tracks.
 */
package com.quanerex.android.remedy.unified_onboarding.core.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.j
import com.google.gson.JsonSyntaxException
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.serialization.SerializationManager
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseChallenge
import com.quanerex.android.remedy.unified_onboarding.core.output.Output
import com.quanerex.android.remedy.unified_onboarding.dtos.OUComponent
import com.quanerex.android.remedy.unified_onboarding.dtos.OUError
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload
import com.quanerex.android.remedy.unified_onboarding.validations.ValidationMessage
import com.quanerex.android.remedy.unified_onboarding.validations.ValidationOutcome
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine
import java.util.HashMap

abstract class OuBaseViewModel(
    response: ChallengeResponse?,
    @JvmField val validationHandler: ValidationEngine,
    @JvmField val trackingParams: MelidataEvent2,
    @JvmField val trackingLogger: TrackingFilter,
    /** Values the tracking of the challenge is tagged with (token, track ids, session ids). */
    @JvmField val trackingMeta: Map<String, *>
) : ViewModel() {

    /** The answers of the challenge's components by component id, sent when it is submitted. */
    @JvmField
    val outputs: MutableMap<String, Output> = HashMap()

    /**
     * These LiveData fields are declared above the init block, so they already exist when it sets
     * failedLiveData.
     */
    @JvmField
    val messageLiveData: MutableLiveData<String> = MutableLiveData<String>()
    @JvmField
    val errorsLiveData: MutableLiveData<Array<ValidationMessage>> =
        MutableLiveData<Array<ValidationMessage>>()
    @JvmField
    val failedLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Read by the screen's processing observer to decide whether to track "/confirm".
     * clearChallenge sets it back to false.
     */
    @JvmField
    var isPending = false
    @JvmField
    val currentChallenge: BaseChallenge?

    abstract fun getChallengeClass(): Class<*>

    /**
     * A null return passes validateChallenge, because the is-check skips it. The model then has no
     * challenge, but failedLiveData is not set.
     */
    abstract fun createChallenge(challenge: OUChallenge): BaseChallenge?

    /** Publishes the challenge to the screen's widgets, once the screen observes this model. */
    abstract fun initWidgets()

    /** Puts the screen back to the challenge as it was received. */
    open fun resetState() {
        // Overrides that keep extra state should reset it and still republish the widgets.
        initWidgets()
    }

    /** Runs once the received challenge is built and valid, while this model is constructed. */
    open fun onChallengeReady() {}

    /**
     * The abstract getChallengeClass and createChallenge run here, inside the base constructor,
     * before any subclass property initializers. For example, a null response makes parseChallenge
     * report "UNKNOWN" and return null, and then the !! below throws a NullPointerException that
     * sets failedLiveData.
     */
    init {
        var challenge: BaseChallenge? = null
        try {
            challenge = createChallenge(parseChallenge(response)!!)
            validateChallenge(challenge)
        } catch (exception: NullPointerException) {
            failedLiveData.value = true
            challenge = null
        } catch (exception: IllegalStateException) {
            failedLiveData.value = true
            challenge = null
        }
        // currentChallenge is assigned only here, so onChallengeReady runs at most once, during
        // construction.
        currentChallenge = challenge
        if (currentChallenge != null) {
            onChallengeReady()
        }
    }

    fun validateChallenge(challenge: BaseChallenge?) {
        if (challenge is BaseChallenge) {
            // A missing or empty token throws IllegalStateException, which the init block turns
            // into a failed load.
            if (challenge.token.isNullOrEmpty()) throw java.lang.IllegalStateException()

            if (challenge is MiddleBaseChallenge) {
                validateComponent(challenge.getComponent())
            }
        }
    }

    fun validateComponent(component: OUComponent?) {
        // A challenge of the MiddleBaseChallenge kind also needs a component with a non-empty id.
        if (component == null || component.id.isNullOrEmpty()) throw java.lang.IllegalStateException()
    }

    fun hasNoChallenge(): Boolean =
        currentChallenge == null

    fun showChallengeErrors() {
        val errorMessages = mutableListOf<ValidationMessage>()
        currentChallenge?.let { challenge ->
            challenge.errors?.forEach { e ->
                errorMessages.add(
                    ValidationMessage(
                        j(
                            e.componentId,
                            "show_error_component"
                        ).apply { d = e.reason })
                )
            }
        }
        // The array is posted even when it is empty, which replaces any earlier messages with
        // none.
        postValidations(errorMessages.toTypedArray())
    }

    fun validate(components: List<*>?): Boolean {
        // The engine's messages are posted whatever the outcome, so passing components clear the
        // errors that were shown before.
        val validation: ValidationOutcome = validationHandler.validate(components)
        postValidations(validation.messages)
        return validation.valid
    }

    /**
     * Returns null when the JSON is malformed or a part of the response is null, after reporting
     * the challenge type to the crash reporter.
     */
    fun parseChallenge(response: ChallengeResponse?): OUChallenge? {
        try {
            return SerializationManager.getInstance()
                .fromJson(response!!.challenge.unifiedOnboarding.toString(), this.getChallengeClass()) as OUChallenge?
        } catch (exception: NullPointerException) {
            val type = if (response != null) response.challenge.type else "UNKNOWN"
            CrashReporter.reportException(
                TrackableException(
                    String.format(
                        "Couldn't map challenge response to type %s",
                        type
                    ), exception
                )
            )
        } catch (exception: JsonSyntaxException) {
            val type = if (response != null) response.challenge.type else "UNKNOWN"
            CrashReporter.reportException(
                TrackableException(
                    String.format(
                        "Couldn't map challenge response to type %s",
                        type
                    ), exception
                )
            )
        }
        return null
    }

    /**
     * Order is kept, and a null input gives an empty list.
     */
    fun mapErrors(errors: Iterable<OUError>?): List<ChallengeError2> {
        val list: MutableList<ChallengeError2> = mutableListOf()
        errors?.forEach { error ->
            list.add(ChallengeError2(error.reason, error.toComponentId))
        }
        return list
    }

    open fun clearChallenge() {
        // Does nothing when construction produced no challenge.
        currentChallenge?.let { current ->
            resetState()
            isPending = false
        }
    }

    fun track(payload: TrackingPayload) {
        // Only payloads the filter accepts and whose platform is "melidata" are sent. All others
        // are dropped silently.
        if (trackingLogger.accept(payload)) {
            if ("melidata" == payload.platform) {
                // The payload's own properties map is cast and then filled in place. A new map is
                // made only when there is none.
                var data = payload.properties as MutableMap<String, Any?>?
                if (data == null) {
                    data = HashMap()
                }
                data["session_id"] = trackingParams.path
                data["session_id_from"] = trackingParams.platform
                data["challenge_id"] = trackingParams.eventName
                data["challenge_type"] = trackingParams.properties
                data["from"] = trackingParams.trackingType
                // The event name is appended as a suffix. For example, "/error" gives
                // "/unified_onboarding/challenge/error", and no name gives
                // "/unified_onboarding/challenge".
                val builder = StringBuilder("/unified_onboarding/challenge")
                if (!payload.eventName.isNullOrEmpty()) {
                    builder.append(payload.eventName)
                }
                val path = builder.toString()
                val type = payload.path
                // Nothing is sent unless trackingParams.eventName, stored above as challenge_id,
                // is non-empty.
                var shouldTrack = !trackingParams.eventName.isNullOrEmpty()
                // Tracks outside the challenge level also need a component id
                if ("challenge" != payload.extra) {
                    val componentId = data["component_id"]
                    // A component_id counts only if its string form is non-empty.
                    val hasComponentId =
                        !(if (componentId == null) "" else componentId.toString()).isNullOrEmpty()
                    shouldTrack = shouldTrack && hasComponentId
                }
                if (shouldTrack && !path.isNullOrEmpty()) {
                    // A payload path equal to the VIEW track type's name makes a view track. Any
                    // other value makes an event track.
                    val trackBuilder: TrackBuilder = if (TrackType.VIEW.toString() == type) {
                        MelidataCore.newViewTrack(path)
                    } else {
                        MelidataCore.newEventTrack(path)
                    }
                    trackBuilder.withData(data)
                    trackBuilder.send()
                }
            }
        }
    }

    /**
     * A null output is ignored. A later output with the same id replaces the earlier one.
     */
    fun addOutput(output: Output?) {
        output?.let { nonNullOutput ->
            outputs[nonNullOutput.id] = nonNullOutput
        }
    }

    fun postValidations(validations: Array<ValidationMessage>) {
        // This sets the value directly, so it must be called on the main thread, unlike the
        // postValue the observer uses.
        errorsLiveData.value = validations
    }
}
