package com.quanerex.android.andesui.moneyamount.currency

/**
 * The currencies a money amount is shown in, each with the symbol written before the amount.
 */
enum class AndesMoneyAmountCurrency(val symbol: String) {
    ARS("$"),
    BRL("R$"),
    CLP("$"),
    COP("$"),
    MXN("$"),
    UYU("$"),
    USD("US$")
}
