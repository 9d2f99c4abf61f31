/*
 * Shows an ErrorComponentEvent's message in an andesui snackbar of type ERROR and duration NORMAL.
 * The constructor-supplied context and container view are passed along with the message; eventData
 * is never read.
 */
package com.tortadex.android.components.event.command

import android.content.Context
import android.view.View
import com.tortadex.delta_components.model.event.step.ErrorComponentEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType

class ErrorComponentStepEventCommand(
    private val context: Context,
    private val container: View
) : StepEventCommand {
    override fun execute(event: StepEvent, eventData: Map<String, Any?>?) {
        with(event as ErrorComponentEvent) {
            com.quanerex.android.andesui.snackbar.c(
                context,
                container,
                AndesSnackbarType.ERROR,
                this.message,
                AndesSnackbarDuration.NORMAL
            ).m()
        }
    }
}
