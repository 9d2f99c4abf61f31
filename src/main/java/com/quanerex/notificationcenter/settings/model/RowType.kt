package com.quanerex.notificationcenter.settings.model

/**
 * The row layout of a preference: a switch, or a value picked from the type's options.
 */
enum class RowType {
    SINGLE,
    MULTIPLE_OPTIONS;

    companion object {
        @JvmStatic
        fun fromPreferenceItem(item: PreferenceItem): RowType =
            if (item.type.options.isNullOrEmpty()) SINGLE else MULTIPLE_OPTIONS
    }
}
