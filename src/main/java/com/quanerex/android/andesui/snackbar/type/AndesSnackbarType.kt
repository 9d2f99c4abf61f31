package com.quanerex.android.andesui.snackbar.type

import com.tortadex.driver.R

/**
 * The kind of message a snackbar shows, its background colour and its look ([type], picked by
 * [typeIndex]: 0 error, 1 neutral, 2 success).
 */
enum class AndesSnackbarType(val backgroundColorRes: Int, val typeIndex: Int) : SnackbarTypeInterface {
    NEUTRAL(R.color.andes_gray_900_solid, 1),
    SUCCESS(R.color.andes_green_500, 2),
    ERROR(R.color.andes_red_500, 0);

    val type: SnackbarTypeInterface
        get() = this
}
