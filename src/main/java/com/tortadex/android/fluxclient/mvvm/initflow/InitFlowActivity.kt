/*
 * Runs the init flow as a full-screen activity. onCreate inflates the shared layout and passes
 * itself, a view model and the deep link's query parameters to bind, which starts loading. Results
 * come back through the InitFlow callbacks, which hand off to the binder's progress and error
 * helpers.
 */
package com.tortadex.android.fluxclient.mvvm.initflow

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.tortadex.android.charlie_toolkit.extension.ViewModelCreatorFactory
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.fluxclient.entities.ui.ActionShowStep
import com.tortadex.driver.R
import androidx.lifecycle.ViewModelProvider

abstract class InitFlowActivity : AppCompatActivity(), InitFlow {

    /**
     * Built on first use. ViewModelProvider returns the instance already stored for this activity,
     * so the factory runs only when none exists yet.
     */
    private val viewModel: InitFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelCreatorFactory { createViewModel(this, application) })
            .get(InitFlowViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flux_client_init_flow_activity)
        bind(this, viewModel, getDeepLinkParams())
    }

    override fun render(action: ActionShowStep) {
        // the step is started without an explicit target activity
        startActivity(Intent(this, null as Class<*>?).apply {
            // The fragment variant puts the step id into its navigation bundle under the same key.
            putExtra("EXTRA_STEP_ID", action.stepId)
        })
        finish()
    }

    override fun hideProgress() {
        this.removeProgress()
    }

    override fun showEmptyState() {
        // An empty state is shown as the loading indicator, not as a separate view.
        this.showProgress()
    }

    override val container: ViewGroup
        get() = findViewById(R.id.flux_cliente_container)

    override val retryAction: () -> Unit
        get() = { viewModel.loadFlow(getDeepLinkParams()) }

    override fun handleEvent(error: ScreenItem) {
        this.showError(error)
    }

    /**
     * Collects the query parameters of the deep link that opened this screen.
     */
    fun getDeepLinkParams(): Map<String, String> {
        // A null URI yields an empty map.
        val deepLinkData = intent.data

        val extras: Map<String, String> = mutableMapOf<String, String>().apply {
            try {

                deepLinkData?.apply {
                    // Names come as a set and getQueryParameter returns the first value, so
                    // ?step=a&step=b gives step=a. A non-hierarchical URI makes
                    // queryParameterNames throw, and the catch below handles it.
                    queryParameterNames?.forEach { paramKey ->
                        put(paramKey, this@apply.getQueryParameter(paramKey)!!)
                    }
                }
            } catch (exception: Exception) {
                // The failure is reported with the raw link text and not rethrown. Entries added
                // before the failure stay in the map.
                CrashReporter.reportWithContext(
                    "open_flow_with_deeplink",
                    intent.dataString,
                    TrackableException("Could not get extra data of the intent", exception)
                )
            }
        }
        return extras
    }
}
