/*
 * Challenge model for the addresses step: the six shared challenge values go to BaseChallenge, and
 * the progress and form models are kept as public final fields.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model;

import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

public final class AddressesChallengeModel extends BaseChallenge {

    public final ProgressModel progressModel;
    public final AddressesFormModel addressesForm;

    public AddressesChallengeModel(
        String token,
        String trackId,
        String trackInitiative,
        boolean isLastChallenge,
        List validations,
        List errors,
        ProgressModel progressModel,
        AddressesFormModel formModel) {
        super(token, trackId, trackInitiative, isLastChallenge, validations, errors);
        this.progressModel = progressModel;
        // The formModel parameter is stored under the name addressesForm.
        addressesForm = formModel;
    }
}
