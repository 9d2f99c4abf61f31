/*
 * Screen for a review challenge: it builds its OUReviewViewModel with SearchableViewModelFactory,
 * connects the view model's explanation, review section and action LiveData to ReviewObserver
 * instances that fill the matching widgets, and runs the challenge's validations again on every
 * resume.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.review;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.View;

import com.tortadex.driver.R;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableViewModelFactory;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseFragment;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel;

import retrofit2.adapter.rxjava2.f;

public class OUReviewFragment extends OuBaseFragment<OUReviewViewModel> {

    public static final int INITIAL_INDEX = 0;

    @Override
    public final OuBaseViewModel createViewModel(ChallengeResponse challengeResponse) {
        SearchableViewModelFactory factory = new SearchableViewModelFactory(challengeResponse, 3);
        // Same factory as the options screen but with 3 as its second argument; an instance
        // already in this fragment's store is reused.
        return new ViewModelProvider(getViewModelStore(), factory).get(OUReviewViewModel.class);
    }

    @Override
    public final void observeViewModel() {
        // The number given to each ReviewObserver chooses its branch and the type it casts to, so
        // it must match the LiveData it observes: 0 here, 1 for the review section, and 2, which
        // falls to the default branch, for the action.
        viewModel.explanationLiveData.observe(getViewLifecycleOwner(), new ReviewObserver(this, 0));
        viewModel.reviewSectionLiveData.observe(getViewLifecycleOwner(), new ReviewObserver(this, 1));
        viewModel.actionLiveData.observe(getViewLifecycleOwner(), new ReviewObserver(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs only while the view model holds a challenge.
        if (!viewModel.hasNoChallenge()) {
            // The cast holds because createChallenge builds only OUReviewChallenge.
            viewModel.validate(((OUReviewChallenge) viewModel.currentChallenge).validations);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.remedy_fragment_ou_review;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
