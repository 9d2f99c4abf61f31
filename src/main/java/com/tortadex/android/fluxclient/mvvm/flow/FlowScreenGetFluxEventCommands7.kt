/*
 * Starts a coroutine in the fragment's lifecycleScope to save the given component outputs. The
 * save is cancelled if the fragment's lifecycle is destroyed first.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

internal class FlowScreenGetFluxEventCommands7(
    private val flowView: FlowFragment,
) : Lambda<Unit>(1), (Map<String, Map<String, String>>) -> Unit {
    override operator fun invoke(it: Map<String, Map<String, String>>) {
        flowView.lifecycleScope.launch(block = FlowScreenGetFluxEventCommands71(flowView, it))
    }
}
