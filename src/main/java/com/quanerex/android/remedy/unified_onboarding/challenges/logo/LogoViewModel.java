package com.quanerex.android.remedy.unified_onboarding.challenges.logo;

import androidx.constraintlayout.widget.ScreenHelpers;
import androidx.lifecycle.MutableLiveData;

import com.google.mlkit.common.sdkinternal.KindWrapper;
import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.model.LogoItem;
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.model.LogoModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.core.pending_result.PendingResultHolder;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OULogo;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine;

import java.util.Map;

/**
 * Logo challenge: turns an OULogo into a LogoModel and feeds the fragment four live data, each
 * paired with one observer kind of OULogoFragment: the tracked main action (0), the logo (1), the
 * action that opens the image picker (2) and the picker result kept while no fragment was attached
 * (3, null when there is none). The picked logo is the challenge's output.
 */
public final class LogoViewModel extends MiddleBaseViewModel {

    public final MutableLiveData trackingLiveData = new MutableLiveData();
    public final MutableLiveData logoLiveData = new MutableLiveData();
    public final MutableLiveData actionLiveData = new MutableLiveData();
    public final MutableLiveData pickerLiveData = new MutableLiveData();

    /**
     * Builds the message posted once the challenge is answered.
     */
    public final KindWrapper modelHelper;

    public LogoViewModel(final ChallengeResponse challengeResponse,
            final ValidationEngine validations,
            final KindWrapper holder,
            final MelidataEvent2 trackingHandler,
            final TrackingFilter trackingFilter,
            final Map metadata) {
        super(challengeResponse, validations, trackingHandler, trackingFilter, metadata);
        modelHelper = holder;
    }

    public LogoModel getModel() {
        return (LogoModel) currentChallenge;
    }

    @Override
    public Class getChallengeClass() {
        return OULogo.class;
    }

    @Override
    public BaseChallenge createChallenge(final OUChallenge challenge) {
        final OULogo logoChallenge = (OULogo) challenge;
        // The logo is the component the answer is built from, so it must carry an id.
        validateComponent(logoChallenge.getLogo());
        final LogoItem logo = new LogoItem(logoChallenge.getLogo(),
                LoginUtils.mapValidations(logoChallenge.getLogo()));
        return new LogoModel(
                logoChallenge.token,
                logoChallenge.trackId,
                logoChallenge.trackInitiative,
                logoChallenge.isLastChallenge,
                LoginUtils.mapValidationsWithEngines(logoChallenge.validations),
                mapErrors(logoChallenge.errors),
                ScreenHelpers.progressModel(logoChallenge.getProgress()),
                logoChallenge.getExplanation(),
                logoChallenge.getMainAction(),
                logo,
                logoChallenge.getSecondaryAction(),
                logoChallenge.getThirdAction(),
                logoChallenge.getFourthAction());
    }

    @Override
    public void initWidgets() {
        final LogoModel model = getModel();
        trackingLiveData.setValue(model.mainAction);
        logoLiveData.setValue(model.logo);
        actionLiveData.setValue(model.primaryAction);
        // A picker or cropper result that arrived before the fragment was attached is handed on
        // here; the observer clears the holder once it is handled.
        pickerLiveData.setValue(PendingResultHolder.INSTANCE.result);
    }

    @Override
    public void registerUserComponents() {
        addOutput(getModel().logo);
    }

    /**
     * No picked image is waiting: the widget is bound again to the logo the model holds.
     */
    public void handleMissingResult() {
        logoLiveData.setValue(getModel().logo);
    }

    /**
     * The widget loaded a new logo: it becomes the output and the challenge is validated again,
     * so the errors shown follow the new image.
     */
    public void onLogoChanged() {
        registerUserComponents();
        validate(getModel().validations);
    }

    @Override
    public void onClicked(final TrackingPayload payload) {
        super.onClicked(payload);
        // A picked logo is sent as its Base64 text under the logo id; without one, only what the
        // helper already holds is sent.
        final LogoItem logo = getModel().logo;
        messageLiveData.setValue(logo.isEmpty() || logo.text == null
                ? modelHelper.j(outputs)
                : modelHelper.g(logo.getId(), logo.text));
    }
}
