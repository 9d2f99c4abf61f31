package com.quanerex.android.flox.engine.performers

/**
 * A job run against a flox once it can be performed, such as the drawer's one that builds the
 * flox's main brick into its container.
 */
interface FloxPerformer {
    fun perform()
}
