/*
 * Challenge data for an options screen: the shared challenge fields, progress, explanation and
 * main action go up to MiddleBaseChallenge, and this class adds only the options group.
 * OUOptionsViewModel builds it in createChallenge and reads group back in initWidgets and
 * registerUserComponents, and the fragment reads its validations on each resume.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.options.model;

import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

public class OUOptionsChallenge extends MiddleBaseChallenge {

    public final OptionsGroupModel group;

    public OUOptionsChallenge(final String token,
            final String trackId,
            final String trackInitiative,
            final boolean isLastChallenge,
            final List validations,
            final List errors,
            final ProgressModel progressModel, final Explanation explanation,
            final Action mainAction,
            final OptionsGroupModel group) {
        super(token, trackId, trackInitiative, isLastChallenge, validations, errors, progressModel, explanation, mainAction);
        this.group = group;
    }
}
