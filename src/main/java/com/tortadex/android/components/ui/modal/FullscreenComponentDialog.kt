/*
 * Shows a modal whose content is rendered as components inside a constraint container, built from
 * ModalData. The caller sets modalData and the five dependency properties before the view is
 * created, or the dialog dismisses itself. onViewCreated builds the ComponentRenderer2, which then
 * handles action events, tracking outputs and validation, so those calls need the view to exist.
 * The blocking flag hides the close button, sets no close position, ignores close clicks and makes
 * the dialog non-cancelable.
 */
package com.tortadex.android.components.ui.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.core.motion.utils.f
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.android.components.event.ComponentEventManager
import com.tortadex.android.components.model.modal.ModalData
import com.tortadex.android.components.model.component.Component
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.ComponentType2
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.container.ConstraintContainer
import com.tortadex.android.components.ui.ValidationManager
import com.tortadex.delta_components.model.component.ConstraintPosition
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents
import com.tortadex.driver.R

class FullscreenComponentDialog : AbstractComponentDialog() {
    /**
     * Both are assigned in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var constraintLayoutContainer: ConstraintContainer
    lateinit var componentManager: ComponentRenderer2

    /**
     * This is cast unchecked to Map<String, ComponentType2> when the renderer is built.
     */
    var componentMapping: Map<*, *>? = null
    var callback: ((EventTrigger) -> Unit)? = null
    var eventManager: ComponentEventManager? = null
    var validatorManager: ValidationManager? = null
    var componentFactory: f? = null

    /**
     * Forwards the event id and extra to the renderer.
     */
    override fun handleActionEvents(components: ActionEventsForComponents) {
        componentManager.dispatchEvent(components.eventId, components.extra)
    }

    private val layoutResId = R.layout.components_fullscreen_modal

    var modalData: ModalData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without every dependency set, the dialog can't be built, so it closes itself
        return if (modalData == null || componentMapping == null || callback == null || eventManager == null || validatorManager == null || componentFactory == null) {
            dismiss()
            null
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun getContentLayoutId() = layoutResId

    /**
     * The value is read once, on first access, so later changes to modalData don't affect it; null
     * modalData gives false.
     */
    private val fullScreen by lazy { modalData?.fullScreen == true }

    override fun isCloseTintEnabled(): Boolean = fullScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = view.findViewById<ConstraintLayout>(R.id.components_fullscreen_modal_container)
        // Fullscreen gets an opaque white background; otherwise the components_radius_layout
        // drawable is used.
        if (isCloseTintEnabled()) {
            container.setBackgroundColor(0xFFFFFFFF.toInt())
        } else {
            container.setBackgroundResource(R.drawable.components_radius_layout)
        }
        constraintLayoutContainer = ConstraintContainer(container)
        @Suppress("UNCHECKED_CAST")
        componentManager = ComponentRenderer2(
            componentMap = componentMapping as Map<String, ComponentType2>,
            componentLayoutHelper = componentFactory!!,
            componentEventManager = eventManager!!,
            validatorsManager = validatorManager!!,
            container = constraintLayoutContainer
        )

        // With no attached context nothing is rendered, but the renderer and the cancelable flag
        // are still set.
        context?.let { context ->
            componentManager.renderComponents(
                // Components in their declared order, centered when no position is given
                components = modalData!!.componentsOrder.map { key ->
                    modalData!!.components[key]?.run {
                        Component.withPosition(this, position ?: ConstraintPosition.CENTER.name)
                    }
                }.filterNotNull(),
                context = context,
                onEmbeddedListener = { callback!!(it as EventTrigger) },
                verticalContainerLifecycleOwner = lifecycle
            )
        }
        // A blocking modal can't be cancelled by the back key or by touching outside.
        isCancelable = !modalData!!.isBlocking
    }

    private val blocking by lazy { modalData?.isBlocking == true }
    override fun isCloseButtonHidden(): Boolean = blocking

    /**
     * Renamed so the getter doesn't share the JVM name getClosePosition with the override below.
     */
    @get:JvmName("getFixedClosePosition")
    private val closePosition by lazy {
        // For example, blocking gives NONE whatever crossToTheRight is. Non-blocking with
        // crossToTheRight true gives TOP_CONTENT_RIGHT, and false or null gives TOP_RIGHT.
        if (modalData?.isBlocking == true) {
            ClosePosition.NONE
        } else {
            if (modalData?.crossToTheRight == true) {
                ClosePosition.TOP_CONTENT_RIGHT
            } else {
                ClosePosition.TOP_RIGHT
            }
        }
    }

    override fun getClosePosition() = closePosition

    override fun getCloseClickListener(): View.OnClickListener {
        return View.OnClickListener {
            if (modalData?.isBlocking != true) {
                dismiss()
            }
        }
    }

    // Braces end the declaration here; without them the next line's "override" is read as the
    // companion's name.
    companion object {}

    /**
     * Like isValidFor, this needs onViewCreated to have run.
     */
    override fun getTrackingData(): Map<String, String> {
        return componentManager.collectOutputs()
    }

    override fun isValidFor(cancellation: List<String>): Boolean? = componentManager.areComponentsValid(cancellation)
}
