/*
 * Checkbox variant of the list component: it binds rows through a CheckboxStateHolder and keeps a
 * map from row key to checked flag. The map is built from the row DTOs on the first bindList only
 * and is then updated by CheckboxCheckChangeEvent. Its true entries are pushed to the holder as
 * checkedKeys and reported by getOutput.
 */
package com.tortadex.driver.view.components.list

import android.content.Context
import com.tortadex.driver.model.components.deliverylist.ListDTO
import com.tortadex.driver.model.components.list.CheckboxRowDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.view.components.list.adapter.OnItemBindListener
import com.tortadex.driver.view.components.list.viewtypes.CheckboxCheckChangeEvent

class CheckboxListComponentLayout : BaseListComponentLayout {

    constructor(context: Context) : super(context)

    private var checkedStates: MutableMap<String, Boolean>? = null

    override fun initialize() {
    }

    override fun createStateHolder(): OnItemBindListener = CheckboxStateHolder()

    override fun bind(dto: ComponentDTO<*>) {
        bindList(dto as ListDTO)
    }

    override fun bindList(dto: ListDTO) {
        super.bindList(dto)
        // Later binds skip this block, so checked flags in newer DTOs do not overwrite the map;
        // the LinkedHashMap keeps row order for the output.
        if(checkedStates == null) {
            checkedStates = LinkedHashMap()
            dto.data?.values?.forEach {
                val checkBoxDto = it.data as? CheckboxRowDataDTO
                if (checkBoxDto != null) {
                    checkedStates?.put(checkBoxDto.output, checkBoxDto.checked)
                }
            }

            if (rowBinder is CheckboxStateHolder) {
                (rowBinder as CheckboxStateHolder).checkedKeys = checkedKeys
            }
        }
    }

    private val checkedKeys: Set<String>?
        get() = checkedStates?.filterValues { it }?.keys

    @Suppress("unused")
    fun onEvent(event: CheckboxCheckChangeEvent) {
        checkedStates?.put(event.componentId, event.checked)
        if (rowBinder is CheckboxStateHolder) {
            (rowBinder as CheckboxStateHolder).checkedKeys = checkedKeys
        }
    }

    override fun getOutput(): String {
        // Example: with a and c checked the result is "[a, c]"; before the first bind, or with
        // nothing checked, it is "[]".
        return "[" + checkedKeys.orEmpty().joinToString() + "]"
    }

    @JvmName("getOutput")
    fun getCheckedStates(): MutableMap<String, Boolean>? = checkedStates

    @Suppress("unused", "MemberVisibilityCanPrivate")
    fun setOutput(output: MutableMap<String, Boolean>?) {
        checkedStates = output
    }
}
