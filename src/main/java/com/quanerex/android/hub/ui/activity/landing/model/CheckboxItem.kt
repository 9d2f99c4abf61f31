/*
 * Describes one checkbox row with a label, optional button text and button callback, and a mutable
 * status that starts unselected.
 */
package com.quanerex.android.hub.ui.activity.landing.model

import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus

data class CheckboxItem(
    val text: CharSequence,
    val buttonText: String? = null,
    var status: AndesCheckboxStatus = AndesCheckboxStatus.UNSELECTED,
    val buttonCallback: (() -> Unit)? = null
)
