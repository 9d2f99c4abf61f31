package com.quanerex.android.andesui.snackbar.type

import com.tortadex.driver.R

/** The kind of message a snackbar shows, and its background colour. */
enum class AndesSnackbarType(val backgroundColorRes: Int) {
    NEUTRAL(R.color.andes_gray_900_solid),
    SUCCESS(R.color.andes_green_500),
    ERROR(R.color.andes_red_500)
}
