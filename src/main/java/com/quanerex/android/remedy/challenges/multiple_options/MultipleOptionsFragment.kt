/*
 * Hosts the multiple-options challenge screen. It creates its view model through ViewModelProvider
 * and then binds one MultipleOptionsObserver to each of the view model's five LiveData streams.
 * Each observer gets a type constant that decides which part of this fragment's view it updates.
 */
package com.quanerex.android.remedy.challenges.multiple_options

import androidx.lifecycle.ViewModelProvider

import com.tortadex.driver.R
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter
import com.quanerex.android.remedy.challenges.base.ChallengeViewModel
import com.quanerex.android.remedy.challenges.base.KYCBaseFragment
import com.quanerex.android.remedy.challenges.card_list.CardListViewModelFactory
import com.quanerex.android.remedy.dtos.Challenge

class MultipleOptionsFragment : KYCBaseFragment<MultipleOptionsViewModel>() {

    companion object

    /**
     * Stays null until the observer handling ACTIONS_DATA assigns it.
     */
    var carouselAdapter: CarouselAdapter? = null

    override fun createChallengeViewModel(challenge: Challenge): MultipleOptionsViewModel {
        // The provider is scoped to this fragment's viewModelStore, so it returns the same view
        // model instance for as long as that store lives.
        return ViewModelProvider(viewModelStore, CardListViewModelFactory(challenge, 2)).get(MultipleOptionsViewModel::class.java)
    }

    override fun observeErrors() {
        super.observeErrors()
        // Observers are tied to viewLifecycleOwner, so they only receive values while the
        // fragment's view exists, which their view!! lookups depend on.
        challengeViewModel.optionsData.observe(viewLifecycleOwner, MultipleOptionsObserver(this, MultipleOptionsObserver.OPTION_DATA))
        challengeViewModel.primaryButtonData.observe(viewLifecycleOwner, MultipleOptionsObserver(this, MultipleOptionsObserver.PRIMARY_ACTION_DATA))
        challengeViewModel.actionsData.observe(viewLifecycleOwner, MultipleOptionsObserver(this, MultipleOptionsObserver.ACTIONS_DATA))
        challengeViewModel.popUpData.observe(viewLifecycleOwner, MultipleOptionsObserver(this, MultipleOptionsObserver.POP_UP_DATA))
        challengeViewModel.enabledData.observe(viewLifecycleOwner, MultipleOptionsObserver(this, MultipleOptionsObserver.ENABLED_DATA))
    }

    override fun getLayoutId() = R.layout.remedy_fragment_multiple_options

    override fun usesDarkStatusBar() = true
}
