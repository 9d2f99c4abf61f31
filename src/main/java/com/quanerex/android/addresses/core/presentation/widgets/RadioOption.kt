/*
 * Describes one radio option: its key, its label text and an optional icon for each side.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.framework.flox.bricks.data.IconBrickData

data class RadioOption(
    val key: String,
    val text: String,
    val iconLeft: IconBrickData?,
    val iconTop: IconBrickData?,
    val iconRight: IconBrickData?,
    val iconBottom: IconBrickData?
) {
    /**
     * Printed with an Option prefix instead of the class name.
     */
    override fun toString(): String =
        "Option(key=$key, text=$text, iconLeft=$iconLeft, iconTop=$iconTop, iconRight=$iconRight, iconBottom=$iconBottom)"
}
