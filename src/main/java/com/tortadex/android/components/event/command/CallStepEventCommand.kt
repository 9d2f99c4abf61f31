/*
 * Opens the phone dialer with a number taken from the event or, if the event has none, from extras
 * under the event's extraKey. The Intent is handed to goToViewStep.
 */
package com.tortadex.android.components.event.command

import android.content.Intent
import android.net.Uri
import com.tortadex.delta_components.model.event.step.CallEvent
import com.tortadex.delta_components.model.event.step.StepEvent

internal class CallStepEventCommand(
    private val goToViewStep: (Intent) -> Unit,
) : StepEventCommand {

    override fun execute(stepEvent: StepEvent, extras: Map<String, Any?>?) {
        val event = stepEvent as CallEvent
        // Any exception thrown while building or dispatching the Intent is caught and discarded.
        runCatching {
            // runCatching is inline, so this return exits execute with no dialing when neither
            // source has a number.
            val phoneNumber = event.number ?: extras?.get("${event.extraKey}")?.toString() ?: return
            val intent = Intent(Intent.ACTION_DIAL).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.parse("tel:${phoneNumber.trim()}")
            }
            goToViewStep.invoke(intent)
        }
    }
}
