/*
 * A fragment for the single-input onboarding challenge. It builds a SingleInputViewModel through a
 * factory scoped to its own ViewModelStore. It observes the view model's input so the widget can
 * be bound, and re-runs the challenge validations each time it resumes.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.single_input;

import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;

import com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher;
import com.tortadex.driver.R;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableViewModelFactory;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.OUMiddleBaseFragment;


public class OUSingleInputFragment extends OUMiddleBaseFragment<SingleInputViewModel> {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void observeViewModel() {
        // Observation is tied to the view lifecycle, so updates stop when the view is destroyed
        // and rebind when it is recreated.
        viewModel.inputLiveData.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 19));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Guarded so the SingleInputModel cast and validation are skipped while no challenge is
        // loaded.
        if (!viewModel.hasNoChallenge()) {
            viewModel.validate(((SingleInputModel) viewModel.currentChallenge).validations);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.remedy_fragment_ou_input;
    }

    @Override
    public final OuBaseViewModel createViewModel(@NonNull final ChallengeResponse challenge) {
        // Because the provider uses this fragment's ViewModelStore, repeated calls return the
        // cached SingleInputViewModel rather than running the factory again.
        return new ViewModelProvider(getViewModelStore(), new SearchableViewModelFactory(challenge, 4)).get(
            SingleInputViewModel.class);
    }
}
