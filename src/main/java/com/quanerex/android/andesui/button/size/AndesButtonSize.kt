/*
 * Pairs each button size with a height dimension resource and a text-size dimension resource,
 * leaving their resolution to whoever reads them.
 */
package com.quanerex.android.andesui.button.size

import com.tortadex.driver.R

/** Button heights and text sizes. */
enum class AndesButtonSize(val heightRes: Int, val textSizeRes: Int) {
    SMALL(R.dimen.andes_button_height_small, R.dimen.andes_button_text_small),
    MEDIUM(R.dimen.andes_button_height_medium, R.dimen.andes_button_text_medium),
    LARGE(R.dimen.andes_button_height_large, R.dimen.andes_button_text_large)
}
