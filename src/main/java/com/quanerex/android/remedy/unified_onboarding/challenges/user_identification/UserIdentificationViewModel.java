/*
 * Builds the user identification challenge from an OUUserIdentification and handles its
 * submission. createChallenge maps the server input and its combo items into a
 * UserIdentificationInputModel and derives a SingleInputUserModel from it. It wraps both in a
 * UserIdentificationChallengeModel, and initWidgets posts that whole model on inputLiveData. On
 * click the challenge validations run; only if they pass are the typed number and the selected
 * type value handed to typedHolder and the result of typedHolder.m posted on messageLiveData.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.user_identification;

import androidx.constraintlayout.widget.ScreenHelpers;
import androidx.lifecycle.MutableLiveData;

import com.google.mlkit.common.sdkinternal.KindWrapper;
import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.remedy.dtos.UserIdentificationTypeItem;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserIdentificationInput;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUUserIdentification;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserIdentificationViewModel extends MiddleBaseViewModel {

    /**
     * Carries the whole UserIdentificationChallengeModel rather than a single widget model.
     */
    public final MutableLiveData inputLiveData = new MutableLiveData();

    public final KindWrapper typedHolder;
    @SuppressWarnings("java:S107")
    public UserIdentificationViewModel(
        final ChallengeResponse challengeResponse,
        final ValidationEngine engineParam,
        final KindWrapper typedHolderParam,
        final MelidataEvent2 melidataEvent,
        final TrackingFilter trackingFilterParam,
        final Map errorHandlersParam)
    {
        super(challengeResponse, engineParam, melidataEvent, trackingFilterParam, errorHandlersParam);

        typedHolder = typedHolderParam;
    }

    @Override
    public BaseChallenge createChallenge(final OUChallenge challenge) {
        final OUUserIdentification input = (OUUserIdentification) challenge;
        final UserIdentificationInputModel inputModel;

        // Server fields are renamed on the way: the server type becomes inputType, and the server
        // inputType becomes fieldType.
        UserIdentificationInput inputIdentification = input.getUserIdentificationInput();
        inputModel = new UserIdentificationInputModel(inputIdentification.id,
            inputIdentification.type,
            inputIdentification.trackId,
            LoginUtils.mapValidations(inputIdentification),
            inputIdentification.title,
            inputIdentification.inputType,
            inputIdentification.errorIcon,
            inputIdentification.value,
            inputIdentification.hint,
            inputIdentification.helper,
            mapComboItems(inputIdentification.items));

        // createSingleInput runs after inputModel exists, so it sees the first combo item already
        // selected.
        return new UserIdentificationChallengeModel(
            input.token,
            input.trackId,
            input.trackInitiative,
            input.isLastChallenge,
            LoginUtils.mapValidationsWithEngines(input.validations),
            mapErrors(input.errors),
            ScreenHelpers.progressModel(input.getProgress()),
            input.getExplanation(),
            input.getMainAction(),
            inputModel,
            createSingleInput(inputModel));
    }

    /**
     * Keeps server order, so the first server item becomes the initially selected type. Each
     * item's validations are bound to engines, and each entry must be a UserIdentificationTypeItem
     * or the cast fails.
     */
    private List<UserIdentificationTypeModel> mapComboItems(final List items) {
        final List<UserIdentificationTypeModel> comboItems = new ArrayList<>();
        for(final Object e : items) {
            final UserIdentificationTypeItem item = (UserIdentificationTypeItem) e;
            comboItems.add(new UserIdentificationTypeModel(item.hint, item.label,
                item.value, LoginUtils.mapValidationsWithEngines(item.getValidations())));
        }

        return comboItems;
    }

    @Override
    public void initWidgets() {
        // Posts the whole challenge model, which the fragment's ObserverDispatcher receives.
        inputLiveData.setValue(((UserIdentificationChallengeModel) currentChallenge));
    }

    @Override
    public void registerUserComponents() {
        addOutput(((UserIdentificationChallengeModel) currentChallenge).inputModel);
    }

    @Override
    public void onClicked(final TrackingPayload payload) {
        super.onClicked(payload);
        // Nothing is posted when validation fails. This path needs a selected type, which exists
        // only when the server sent at least one item.
        if(validate(((UserIdentificationChallengeModel) currentChallenge).validations)) {
            typedHolder.g("user_identification_number",
                ((UserIdentificationChallengeModel) currentChallenge).inputModel.value);
            typedHolder.g("user_identification_type",
                ((UserIdentificationChallengeModel) currentChallenge).inputModel.selectedItem.value);

            // The posted value comes from m, called after both g calls.
            messageLiveData.setValue(typedHolder.m());
        }
    }

    public SingleInputUserModel createSingleInput(final UserIdentificationInputModel inputModel) {
        // The choice is made once, at call time. Example: with a selected type whose hint is "A"
        // and a field hint "B", the single input gets hint "A" and that type's validations. With
        // no types, it gets "B" and the field's own validations.
        return new SingleInputUserModel(inputModel.inputId,
            inputModel.inputType,
            inputModel.trackId,
            inputModel.getValidations(),
            "",
            inputModel.fieldType,
            inputModel.value,
            inputModel.selectedItem == null ? inputModel.hint : inputModel.selectedItem.hint,
            inputModel.helper,
            false);
    }

    @Override
    public Class getChallengeClass() {
        return OUUserIdentification.class;
    }
}
