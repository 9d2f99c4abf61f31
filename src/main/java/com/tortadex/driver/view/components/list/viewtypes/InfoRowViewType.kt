/*
 * Binds an info table row by writing the row data's title and status text as HTML into the
 * holder's two text views.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tortadex.driver.R
import com.tortadex.driver.model.components.list.InfoRowDTO
import com.tortadex.driver.model.components.list.InfoRowDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType

class InfoRowViewType(context: Context) : RecyclerViewType<InfoRowDTO, InfoTableRowViewHolder>(context) {

    override fun getLayoutResId(): Int = R.layout.melidriver_component_table_info_row

    override fun createViewHolder(view: View): RecyclerView.ViewHolder = InfoTableRowViewHolder(view)

    override fun bindViewHolder(dto: ComponentDTO<*>, viewHolder: RecyclerView.ViewHolder) {
        // Because of the nullable cast and the safe calls below, a null data object or a null
        // field is passed to setHtmlText as null instead of throwing here.
        val row = dto as InfoRowDTO?
        viewHolder as InfoTableRowViewHolder

        ViewUtils.setHtmlText(viewHolder.text, row?.data?.title)
        ViewUtils.setHtmlText(viewHolder.status, row?.data?.statusText)
    }
}
