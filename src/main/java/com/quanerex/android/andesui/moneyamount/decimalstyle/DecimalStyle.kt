package com.quanerex.android.andesui.moneyamount.decimalstyle

/** How a money amount shows its decimals. */
interface DecimalStyle
