package com.tortadex.android.fluxclient.mvvm.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-arity reference that casts the receiver to FlowFragment and calls clearSession.
 */
internal class FlowScreenCreateFluxService1(
    receiver: Any?,
) : FunctionReferenceImpl(
    0,
    receiver,
    FlowFragment::class.java,
    "clearSession",
    "clearSession()V",
    0,
), () -> Unit {
    override fun invoke() {
        (this.receiver as FlowFragment).clearSession()
    }
}
