/*
 * Reports a failed resource load as its name plus the cause.
 */
package com.quanerex.android.flox.engine.performers

data class FailResult(val icon: String, val cause: Throwable) : PerformerResult() {
    override fun toString(): String = "Fail(icon=$icon, cause=$cause)"
}
