package com.quanerex.android.andesui.card.style

/** The look of a card style. */
interface AndesCardStyleInterface
