package com.quanerex.android.hub.commons.platform

/**
 * Empty holder class; only its nested Type enum carries values.
 */
class Platform {
    enum class Type {
        ML,
        MP
    }
}
