package com.quanerex.android.andesui.buttongroup.distribution

/**
 * How a button group lays out its buttons: side by side with equal widths, stacked, or the first
 * button full width above the others side by side.
 */
enum class AndesButtonGroupDistribution {
    HORIZONTAL,
    VERTICAL,
    MIXED
}
