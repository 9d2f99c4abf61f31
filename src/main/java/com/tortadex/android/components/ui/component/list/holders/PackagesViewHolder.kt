/*
 * Holds one option in a package selector list: create inflates the item layout without attaching
 * it to the parent, and bind sets the checkbox text and check state and decides whether the option
 * can be toggled, reporting changes through markSelection.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.delta_components.model.component.list.PackagesItemData
import com.tortadex.driver.R

class PackagesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val packageCheckbox: CheckBox = itemView.findViewById(R.id.components_checkbox_package_item)

    companion object {

        fun create(parent: ViewGroup): PackagesViewHolder {
            val itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.components_selector_package_item, parent, false)
            return PackagesViewHolder(itemView)
        }
    }

    fun bind(data: PackagesItemData,
             checked: Boolean,
             maxReached: Boolean,
             allSelected: Boolean,
             markSelection: (PackagesItemData, Boolean)  -> Unit ) {
        packageCheckbox.isChecked = checked
        packageCheckbox.text = data.label
        itemView.visibility = View.VISIBLE

        // Holders are recycled and an earlier bind may have disabled the checkbox, so each bind
        // starts from enabled.
        packageCheckbox.isEnabled = true

        // Once the maximum is reached, unchecked options are locked while checked ones stay
        // enabled so they can still be cleared.
        if (!checked && maxReached) {
            packageCheckbox.isEnabled = false
            // Swallow clicks while no further selection is allowed
            packageCheckbox.setOnClickListener { }
        } else if (data.itsAllOption && allSelected && !checked) {
            packageCheckbox.isEnabled = false
        } else {
            packageCheckbox.setOnClickListener {
                // The callback gets the opposite of the bound state: a checked option reports
                // false and an unchecked one reports true.
                markSelection(data, !checked)
            }
        }
    }
}
