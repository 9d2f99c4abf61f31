/*
 * Screen for an options challenge: it builds its OUOptionsViewModel with
 * SearchableViewModelFactory in its own ViewModelStore and hands each options group the view model
 * publishes to an ObserverDispatcher bound to this fragment. On every resume it runs the
 * challenge's validations again, using the layout remedy_fragment_ou_options.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.options;

import androidx.lifecycle.ViewModelProvider;

import com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher;
import com.tortadex.driver.R;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableViewModelFactory;
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OUOptionsChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.OUMiddleBaseFragment;

import retrofit2.adapter.rxjava2.f;

public class OUOptionsFragment extends OUMiddleBaseFragment<OUOptionsViewModel> {

    public static final int INITIAL_INDEX = 0;

    @Override
    public final OuBaseViewModel createViewModel(ChallengeResponse challengeResponse) {
        SearchableViewModelFactory factory = new SearchableViewModelFactory(challengeResponse, 2);
        // ViewModelProvider returns the instance already held in this fragment's store when there
        // is one, so the factory and this challengeResponse take effect only on the first call.
        return new ViewModelProvider(getViewModelStore(), factory).get(OUOptionsViewModel.class);
    }

    @Override
    public final void observeViewModel() {
        // The view lifecycle owner is used, so the observer is removed when the view is destroyed
        // and a new one is attached for the next view.
        viewModel.optionsLiveData.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 18));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Validation runs only while the view model holds a challenge.
        if (!viewModel.hasNoChallenge()) {
            // currentChallenge is always an OUOptionsChallenge here because createChallenge builds
            // nothing else.
            viewModel.validate(((OUOptionsChallenge) viewModel.currentChallenge).validations);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.remedy_fragment_ou_options;
    }
}
