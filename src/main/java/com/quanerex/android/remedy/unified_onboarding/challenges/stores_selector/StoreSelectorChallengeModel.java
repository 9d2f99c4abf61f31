/*
 * Holds the store selector challenge built by StoreSelectorViewModel.createChallenge: all the data
 * of an options challenge, group included, plus one secondary Action that StoreSelectorObserver
 * binds to the secondaryAction widget.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.stores_selector;

import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OUOptionsChallenge;
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionsGroupModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

public class StoreSelectorChallengeModel extends OUOptionsChallenge {

    public final Action secondaryAction;

    @SuppressWarnings("java:S107")
    public StoreSelectorChallengeModel(
        final String token,
        final String trackId,
        final String trackInitiative,
        final boolean isLastChallenge,
        final List validations,
        final List errors,
        final ProgressModel progress,
        final Explanation explanation,
        final Action mainAction,
        final OptionsGroupModel group,
        final Action secondaryAction)
    {
        // The first ten arguments go unchanged to OUOptionsChallenge, which holds the token,
        // validations and group. The listener, observer and view model read these back by casting
        // currentChallenge.
        super(token,
            trackId,
            trackInitiative,
            isLastChallenge,
            validations,
            errors,
            progress,
            explanation,
            mainAction,
            group);

        // initWidgets publishes this on actionLiveData, and the observer casts it to Action.
        this.secondaryAction = secondaryAction;
    }
}
