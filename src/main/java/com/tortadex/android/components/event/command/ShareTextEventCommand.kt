/*
 * Builds a plain-text send intent from a ShareTextEvent, typed with the event's MIME type, and
 * hands a system chooser wrapping it to the injected startShareAction callback.
 */
package com.tortadex.android.components.event.command

import android.content.Intent
import com.tortadex.delta_components.model.event.step.ShareTextEvent
import com.tortadex.delta_components.model.event.step.StepEvent

internal class ShareTextEventCommand(
    private val startShareAction: (Intent) -> Unit,
) : StepEventCommand {

    override fun execute(event: StepEvent, params: Map<String, Any?>?) {
        event as ShareTextEvent
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Intent.EXTRA_TEXT, event.bodyToShare)
            type = event.shareType.mimeType
        }
        // The callback receives the chooser, not the send intent itself.
        sendIntent.also { startShareAction(Intent.createChooser(it, null)) }
    }
}
