/*
 * Hosts the user identification challenge screen. It gets a UserIdentificationViewModel from
 * SearchableViewModelFactory and forwards inputLiveData emissions to an ObserverDispatcher. It
 * revalidates the challenge each time the fragment resumes.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.user_identification;

import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;

import com.tortadex.driver.R;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableViewModelFactory;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.OUMiddleBaseFragment;
import com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher;

import retrofit2.adapter.rxjava2.f;

public class OUUserIdentificationFragment extends OUMiddleBaseFragment<UserIdentificationViewModel> {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public int getLayoutId() {
        return R.layout.remedy_fragment_ou_user_identification_input;
    }

    @NonNull
    @Override
    public OuBaseViewModel createViewModel(@NonNull ChallengeResponse response) {
        // Built the same way as the store selector view model, but with 6 passed to the factory.
        // The instance is scoped to this fragment's ViewModelStore.
        return new ViewModelProvider(getViewModelStore(), new SearchableViewModelFactory(response, 6)).get(UserIdentificationViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // The dispatcher receives this fragment and the number 20. Each emission is the whole
        // UserIdentificationChallengeModel posted by initWidgets.
        viewModel.inputLiveData.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 20));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when no challenge is loaded, because the next line casts currentChallenge.
        if (!viewModel.hasNoChallenge()) {
            viewModel.validate(((UserIdentificationChallengeModel) viewModel.currentChallenge).validations);
        }
    }
}
