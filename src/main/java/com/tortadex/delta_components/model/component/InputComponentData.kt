/*
 * Describes a text input component as a serializable model. It holds the label, placeholder,
 * current value, mask and side components, with validations kept as raw maps. It also carries the
 * output name, the event maps and the initial state required by the three interfaces it
 * implements.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The annotation ties this class to the uiType input_component. Output is the only constructor
 * argument without a default, so it must always be supplied.
 */
@Model
@ComponentType(uiType = "input_component")
data class InputComponentData(
    val label: String? = null,
    val placeHolder: String? = null,
    val currentValue: String? = null,
    val helperText: String? = null,
    val inputType: InputComponentType? = null,
    val focused: Boolean = false,
    val mask: String? = null,
    val numberTriggerCharacters: Int? = null,
    val rightComponent: LateralComponent? = null,
    val leftComponent: LateralComponent? = null,
    val validations: List<Map<String, *>>? = null,
    override val output: String,
    override val style: InputComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null,
    override val initialState: ComponentState? = null
) : ComponentDataProtocol, OutputComponent, StatefulComponent {

    /**
     * Fixed names for three character-count events, so the same spelling can be shared wherever
     * these events are used.
     */
    companion object {
        const val MORE_CHARACTER_NECESSARY_EVENT = "MORE_CHARACTER_NECESSARY_EVENT"
        const val LESS_CHARACTER_NECESSARY_EVENT = "LESS_CHARACTER_NECESSARY_EVENT"
        const val CHARACTER_NECESSARY_EVENT = "CHARACTER_NECESSARY_EVENT"
    }
}
