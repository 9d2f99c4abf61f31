/*
 * Does nothing when the container is null or already holds a view with the charlie_progressbar id.
 * Otherwise it inflates charlie_loading_layout without attaching it, then adds it, so the layout
 * gets params from the container.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import android.view.LayoutInflater
import android.view.View
import com.tortadex.driver.R
import kotlin.jvm.internal.Lambda

internal class FlowScreenGetFluxEventCommands3(
    private val flowView: FlowFragment,
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        val container = flowView.container
        if (container?.findViewById<View>(R.id.charlie_progressbar) == null && container != null) {
            container.addView(
                LayoutInflater.from(container.context)
                    .inflate(R.layout.charlie_loading_layout, container, false)
            )
        }
    }
}
