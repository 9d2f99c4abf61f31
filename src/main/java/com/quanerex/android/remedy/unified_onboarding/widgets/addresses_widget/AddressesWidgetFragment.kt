/*
 * Embeds the addresses form flow in an onboarding step and passes the finished address id to
 * addressesListener. onCreateView inflates the layout, binds both containers, then either restores
 * the flow from saved state or starts a new one from configuration. From then on the flow calls
 * back through the contract methods: screens are added to formContainer through
 * childFragmentManager, and loading views and overlays go into overlayContainer. configuration
 * must be set before the view is created, and addressesListener must be an OUAddressesFragment.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.addresses_widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.flows.AddressesFormFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxView
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFormFlowFinishedEvent
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.OUAddressesFragment
import com.quanerex.android.remedy.unified_onboarding.core.output.Output
import com.quanerex.android.remedy.unified_onboarding.widgets.RemedyWidget

/**
 * Embeds the addresses form flow and reports the finished address id to its listener. The flow's
 * screens go in this fragment's form container (its own child fragments), its overlays in the
 * overlay container.
 */
class AddressesWidgetFragment: Fragment(), AddressesFloxViewContract, RemedyWidget {

    /**
     * Receives the flow's screen fragments; it is returned as the addresses fragment container.
     */
    lateinit var formContainer: ViewGroup

    /**
     * Holds at most the one loading or fallback view added by the show methods, since each clears
     * it first.
     */
    lateinit var overlayContainer: ViewGroup

    /**
     * Stays uninitialized when restoring yields null or configuration is null, which is why
     * onSaveInstanceState checks it.
     */
    lateinit var flox: Flox

    /**
     * Casting in onEvent throws ClassCastException if this is not an OUAddressesFragment; while it
     * is null, the finished event is ignored.
     */
    var addressesListener: AddressesContract? = null

    /**
     * Read only when no saved state exists; a null value returns the view without starting any
     * flow.
     */
    var configuration: AddressesFloxFlow.Configuration? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.remedy_widget_ou_addresses, container, false)
        overlayContainer = view.findViewById<ViewGroup>(R.id.addressFormOverlayFragmentContainer)
        formContainer = view.findViewById<ViewGroup>(R.id.addressFormFragmentContainer)
        // A saved state means the flow is restored rather than restarted, so its progress survives
        // recreation.
        if (savedInstanceState != null) {
           flox = AddressesFormFlow.restoreFlow(activity as AppCompatActivity, this, savedInstanceState) ?: return view
        } else {
            flox = AddressesFormFlow.startNewFlow(activity as AppCompatActivity, this, configuration?: return view, null)
        }
        return view
    }

    /**
     * Saves the flow only when one was started or restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (::flox.isInitialized) {
            AddressesFloxFlow.saveState(outState, flox)
        }
     }

    /**
     * Only AddressesFormFlowFinishedEvent is acted on; it sends the id as text, e.g. id 42 becomes
     * "42".
     */
    override fun onEvent(event: AddressesFloxView.Event) {
        when(event) {
            is AddressesFormFlowFinishedEvent -> {
                val response = event.response
                addressesListener?.let {
                    (it as OUAddressesFragment).onAddressesFormFlowFinished(response.address.id.toString())
                }
            }
        }
    }

    override fun handleResponse(response: AddressesFloxFlow.Response) {
    }

    override fun getAddressesFragmentContainer(): View = formContainer

    override fun getCurrentAddressesFragment(): FloxFragment? = AddressesFloxUtils.getCurrentFloxFragment(this)

    /**
     * Every flow transaction goes through this fragment's own child fragment manager, keeping the
     * flow's screens out of the activity's.
     */
    override fun beginFragmentTransaction(transition: Any?): FragmentManager = childFragmentManager

    /** Only a screen after the first slides in. */
    override fun setAddressesFragmentAnimation(animation: FragmentTransaction) {
        if (childFragmentManager.backStackEntryCount > 0) {
            // The pop enter and exit values are 0, so going back plays no custom animation.
            animation.setCustomAnimations(R.anim.flox_slide_in_right, R.anim.flox_slide_out_left, 0, 0)
        }
    }

    /** Shows [overlay] over the current flow screen, or over the whole widget without one. */
    override fun showOverlay(overlay: View?) {
        // A null overlay is ignored.
        overlay?.let { AddressesFloxUtils.showAddressesOverlay(this, it) }
    }

    override fun hideOverlay() {
        overlayContainer.removeAllViews()
    }

    /**
     * Replaces whatever the overlay container holds with the loading view.
     */
    override fun showAddressesLoading(loading: View?) {
        overlayContainer.removeAllViews()
        overlayContainer.addView(loading)
    }

    override fun showAddressesOverlayFallback(overlay: View) {
        overlayContainer.removeAllViews()
        overlayContainer.addView(overlay)
    }

    /**
     * Delegates the clearing to AddressesFloxUtils instead of emptying overlayContainer directly.
     */
    override fun hideLoading() {
        AddressesFloxUtils.clearOverlays(this)
    }

    /**
     * Only overlayContainer is emptied; the screens in formContainer remain.
     */
    override fun clearAddressesFragment() {
        overlayContainer.removeAllViews()
    }

    /** Tells the user about [error] for a [duration] of Toast.LENGTH_SHORT or LENGTH_LONG. */
    override fun showError(error: String?, duration: Int) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        Toast.makeText(requireContext(), error, duration).show()
    }

    override fun showMessage(message: String) {
    }

    /**
     * Before the view exists or after it is destroyed, view is null and this does nothing.
     */
    override fun show() {
        view?.visibility = View.VISIBLE
    }

    override fun hide() {
        view?.visibility = View.GONE
    }

    /**
     * Returns true whatever state the flow is in.
     */
    override fun isValid(): Boolean {
        return true
    }

    override fun showError(errorMessage: String) {
        TODO("Not yet implemented")
    }

    override fun clearError() {}

    override fun markError() {}

    override fun getOutputValue(): Output {
        TODO("Not yet implemented")
    }

    companion object {
        @JvmField
        val DEFAULT_FACTORY = retrofit2.a()
    }
}
