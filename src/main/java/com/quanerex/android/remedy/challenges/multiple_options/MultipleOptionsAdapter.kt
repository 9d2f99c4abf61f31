/*
 * Shows a challenge's selectable options as a RecyclerView list. When the challenge has no header
 * of its own, an extra title row is placed first. getItemCount and getItemViewType use the view
 * model's hasNoHeader flag to lay out the rows, and onCreateViewHolder inflates the layout id that
 * getItemViewType returned. onBindViewHolder shifts each position back by that row to find the
 * option, then fills the row's text and check state and attaches its click listeners.
 */
package com.quanerex.android.remedy.challenges.multiple_options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.remedy.core.holders.RemedyViewHolder
import com.quanerex.android.remedy.holders.ClickActionListener
import com.quanerex.android.remedy.holders.MultipleOptionsCheckHolder
import com.quanerex.android.remedy.holders.MultipleOptionsHeaderHolder
import com.quanerex.android.remedy.interfaces.InteractionMarker

class MultipleOptionsAdapter(
    val viewModel: MultipleOptionsViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), InteractionMarker {

    override fun getItemCount(): Int {
        // Example: 3 options and hasNoHeader true gives 4 rows, with options at positions 1 to 3.
        return viewModel.options.size + if (viewModel.hasNoHeader) 1 else 0
    }

    /**
     * The returned view type is itself a layout resource id, so onCreateViewHolder can inflate it
     * directly without a separate lookup.
     */
    override fun getItemViewType(position: Int): Int {
        return if (viewModel.hasNoHeader && position == 0) {
            R.layout.remedy_item_multiple_options_header
        } else {
            R.layout.remedy_item_multiple_options_check
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val remedyHolder = holder as RemedyViewHolder
        val viewModel = viewModel
        // Without a challenge header, position 0 is the options header row
        if (viewModel.hasNoHeader) {
            if (position == 0) {
                (remedyHolder as MultipleOptionsHeaderHolder).run {
                    val header = viewModel.headerTitle
                    if (header != null) {
                        titleView.visibility = View.VISIBLE
                        titleView.text = header
                    }
                }
            }
            // Only position 0 can pass this check, so the header row never reaches the option
            // binding below.
            if (0 > position - 1) {
                return
            }
        }
        (remedyHolder as MultipleOptionsCheckHolder).run {
            // Position 2 with the title row present reads options[1]; without it, options[2].
            viewModel.options[position - if (viewModel.hasNoHeader) 1 else 0]?.let { option ->
                val optionName = option.name
                // Visibility is set on both branches because holders are recycled and may still
                // show a previous option's state.
                if (optionName == null || optionName.isEmpty()) {
                    titleView.visibility = View.GONE
                } else {
                    titleView.visibility = View.VISIBLE
                    titleView.text = option.name
                }
                val optionDescription = option.description
                if (optionDescription == null || optionDescription.isEmpty()) {
                    descriptionView.visibility = View.GONE
                } else {
                    descriptionView.visibility = View.VISIBLE
                    descriptionView.text = option.description
                }
                checkBox.isChecked = option.isChecked
                checkBox.setOnClickListener(ClickActionListener(option, remedyHolder, 0))
                containerLayout.setOnClickListener(ErrorSnackbarClickDispatcher(remedyHolder, 21))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Any view type other than the check layout gets a header holder.
        return if (viewType == R.layout.remedy_item_multiple_options_check) {
            MultipleOptionsCheckHolder(holder, this)
        } else {
            MultipleOptionsHeaderHolder(holder)
        }
    }
}
