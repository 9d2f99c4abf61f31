/*
 * Applies the empty challenge's LiveData to the fragment's view, with the mode chosen at
 * construction. In mode 0 the value is the ChallengeFooter. Its non-empty checkbox and action
 * lists each get a FooterAdapter, mode 1 for checkboxes and 0 for actions, and their recycler is
 * made visible. In any other mode the value is a map from action index to enabled flag. Each flag
 * is written straight onto the button in the matching row of the action recycler, without going
 * through the adapter.
 */
package com.quanerex.android.remedy.challenges.empty

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.remedy.dtos.ChallengeFooter

class EmptyChallengeObserver(
    private val owner: EmptyChallengeFragment,
    private val mode: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                value as ChallengeFooter

                // A null or empty list leaves its recycler as laid out. The two lists are handled
                // independently, so either can show without the other.
                value.checkbox?.also { checkbox ->
                    if (checkbox.isNotEmpty()) {
                        // The checkbox items handed over are the objects inside
                        // challengeReceived.footer, which the view model's footer also starts as.
                        // Taps saved into them are therefore seen by isCheckboxChecked.
                        val checkboxAdapter = FooterAdapter(
                            checkbox,
                            owner.challengeViewModel,
                            1
                        )

                        with(owner.view!!.findViewById<RecyclerView>(R.id.remedy_footer_checkbox_list)) {
                            visibility = View.VISIBLE
                            adapter = checkboxAdapter
                            layoutManager = LinearLayoutManager(context)
                            isNestedScrollingEnabled = false
                        }
                    }
                }

                value.actions?.also { actions ->
                    if (actions.isNotEmpty()) {
                        val actionsAdapter = FooterAdapter(
                            actions,
                            owner.challengeViewModel,
                            0
                        )

                        with(owner.view!!.findViewById<RecyclerView>(R.id.remedy_footer_action_list)) {
                            visibility = View.VISIBLE
                            adapter = actionsAdapter
                            layoutManager = LinearLayoutManager(context)
                            isNestedScrollingEnabled = false
                        }
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val enabledActions = value as Map<Int, Boolean>

                // Each key is used as a child index of the action recycler, so the row for action
                // i must be its i-th attached child. With every action on screen, key 2 is the
                // third button.
                enabledActions.forEach { (key, value) ->
                    owner.view!!.findViewById<RecyclerView>(R.id.remedy_footer_action_list).run {
                        getChildAt(key).apply {
                            // A later rebind recomputes this flag in onBindViewHolder from
                            // isCheckboxChecked. That gives the same answer, because the checkbox
                            // item was updated before the map was posted.
                            findViewById<AndesButton>(R.id.action_item_list).run { isEnabled = value }
                        }
                    }
                }
            }
        }
    }
}
