/*
 * Describes a whole logo challenge. The fields shared by middle-base challenges go unchanged to
 * MiddleBaseChallenge, and this class adds the LogoItem plus three final Action fields for its
 * buttons.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.logo.model;

import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

public final class LogoModel extends MiddleBaseChallenge {
    public final LogoItem logo;

    public final Action primaryAction;

    public final Action secondaryAction;

    public final Action tertiaryAction;

    /**
     * The first nine arguments are passed to the superclass in the order they arrive. The last
     * four are stored as given, with no null checks, and cannot be replaced afterwards since the
     * fields are final.
     */
    public LogoModel(final String id,
                     final String challengeType,
                     final String dialogTitle,
                     final boolean visibility,
                     final List validations,
                     final List tracks,
                     final ProgressModel progress,
                     final Explanation explanation,
                     final Action hero,
                     final LogoItem logo,
                     final Action primaryAction,
                     final Action secondaryAction,
                     final Action tertiaryAction) {
        super(id,
                challengeType,
                dialogTitle,
                visibility,
                validations,
                tracks,
                progress,
                explanation,
                hero);
        this.logo = logo;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
    }
}
