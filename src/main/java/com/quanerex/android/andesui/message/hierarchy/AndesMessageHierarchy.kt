package com.quanerex.android.andesui.message.hierarchy

/** LOUD messages are filled with their type's colour; QUIET ones are a light tint. */
enum class AndesMessageHierarchy {
    LOUD,
    QUIET;

    companion object {
        /** The hierarchy of the given name, ignoring case; QUIET for any other name. */
        @JvmStatic
        fun from(name: String?): AndesMessageHierarchy =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: QUIET
    }
}
