/*
 * Marks as selected only the row whose id equals selectedValue; while selectedValue is null, every
 * row with a non-null id shows as unselected.
 */
package com.tortadex.driver.view.components.list

import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.view.components.list.adapter.OnItemBindListener
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType

class SingleValueStateHolder : OnItemBindListener {

    var selectedValue: String? = null

    override fun onItemBound(componentDTO: ComponentDTO<*>, type: RecyclerViewType<*, *>) {
        type.onSelectionChanged(componentDTO.id == selectedValue)
    }
}
