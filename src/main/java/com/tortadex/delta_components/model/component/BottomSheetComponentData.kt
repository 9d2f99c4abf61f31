/*
 * Describes a bottom sheet component as a serializable model. It holds optional rows and text,
 * title sizing, peek height, whether the sheet fits its content, and its initial state, plus the
 * style, event maps and output key required by ComponentDataProtocol and OutputComponent. Nested
 * ComponentEvent types carry state requests, each tagged with the same type string in its
 * annotation and its constructor.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.tortadex.delta_components.model.component.list.ListRow
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The uiType string ties this class to the bottom_sheet_component kind. Unlike
 * CameraComponentData, style and both event maps have no defaults, so every instance must supply
 * them.
 */
@ComponentType(uiType = "bottom_sheet_component")
@Model
data class BottomSheetComponentData(
    val items: List<ListRow>? = null,
    val text: String? = null,
    val textMode: TitleMode = TitleMode.WRAP_CONTENT,
    val peek: PeekHeight = PeekHeight.MEDIUM,
    val fitContent: Boolean = true,
    val initialState: InitialState = InitialState.EXPANDED,

    override val style: ComponentStyle,
    override val postableEvents: Map<String, String>?,
    override val observedEvents: Map<String, Map<String, *>>?,
    override val output: String
) : ComponentDataProtocol, OutputComponent {


    /**
     * The expand flag picks the target state. The annotation's eventType must stay equal to the
     * string passed to ComponentEvent.
     */
    @ComponentEventType(eventType = "CHANGE_STATE_EVENT")
    data class ChangeStateEvent(
        val expand: Boolean
    ) : ComponentEvent(eventType = "CHANGE_STATE_EVENT")

    /**
     * Carries no data, so one object instance serves every swipe state event.
     */
    @ComponentEventType(eventType = "SWIPE_STATE_EVENT")
    object SwipeStateEvent : ComponentEvent(eventType = "SWIPE_STATE_EVENT")

    companion object {
        const val ON_COLAPSE_EVENT = "ON_COLLAPSE_EVENT"
        const val ON_EXPAND_EVENT = "ON_EXPAND_EVENT"
    }


}
