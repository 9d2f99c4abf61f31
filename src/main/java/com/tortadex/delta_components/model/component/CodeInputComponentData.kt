/*
 * Carries the data for a code input component, tagged with the uiType code_input_component, and
 * implements both ComponentDataProtocol and OutputComponent. Only output has no default. Every
 * other field is nullable and defaults to null.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.quanerex.android.commons.serialization.annotations.Model

@ComponentType(uiType = "code_input_component")
@Model
data class CodeInputComponentData(
    val text: String? = null,
    val label: String? = null,
    val helper: String? = null,
    var state: State? = null,
    var codeStyle: Style? = null,
    val validations: List<Map<String, Any?>>? = null,
    override val output: String,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, Any?>>? = null
) : ComponentDataProtocol, OutputComponent {

    /**
     * State is held in the mutable state property, so an existing instance's state can be
     * reassigned after construction.
     */
    @Model
    enum class State {
        IDLE, DISABLED, ERROR
    }

    @Model
    enum class Style {
        THREESOME, FOURSOME, THREE_BY_THREE
    }
}
