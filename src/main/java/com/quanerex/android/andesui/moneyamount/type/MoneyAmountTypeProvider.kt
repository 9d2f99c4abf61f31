package com.quanerex.android.andesui.moneyamount.type

/** Something that gives a money amount type's look. */
interface MoneyAmountTypeProvider
