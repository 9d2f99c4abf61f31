/*
 * Turns CardListViewModel's LiveData values into RecyclerView setup on the fragment's view, and
 * the mode fixed at construction picks which stream it handles. Mode 0 treats the value as the
 * card list and binds it to the card recycler through a DynamicListAdapter. Any other mode treats
 * it as the action list and binds it to the footer recycler through a CarouselAdapter. Every call
 * builds a fresh adapter and layout manager, and both adapters get the fragment's
 * challengeViewModel so row events reach it.
 */
package com.quanerex.android.remedy.challenges.card_list

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.CardItem

class CardListObserver(
    private val owner: CardListChallengeFragment,
    private val mode: Int
) : Observer<Any?> {

    /**
     * Mode is only compared with 0, so 1 and any other number behave the same.
     */
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                value as ArrayList<CardItem>
                val adapterCard = DynamicListAdapter(
                    value,
                    owner.challengeViewModel
                )
                // The view is required here. Observation uses viewLifecycleOwner, so LiveData only
                // delivers while that view's lifecycle is active.
                with(owner.view!!.findViewById<RecyclerView>(R.id.item_card_recycler)) {
                    visibility = View.VISIBLE
                    adapter = adapterCard
                    layoutManager = LinearLayoutManager(context)
                    isNestedScrollingEnabled = false
                    // Each card-list value adds another divider decoration to the same recycler;
                    // decorations added earlier stay.
                    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                }
            }
            else -> {
                value as List<Action>
                // An empty action list leaves the footer recycler untouched, with whatever
                // visibility the layout gives it.
                if (value.isNotEmpty()) {
                    // Unlike the card adapter, this adapter also receives the view lifecycle
                    // owner.
                    val adapterAction = CarouselAdapter(
                        value,
                        owner.challengeViewModel,
                        owner.viewLifecycleOwner
                    )
                    with(owner.view!!.findViewById<RecyclerView>(R.id.remedy_footer_action_list)) {
                        visibility = View.VISIBLE
                        adapter = adapterAction
                        layoutManager = LinearLayoutManager(context)
                        isNestedScrollingEnabled = false
                    }
                }
            }
        }
    }
}
