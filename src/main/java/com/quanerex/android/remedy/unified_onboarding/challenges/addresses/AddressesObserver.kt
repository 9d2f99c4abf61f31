/*
 * Routes LiveData emissions from the addresses challenge into the fragment's views. Each instance
 * is bound to one stream by its type and casts every value to that stream's model. Progress values
 * fill and register the progress widget. Form values show the loading view and put a freshly
 * configured address widget into the form container, with the fragment as its listener. All view
 * lookups go through requireView, so emissions must arrive while the fragment has a view.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.addresses

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model.AddressesFormModel
import com.quanerex.android.remedy.unified_onboarding.widgets.addresses_widget.AddressesWidgetFragment
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressWidget

/** The progress widget of the fragment's layout. */
private val OUAddressesFragment.progressWidget: ProgressWidget
    get() = requireView().findViewById(R.id.progressWidget)

/** The loading view shown while the address form comes in. */
private val OUAddressesFragment.addressesFormLoading: View
    get() = requireView().findViewById(R.id.addressesFormLoading)

class AddressesObserver(
    private val fragment: OUAddressesFragment,
    private val type: Int
) : Observer<Any?> {

    // Type codes passed in by the fragment; only PROGRESS is matched, so ADDRESSES and any other
    // number fall to the form branch.
    companion object {
        const val PROGRESS = 0
        const val ADDRESSES = PROGRESS + 1
    }

    override fun onChanged(value: Any?) {
        when(type) {
            // Both casts are to non-null types, so a null or mistyped value throws here.
            PROGRESS -> progress(value as ProgressModel)
            else -> addresses(value as AddressesFormModel)
        }
    }

    private fun progress(model: ProgressModel) {
        // The widget is hidden before it gets its data and is handed to the fragment's
        // registerWidget.
        fragment.progressWidget.visibility = View.GONE
        fragment.progressWidget.setData(model)
        fragment.registerWidget(fragment.progressWidget)
    }

    private fun addresses(model: AddressesFormModel) {
        fragment.addressesFormLoading.visibility = View.VISIBLE
        // Stored on the fragment before the transaction so the !! below reads the instance just
        // made; a later form emission replaces both the field and the fragment in the container.
        fragment.addressesWidget = AddressesWidgetFragment().apply {
            addressesListener = fragment
            configuration = AddressesFloxFlow.Configuration(
                model.configuration.partnerTrack,
                model.configuration.partnerInitiative,
                null,
                model.configuration.addressId,
                model.configuration.formConfiguration,
                null
            )
        }
        (fragment.activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.addressFormFragment, fragment.addressesWidget!!)
            .commit()
    }
}
