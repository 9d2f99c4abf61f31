package com.quanerex.android.andesui.button.size

/** The measures of a button size. */
interface AndesButtonSizeInterface
