package com.quanerex.android.flox.engine.performers

/**
 * A piece of work done against a Flox once it can run, such as showing the Flox's brick in a
 * container.
 */
interface FloxPerformer {
    fun perform()
}
