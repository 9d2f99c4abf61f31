package com.tortadex.driver.view.components.list

import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.view.components.list.adapter.OnItemBindListener
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType

class CheckboxStateHolder : OnItemBindListener {

    var checkedKeys: Set<String>? = null

    override fun onItemBound(componentDTO: ComponentDTO<*>, type: RecyclerViewType<*, *>) {
        // With no checked state known yet, every row is shown as checked
        type.onSelectionChanged(checkedKeys?.contains(componentDTO.id) ?: true)
    }
}
