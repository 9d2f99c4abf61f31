/*
 * View model for the single-input challenge. createChallenge maps the server's OUSingleInput into
 * a SingleInputModel. registerUserComponents adds its input to the outputs, and initWidgets
 * publishes the input to the fragment. On a click, the input is validated, and only if that
 * succeeds are the outputs turned into a message by dataMapper.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.single_input;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ScreenHelpers;
import androidx.lifecycle.MutableLiveData;

import com.google.mlkit.common.sdkinternal.KindWrapper;
import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserInput;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUSingleInput;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine;

import java.util.Map;

public final class SingleInputViewModel extends MiddleBaseViewModel {

    /**
     * Converts the collected outputs into the value posted to messageLiveData after a click passes
     * validation.
     */
    public final KindWrapper dataMapper;
    /**
     * Emits the input model once initWidgets runs; the fragment observes it to bind the input
     * widget.
     */
    public final MutableLiveData<SingleInputUserModel> inputLiveData = new MutableLiveData<>();

    public SingleInputViewModel(@NonNull final ChallengeResponse challengeResponse, @NonNull ValidationEngine engine, @NonNull KindWrapper dataMapper, @NonNull MelidataEvent2 melidataEvent2, @NonNull TrackingFilter trackingFilter, @NonNull Map<String, String> extractors) {
        super(challengeResponse, engine, melidataEvent2, trackingFilter, extractors);
        this.dataMapper = dataMapper;
    }

    @NonNull
    @Override
    public final BaseChallenge createChallenge(@NonNull OUChallenge ouChallenge) {
        // The cast requires the challenge to be an OUSingleInput, matching getChallengeClass; any
        // other type throws a ClassCastException.
        final OUSingleInput ouSingleInput = (OUSingleInput) ouChallenge;
        final UserInput userInput = ouSingleInput.getInput();
        // Two validation sets are built: challenge-level ones from the challenge's validations,
        // and input-level ones from the UserInput itself.
        return new SingleInputModel(
                ouSingleInput.token,
                ouSingleInput.trackId,
                ouSingleInput.trackInitiative,
                ouSingleInput.isLastChallenge,
                LoginUtils.mapValidationsWithEngines(ouSingleInput.validations),
                mapErrors(ouSingleInput.errors),
                ScreenHelpers.progressModel(ouSingleInput.getProgress()),
                ouSingleInput.getExplanation(),
                ouSingleInput.getMainAction(),
                new SingleInputUserModel(
                        userInput.id,
                        userInput.type,
                        userInput.trackId,
                        LoginUtils.mapValidations(userInput),
                        userInput.title,
                        userInput.inputType,
                        userInput.value,
                        userInput.hint,
                        userInput.helper,
                        userInput.capitalLetters
                )
        );
    }

    @Override
    public final void registerUserComponents() {
        // Adding the input to outputs is what lets onClicked's dataMapper call include the user's
        // value.
        addOutput(((SingleInputModel) currentChallenge).input);
    }

    @Override
    public final void initWidgets() {
        // setValue must run on the main thread; it immediately notifies active observers with the
        // input.
        inputLiveData.setValue(((SingleInputModel) currentChallenge).input);
    }

    @NonNull
    @Override
    public final Class getChallengeClass() {
        return OUSingleInput.class;
    }

    @Override
    public final void onClicked(@NonNull TrackingPayload trackingPayload) {
        super.onClicked(trackingPayload);
        // Validation uses the input's own rules, not the challenge-level rules that the fragment
        // checks on resume. If any rule fails, no message is posted.
        if (validate(((SingleInputModel) currentChallenge).input.validations)) messageLiveData.setValue(dataMapper.j(outputs));
    }
}
