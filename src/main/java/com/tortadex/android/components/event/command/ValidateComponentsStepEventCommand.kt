/*
 * Checks the listed components both on the screen and in the active modal, if there is one. It
 * then posts onValidEvent when both checks pass, or onFailureEvent when either fails, passing the
 * incoming stepState along unchanged.
 */
package com.tortadex.android.components.event.command

import androidx.fragment.app.FragmentManager
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.ValidateComponents

class ValidateComponentsStepEventCommand(
    private val componentManager: ComponentRenderer2?,
    private val modalManager: ModalStateManager,
    private val fragmentManager: FragmentManager,
    private val stepEventPosted: (eventName: String, stepState: Map<String, Any?>?) -> Unit
) : StepEventCommand {
    override fun execute(event: StepEvent, stepState: Map<String, Any?>?) {
        val event = event as ValidateComponents
        // A null componentManager makes the screen side invalid, so onValidEvent is never posted
        // in that case.
        val areComponentsValid = componentManager?.areComponentsValid(event.componentsToValidate) ?: false
        // Without a modal, or without a result from it, the modal side counts as valid
        val areModalComponentsValid = modalManager.findActiveModal(fragmentManager)
            ?.isValidFor(event.componentsToValidate) ?: true
        when (areComponentsValid && areModalComponentsValid) {
            true -> stepEventPosted(event.onValidEvent, stepState)
            // When onFailureEvent is null, a failed validation posts nothing.
            false -> event.onFailureEvent?.let {
                stepEventPosted(it, stepState)
            }
        }
    }
}
