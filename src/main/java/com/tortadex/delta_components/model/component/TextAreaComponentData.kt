/*
 * Holds the serializable description of a text area component, tagged with the uiType
 * "text_area_component". It carries a counter, optional display texts, an optional state and a
 * list of validation maps. It also carries the output key, style and event maps that its two
 * interfaces declare; each optional property defaults to null.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.quanerex.android.commons.serialization.annotations.Model

@ComponentType(uiType = "text_area_component")
@Model
class TextAreaComponentData(
    val counter: Int,
    val text: String? = null,
    val label: String? = null,
    val helper: String? = null,
    val placeholder: String? = null,
    val state: State? = null,
    val validations: List<Map<String, *>>? = null,
    override val output: String,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null
) : ComponentDataProtocol, OutputComponent {
    /**
     * The four states a text area can be given; the state property defaults to null when no value
     * is passed.
     */
    @Model
    enum class State {
        IDLE, ERROR, DISABLED, READONLY;
    }
}
