/*
 * Reports a successfully loaded resource by name only, without its data.
 */
package com.quanerex.android.flox.engine.performers

data class SuccessResult(val icon: String) : PerformerResult() {
    override fun toString(): String = "Success(icon=$icon)"
}
