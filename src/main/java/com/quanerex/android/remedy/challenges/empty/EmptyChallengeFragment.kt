/*
 * Hosts a challenge screen whose content is a footer of checkboxes and actions. It gets an
 * EmptyChallengeViewModel from the shared factory with kind 1, then attaches two
 * EmptyChallengeObserver instances. Mode 0 draws the footer lists, and mode 1 applies enabled
 * flags to the action buttons. Those flags come from FooterAdapter.onCheckboxClicked, so checkbox
 * taps reach the buttons through the view model.
 */
package com.quanerex.android.remedy.challenges.empty

import androidx.lifecycle.ViewModelProvider

import com.tortadex.driver.R
import com.quanerex.android.remedy.challenges.base.ChallengeViewModel
import com.quanerex.android.remedy.challenges.base.KYCBaseFragment
import com.quanerex.android.remedy.challenges.card_list.CardListViewModelFactory
import com.quanerex.android.remedy.dtos.Challenge
import retrofit2.adapter.rxjava2.f

class EmptyChallengeFragment : KYCBaseFragment<EmptyChallengeViewModel>() {

    // region attributes
    override fun getLayoutId() = R.layout.remedy_fragment_empty_challenge
    // endregion

    // region abstract KYCBaseFragment methods
    override fun createChallengeViewModel(challenge: Challenge): EmptyChallengeViewModel {
        // Kind 1 is required here. Kind 0 would produce a CardListViewModel, which is not
        // assignable to the requested class, and create would throw.
        return ViewModelProvider(viewModelStore, CardListViewModelFactory(challenge, 1)).get(EmptyChallengeViewModel::class.java)
    }

    override fun observeErrors() {
        super.observeErrors()

        with(challengeViewModel) {
            // footerState pairs with mode 0 and actionsEnabledState with mode 1, matching the
            // casts inside the observer.
            footerState.observe(viewLifecycleOwner, EmptyChallengeObserver(this@EmptyChallengeFragment, 0))
            actionsEnabledState.observe(viewLifecycleOwner, EmptyChallengeObserver(this@EmptyChallengeFragment, 1))
        }
    }
    // endregion

    // region companion object
    companion object {}
    // endregion

    override fun usesDarkStatusBar() = true
}
