/*
 * Answers any step event by asking the injected launcher for Manifest.permission.CAMERA; the event
 * and its step data are ignored.
 */
package com.tortadex.scan.command

import android.Manifest
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.delta_components.model.event.step.StepEvent

class RequestPermissionsEventCommand(
    private val launchPermission: (permission: String) -> Unit
) : StepEventCommand {
    override fun execute(event: StepEvent, stepData: Map<String, Any?>?) =
        launchPermission.invoke(Manifest.permission.CAMERA)
}
