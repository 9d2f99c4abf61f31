/*
 * Binds a checkbox row and reports user clicks. The title is set as HTML, and the check state
 * comes from the row data. A click posts a CheckboxCheckChangeEvent on the default EventBus
 * carrying the row's output and the box's state after the click. The rowData and checkBox fields
 * hold the most recently bound row, and both the click handler and onSelectionChanged act on those
 * fields.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.content.Context
import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.tortadex.driver.R
import com.tortadex.driver.model.components.list.CheckboxRowDTO
import com.tortadex.driver.model.components.list.CheckboxRowDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType

class CheckboxRowViewType(context: Context) : RecyclerViewType<CheckboxRowDTO, CheckBoxViewHolder>(context) {

    /**
     * Overwritten on every bind, so it refers to the last row bound by this view type.
     */
    internal var rowData: CheckboxRowDataDTO? = null
    internal var checkBox: CheckBox? = null

    override fun getLayoutResId(): Int = R.layout.melidriver_component_checkbox_row

    override fun createViewHolder(view: View): RecyclerView.ViewHolder  = CheckBoxViewHolder(view)

    override fun bindViewHolder(dto: ComponentDTO<*>, viewHolder: RecyclerView.ViewHolder) {
        dto as CheckboxRowDTO
        viewHolder as CheckBoxViewHolder
        rowData = dto.data
        checkBox = viewHolder.checkBox?.also {
            ViewUtils.setHtmlText(it, rowData?.title)
            // If the data or its checked flag is null, the box starts checked.
            it.isChecked = rowData?.checked ?: true
        }

        checkBox?.setOnClickListener {
            onItemClick()
        }
    }
    /**
     * The click has already toggled the box; the list hears the row's output with its new state.
     */
    private fun onItemClick() {
        // A row without output posts no event.
        val output = rowData?.output ?: return
        de.greenrobot.event.EventBus.getDefault().post(CheckboxCheckChangeEvent(output, checkBox?.isChecked == true))
    }

    override fun onSelectionChanged(isSelected: Boolean) {
        // Setting isChecked does not fire the click listener, so a selection change posts no
        // event.
        checkBox?.isChecked = isSelected
    }

}
