/*
 * Model for a checkbox component: optional label text, alignment, selection status and visual
 * type, a required output key from OutputComponent, and optional style and event maps. The nested
 * enums limit the allowed values, and the companion object holds the event name strings.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.quanerex.android.commons.serialization.annotations.Model

@ComponentType(uiType = "checkbox_component")
@Model
class CheckboxComponentData(
    val text: String? = null,
    val align: CheckboxAlign? = null,
    val status: CheckboxStatus? = null,
    val type: CheckboxType? = null,
    override val output: String,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null
): ComponentDataProtocol, OutputComponent {

    @Model
    enum class CheckboxAlign{
        LEFT,
        RIGHT
    }

    @Model
    enum class CheckboxStatus{
        SELECTED,
        UNSELECTED,
        UNDEFINED
    }

    @Model
    enum class CheckboxType{
        IDLE,
        DISABLED,
        ERROR
    }

    companion object {
        const val ON_CLICK_EVENT = "CHECKBOX_TEXT_ON_CLICK"
        const val SELECTED_EVENT = "CHECKBOX_SELECTED_EVENT"
        const val UNSELECTED_SELECTED_EVENT = "CHECKBOX_UNSELECTED_EVENT"
    }
}
