/*
 * Challenge model for the single dropdown. MiddleBaseChallenge receives the shared values,
 * progress, explanation and main action, and only the searchable model is kept here.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.dropdown;

import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

public final class SearchableChallengeModel extends MiddleBaseChallenge {

    /**
     * Read by SearchableViewModel to fill its state, to register as an output and to build the
     * click message.
     */
    public final SearchableModel searchable;

    public SearchableChallengeModel(
        String token,
        String id,
        String initiative,
        boolean lastChallenge,
        List validations,
        List errors,
        ProgressModel progressModel,
        Explanation explanation,
        SearchableModel searchable,
        Action mainAction
    ) {
        super(token, id, initiative, lastChallenge, validations, errors,
            progressModel, explanation, mainAction);
        this.searchable = searchable;
    }
}
