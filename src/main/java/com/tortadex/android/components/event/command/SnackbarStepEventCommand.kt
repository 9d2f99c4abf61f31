/*
 * Shows a snackbar for a SnackbarEvent in the given activity and container, mapping the event's
 * type and duration with toAndesSnackbarType and toAndesSnackbarDuration. Both branches make the
 * same call. The action branch adds an argument built from the action's text and a click listener,
 * and that click is routed through onSnackbarActionClick to onEventPosted.
 */
package com.tortadex.android.components.event.command

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tortadex.delta_components.model.event.step.SnackbarEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import kotlin.jvm.internal.toAndesSnackbarDuration
import kotlin.jvm.internal.toAndesSnackbarType

internal class SnackbarStepEventCommand(
    private val activity: FragmentActivity,
    private val container: View,
    private val onEventPosted: (String, String, Map<String, Any>?) -> Unit,
) : StepEventCommand {

    override fun execute(event: StepEvent, params: Map<String, Any?>?) {
        event as SnackbarEvent
        if (event.action != null) {
            com.quanerex.android.andesui.snackbar.c(
                activity,
                container,
                event.type.toAndesSnackbarType(),
                event.text,
                event.duration.toAndesSnackbarDuration(),
                com.quanerex.android.andesui.snackbar.action.a(
                    event.action!!.text,
                    View.OnClickListener { onSnackbarActionClick(event, this, it) }
                )
            ).m()
        } else {
            // Without an action no listener is passed, so this snackbar never posts an event.
            com.quanerex.android.andesui.snackbar.c(
                activity,
                container,
                event.type.toAndesSnackbarType(),
                event.text,
                event.duration.toAndesSnackbarDuration()
            ).m()
        }
    }

    companion object {
        /** The snackbar's action button: posts the action's event, if it has one. */
        @JvmStatic
        fun onSnackbarActionClick(event: StepEvent, command: SnackbarStepEventCommand, view: View) {
            (event as SnackbarEvent).action?.eventId?.also {
                // Posted with the fixed id SNACKBAR_EVENT and no extras; an action without an
                // eventId posts nothing.
                command.onEventPosted("SNACKBAR_EVENT", it, null)
            }
        }
    }
}
