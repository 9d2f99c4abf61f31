package com.quanerex.android.andesui.moneyamount.decimalstyle

/**
 * Marks a money amount decimal style; it asks nothing of its implementers.
 */
interface AndesMoneyAmountDecimalStyleInterface
