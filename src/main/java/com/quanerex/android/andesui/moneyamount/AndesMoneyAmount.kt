/*
 * Displays a money amount as the currency symbol, a space and the amount with two decimals, in the
 * text view of the inflated layout. The amount setter and setCurrency both rebuild the label
 * through showAmount, so it shows the latest pair. Init draws it once, so a fresh view shows ARS
 * with 0.0 as "$ 0.00".
 */
package com.quanerex.android.andesui.moneyamount

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.andesui.databinding.AndesMoneyAmountBinding
import com.quanerex.android.andesui.moneyamount.currency.AndesMoneyAmountCurrency

/**
 * Shows an amount of money with its currency symbol, e.g. "R$ 12.50".
 */
class AndesMoneyAmount @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with this layout as the parent. showAmount writes only to its text view.
     */
    private val binding = AndesMoneyAmountBinding.inflate(LayoutInflater.from(context), this)

    private var currency: AndesMoneyAmountCurrency = AndesMoneyAmountCurrency.ARS

    var amount: Double = 0.0
        set(value) {
            field = value
            showAmount()
        }

    init {
        showAmount()
    }

    fun getCurrency(): AndesMoneyAmountCurrency = currency

    fun setCurrency(currency: AndesMoneyAmountCurrency) {
        this.currency = currency
        showAmount()
    }

    private fun showAmount() {
        // %.2f rounds to two places, so BRL with 12.5 gives "R$ 12.50". The decimal separator
        // follows the default locale.
        binding.text.text = "${currency.symbol} ${String.format("%.2f", amount)}"
    }
}
