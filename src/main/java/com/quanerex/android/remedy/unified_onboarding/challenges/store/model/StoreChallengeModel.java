/*
 * Holds one parsed store challenge: the common data handed to MiddleBaseChallenge plus the store
 * screen's parts. Every part is final, so changing a part means building a new model.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.store.model;

import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

public final class StoreChallengeModel extends MiddleBaseChallenge {

    public final SearchableModel searchable;
    public final UserMapModel userMap;
    public final SingleInputUserModel firstInput;
    public final SingleInputUserModel secondInput;
    public final SearchableModel dropdown;
    public final ChallengeOptionModel optionalChoice;
    public final String caption;

    /**
     * t is the token. validationList holds the challenge-level validations, and createChallenge
     * passes the mapped errors as validationModelList. The last seven arguments fill the fields in
     * declaration order, so swapping the two SingleInputUserModel or the two SearchableModel
     * arguments still compiles but swaps their roles.
     */
    public StoreChallengeModel(String t, String trackId, String trackInitiative, boolean isLastChallenge, List<ValidationModel> validationList, List<ValidationModel> validationModelList, ProgressModel progress, Explanation explanation, Action action, SearchableModel searchableModel, UserMapModel userMapModel, SingleInputUserModel singleInputUserModel, SingleInputUserModel singleInputUserModelSecond, SearchableModel searchableModelTertiary, ChallengeOptionModel challengeOptionModel, String caption) {
        super(t, trackId, trackInitiative, isLastChallenge, validationList, validationModelList, progress, explanation, action);
        this.searchable = searchableModel;
        this.userMap = userMapModel;
        this.firstInput = singleInputUserModel;
        this.secondInput = singleInputUserModelSecond;
        this.dropdown = searchableModelTertiary;
        this.optionalChoice = challengeOptionModel;
        this.caption = caption;
    }
}
