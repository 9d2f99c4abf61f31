package com.quanerex.android.flox.engine.performers.request.scope

/**
 * The server scope flox requests go to, stored by [RequestScopeRepository] under "request_scope".
 */
class FloxRequestScope {

    /**
     * Declaration order sets the ordinals: LOCAL is 0 and PRODUCTION is 1.
     */
    enum class SCOPE {
        LOCAL, PRODUCTION
    }
}
