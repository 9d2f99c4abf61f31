/*
 * Renders a checkbox component from CheckboxComponentData into an inflated AndesCheckbox and
 * reports its state back as output. The constructors inflate the layout into this frame. onBind
 * copies text, align, status and type onto the checkbox, keeps the output key and wires the tap
 * callback to dispatchPostableEvents. getOutput reads the live checkbox status, so it reflects
 * taps made after binding, and pairs it with the key stored by onBind; before any bind that key is
 * null.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.delta_components.model.component.CheckboxComponentData
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.driver.R
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.checkbox.align.AndesCheckboxAlign
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.andesui.checkbox.type.AndesCheckboxType

@ComponentConfiguration(
    dataType = CheckboxComponentData::class,
    uiType = "checkbox_component"
)
class CheckBoxLayout : FrameLayout, ComponentRenderer<ComponentDataProtocol>, OutputProvider {

    /**
     * Output key taken from the bound data; it stays null until onBind runs, or when the data
     * carries none.
     */
    private var outputId: String? = null
    /**
     * The first read happens in onBind, getOutput or the tap callback, all after the constructor
     * has inflated the layout that contains this id.
     */
    private val input by lazyFindViewById<AndesCheckbox>(R.id.flux_components_checkbox)

    companion object {
        // Posts the text click event, then the event matching the checkbox's current status.
        @JvmStatic
        fun dispatchPostableEvents(
            data: CheckboxComponentData,
            layout: CheckBoxLayout,
            triggerListener: ActionTrigger,
            id: String
        ) {
            // This event is sent every time the callback fires, whatever the status; if the map or
            // the key is missing, it is skipped.
            data.postableEvents?.get("CHECKBOX_TEXT_ON_CLICK")?.let {
                AppHelpers.postEvent(id, it, null, triggerListener)
            }
            // The status is read when the callback runs, not when onBind ran, so it reflects the
            // checkbox at that moment; UNDEFINED falls into the unselected branch.
            if (layout.input.status === AndesCheckboxStatus.SELECTED) {
                data.postableEvents?.get("CHECKBOX_SELECTED_EVENT")?.let {
                    AppHelpers.postEvent(id, it, null, triggerListener)
                }
            } else {
                data.postableEvents?.get("CHECKBOX_UNSELECTED_EVENT")?.let {
                    AppHelpers.postEvent(id, it, null, triggerListener)
                }
            }
        }
    }

    override fun getType(): Class<CheckboxComponentData> = CheckboxComponentData::class.java

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with this frame as root attaches the layout to it, so the checkbox that input
        // finds lives inside this view.
        LayoutInflater.from(context).inflate(R.layout.components_component_checkbox, this)
        // The width fills the parent and the height wraps the checkbox.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    override fun onBind(
        id: String,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        // Smart cast: any other data type throws ClassCastException here, so this renderer depends
        // on receiving CheckboxComponentData as the annotation declares.
        data as CheckboxComponentData

        input.text = data.text

        when (data.align) {
            CheckboxComponentData.CheckboxAlign.LEFT -> {
                input.align = AndesCheckboxAlign.LEFT
            }
            CheckboxComponentData.CheckboxAlign.RIGHT -> {
                input.align = AndesCheckboxAlign.RIGHT
            }
            // Without a value the checkbox keeps its current setting.
            null -> Unit
        }
        when (data.status) {
            CheckboxComponentData.CheckboxStatus.SELECTED -> {
                input.status = AndesCheckboxStatus.SELECTED
            }
            CheckboxComponentData.CheckboxStatus.UNSELECTED -> {
                input.status = AndesCheckboxStatus.UNSELECTED
            }
            CheckboxComponentData.CheckboxStatus.UNDEFINED -> {
                input.status = AndesCheckboxStatus.UNDEFINED
            }
            // Without a value the checkbox keeps its current setting.
            null -> Unit
        }
        when (data.type) {
            CheckboxComponentData.CheckboxType.IDLE -> {
                input.type = AndesCheckboxType.IDLE
            }
            CheckboxComponentData.CheckboxType.ERROR -> {
                input.type = AndesCheckboxType.ERROR
            }
            CheckboxComponentData.CheckboxType.DISABLED -> {
                input.type = AndesCheckboxType.DISABLED
            }
            // Without a value the checkbox keeps its current setting.
            null -> Unit
        }

        // Stored for getOutput; a rebind replaces the key that came from the previous data.
        this.outputId = data.output

        // The lambda captures this binding's data, id and listener, so posted events come from the
        // map of the onBind that last set the callback.
        input.setupCallback { dispatchPostableEvents(data, this, triggerListener, id) }
    }

    override fun getOutput(): Pair<String?, String> {
        val value = with(input) {
            when (status) {
                // Example: a selected box yields (outputId, "true"), and an UNDEFINED box reports
                // "false", the same as an unselected one.
                AndesCheckboxStatus.SELECTED -> "true"
                AndesCheckboxStatus.UNSELECTED -> "false"
                AndesCheckboxStatus.UNDEFINED -> "false"
            }
        }
        return Pair(outputId, value)
    }
}
