/*
 * Holds the text to share and a ShareTextType, whose mimeType names the text's content type.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType(ShareTextEvent.EVENT_NAME)
@Model
class ShareTextEvent(
    val bodyToShare: String,
    val shareType: ShareTextType
) : StepEvent(EVENT_NAME) {

    companion object {
        const val EVENT_NAME = "SHARE_TEXT_EVENT"
    }
}
