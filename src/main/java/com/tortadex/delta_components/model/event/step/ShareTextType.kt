/*
 * Lists the share formats, and each constant carries its MIME type string in mimeType.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class ShareTextType(val mimeType: String) {
    TEXT_PLAIN(mimeType = "text/plain"),
    TEXT_HTML(mimeType = "text/html"),
    TEXT_RTF(mimeType = "text/rtf"),
    TEXT_JSON(mimeType = "text/json")
}
