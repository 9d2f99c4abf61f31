/*
 * Shared function object; each invocation builds and returns a new SnackbarDebouncer.
 */
package com.quanerex.android.errorhandler.v2.utils

@Suppress("ImmutableObjectPattern")
internal object SnackbarDebouncerInstanceLambda : () -> SnackbarDebouncer {

    override fun invoke(): SnackbarDebouncer = SnackbarDebouncer()
}
