/*
 * Shows a dialog whose body is built from components: ModalData comes from the fragment arguments
 * in onCreate, and onViewCreated renders its components into a LinearLayout through a
 * ComponentRenderer2. The caller must set componentMapping, componentFactory, eventManager,
 * validatorManager and callback before the view is created. Events from rendered components go to
 * callback, while incoming action events, tracking data and validation are forwarded to the
 * renderer. Blocking modals lose their close button.
 */
package com.tortadex.android.components.ui.modal

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.core.motion.utils.f
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.components.event.ComponentEventManager
import com.tortadex.android.components.model.modal.ModalData
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.ComponentType2
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.ValidationManager
import com.tortadex.android.components.ui.container.LinearContainer
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents
import com.tortadex.driver.R
import com.quanerex.android.ui.widgets.MeliDialog

class ComponentsDialog : MeliDialog(), ComponentDialogCallbacks {

    /**
     * Cast unchecked to Map<String, ComponentType2> when the renderer is built; null makes the
     * dialog dismiss itself.
     */
    var componentMapping: Map<*, *>? = null
    var eventManager: ComponentEventManager? = null
    var componentFactory: f? = null
    private var modalData: ModalData? = null
    /**
     * Receives every event from the rendered components, each cast to EventTrigger before the
     * call.
     */
    var callback: ((EventTrigger) -> Unit)? = null
    private var container: LinearContainer? = null
    private var presenter: ComponentRenderer2? = null
    var validatorManager: ValidationManager? = null

    /**
     * Does nothing until onViewCreated has built the renderer.
     */
    override fun handleActionEvents(
        events: ActionEventsForComponents
    ) {
        presenter?.dispatchEvent(events.eventId, events.extra)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing entry leave modalData null, and onViewCreated then
        // dismisses.
        modalData = arguments?.getParcelable(MODAL_KEY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = view.findViewById<LinearLayout>(R.id.flux_components_modal_container)
        // Local copy so the null check below smart-casts the mutable field.
        val modalData = modalData

        // Only modalData and componentMapping are checked. componentFactory, eventManager and
        // validatorManager must be assigned before the view is created, or the !! below throws.
        if (modalData == null || componentMapping == null) {
            dismiss()
            return
        }

        this.container = LinearContainer(container)
        @Suppress("UNCHECKED_CAST")
        this.presenter = ComponentRenderer2(componentMapping as Map<String, ComponentType2>, componentFactory!!, eventManager!!, validatorManager!!, this.container!!)
        // Without a callback or a context, the renderer is built but nothing is rendered.
        callback?.let { events ->
            context?.let { ctx ->
                this.presenter?.let { presenter ->
                    // Components in the order given by their ids, skipping missing ones
                    val components = modalData.componentsOrder.mapNotNull { modalData.components[it] }
                    presenter.renderComponents(
                        components,
                        ctx,
                        { events(it as EventTrigger) },
                        lifecycle
                    )
                }
            }
        }
        // Blocking modals hide the close button and clear the container's touch listener; both
        // views are looked up with null-safe calls, so a missing view is skipped.
        if (modalData.isBlocking) {
            view.findViewById<View>(R.id.ui_melidialog_close_button)
                ?.hide()
            view.findViewById<View>(R.id.ui_melidialog_container)
                ?.setOnTouchListener(null)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.components_modal
    }

    override fun getTrackingData(): Map<String, String>? {
        // Null before the renderer exists.
        return presenter?.collectOutputs()
    }

    override fun isValidFor(additionalIds: List<String>?): Boolean? {
        // Null when additionalIds is null or the renderer has not been built; for example,
        // isValidFor(null) returns null rather than true.
        return additionalIds?.let { presenter?.areComponentsValid(it) }
    }

    companion object {
        private const val MODAL_KEY = "DIALOG_CONTENT_DATA"
    }
}
