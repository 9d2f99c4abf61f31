/*
 * A fragment for the store-registration challenge. It builds a StoreChallengeViewModel and
 * observes a dozen LiveData streams. Each stream gets a StoreObserver tagged with a selector that
 * picks the matching widget-binding or update branch. StoreObserver fills in searchWidget, while
 * mapWidget is looked up here after the base view setup.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.store;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortadex.driver.R;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.AddressesViewModelFactory;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.StoreChallengeModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.OUMiddleBaseFragment;
import com.quanerex.android.remedy.unified_onboarding.widgets.map_widget.MapWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchWidget;


public class OUStoreFragment extends OUMiddleBaseFragment<StoreChallengeViewModel> {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in onViewCreated; read by StoreObserver branches 1 and 6.
     */
    public MapWidget mapWidget;
    /**
     * Assigned only by StoreObserver selector 5. Branches 0, 2, 3 and 4 dereference it, so they
     * depend on that branch having run first.
     */
    public SearchWidget searchWidget;

    @Override
    @LayoutRes
    public final int getLayoutId() {
        return R.layout.remedy_fragment_ou_store;
    }

    @Override
    public final void observeViewModel() {
        // Selectors 5 to 10 bind the search, map, reference input, store name, campaign zone and
        // show-in-map widgets; 11 falls to StoreObserver's default branch, which sets the
        // disclaimer text.
        viewModel.searchLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 5));
        viewModel.mapLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 6));
        viewModel.firstInputLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 7));
        viewModel.secondInputLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 8));
        viewModel.thirdInputLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 9));
        viewModel.optionalLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 10));
        viewModel.idLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 11));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skipped when no challenge is loaded, so the StoreChallengeModel cast is never attempted
        // on an empty state.
        if (!viewModel.hasNoChallenge()) {
            viewModel.validate(((StoreChallengeModel) viewModel.currentChallenge).validations);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registered before super.onViewCreated. LiveData only delivers to a started view
        // lifecycle, which happens after this method finishes, so mapWidget is set by the time
        // branch 1 runs.
        viewModel.stateLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 0));
        viewModel.optionLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 1));
        viewModel.resultLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 2));
        viewModel.validationLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 3));
        viewModel.loadingLiveData.observe(getViewLifecycleOwner(), new StoreObserver(this, 4));
        super.onViewCreated(view, savedInstanceState);
        // Looked up after super.onViewCreated, once the base class has set up the view.
        mapWidget = view.findViewById(R.id.mapWidget);
    }

    @Override
    public final OuBaseViewModel createViewModel(@NonNull final ChallengeResponse challenge) {
        // Scoped to this fragment's ViewModelStore; the factory receives the challenge and
        // selector 3.
        return new ViewModelProvider(getViewModelStore(), new AddressesViewModelFactory(challenge, 3)).get(
            StoreChallengeViewModel.class);
    }
}
