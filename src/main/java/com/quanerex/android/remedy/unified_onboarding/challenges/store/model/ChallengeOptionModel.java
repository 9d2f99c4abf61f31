/*
 * Holds one boolean choice as a validated challenge item and output: an id, which getId returns, a
 * label and a required flag. The store challenge builds it from showInMap, and required stays
 * mutable so onClicked sends its current value.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.store.model;

import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeItem;
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;

import java.util.List;

public final class ChallengeOptionModel extends ChallengeItem implements Output {

    public final String id;
    public final String label;
    public boolean required;

    public ChallengeOptionModel(
        String id, List<ValidationModel> validations, String label, boolean required) {
        super(validations);
        this.id = id;
        this.label = label;
        this.required = required;
    }

    @Override
    public final String getId() {
        return id;
    }
}
