package com.tortadex.android.fluxclient.mvvm.initflow

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.fluxclient.configuration.FluxClientManager
import com.tortadex.android.fluxclient.entities.ui.ActionShowStep

/**
 * The screen that starts a flow: it shows progress while the session is created, the first step
 * once it comes, and the error with a retry when it fails.
 */
interface InitFlow : LifecycleOwner {
    val container: ViewGroup

    val retryAction: () -> Unit

    fun render(action: ActionShowStep)

    fun handleEvent(error: ScreenItem)

    fun showEmptyState()

    fun hideProgress()

    fun getConfiguration(): FluxClientManager
}
