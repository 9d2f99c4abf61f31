package com.quanerex.android.remedy.unified_onboarding.core.base.middle_base;

import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

/**
 * A challenge of the common screen layout: a progress bar, an explanation on top and a main action
 * at the bottom. The main action is the component the challenge cannot do without.
 */
public class MiddleBaseChallenge extends BaseChallenge {

    public final ProgressModel progressModel;
    public final Explanation explanation;
    public final Action mainAction;

    public MiddleBaseChallenge(String token, String trackId, String trackInitiative, boolean isLastChallenge,
                               List validations, List errors, ProgressModel progressModel,
                               Explanation explanation, Action mainAction) {
        super(token, trackId, trackInitiative, isLastChallenge, validations, errors);
        this.progressModel = progressModel;
        this.explanation = explanation;
        this.mainAction = mainAction;
    }

    public Action getComponent() {
        return mainAction;
    }
}
