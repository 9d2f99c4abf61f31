package com.tortadex.android.fluxclient.mvvm.flow

import android.content.Intent

internal class FlowScreenCreateFluxService2(
    private val receiver: Any?,
) : (Intent?) -> Unit {
    /**
     * The intent may be null and is passed to clearNavigation unchanged; the receiver must be a
     * FlowFragment.
     */
    override fun invoke(intent: Intent?) {
        (this.receiver as FlowView).clearNavigation(intent)
    }
}
