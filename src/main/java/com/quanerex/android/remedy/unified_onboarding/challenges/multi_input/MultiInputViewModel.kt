/*
 * Turns a multi-component challenge into a MultiInputChallenge and drives it for the screen.
 * createChallenge parses the raw challenge and keeps only input components. registerUserComponents
 * then hands the inputs to the base as outputs, and initWidgets hands the same inputs to
 * inputsData, which the fragment observes to build its widgets. On a click, each input's id and
 * current value go to inputMapper, and then the mapper's result is posted as the message.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.multi_input

import androidx.constraintlayout.widget.ScreenHelpers
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.google.mlkit.common.sdkinternal.KindWrapper
import com.quanerex.android.commons.serialization.SerializationManager
import com.quanerex.android.login.mapValidations
import com.quanerex.android.login.mapValidationsWithEngines
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseViewModel
import com.quanerex.android.remedy.unified_onboarding.dtos.UserInput
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUMultiComponent
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine

class MultiInputViewModel(
    challengeResponse: ChallengeResponse,
    validationEngine: ValidationEngine,
    private val inputMapper: KindWrapper,
    trackingLogger: MelidataEvent2,
    trackingFilter: TrackingFilter,
    widgetsRegistry: Map<*, *>
) :
    MiddleBaseViewModel(
        challengeResponse,
        validationEngine,
        trackingLogger,
        trackingFilter,
        widgetsRegistry
    ) {

    /**
     * Starts as an empty list rather than null, so onClicked still works before initWidgets runs.
     */
    val inputsData = MutableLiveData<List<SingleInputUserModel>>(mutableListOf())

    /**
     * A null current challenge registers nothing; otherwise each input is added as an output in
     * list order.
     */
    override fun registerUserComponents() {
        (currentChallenge as MultiInputChallenge?)?.run {
            inputs.forEach {
                addOutput(it)
            }
        }
    }

    override fun getChallengeClass(): Class<*> {
        return OUMultiComponent::class.java
    }

    /**
     * Expects an OUMultiComponent, which matches getChallengeClass. The shared fields are copied
     * or mapped one by one and passed straight to the MultiInputChallenge constructor.
     */
    override fun createChallenge(challenge: OUChallenge): BaseChallenge {
        challenge as OUMultiComponent
        val token: String = challenge.token
        val trackId = challenge.trackId
        val trackInitiative = challenge.trackInitiative
        val isLastChallenge = challenge.isLastChallenge
        val validations = mapValidationsWithEngines(challenge.validations)
        val errors = mapErrors(challenge.errors)
        val progress = ScreenHelpers.progressModel(challenge.progress)
        val explanation = challenge.explanation
        val action = challenge.mainAction
        val componentsRaw = challenge.components
        val components = mutableListOf<SingleInputUserModel>()
        val gson = SerializationManager.getInstance()
        componentsRaw.forEach {
            // Only JSON objects whose type string is exactly "ou_input" become inputs, and any
            // other component is skipped. For example, three raw components with one of another
            // type yield a two-item list in the original order.
            if (it is JsonObject && it.getAsJsonObject().get("type").getAsString() == "ou_input") {
                val input = gson.fromJson(
                    it.toString(),
                    UserInput::class.java
                )
                components.add(
                    SingleInputUserModel(
                        input.id,
                        input.type,
                        input.trackId,
                        mapValidations(input),
                        input.title,
                        input.inputType,
                        input.value,
                        input.hint,
                        input.helper,
                        input.capitalLetters
                    )
                )
            }
        }

        return MultiInputChallenge(
            token,
            trackId,
            trackInitiative,
            isLastChallenge,
            validations,
            errors,
            progress,
            explanation,
            action,
            inputs = components
        )
    }

    /**
     * The base handling runs first. With the initial empty list, no value is passed to g, but m is
     * still called and its result is still posted.
     */
    override fun onClicked(trackingPayload: TrackingPayload) {
        super.onClicked(trackingPayload)
        inputsData.getValue()?.let { inputs ->
            inputs.forEach {
                inputMapper.g(it.id, it.currentValue)
            }
            messageLiveData.setValue(inputMapper.m())
        }
    }

    /**
     * Publishing the list triggers the fragment's observer, which creates one widget per input.
     */
    override fun initWidgets() {
        (currentChallenge as MultiInputChallenge?)?.run {
            inputsData.setValue(inputs)
        }
    }
}
