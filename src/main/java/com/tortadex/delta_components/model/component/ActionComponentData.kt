/*
 * Immutable data model for an action component: required text, an enable flag that defaults to
 * true, and an optional icon and style. It also overrides the event maps and initial state
 * declared by ComponentDataProtocol and StatefulComponent.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.list.RowType
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Both annotations tag this class, one with a component uiType string and one with a row uiType
 * string.
 */
@ComponentType(uiType = "action_component")
@RowType(uiType = "action_row")
@Model
data class ActionComponentData(
	val text: String,
	val enable: Boolean = true,
	val actionIcon: ActionIcon? = null,
	override val style: ActionComponentStyle? = null,
	override val postableEvents: Map<String, String>? = null,
	override val observedEvents: Map<String, Map<String, Any?>>? = null,
	override val initialState: ComponentState? = null
) : ComponentDataProtocol, StatefulComponent {
	companion object {
		const val EVENT_ON_CLICK = "ON_CLICK"

		const val STATUS_DISABLE = "DISABLE"
		const val STATUS_ENABLE = "ENABLE"
	}
}
