/*
 * Feeds a RecyclerView a list of option rows, followed by one button row when an action is given.
 * Layout resource ids serve as view types: getItemViewType picks the layout, onCreateViewHolder
 * inflates that id and builds the matching holder, and onBindViewHolder fills it in. The button
 * always takes the last position, so getItemCount and getItemViewType must stay in step.
 */
package com.quanerex.android.remedy.adapters

import com.quanerex.android.remedy.challenges.fragments.ChallengeFragmentAdapterListener
import com.tortadex.android.charlie_toolkit.extension.setStyledText
import com.quanerex.android.remedy.utils.ModalUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.tortadex.android.components.event.command.CommandClickListener
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Value

class OptionsAdapter(
    val options: List<Value>,
    val fullItems: List<Value>,
    val action: Action?,
    val listener: ChallengeFragmentAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A separate list filled from options in init, so changing it does not alter the list passed
     * in.
     */
    var items: ArrayList<Value> = ArrayList()
    var noAction: Boolean = false

    init {
        items.addAll(options)
        // A null action means no button row is added.
        noAction = action == null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            R.layout.remedy_item_option -> {
                val optionViewHolder = holder as OptionViewHolder

                val option = items[position]

                option.label?.let {
                    optionViewHolder.textView.setStyledText(it)
                }

                optionViewHolder.itemView.setOnClickListener(CommandClickListener(optionViewHolder, option, 21))
            }

            else -> {
                val actionButtonViewHolder = holder as ActionButtonViewHolder

                // The button's text, its hierarchy (taken from the action's view type) and its
                // click handler are set only when an action exists.
                action?.let {
                    actionButtonViewHolder.button.text = it.label
                    actionButtonViewHolder.button.hierarchy = ModalUtils().getButtonHierarchy(it.viewType)

                    actionButtonViewHolder.button.setOnClickListener(ErrorSnackbarClickDispatcher(actionButtonViewHolder, 12))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.remedy_item_option -> OptionViewHolder(view, listener)
            else -> ActionButtonViewHolder(view, ItemHolderWrapper(this))
        }
    }

    override fun getItemCount(): Int {
        // For example, 3 options and an action give 4 positions, with the button at position 3.
        return if (noAction) items.size else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Position items.size exists only when there is an action, so it maps to the button
            // layout; every other position is an option.
            items.size -> {
                if (!noAction)
                    R.layout.remedy_item_option_melibutton
                else {
                    R.layout.remedy_item_option
                }
            }
            else -> R.layout.remedy_item_option
        }
    }
}
