/*
 * Turns an OUStoreSelector challenge into a StoreSelectorChallengeModel and drives the store
 * selector screen from it. createChallenge maps the raw options into OptionItem entries.
 * initWidgets then pushes the group to selectorLiveData and the secondary action to
 * actionLiveData, and the fragment's observers bind these to widgets. The group is registered as
 * the screen's output. Click results leave through messageLiveData, built with typedHolder, while
 * option picks are posted there as JSON by StoreSelectorListener.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.stores_selector;

import androidx.constraintlayout.widget.ScreenHelpers;
import androidx.lifecycle.MutableLiveData;

import com.google.mlkit.common.sdkinternal.KindWrapper;
import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.dtos.OptionsGroup;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUStoreSelector;
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionItem;
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionsGroupModel;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreSelectorViewModel extends MiddleBaseViewModel {

    /**
     * Both streams are untyped. selectorLiveData carries an OptionsGroupModel and actionLiveData
     * an Action, matching the casts in StoreSelectorObserver.
     */
    public final MutableLiveData selectorLiveData = new MutableLiveData();
    public final MutableLiveData actionLiveData = new MutableLiveData();

    public final KindWrapper typedHolder;

    @SuppressWarnings("java:S107")
    public StoreSelectorViewModel(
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
        // Expects the type named by getChallengeClass; any other OUChallenge subtype throws
        // ClassCastException here.
        final OUStoreSelector storeSelector = (OUStoreSelector) challenge;
        // Both server components are checked before any mapping starts.
        validateComponent(storeSelector.getGroup());
        validateComponent(storeSelector.action);
        final OptionsGroup optionsGroup = storeSelector.getGroup();
        final List<OptionItem> options = new ArrayList<>();
        // Copies options in server order; an empty values list gives a group with no options.
        for (final Option option : optionsGroup.values) {
            options.add(new OptionItem(option.id,
                option.title,
                option.description,
                option.ordinal,
                option.buttonTitle));
        }
        // selectedValueId carries the server's preselection into the group.
        final OptionsGroupModel group = new OptionsGroupModel(
            optionsGroup.id,
            options,
            optionsGroup.selectedValueId,
            optionsGroup.showBorders);
        // Validations are bound to their engines and errors are mapped before they reach the
        // model. storeSelector.action becomes the secondaryAction.
        return new StoreSelectorChallengeModel(
            storeSelector.token,
            storeSelector.trackId,
            storeSelector.trackInitiative,
            storeSelector.isLastChallenge,
            LoginUtils.mapValidationsWithEngines(storeSelector.validations),
            mapErrors(storeSelector.errors),
            ScreenHelpers.progressModel(storeSelector.getProgress()),
            storeSelector.getExplanation(),
            storeSelector.getMainAction(),
            group,
            storeSelector.action);
    }

    @Override
    public Class getChallengeClass() {
        return OUStoreSelector.class;
    }

    @Override
    public void initWidgets() {
        // Group first, then action. While observers are active, setValue delivers to them at once,
        // so the options widget is bound before the action widget.
        selectorLiveData.setValue(((StoreSelectorChallengeModel) currentChallenge).group);
        actionLiveData.setValue(((StoreSelectorChallengeModel) currentChallenge).secondaryAction);
    }

    @Override
    public void registerUserComponents() {
        // Registers the options group as the challenge's output; onClicked later reads its
        // resolvedValue.
        addOutput(((StoreSelectorChallengeModel) currentChallenge).group);
    }

    @Override
    public void onClicked(final TrackingPayload payload) {
        super.onClicked(payload);
        // The base click handling runs first, and only then is the message posted.
        messageLiveData.setValue(typedHolder.g("stores", ((StoreSelectorChallengeModel) currentChallenge).group.resolvedValue));
    }

    public void trackCreateAction(final TrackingPayload payload) {
        // Calls the base onClicked rather than this class's override, so no "stores" message
        // goes out. Only "create" with true is sent.
        super.onClicked(payload);
        messageLiveData.setValue(typedHolder.i("create", true));
    }
}
