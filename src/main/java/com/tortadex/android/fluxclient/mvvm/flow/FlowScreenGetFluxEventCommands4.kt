/*
 * Removes the view with the charlie_progressbar id from the fragment's container. A null container
 * or a missing view does nothing. ViewGroup.removeView detaches only a direct child.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import android.view.View
import com.tortadex.driver.R
import kotlin.jvm.internal.Lambda

internal class FlowScreenGetFluxEventCommands4(
    private val flowView: FlowFragment,
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        val container = flowView.container
        val progressBar = container?.findViewById<View>(R.id.charlie_progressbar)
        if (container != null && progressBar != null) {
            container.removeView(progressBar)
        }
    }
}
