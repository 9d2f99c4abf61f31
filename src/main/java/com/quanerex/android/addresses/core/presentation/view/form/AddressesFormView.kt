package com.quanerex.android.addresses.core.presentation.view.form

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxView
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFormFlowFinishedEvent
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.tortadex.driver.R

/**
 * A fragment that hosts the addresses form flow inside its own view (the onboarding's addresses
 * widget): the flow's fragments go into its form container and its overlays and loading views
 * into its overlay container, as AddressesFloxActivity does with its screen. The host only
 * handles the flow's outcome, as an [Event]. Implementers must be fragments whose view holds
 * both containers.
 */
interface AddressesFormView : AddressesFloxViewContract {

    /** What the form flow tells its host. */
    sealed class Event {
        /** The form flow finished with [response]. */
        class OnAddressesFormFlowFinished(val response: AddressesFloxFlow.Response) : Event()
    }

    fun onEvent(event: Event)

    private fun overlayContainer(): ViewGroup =
        (this as Fragment).requireView().findViewById(R.id.addressFormOverlayFragmentContainer)

    override fun getAddressesFragmentContainer(): View =
        (this as Fragment).requireView().findViewById(R.id.addressFormFragmentContainer)

    override fun getCurrentAddressesFragment(): FloxFragment? = AddressesFloxUtils.getCurrentFloxFragment(this)

    override fun beginFragmentTransaction(transition: Any?): FragmentManager = (this as Fragment).childFragmentManager

    /** Shows [overlay] over the current flox fragment, or over the form without one. */
    override fun showOverlay(overlay: View?) {
        overlay?.let { AddressesFloxUtils.showAddressesOverlay(this, it) }
    }

    override fun hideOverlay() {
        overlayContainer().removeAllViews()
    }

    override fun showAddressesLoading(loading: View?) {
        overlayContainer().run {
            removeAllViews()
            addView(loading)
        }
    }

    override fun hideLoading() {
        AddressesFloxUtils.clearOverlays(this)
    }

    override fun setAddressesFragmentAnimation(transaction: FragmentTransaction) {
        // Only a fragment pushed over another one slides in.
        if (beginFragmentTransaction(this).backStackEntryCount > 0) {
            transaction.setCustomAnimations(R.anim.flox_slide_in_right, R.anim.flox_slide_out_left, 0, 0)
        }
    }

    override fun clearAddressesFragment() {
        overlayContainer().removeAllViews()
    }

    override fun showAddressesOverlayFallback(overlay: View) {
        overlayContainer().run {
            removeAllViews()
            addView(overlay)
        }
    }

    /** Tells the user about [error] for a [duration] of Toast.LENGTH_SHORT or LENGTH_LONG. */
    override fun showError(error: String?, duration: Int) {
        Toast.makeText((this as Fragment).requireContext(), error, duration).show()
    }

    override fun showMessage(message: String?) {
        Toast.makeText((this as Fragment).requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** The form flow's finished event reaches the host as [Event.OnAddressesFormFlowFinished]. */
    override fun onEvent(event: AddressesFloxView.Event) {
        if (event is AddressesFormFlowFinishedEvent) {
            onEvent(Event.OnAddressesFormFlowFinished(event.response))
        }
    }

    override fun handleResponse(response: AddressesFloxFlow.Response) {
        onEvent(Event.OnAddressesFormFlowFinished(response))
    }
}
