/*
 * An immutable challenge model for a single text input. It passes the shared challenge fields to
 * MiddleBaseChallenge and adds the one input item the user fills in.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.single_input;

import androidx.annotation.NonNull;

import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

public final class SingleInputModel extends MiddleBaseChallenge {
    /**
     * The single input item; its own validations are separate from the challenge-level validations
     * held by the base class.
     */
    public final SingleInputUserModel input;

    public SingleInputModel(
            String token,
            String trackId,
            String trackInitiative,
            boolean isLastChallenge,
            List validations,
            List errors,
            ProgressModel progressModel,
            Explanation explanation,
            Action mainAction,
            @NonNull SingleInputUserModel input) {
        // Hands the common fields to the base class so the shared challenge machinery reads them
        // there.
        super(
                token,
                trackId,
                trackInitiative,
                isLastChallenge,
                validations,
                errors,
                progressModel,
                explanation,
                mainAction);
        this.input = input;
    }
}
