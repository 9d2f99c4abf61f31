/*
 * Models a dropdown component of UI type "dropdown_component": optional labels, a required
 * DropdownValue option list, a default selection number, event maps, style, an output name and an
 * optional initial state.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Only values and output have no default, so both must be supplied.
 */
@Model
@ComponentType(uiType = "dropdown_component")
data class DropdownComponentData(
    val title: String? = null,
    val helper: String? = null,
    val placeHolder: String? = null,
    val values: List<DropdownValue>,
    val defaultValue: Int = -1,
    override val observedEvents: Map<String, Map<String, *>>? = null,
    override val postableEvents: Map<String, String>? = null,
    override val style: ComponentStyle? = null,
    override val output: String,
    override val initialState: ComponentState? = null,
) : ComponentDataProtocol, OutputComponent, StatefulComponent {

    companion object {
        /**
         * Event name for choosing an option.
         */
        const val ON_SELECT_OPTION_EVENT = "ON_SELECT_OPTION_EVENT"
    }
}
