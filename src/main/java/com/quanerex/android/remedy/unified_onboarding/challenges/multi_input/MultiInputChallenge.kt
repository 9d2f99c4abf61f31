/*
 * Holds the data for one onboarding step that asks for several inputs at once. Every shared
 * challenge field is passed unchanged to MiddleBaseChallenge, and the only addition is the ordered
 * list of input models.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.multi_input

import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseChallenge
import com.quanerex.android.remedy.unified_onboarding.dtos.Action
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel

/**
 * MultiInputViewModel.createChallenge builds this class and fills inputs in the order the
 * components arrived.
 */
class MultiInputChallenge(
    token: String,
    trackId: String?,
    trackInitiative: String?,
    isLastChallenge: Boolean,
    validations: List<*>,
    errors: List<*>,
    progress: ProgressModel,
    explanation: Explanation?,
    action: Action,
    val inputs: List<SingleInputUserModel>
) : MiddleBaseChallenge(
    token,
    trackId,
    trackInitiative,
    isLastChallenge,
    validations,
    errors,
    progress,
    explanation,
    action
)
