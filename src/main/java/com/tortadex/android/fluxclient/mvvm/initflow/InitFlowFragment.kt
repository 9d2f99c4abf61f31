/*
 * Runs the same init flow as a navigation fragment. Once its view exists, it binds itself, its own
 * view model and the "data" map from its arguments. It reaches the next step by navigating within
 * its graph instead of starting an activity. Progress and error callbacks use the shared binder
 * helpers inside the fragment's view.
 */
package com.tortadex.android.fluxclient.mvvm.initflow

import com.tortadex.android.fluxclient.configuration.findNavOption
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.tortadex.android.charlie_toolkit.extension.ViewModelCreatorFactory
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.fluxclient.entities.ui.ActionShowStep
import com.tortadex.driver.R
import com.tortadex.scan.mvvm.ScanInitFlowFragment

abstract class InitFlowFragment : Fragment(), InitFlow {

    /**
     * Scoped to this fragment, so each fragment instance has its own view model. The application
     * comes from the hosting activity.
     */
    private val viewModel: InitFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelCreatorFactory { createViewModel(this, requireActivity().application) })
            .get(InitFlowViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.flux_client_init_flow_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding waits for onViewCreated because container calls requireView, which throws before
        // a view exists.
        bind(this, viewModel, getFlowParams())
    }

    override fun render(action: ActionShowStep) {
        val navOption =
            (this as ScanInitFlowFragment).getConfiguration().navigationBehavior.findNavOption(
                action.uiType
            )

        // This is null when the fragment has no arguments and false when the key is absent. Either
        // value is passed on to the next step unchanged.
        val isCheckpoint = this.arguments?.getBoolean("is_checkpoint")

        // If no nav option matches the step's uiType, nothing navigates and this screen stays.
        if (navOption != null) {
            // pop the back stack up to and including the current destination
            val currentDestinationId = findNavController().currentDestination!!.id
            // An inclusive popUpTo takes this init screen off the back stack, so pressing back
            // from the next step skips it.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(currentDestinationId, true)
                .build()

            val bundle = bundleOf("is_checkpoint" to isCheckpoint, "EXTRA_STEP_ID" to action.stepId)

            findNavController().navigate(navOption.id, bundle, navOptions)
        }
    }

    open fun getFlowParams(): MutableMap<String, Any>? {
        // This is null when "data" is missing or is not a map, and loadFlow then gets an empty map.
        @Suppress("UNCHECKED_CAST")
        return (arguments?.getSerializable("data") as? MutableMap<String, Any>)
    }

    override fun hideProgress() {
        this.removeProgress()
    }

    override fun showEmptyState() {
        this.showProgress()
    }

    override val container: ViewGroup
        get() = requireView().findViewById(R.id.flux_cliente_container)

    override val retryAction: () -> Unit
        get() = { viewModel.loadFlow(getFlowParams().orEmpty()) }

    override fun handleEvent(error: ScreenItem) {
        this.showError(error)
    }
}
