package com.quanerex.android.andesui.snackbar.type

import androidx.work.p
import com.tortadex.driver.R

/** The kind of message a snackbar shows, its background colour and its look ([type]). */
enum class AndesSnackbarType(val backgroundColorRes: Int, val type: SnackbarTypeInterface) {
    NEUTRAL(R.color.andes_gray_900_solid, p(1)),
    SUCCESS(R.color.andes_green_500, p(2)),
    ERROR(R.color.andes_red_500, p(0))
}
