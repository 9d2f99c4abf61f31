/*
 * One SingleInputListener serves three input screens, chosen by the kind given at construction: 0
 * for OUMultiInputFragment, 1 for OUSingleInputFragment and any other value for a
 * UserIdentificationInputWidget. Each callback casts the stored target to the type its kind
 * requires. For kinds 0 and 1 it forwards tracking to the fragment, and it runs the view model's
 * validate over the relevant validation lists. The user-identification path copies a changed value
 * into the input model before validating and never tracks.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.multi_input;

import androidx.appcompat.view.menu.i;

import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.OUSingleInputFragment;
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputViewModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.OUUserIdentificationFragment;
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.UserIdentificationChallengeModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.UserIdentificationInputModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.UserIdentificationViewModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseFragment;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.widgets.SingleInputListener;
import com.quanerex.android.remedy.unified_onboarding.widgets.UserIdentificationInputWidget;

import kotlin.jvm.functions.Function1;

public final class MultiInputCallback implements SingleInputListener {


    public final int kind;
    /**
     * Must be the host type matching kind; a mismatch throws ClassCastException on the first
     * callback.
     */
    public final Object target;

    public MultiInputCallback(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onInputChanged(final SingleInputUserModel data, final TrackingPayload trackingData) {
        switch (kind){
            case(0): {
                // Tracks first, then validates the current challenge's list. The lambda runs only
                // when currentChallenge is non-null, so a change before a challenge is loaded is
                // tracked but not validated.
                OuBaseFragment fragment = (OUMultiInputFragment) target;
                int none = OUMultiInputFragment.NONE;
                fragment.trackEvent(trackingData);
                MultiInputViewModel viewModel = ((OUMultiInputFragment) target).viewModel;
                BaseChallenge currentChallenge = viewModel.currentChallenge;
                Function1 validation = challenge -> viewModel.validate(((BaseChallenge) challenge).validations);
                if (currentChallenge != null) {
                    validation.invoke(currentChallenge);
                }
                return;
            }
            case(1): {
                OuBaseFragment fragment = (OUSingleInputFragment) target;
                int none = OUSingleInputFragment.NONE;
                fragment.trackEvent(trackingData);
                OuBaseViewModel viewModel = ((OUSingleInputFragment) target).viewModel;
                // Unlike kind 0 there is no null check here, so currentChallenge must already be
                // set and be a SingleInputModel.
                viewModel.validate(((SingleInputModel) viewModel.currentChallenge).validations);
                return;
            }
            default: {
                // The fragment is reached through the widget's menu and that menu's b field, which
                // must hold an OUUserIdentificationFragment.
                i menu = ((UserIdentificationInputWidget) target).menu;
                String currentValue = data.currentValue;
                OuBaseFragment fragment = (OUUserIdentificationFragment) menu.b;
                int none = OUUserIdentificationFragment.NONE;
                OuBaseViewModel viewModel = (UserIdentificationViewModel) fragment.viewModel;
                UserIdentificationInputModel inputModel = ((UserIdentificationChallengeModel) viewModel.currentChallenge).inputModel;
                // The value is stored before validating, so both checks see the text just typed.
                // The selected item's rules run before the challenge-wide ones.
                inputModel.value = currentValue;
                viewModel.validate(inputModel.selectedItem.validations);
                viewModel.validate(((UserIdentificationChallengeModel) viewModel.currentChallenge).validations);
                return;
            }
        }
    }

    @Override
    public final void onInputFocusLost(final SingleInputUserModel data, final TrackingPayload trackingData) {
        switch (kind){
            case(0): {
                OuBaseFragment fragment = (OUMultiInputFragment) target;
                int none = OUMultiInputFragment.NONE;
                fragment.trackEvent(trackingData);
                // Focus loss validates only the rules carried by the input's own data, and skips
                // validation when data is null.
                if (data != null) {
                    OuBaseViewModel viewModel = ((OUMultiInputFragment) target).viewModel;
                    viewModel.validate(data.validations);
                }
                return;
            }
            case(1): {
                OuBaseFragment fragment = (OUSingleInputFragment) target;
                int none = OUSingleInputFragment.NONE;
                fragment.trackEvent(trackingData);
                OuBaseViewModel viewModel = ((OUSingleInputFragment) target).viewModel;
                // With no null check here, data must be non-null for kind 1.
                viewModel.validate(data.validations);
                return;
            }
            default: {
                UserIdentificationInputWidget widget = (UserIdentificationInputWidget) target;
                i menu = widget.menu;
                // Reads the challenge model kept on the widget rather than the view model's
                // current challenge, and copies no value. It validates the same two lists in the
                // same order as a change does.
                UserIdentificationChallengeModel challengeModel = widget.data;
                OuBaseFragment fragment = (OUUserIdentificationFragment) menu.b;
                int none = OUUserIdentificationFragment.NONE;
                OuBaseViewModel viewModel = (UserIdentificationViewModel) fragment.viewModel;
                viewModel.validate(challengeModel.inputModel.selectedItem.validations);
                viewModel.validate(challengeModel.validations);
                return;
            }
        }
    }

    @Override
    public final void trackEvent(TrackingPayload trackingData) {
        // Only the two fragment hosts forward tracking; for the user-identification widget the
        // event is dropped.
        switch (kind){
            case(0): {
                OuBaseFragment fragment = (OUMultiInputFragment) target;
                int none = OUMultiInputFragment.NONE;
                fragment.trackEvent(trackingData);
                return;
            }
            case(1): {
                OuBaseFragment fragment = (OUSingleInputFragment) target;
                int none = OUSingleInputFragment.NONE;
                fragment.trackEvent(trackingData);
                return;
            }
            default:
                return;
        }
    }
}
