/*
 * Supplies a new, empty, mutable list of callbacks on every call.
 */
package com.quanerex.android.app_monitoring.setup.infra.callback

internal object CallbackListProvider : () -> MutableList<() -> Unit> {
    override fun invoke(): MutableList<() -> Unit> = ArrayList()
}
