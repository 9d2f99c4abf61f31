/*
 * Hosts the card-list challenge screen. It gets its view model from the shared factory with kind
 * 0. After the base observers run, it attaches two CardListObserver instances: mode 0 draws the
 * cards and mode 1 draws the footer actions.
 */
package com.quanerex.android.remedy.challenges.card_list

import androidx.lifecycle.ViewModelProvider

import com.tortadex.driver.R
import com.quanerex.android.remedy.challenges.base.ChallengeViewModel
import com.quanerex.android.remedy.challenges.base.KYCBaseFragment
import com.quanerex.android.remedy.dtos.Challenge
import retrofit2.adapter.rxjava2.f

class CardListChallengeFragment : KYCBaseFragment<CardListViewModel>() {

    // region attributes
    override fun getLayoutId() = R.layout.remedy_fragment_cardlist_challenge
    // endregion

    // region abstract KYCBaseFragment methods
    override fun createChallengeViewModel(challenge: Challenge): CardListViewModel {
        // Kind 0 makes the factory build a CardListViewModel. Keying the provider to this
        // fragment's viewModelStore means a later call returns the stored instance instead of a
        // new one.
        return ViewModelProvider(viewModelStore, CardListViewModelFactory(challenge, 0)).get(CardListViewModel::class.java)
    }

    override fun observeErrors() {
        super.observeErrors()

        @Suppress("UNCHECKED_CAST")
        with(challengeViewModel) {
            // Each observer's mode must match the type its LiveData carries, because the observer
            // casts the value without checking: 0 goes with the card list and 1 with the action
            // list.
            cardsState.observe(viewLifecycleOwner, CardListObserver(this@CardListChallengeFragment, 0))
            actionsState.observe(viewLifecycleOwner, CardListObserver(this@CardListChallengeFragment, 1))
        }
    }
    // endregion

    // region companion object
    companion object {}
    // endregion

    override fun usesDarkStatusBar() = true
}
