/*
 * Dismisses the modal that ModalStateManager reports as active in this FragmentManager and pops
 * the manager's modal stack to match. With no active modal nothing changes, and the event is
 * ignored.
 */
package com.tortadex.android.components.event.command

import androidx.fragment.app.FragmentManager
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.delta_components.model.event.step.StepEvent

class DismissModalStepEventCommand(
    private val modalManager: ModalStateManager,
    private val fragmentManager: FragmentManager
) : StepEventCommand {
    override fun execute(event: StepEvent, eventData: Map<String, Any?>?) {
        modalManager.findActiveModal(fragmentManager)?.let { modal ->
            modal.dismiss()
            modalManager.modalStack.pop()
        }
    }
}
