package com.quanerex.android.andesui.modal.card.corners

/** The corner rounding of a modal card. */
interface AndesModalCardCornersInterface
