/*
 * Shows a list of option items as radio-button rows and sorts the list it is given in place, using
 * a shared comparator, when it is built. Tapping a row reports that row's position to
 * selectedListener. A row with a non-empty button title gets a ClickActionListener built from this
 * adapter, the item and 4. Each row's checked state comes from the item's selected flag, so code
 * that changes a flag must notify the adapter before the row redraws.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.option_widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.devices_sdk.devices.features.SortComparator
import com.quanerex.android.remedy.holders.ClickActionListener
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionItem
import java.util.Collections

class OptionsAdapter(
    val items: MutableList<OptionItem>,
    val itemListener: OptionSelectListener?,
    val selectedListener: OptionContract?
) : RecyclerView.Adapter<OptionViewHolder>() {

    init {
        // Collections.sort reorders the caller's own list, so the caller sees the same order and
        // can use any reported position as an index into it.
        Collections.sort(items, SortComparator.optionOrderComparator)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {

        val item = items[position]

        // Reports the bound position rather than the item; the listener resolves it against the
        // same sorted list.
        holder.itemView.setOnClickListener {
            selectedListener?.onSelectItem(position)
        }

        holder.titleView.text = item.title

        if (!item.description.isNullOrEmpty()) {
            holder.descriptionView.visibility = View.VISIBLE
            holder.descriptionView.text = item.description
        } else {
            // Rows are recycled, so the description must be hidden explicitly or a row could keep
            // showing the previous item's text.
            holder.descriptionView.visibility = View.GONE
        }

        if (!item.buttonTitle.isNullOrEmpty()) {
            holder.buttonTitleView.visibility = View.VISIBLE
            holder.buttonTitleView.text = item.buttonTitle
            holder.buttonTitleView.setOnClickListener(ClickActionListener(this, item, 4))
        } else {
            holder.buttonTitleView.visibility = View.GONE
            // Clears the listener left over from a recycled row, so a hidden button cannot act for
            // a previous item.
            holder.buttonTitleView.setOnClickListener(null)
        }

        // Set on every bind, in both directions, because a recycled row keeps its old checked
        // state.
        holder.radioButton.isChecked = item.selected

        // The last option has no divider below it
        holder.dividerView.visibility =
            if (position == items.size - 1) View.INVISIBLE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.remedy_ou_custom_radio_button,
            parent,
            false
        )
        return OptionViewHolder(view)
    }
}
