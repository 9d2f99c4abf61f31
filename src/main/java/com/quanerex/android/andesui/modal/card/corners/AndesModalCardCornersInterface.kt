package com.quanerex.android.andesui.modal.card.corners

import android.view.ViewOutlineProvider

/** The corner rounding of a modal card, as the outline its view is clipped to. */
interface AndesModalCardCornersInterface {
    fun createOutlineProvider(): ViewOutlineProvider
}
