/*
 * Describes one selectable identification type: a display label, a value read on submit, an input
 * hint and the validations used while it is selected.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.user_identification;

import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeItem;

import java.util.List;

public class UserIdentificationTypeModel extends ChallengeItem {

    public final String hint;
    public final String label;
    public final String value;

    public UserIdentificationTypeModel(final String hintParam,
        final String labelParam,
        final String valueParam,
        final List validationsParam) {
        super(validationsParam);
        this.hint = hintParam;
        this.label = labelParam;
        this.value = valueParam;
    }

    @Override
    public String toString() {
        // String conversion yields the label, for example for adapters that render items with
        // toString.
        return label;
    }
}
