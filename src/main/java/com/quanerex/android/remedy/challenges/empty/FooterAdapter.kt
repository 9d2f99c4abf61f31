/*
 * Feeds one footer list into a RecyclerView, with the mode fixed at construction. Mode 0 renders
 * items as Action buttons, and any other value renders them as Checkbox rows. Action buttons take
 * their enabled state from the view model's isCheckboxChecked and launch their action on click.
 * Checkbox rows show the checkbox's text and state, and both a row tap and the checkbox's own
 * callback go through onCheckboxClicked. Items are cast to Action or Checkbox without checks, so
 * the list must match the mode.
 */
package com.quanerex.android.remedy.challenges.empty

import com.quanerex.android.remedy.utils.ModalUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Checkbox
import com.quanerex.android.remedy.widgets.LinkableLabel

class FooterAdapter(
    private var items: List<Any>,
    private var viewModel: EmptyChallengeViewModel,
    private val mode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType is not consulted; every row in one adapter uses the layout chosen by mode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.remedy_action_list_item,
                    parent,
                    false
                )

                ActionViewHolder(this, view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.remedy_item_footer_checkbox,
                    parent,
                    false
                )

                CheckboxViewHolder(this, view)
            }
        }
    }

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> items.size
            else -> items.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val currentHolder = holder as ActionViewHolder
                val itemList = currentHolder.itemView.findViewById<AndesButton>(R.id.action_item_list)
                val currentAction = items[position] as Action

                // Recomputing on each bind means a recycled or rebound button reflects the current
                // checkbox items, not only the last posted map.
                itemList.isEnabled = viewModel.isCheckboxChecked(currentAction.id)
                itemList.visibility = View.VISIBLE
                itemList.text = (items[position] as Action).label
                itemList.hierarchy = ModalUtils().getButtonHierarchy((items[position] as Action).viewType)
                itemList.setOnClickListener {
                    viewModel.launchAction(
                        0,
                        items[position] as Action
                    )
                }
            }
            else -> {
                val currentHolder = holder as CheckboxViewHolder
                val itemList = currentHolder.itemView
                // A tap on the row container reads the checkbox's current status without changing
                // it. It then saves that status and re-posts the enabled map.
                itemList.findViewById<ConstraintLayout>(R.id.remedy_item_footer_checkbox_container).run {
                    setOnClickListener {
                        onCheckboxClicked(position, findViewById(R.id.remedy_item_footer_checkbox_checkbox))
                    }
                }

                itemList.findViewById<LinkableLabel>(R.id.remedy_item_footer_checkbox_text).run {
                    text = (items[position] as Checkbox).text
                    setTextColor(ContextCompat.getColor(context, R.color.remedy_gray_text))
                }

                itemList.findViewById<AndesCheckbox>(R.id.remedy_item_footer_checkbox_checkbox).run {
                    // Status is read from the item on every bind. Taps already saved by
                    // onCheckboxClicked therefore survive recycling.
                    status = if ((items[position] as Checkbox).isChecked) {
                        AndesCheckboxStatus.SELECTED
                    } else AndesCheckboxStatus.UNSELECTED

                    // The checkbox's own callback uses the same handler as the row tap, passing
                    // itself so its status is read.
                    setupCallback {
                        onCheckboxClicked(position, this)
                    }
                }
            }
        }
    }

    /**
     * Copies the checkbox status onto its item, then recomputes every footer action. Each action
     * gets an entry keyed by its index, and all entries are sent together in one map.
     */
    fun onCheckboxClicked(position: Int, checkbox: AndesCheckbox) {
        // Only valid in checkbox mode, where every item is a Checkbox.
        val currentItem = items[position] as Checkbox

        // Writing into the item matters because it is one of the footer's own Checkbox objects,
        // which isCheckboxChecked reads for every action.
        currentItem.isChecked = ((checkbox.status) == AndesCheckboxStatus.SELECTED)
        // Example: actions with ids "pay" and "skip" and one unchecked checkbox targeting "pay"
        // post {0=false, 1=true}. A footer with null actions posts nothing, so the buttons keep
        // their state.
        viewModel.footer?.also { footer ->
            footer.actions?.let { actions ->
                viewModel.actionsEnabledLiveData.postValue(
                    actions.mapIndexed { i, action -> i to viewModel.isCheckboxChecked(action.id) }.toMap()
                )
            }
        }
    }
}
