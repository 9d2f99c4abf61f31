package com.tortadex.android.fluxclient.mvvm.flow

import android.content.Intent
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FlowScreenCreateFluxService2(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    FlowFragment::class.java,
    "clearNavigation",
    "clearNavigation(Landroid/content/Intent;)V",
    0,
), (Intent?) -> Unit {
    /**
     * The intent may be null and is passed to clearNavigation unchanged; the receiver must be a
     * FlowFragment.
     */
    override fun invoke(intent: Intent?) {
        (this.receiver as FlowFragment).clearNavigation(intent)
    }
}
