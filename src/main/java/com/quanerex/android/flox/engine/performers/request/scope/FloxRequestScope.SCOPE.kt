package com.quanerex.android.flox.engine.performers.request.scope

/**
 * Declaration order sets the ordinals: LOCAL is 0 and PRODUCTION is 1.
 */
enum class SCOPE {
    LOCAL, PRODUCTION
}
