/*
 * Shows a screen that turns the launching deep link into a dynamic module found in
 * InMemoryDynamicModules. onCreate binds the views and loads the module only when the network is
 * connected; otherwise it shows a retryable error. On a successful lookup loadDynamicModule stores
 * the module and observes the context's moduleState. On a failed lookup it sends a tracking event
 * and shows a coded error, and with no deep link it finishes. onDestroy releases the context's
 * subscriptions before the activity is torn down.
 */
package com.quanerex.android.dynamic.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ScreenHelpers
import com.google.android.gms.common.annotation.KeepName
import com.google.firebase.ml.modeldownloader.internal.isNetworkConnected
import com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher
import com.tortadex.driver.R
import com.quanerex.android.dynamic.di.DependencyProvider
import com.quanerex.android.dynamic.models.DynamicModuleCatalog
import com.quanerex.android.dynamic.models.Success
import com.quanerex.android.dynamic.utils.BaseSplitActivity
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.ui.widgets.MeliSpinner

@KeepName
class DynamicActivity : BaseSplitActivity() {


    private var loadingSpinner: MeliSpinner? = null
    internal var labelStatus: TextView? = null
    lateinit var errorView: ViewGroup
    /**
     * Set only when a static-link lookup succeeds, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dynamicModule: DynamicModuleCatalog
    private val dynamicModuleContext: DynamicModuleContext
    private val dynamicModules: InMemoryDynamicModules


    init {
        // Runs at construction, before onCreate, and passes this activity to the provider, so the
        // context exists before any view is bound.
        this.dynamicModuleContext = DependencyProvider.provideDynamicManager(this)
        this.dynamicModules = InMemoryDynamicModules
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 200 is handled here, and it always hides the loading views; every
        // other code goes to the superclass.
        if (requestCode == 200) {
            hideLoading()
            if (resultCode == Activity.RESULT_CANCELED) {
                val module = dynamicModule
            }
        } else super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic)
        val loadFrame: ConstraintLayout = findViewById(R.id.load_frame)
        loadingSpinner = findViewById(R.id.loading_spinner)
        labelStatus = findViewById(R.id.label_status)
        errorView = findViewById(R.id.error_container)
        setSupportActionBar(findViewById<Toolbar>(R.id.dynamic_feature_core_toolbar))
        supportActionBar?.show()
        if (isNetworkConnected(applicationContext)) loadDynamicModule()
        else showError()
    }

    override fun onDestroy() {
        // Disposing the CompositeDisposable cancels its subscriptions, and anything added to it
        // later is disposed at once.
        dynamicModuleContext.disposables.dispose()
        super.onDestroy()
    }

    fun hideLoading() {
        loadingSpinner?.visibility = View.GONE
        labelStatus?.visibility = View.GONE
    }

    fun loadDynamicModule() {
        // The error view is hidden first because the retry listener calls this method again while
        // the error screen is showing.
        errorView.visibility = View.GONE

        this.intent.data?.let { deepLink ->
            val link = "${deepLink.scheme}://${deepLink.host}"

            val result = dynamicModules.findModuleByStaticLink(link)
            if (result is Success<*>) {
                dynamicModule = result.value as DynamicModuleCatalog
                val queryParams = deepLink.toString().split("?").getOrNull(1)
                // The activity is the lifecycle owner, so LiveData delivers module state changes
                // only while the activity is active.
                dynamicModuleContext.moduleState.observe(this, ObserverDispatcher(this, 8))
                val module = dynamicModule
            } else {
                // The error context records the code pair, this class name and the link that
                // failed, for the error screen.
                val errorCodeContext = ErrorCodeContext(
                    "DFE",
                    "20",
                    null,
                    DynamicActivity::class.java.name,
                    link
                )

                // Records the failed lookup with the unmatched link before the error is shown.
                MelidataCore.newEventTrack("/dynamic_feature/failed")
                    .withData("failed_reason", "Unknown Module:$link")
                    .withData("static_deeplink", link)
                    .withData("mode", "on_demand")
                    .send()

                showError(errorCodeContext)
            }
        } ?: run {
            finish()
        }
    }

    /**
     * With no error context the screen offers a retry listener; with one it shows the coded error
     * and has no click listener.
     */
    fun showError(errorCodeContext: ErrorCodeContext? = null) {
        hideLoading()
        errorView.visibility = View.VISIBLE
        if (errorCodeContext == null) {
            ScreenHelpers.showErrorScreenMasked(
                errorView,
                DynamicActivityClickListener(
                    this,
                    DynamicActivityClickListener.RETRY_MODE
                ),
                null,
                4
            )
        } else {
            ScreenHelpers.showErrorScreenMasked(errorView, null, errorCodeContext, 2)
        }
    }

    /**
     * Called by the retry listener before loadDynamicModule, which does not show the spinner
     * itself.
     */
    fun showLoading() {
        loadingSpinner?.visibility = View.VISIBLE
        labelStatus?.visibility = View.VISIBLE
    }
}
