package com.quanerex.android.andesui.button.hierarchy

import com.tortadex.driver.R

/**
 * How loud a button is: LOUD is filled with the accent colour, QUIET has a light accent fill,
 * TRANSPARENT shows only its text. Each names its background and text colour lists.
 */
enum class AndesButtonHierarchy(val backgroundColorRes: Int, val textColorRes: Int) {
    LOUD(R.color.andes_button_loud_background, R.color.andes_button_loud_text),
    QUIET(R.color.andes_button_quiet_background, R.color.andes_button_quiet_text),
    TRANSPARENT(R.color.andes_button_transparent_background, R.color.andes_button_quiet_text)
}
