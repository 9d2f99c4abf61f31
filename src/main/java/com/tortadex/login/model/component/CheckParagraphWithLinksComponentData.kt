package com.tortadex.login.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.StyleableText
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Component data for a paragraph with a checkbox and links.
 *
 * @property text The text of the paragraph.
 * @property style The content styles that are part of the component. This element can be null.
 */
@Model
@ComponentType(uiType = "check_paragraph_with_links")
class CheckParagraphWithLinksComponentData(val text: StyleableText,
                                           override val style: ComponentStyle? = null,
                                           override val postableEvents: Map<String, String>? = null,
                                           override val observedEvents: Map<String, Map<String, *>>? = null,
) : ComponentDataProtocol {

    /**
     * Returns the concrete ComponentStyle; style returns the same object.
     */
    val componentStyle: ComponentStyle?
        get() = style

    companion object {
        /**
         * Checkbox event names for this component. Changing a value changes the identifier every
         * comparison against it sees.
         */
        const val CHECKBOX_AND_TEXT_CLICK_EVENT = "checkbox_and_text_click_event"
        const val CHECKBOX_SELECTED_EVENT = "checkbox_selected_event"
        const val CHECKBOX_UNSELECTED_EVENT = "checkbox_unselected_event"
    }
}
