/*
 * Renders a dropdown form from DropdownComponentData and reports its output key together with the
 * current choice. onBind copies the labels into the AndesDropDownForm, builds one item per value
 * and preselects the default. It then hands selection events to a DropdownSelectListener, which
 * receives this layout, the data, the trigger and the component id. getOutput pairs the output key
 * with selectedId, so it returns whatever was last assigned to that public field.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.tortadex.android.charlie_toolkit.extension.getDrawableId
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.delta_components.model.component.DropdownComponentData
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.driver.R
import com.quanerex.android.andesui.dropdown.AndesDropDownForm
import com.quanerex.android.andesui.dropdown.AndesDropdownItem

@ComponentConfiguration(
    dataType = DropdownComponentData::class,
    uiType = "dropdown_component"
)
class DropdownComponentLayout : ConstraintLayout, ComponentRenderer<ComponentDataProtocol>, OutputProvider {

    /**
     * Resolved on first access; it relies on the constructor having already inflated the layout
     * that holds this view id.
     */
    private val dropdownView: Lazy<AndesDropDownForm> = lazyFindViewById(R.id.flux_components_dropdown)
    private val dropdown get() = dropdownView.value

    /**
     * Output key taken from the bound data; null until onBind runs.
     */
    private var output: String? = null
    var selectedId: String? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.components_dropdown_component, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onBind(
        id: String,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        // Any other data type fails this cast with a ClassCastException.
        val dropDownComp = data as DropdownComponentData
        output = dropDownComp.output
        dropdown.setPlaceholder(dropDownComp.placeHolder)
        dropdown.setLabel(dropDownComp.title)
        dropdown.setHelper(dropDownComp.helper)
        val items: List<AndesDropdownItem> = dropDownComp.values.map { value ->
            AndesDropdownItem().apply {
                setTitle(value.text)
                // Errors while resolving or loading the icon are swallowed, so the item has no
                // icon instead of the whole bind failing.
                value.icon?.let { icon ->
                    this.icon = try {
                        context.resources.getDrawable(
                            context.getDrawableId(icon),
                            context.theme
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
            }
        }
        dropdown.setOptions(items, dropDownComp.defaultValue)
        // Items are mapped one per value, so the range check against items also guards the index
        // into values. With three values, defaultValue 2 selects the third id, while -1 or 3
        // leaves selectedId null.
        selectedId = if (dropDownComp.defaultValue in 0 until items.size) {
            dropDownComp.values[dropDownComp.defaultValue].id
        } else {
            null
        }


        dropdown.setDelegate(DropdownSelectListener(dropDownComp, this, triggerListener, id))
    }


    override fun getType(): Class<DropdownComponentData> {
        return DropdownComponentData::class.java
    }

    override fun getOutput(): Pair<String?, String?> {
        return Pair(output, selectedId)
    }

}
