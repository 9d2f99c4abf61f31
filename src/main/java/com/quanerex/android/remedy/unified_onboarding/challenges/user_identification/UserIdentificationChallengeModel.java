/*
 * Holds the user identification challenge built by UserIdentificationViewModel.createChallenge.
 * Besides the shared MiddleBaseChallenge data, it keeps two views of the same input: the full
 * UserIdentificationInputModel with its type items, and a SingleInputUserModel derived from it.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.user_identification;

import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

public class UserIdentificationChallengeModel extends MiddleBaseChallenge {

    /**
     * Registered as the screen's output and read in onClicked for the typed number and the
     * selected type.
     */
    public final UserIdentificationInputModel inputModel;
    /**
     * Not final, unlike inputModel, so it can be replaced after construction. createChallenge
     * fills it from inputModel through createSingleInput.
     */
    public SingleInputUserModel singleInput;

    @SuppressWarnings("java:S107")
    public UserIdentificationChallengeModel(
        final String token,
        final String trackId,
        final String trackInitiative,
        final boolean isLastChallenge,
        final List validations,
        final List errors,
        final ProgressModel progress,
        final Explanation explanation,
        final Action mainAction,
        final UserIdentificationInputModel inputModelParam,
        final SingleInputUserModel singleInputParam)
    {
        super(
            token,
            trackId,
            trackInitiative,
            isLastChallenge,
            validations,
            errors,
            progress,
            explanation,
            mainAction);
        this.inputModel = inputModelParam;
        this.singleInput = singleInputParam;
    }
}
