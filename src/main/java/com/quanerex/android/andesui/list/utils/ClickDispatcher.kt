/*
 * Routes a click to one of several handlers picked by the integer action, each casting the stored
 * target and extra to the types that code expects. Code 0 hands the selection to a ListDelegate,
 * and 1 copies a checkbox status into an adapter's item list, then publishes whether all items are
 * selected. Codes 2, 4 and 6 flip the footer checkbox inside a layout before reporting it, while
 * 3, 5 and any other code report the checkbox without flipping it. A code paired with arguments of
 * other types fails with ClassCastException at click time.
 */
package com.quanerex.android.andesui.list.utils

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.andesui.list.AndesList
import com.quanerex.android.hub.data.Success
import com.quanerex.android.hub.ui.activity.landing.LandingViewHolder
import com.quanerex.android.hub.ui.activity.landing.model.CheckboxItem
import com.quanerex.android.remedy.challenges.empty.FooterAdapter

/**
 * Custom Dispatcher for onClick events.
 * [action] selects which handler runs and how [target] and [extra] are interpreted.
 */
class ClickDispatcher(
    private val target: Any,
    private val extra: Any,
    private val position: Int,
    private val action: Int
) : View.OnClickListener {

    /**
     * Takes position before extra and forwards them in the primary order, with the adapter
     * becoming target.
     */
    constructor(adapter: RecyclerView.Adapter<*>, position: Int, extra: Any, action: Int) : this(adapter, extra, position, action)

    override fun onClick(view: View) {
        // Codes outside 0 to 6 fall through to the else branch, which expects a FooterAdapter
        // target and a View extra.
        when (action) {

            0 -> {
                (target as ListDelegate).selectItem(extra as AndesList, position)
            }

            // The position indexes the adapter's item list, so it must be below that list's size
            // or the lookup throws.
            1 -> {
                target as DynamicListAdapter
                extra as LandingViewHolder
                (target.extra as ArrayList<CheckboxItem>)[position].status =
                    (extra.binding.rootGroup as AndesCheckbox).status
                @Suppress("UNCHECKED_CAST")
                (target.data as androidx.lifecycle.MutableLiveData<Any>).setValue(
                    Success(
                        (target.extra as ArrayList<CheckboxItem>).filter {
                            // Posts true only when no item is left unselected, and also when the
                            // list is empty; for statuses SELECTED and UNSELECTED one item
                            // survives the filter, so false is posted.
                            it.status != AndesCheckboxStatus.SELECTED
                        }.isEmpty()
                    )
                )
            }

            2 -> {
                target as ConstraintLayout
                // The status is read first and then replaced: UNSELECTED becomes SELECTED, and any
                // other status becomes UNSELECTED.
                val current = target.findViewById<AndesCheckbox>(R.id.remedy_item_footer_checkbox_checkbox)
                target.findViewById<AndesCheckbox>(R.id.remedy_item_footer_checkbox_checkbox).status = (
                    if (current.status == AndesCheckboxStatus.UNSELECTED) {
                        AndesCheckboxStatus.SELECTED
                    } else {
                        AndesCheckboxStatus.UNSELECTED
                    }
                )
                (extra as DynamicListAdapter).onCheckboxChanged(
                    position,
                    target.findViewById(R.id.remedy_item_footer_checkbox_checkbox)
                )
            }

            // The checkbox's current status goes to the adapter unchanged; findViewById also
            // matches the checkbox itself when it carries that id.
            3 -> {
                extra as AndesCheckbox
                (target as DynamicListAdapter).onCheckboxChanged(
                    position,
                    extra.findViewById(R.id.remedy_item_footer_checkbox_checkbox)
                )
            }

            // Same flip-then-notify steps as code 2.
            4 -> {
                target as ConstraintLayout
                val current = target.findViewById<AndesCheckbox>(R.id.remedy_item_footer_checkbox_checkbox)
                target.findViewById<AndesCheckbox>(R.id.remedy_item_footer_checkbox_checkbox).status = (
                    if (current.status == AndesCheckboxStatus.UNSELECTED) {
                        AndesCheckboxStatus.SELECTED
                    } else {
                        AndesCheckboxStatus.UNSELECTED
                    }
                )
                (extra as DynamicListAdapter).onCheckboxChanged(
                    position,
                    target.findViewById(R.id.remedy_item_footer_checkbox_checkbox)
                )
            }

            // Same as code 3: no flip before notifying.
            5 -> {
                extra as AndesCheckbox
                (target as DynamicListAdapter).onCheckboxChanged(
                    position,
                    extra.findViewById(R.id.remedy_item_footer_checkbox_checkbox)
                )
            }

            // Same flip as code 2, but the FooterAdapter is notified through onCheckboxClicked.
            6 -> {
                target as ConstraintLayout
                val current = target.findViewById<AndesCheckbox>(R.id.remedy_item_footer_checkbox_checkbox)
                target.findViewById<AndesCheckbox>(R.id.remedy_item_footer_checkbox_checkbox).status = (
                    if (current.status == AndesCheckboxStatus.UNSELECTED) {
                        AndesCheckboxStatus.SELECTED
                    } else {
                        AndesCheckboxStatus.UNSELECTED
                    }
                )
                (extra as FooterAdapter).onCheckboxClicked(
                    position,
                    target.findViewById(R.id.remedy_item_footer_checkbox_checkbox)
                )
            }

            else -> {
                (target as FooterAdapter).onCheckboxClicked(
                    position,
                    (extra as View).findViewById(R.id.remedy_item_footer_checkbox_checkbox)
                )
            }
        }
    }
}
