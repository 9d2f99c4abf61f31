/*
 * Hosts the store selector challenge screen. It builds a StoreSelectorViewModel through
 * SearchableViewModelFactory and binds the view model's two LiveData streams to
 * StoreSelectorObserver instances. It also revalidates the challenge every time the fragment
 * resumes.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.stores_selector;

import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;

import com.tortadex.driver.R;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableViewModelFactory;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.OUMiddleBaseFragment;

import retrofit2.adapter.rxjava2.f;

public class OUStoreSelectorFragment extends OUMiddleBaseFragment<StoreSelectorViewModel> {

    /**
     * Observer index for the options group stream; any other index, such as the 1 used below,
     * routes values to the secondary action widget.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public int getLayoutId() {
        return R.layout.remedy_fragment_ou_store_selector;
    }

    @NonNull
    @Override
    public OuBaseViewModel createViewModel(@NonNull ChallengeResponse response) {
        // The provider is scoped to this fragment's ViewModelStore, so the same store and class
        // give back the existing instance. The factory receives the challenge response and the
        // number 5.
        return new ViewModelProvider(getViewModelStore(), new SearchableViewModelFactory(response, 5)).get(StoreSelectorViewModel.class);
    }

    @Override
    public void observeViewModel() {
        viewModel.selectorLiveData.observe(getViewLifecycleOwner(), new StoreSelectorObserver(this, DEFAULT_INDEX));
        viewModel.actionLiveData.observe(getViewLifecycleOwner(), new StoreSelectorObserver(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when no challenge is loaded, because the next line casts currentChallenge.
        if (!viewModel.hasNoChallenge()) {
            viewModel.validate(((StoreSelectorChallengeModel) viewModel.currentChallenge).validations);
        }
    }
}
