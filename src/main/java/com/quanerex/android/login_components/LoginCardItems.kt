/*
 * Inflates the login card layout into this ConstraintLayout and resolves its card, list and title
 * views. If any of them is absent, it fails at construction, naming the first missing ID. bind
 * later fills the call-to-action text and the list delegate through the binding.
 */
package com.quanerex.android.login_components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.andesui.card.AndesCard
import com.quanerex.android.andesui.databinding.AndesLandingButtonsBinding
import com.quanerex.android.andesui.list.AndesList
import com.quanerex.android.andesui.list.utils.AndesListDelegate

class LoginCardItems(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding: AndesLandingButtonsBinding

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.login_components_card_items, this)
        val card = view.findViewById<AndesCard>(R.id.login_dto_actions)
        // The list is looked up only once the card is found, and the title only once the list is
        // found, so the first null marks the first missing view.
        val list = card?.let { view.findViewById<AndesList>(R.id.login_dto_actions_list) }
        val title = list?.let { view.findViewById<TextView>(R.id.login_dto_title) }
        if (card == null || list == null || title == null) {
            // Reports the first required view that could not be found
            val missingId = when {
                card == null -> R.id.login_dto_actions
                list == null -> R.id.login_dto_actions_list
                else -> R.id.login_dto_title
            }
            // getResourceName gives the full package:type/entry name, which makes the failing
            // layout ID readable in the crash.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = AndesLandingButtonsBinding(view, card, list, title, 4)
    }

    /**
     * Call this only after construction; a null complementaryCta leaves the button with empty
     * text.
     */
    fun bind(complementaryCta: String?, listDelegate: AndesListDelegate) {
        (binding.secondaryButton as TextView).text = complementaryCta
        (binding.layout as AndesList).setDelegate(listDelegate)
    }
}
