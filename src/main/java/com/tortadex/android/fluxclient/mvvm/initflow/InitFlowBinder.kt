/*
 * Holds the wiring shared by both init-flow hosts. bind subscribes the host to the view model's
 * error and flow streams, then starts loading. createViewModel builds the view model from the
 * host's configuration. The InitFlow extensions add and remove the loading indicator and put error
 * screens inside the host's container.
 */
package com.tortadex.android.fluxclient.mvvm.initflow

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.lifecycle.LifecycleOwner
import com.tortadex.android.charlie_toolkit.model.ErrorContext
import com.tortadex.android.charlie_toolkit.model.MessageError
import com.tortadex.android.charlie_toolkit.model.NetworkError
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.charlie_toolkit.ui.helper.CallbackClickListener
import com.tortadex.android.fluxclient.configuration.FluxClientDataSourceFragment
import com.tortadex.driver.R

internal fun bind(
    view: InitFlow,
    viewModel: InitFlowViewModel,
    data: Map<String, Any>?
) {
    with(viewModel) {
        errorState.observe(InitFlowLifecycleOwner(view, 0), InitFlowEventObserver(view, 0))
        flowState.observe(InitFlowLifecycleOwner(view, 1), InitFlowEventObserver(view, 1))
        // A null parameter map is loaded as an empty one.
        loadFlow(data.orEmpty())
    }
}

internal fun createViewModel(view: InitFlow, application: Application): InitFlowViewModel {
    val configuration = view.getConfiguration()
    // The view model gets recoverSession and createSession as function references, not the use
    // case itself.
    return InitFlowViewModel(
        configuration.getModule(application).initFlowUseCase::recoverSession,
        configuration.getModule(application).initFlowUseCase::createSession,
        configuration.navigationBehavior,
        configuration.getModule(application).workflow
    )
}

internal fun InitFlow.showError(error: ScreenItem) {
    // A ScreenItem of any other type changes nothing, and any loading indicator stays visible.
    when (error) {
        is NetworkError -> {
            this.hideProgress()
            // A network error gets a retry action wired to the host's retryAction, which reloads
            // the flow.
            ScreenHelpers.showErrorScreen(
                container,
                CallbackClickListener(retryAction, 1),
                null
            )
        }
        is MessageError -> {
            this.hideProgress()
            val configuration = getConfiguration()
            // A message error offers no retry and shows a code built from the data source's module
            // name and the error's code. The cast throws ClassCastException if dataSource is any
            // other type.
            ScreenHelpers.showErrorScreen(
                container,
                null,
                ErrorContext((configuration.dataSource as FluxClientDataSourceFragment).moduleName, error.code).getModuleErrorCode()
            )
        }
    }
}

internal fun InitFlow.removeProgress() {
    container.run {
        // If there is no progress bar, nothing happens.
        findViewById<View>(R.id.charlie_progressbar)?.let {
            this.removeView(it)
        }
    }
}

internal fun InitFlow.showProgress() {
    container.run {
        // This check stops repeated calls from adding a second loading view.
        if (findViewById<View>(R.id.charlie_progressbar) == null) {
            // The view is inflated with attachToRoot false so it takes the container's layout
            // params, then added explicitly.
            val inflate = LayoutInflater.from(this.context).inflate(
                R.layout.charlie_loading_layout,
                this,
                false
            )
            this.addView(inflate)
        }
    }
}
