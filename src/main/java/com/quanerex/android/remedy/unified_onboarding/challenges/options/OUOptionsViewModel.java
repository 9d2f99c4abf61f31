/*
 * Maps an OUOptions challenge from the server into an OUOptionsChallenge and publishes its options
 * group to the fragment. It registers that group as the screen's output, and on a click it passes
 * the outputs to modelHelper and posts the string returned as a message. initWidgets and
 * registerUserComponents cast currentChallenge to OUOptionsChallenge, which is the only type
 * createChallenge returns.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.options;

import androidx.constraintlayout.widget.ScreenHelpers;
import androidx.lifecycle.MutableLiveData;

import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.dtos.OptionsGroup;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUOptions;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine;
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionItem;
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OUOptionsChallenge;
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionsGroupModel;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OUOptionsViewModel extends MiddleBaseViewModel {

    /**
     * Holds the OptionsGroupModel set by initWidgets; the type is raw, so observers receive it as
     * an Object.
     */
    public final MutableLiveData optionsLiveData = new MutableLiveData();
    /**
     * Kept from the constructor; in this class it is read only in onClicked.
     */
    public final com.google.mlkit.common.sdkinternal.KindWrapper modelHelper;

    public OUOptionsViewModel(final ChallengeResponse challengeResponse,
            final ValidationEngine validations,
            final com.google.mlkit.common.sdkinternal.KindWrapper holder,
            final MelidataEvent2 trackingHandler,
            final TrackingFilter trackingFilter,
            final Map metadata) {
        super(challengeResponse, validations, trackingHandler, trackingFilter, metadata);
        modelHelper = holder;
    }

    @Override
    public final void initWidgets() {
        // setValue is used, so this must be called on the main thread.
        optionsLiveData.setValue(((OUOptionsChallenge) currentChallenge).group);
    }

    @Override
    public final Class getChallengeClass() {
        // createChallenge casts its argument to this same class, so the two must stay in step.
        return OUOptions.class;
    }

    @Override
    public final BaseChallenge createChallenge(final OUChallenge optionsChallenge) {
        OUOptions challenge = (OUOptions) optionsChallenge;
        ProgressModel progressModel = ScreenHelpers.progressModel(challenge.getProgress());
        Explanation explanation = challenge.getExplanation();
        Action action = challenge.getMainAction();
        final OptionsGroup group = challenge.getOptions();
        final List<OptionItem> options = new ArrayList<>();
        // Options are copied in the order of group.values; a group with no values gives an empty
        // list, but getOptions and its values must not be null.
        for (Option option : group.values) {
            // selected is not set here, so every item starts unselected and the initial choice is
            // carried only by selectedValueId.
            options.add(new OptionItem(option.id, option.title,
                    option.description, option.ordinal,
                    option.buttonTitle));
        }
        // resolvedValue is not set here, so the new group starts with a null resolvedValue.
        OptionsGroupModel optionsGroup =
                new OptionsGroupModel(
                        group.id, options, group.selectedValueId, group.showBorders);

        // Validations go through LoginUtils.mapValidationsWithEngines and errors through mapErrors
        // before they are stored; the token, track data and last-challenge flag are copied
        // unchanged.
        return new OUOptionsChallenge(
                challenge.token,
                challenge.trackId,
                challenge.trackInitiative,
                challenge.isLastChallenge,
                LoginUtils.mapValidationsWithEngines(challenge.validations),
                mapErrors(challenge.errors),
                progressModel,
                explanation,
                action,
                optionsGroup);
    }

    @Override
    public final void registerUserComponents() {
        // The whole group is registered as a single output; its getId gives the group id and its
        // getName gives resolvedValue.
        addOutput(((OUOptionsChallenge) currentChallenge).group);
    }

    @Override
    public final void onClicked(TrackingPayload payload) {
        // The base handling runs first; only after it are the outputs passed to modelHelper.j and
        // the string it returns posted to messageLiveData.
        super.onClicked(payload);
        String json = modelHelper.j(outputs);
        messageLiveData.setValue(json);
    }
}
