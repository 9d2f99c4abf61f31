package com.tortadex.android.fluxclient.mvvm.flow


/**
 * Zero-arity reference that casts the receiver to FlowFragment and calls clearSession.
 */
internal class FlowScreenCreateFluxService1(
    private val receiver: Any?,
) : () -> Unit {
    override fun invoke() {
        (this.receiver as FlowView).clearSession()
    }
}
