package com.quanerex.android.andesui.feedback.screen.factory

import com.quanerex.android.andesui.buttongroup.AndesButtonGroup

/**
 * Configuration data class to be shared between feedback screen and factory for AndesButtonGroup.
 * @param andesButtonGroup AndesButtonGroup instance or null.
 * @param visibility piece of the button group visibility constant.
 */
data class AndesFeedbackButtonGroupConfiguration(
    val andesButtonGroup: AndesButtonGroup?,
    val visibility: Int
)
