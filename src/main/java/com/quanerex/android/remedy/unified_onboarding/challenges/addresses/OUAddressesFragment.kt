/*
 * Hosts the addresses challenge screen. It gets its AddressesViewModel from the factory's default
 * kind and connects both view-model streams to AddressesObserver. It also acts as the address
 * widget's listener, handing the finished address id back to the view model.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.addresses

import androidx.lifecycle.ViewModelProvider
import com.tortadex.driver.R
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseFragment
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel
import com.quanerex.android.remedy.unified_onboarding.widgets.addresses_widget.AddressesContract
import com.quanerex.android.remedy.unified_onboarding.widgets.addresses_widget.AddressesWidgetFragment

class OUAddressesFragment : OuBaseFragment<AddressesViewModel>(), AddressesContract {

    var addressesWidget: AddressesWidgetFragment? = null

    override fun onAddressesFormFlowFinished(addressId: String) {
        viewModel.onAddressesFormFlowFinished(addressId)
    }

    override fun createViewModel(challengeResponse: ChallengeResponse): OuBaseViewModel {
        // Scoped to this fragment, so the same view model survives configuration changes and the
        // factory runs only when none exists yet; kind 0 makes the factory build an
        // AddressesViewModel.
        return ViewModelProvider(this, AddressesViewModelFactory(challengeResponse)).get(AddressesViewModel::class.java)
    }

    override fun observeViewModel() {
        // Bound to viewLifecycleOwner, so delivery stops once the view is destroyed, before the
        // observers' requireView calls could throw.
        viewModel.progress.observe(viewLifecycleOwner, AddressesObserver(this, AddressesObserver.PROGRESS))
        viewModel.form.observe(viewLifecycleOwner, AddressesObserver(this, AddressesObserver.ADDRESSES))
    }

    override fun getLayoutId() = R.layout.remedy_fragment_ou_address
}
