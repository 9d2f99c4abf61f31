/*
 * Shows a step's modal as a dialog fragment. The event's modal model is copied into a parcelable
 * ModalData, and duplicate or already-seen one-time modals are dropped. The result is a
 * ComponentsDialog or FullscreenComponentDialog wired with the managers from ModalStateManager.
 * The modal id is the key throughout: it is pushed on modalStack, used as the fragment tag, and
 * stored in the session or installation stores. Events raised inside the dialog return through a
 * callback that forwards them to onEventPosted.
 */
package com.tortadex.android.components.event.command

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tortadex.android.components.model.component.Component
import com.tortadex.android.components.model.modal.ModalData
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.modal.ComponentsDialog
import com.tortadex.android.components.ui.modal.FullscreenComponentDialog
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.delta_components.model.event.step.ShowModalEvent
import com.tortadex.delta_components.model.event.step.StepEvent

internal class ShowModalStepEventCommand(
    private val onEventPosted: (String, String, Map<String, Any>?) -> Unit,
    private val modalManager: ModalStateManager,
    private val fragmentManager: FragmentManager,
) : StepEventCommand {

    private fun modalObserveEvents(trigger: EventTrigger) {
        onEventPosted(trigger.componentId, trigger.eventId, trigger.extras)
    }

    override fun execute(event: StepEvent, params: Map<String, Any?>?) {

        event as ShowModalEvent

        val callback: (EventTrigger) -> Unit = ::modalObserveEvents
        val modalDataModel = event.modalData
        // visualizationType is stored as its string form, which the one-time checks below compare
        // against ONE_TIME_SESSION and ONE_TIME_INSTALLATION; any other value shows the modal
        // every time.
        val data = ModalData(
            modalDataModel.id,
            modalDataModel.componentsOrder,
            modalDataModel.components.mapValues { (_, component) ->
                Component(component.id, component.uiType, component.position, component.data)
            },
            modalDataModel.visualizationType.toString(),
            modalDataModel.isBlocking,
            modalDataModel.fullScreen,
            modalDataModel.crossToTheRight,
        )

        // Skip when a modal with this id is already on screen
        if (modalManager.modalStack.contains(data.id) && fragmentManager.findFragmentByTag(data.id) != null) {
            // Both conditions are needed: an id left on the stack whose fragment is gone no longer
            // blocks a new show.
            return
        }

        // One-time modals are shown only once per session or per installation
        when (data.visualizationType) {
            "ONE_TIME_SESSION" -> {
                if (modalManager.sessionKvsManagerSession.contains(data.id)) {
                    return
                }
                // The id is recorded before the dialog is built, so the modal counts as seen from
                // this call on.
                modalManager.sessionKvsManagerSession.put(data.id, true)
            }

            "ONE_TIME_INSTALLATION" -> {
                if (modalManager.installationKvsManager.contains(data.id)) {
                    return
                }
                modalManager.installationKvsManager.put(data.id, true)
            }
        }

        val fragment: DialogFragment
        // A null flag counts as not true, so the compact ComponentsDialog is used unless
        // fullScreen or crossToTheRight is true.
        if (data.fullScreen != true && data.crossToTheRight != true) {
            val dialog = ComponentsDialog()
            fragment = dialog
            fragment.arguments = Bundle().apply { putParcelable("DIALOG_CONTENT_DATA", data) }
            dialog.componentMapping = modalManager.componentMapping
            dialog.callback = callback
            dialog.eventManager = modalManager.eventManager
            dialog.validatorManager = modalManager.validatorsManager
            dialog.componentFactory = modalManager.componentFactory
        } else {
            val bundle = Bundle().apply { putParcelable("DIALOG_CONTENT_DATA", data) }
            val dialog = FullscreenComponentDialog()
            dialog.componentMapping = modalManager.componentMapping
            dialog.callback = callback
            dialog.eventManager = modalManager.eventManager
            dialog.validatorManager = modalManager.validatorsManager
            dialog.componentFactory = modalManager.componentFactory
            // Unlike ComponentsDialog, this dialog gets the ModalData set directly as well as in
            // the argument bundle.
            dialog.modalData = data
            dialog.arguments = bundle
            fragment = dialog
        }
        // The id is also the fragment tag, which is what the duplicate check above looks up.
        modalManager.modalStack.push(data.id)
        fragment.show(fragmentManager, data.id)
    }
}
