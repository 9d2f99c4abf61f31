package com.quanerex.android.hub.commons.platform

import java.util.Locale

/**
 * The platforms the hub serves; [current] is the one this app is built for.
 */
class Platform {
    enum class Type {
        ML,
        MP
    }

    companion object {
        private const val PLATFORM_NAME = "ml"

        /** The app's platform, from its platform name; an unknown name falls back to ML. */
        @JvmStatic
        fun current(): Type =
            try {
                Type.valueOf(PLATFORM_NAME.uppercase(Locale.getDefault()))
            } catch (e: IllegalArgumentException) {
                Type.ML
            }
    }
}
