package com.quanerex.android.remedy.unified_onboarding.challenges.review;

import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;

import java.util.List;

/**
 * Extends BaseChallenge directly, not the middle base, so the explanation and action are held
 * here; reviewSection also carries the field reported as output.
 */
public final class OUReviewChallenge extends BaseChallenge {

    public final Explanation explanation;
    public final ReviewSectionData reviewSection;
    public final Action action;

    public OUReviewChallenge(final String token,
            final String trackId,
            final String trackInitiative,
            final boolean isLastChallenge,
            final List validations,
            final List errors,
            final Explanation explanation,
            final ReviewSectionData reviewSection,
            final Action action) {
        super(token, trackId, trackInitiative, isLastChallenge, validations, errors);
        this.explanation = explanation;
        this.reviewSection = reviewSection;
        this.action = action;
    }
}
