package com.quanerex.android.remedy.unified_onboarding.widgets.addresses_widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.flows.AddressesFormFlow
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.OUAddressesFragment
import com.quanerex.android.remedy.unified_onboarding.core.output.Output
import com.quanerex.android.remedy.unified_onboarding.widgets.RemedyWidget

/**
 * Embeds the addresses form flow and reports the finished address id to its listener.
 */
class AddressesWidgetFragment: Fragment(), AddressesFormView, RemedyWidget {

    lateinit var flox: Flox

    var addressesListener: AddressesContract? = null

    var configuration: AddressesFloxFlow.Configuration? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view.
        val view = inflater.inflate(R.layout.remedy_widget_ou_addresses, container, false)
        val overlayContainer = view.findViewById<ViewGroup>(R.id.addressFormOverlayFragmentContainer)
        val formContainer = view.findViewById<ViewGroup>(R.id.addressFormFragmentContainer)
        // If restoring returns null, or no configuration is set on a fresh start, the view is
        // returned with flox unassigned.
        if (savedInstanceState != null) {
           flox = AddressesFormFlow.restoreFlow(activity as AppCompatActivity, this, savedInstanceState) ?: return view
        } else {
            flox = AddressesFormFlow.startNewFlow(activity as AppCompatActivity, this, configuration?: return view, null)
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // flox may never have been assigned in onCreateView, and reading it unassigned would
        // throw.
        if (::flox.isInitialized) {
            AddressesFloxFlow.saveState(outState, flox)
        }
     }

    /**
     * Only the flow-finished event is handled. The listener must be an OUAddressesFragment, and a
     * null listener drops the result.
     */
    override fun onEvent(event: AddressesFormView.Event) {
        when(event) {
            is AddressesFormView.Event.OnAddressesFormFlowFinished -> {
                val response = event.response
                addressesListener?.let {
                    (it as OUAddressesFragment).onAddressesFormFlowFinished(response.address.id.toString())
                }
            }
        }
    }

    override fun show() {
        // view is null before onCreateView and after onDestroyView; ?. makes this do nothing then.
        view?.visibility = View.VISIBLE
    }

    override fun hide() {
        view?.visibility = View.GONE
    }

    /**
     * Always true.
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
        /**
         * Exposed as a plain static field for Java callers.
         */
        @JvmField
        val DEFAULT_FACTORY = retrofit2.a()
    }
}
