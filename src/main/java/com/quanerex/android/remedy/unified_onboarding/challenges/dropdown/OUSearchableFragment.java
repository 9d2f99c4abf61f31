/*
 * Fragment for the single-dropdown challenge. It gets its SearchableViewModel from the factory,
 * renders the view model's state through an ObserverDispatcher bound to the view lifecycle, and
 * re-runs the challenge validations on each resume.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.dropdown;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelStore;

import com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher;
import com.tortadex.driver.R;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.OUMiddleBaseFragment;

import retrofit2.adapter.rxjava2.f;

public class OUSearchableFragment extends OUMiddleBaseFragment<SearchableViewModel> {
    /**
     * Value 0 selects the SearchableViewModel branch of SearchableViewModelFactory.create; the
     * factory's other branches are this constant plus 1 to 5.
     */
    public static final int SEARCHABLE_TYPE = 0;

    @Override
    public final OuBaseViewModel createViewModel(final ChallengeResponse challengeResponse) {
        SearchableViewModelFactory factory = new SearchableViewModelFactory(challengeResponse, SEARCHABLE_TYPE);
        ViewModelStore viewModelStore = getViewModelStore();
        // The provider reuses any SearchableViewModel already in this fragment's store, so the
        // factory runs only when none exists yet.
        return new ViewModelProvider(viewModelStore, factory).get(SearchableViewModel.class);
    }

    @Override
    public final void observeViewModel() {
        viewModel.state.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 16));
    }

    @Override
    public final void onResume() {
        super.onResume();
        final SearchableViewModel vm = viewModel;
        // Skips validation when no challenge is loaded, since the cast below reads
        // currentChallenge.
        if (!vm.hasNoChallenge()) {
            vm.validate(((SearchableChallengeModel) vm.currentChallenge).validations);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.remedy_fragment_ou_searchable;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
