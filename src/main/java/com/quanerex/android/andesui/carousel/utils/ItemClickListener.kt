package com.quanerex.android.andesui.carousel.utils

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter
import com.quanerex.android.remedy.challenges.card_list.CardListViewModel
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.CardItem
import com.quanerex.android.remedy.widgets.ActionLinkListener

/**
 * The click on a button of a [DynamicListAdapter] row at [position]; [kind] says which list:
 * - 3: an action of a form's footer action list: the form (the adapter's listener) runs it;
 * - 5: the button of a card of a card list: its action is launched by the screen's view model
 *   (source 1, a card's button).
 */
class ItemClickListener(
    private val adapter: DynamicListAdapter,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            3 -> (adapter.extra as ActionLinkListener).handleActionClick((adapter.data as List<Action>)[position])
            5 -> {
                val action = (adapter.extra as List<CardItem>?)?.get(position)?.action ?: return
                (adapter.data as CardListViewModel).launchAction(CARD_BUTTON_SOURCE, action)
            }
            else -> throw IllegalStateException("Unknown item click: $kind")
        }
    }

    private companion object {
        const val CARD_BUTTON_SOURCE = 1
    }
}
