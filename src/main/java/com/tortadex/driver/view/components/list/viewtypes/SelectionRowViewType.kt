/*
 * Binds single-selection rows from a SimpleRowDTO into the simple table row layout. Binding sets
 * the title, hides the chevron and selector, and attaches a click handler. The adapter then
 * reports selection through onSelectionChanged, which shows or hides the selector of the holder
 * bound last. Because only one holder is stored, onSelectionChanged must come after at least one
 * bind.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.android.components.ui.modal.ViewClickHandler
import com.tortadex.driver.R
import com.tortadex.driver.model.components.sectionrow.SimpleRowDTO
import com.tortadex.driver.model.components.sectionrow.SimpleRowDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType

class SelectionRowViewType (context: Context): RecyclerViewType<SimpleRowDTO, SimpleRowViewHolder>(context) {

    /**
     * Holds only the most recently bound holder, and reading it before any bind throws.
     */
    private lateinit var holder: SimpleRowViewHolder

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return SimpleRowViewHolder(view)
    }

    override fun bindViewHolder(componentDTO: ComponentDTO<*>?, viewHolder: RecyclerView.ViewHolder?) {

        val simpleRowComponentDTO = componentDTO as SimpleRowDTO?
        val holder = viewHolder as SimpleRowViewHolder

        // Each bind overwrites the stored holder, so selection changes affect the last row bound.
        this.holder = holder

        ViewUtils.setText(holder.text, simpleRowComponentDTO?.data?.title)

        holder.chevron.visibility = View.GONE
        // Every bind starts unselected, and only onSelectionChanged can show the selector again.
        holder.selector.visibility = View.GONE
        holder.itemView.setOnClickListener(ViewClickHandler(simpleRowComponentDTO, 6))
    }

    override fun onSelectionChanged(isSelected: Boolean) {

        if(isSelected) {
            this.holder.selector.visibility = View.VISIBLE
        } else {
            this.holder.selector.visibility = View.GONE
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.melidriver_component_table_simple_row
    }
}
