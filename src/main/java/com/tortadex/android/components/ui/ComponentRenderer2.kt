/*
 * Builds or reuses one Android view per component model, places it in a container and binds the
 * component's data to it. renderComponents works in two passes: it resolves each uiType through
 * componentMap, finds or creates the view and wires lifecycle, output and validation support, then
 * applies data and keeps each returned protocol by component id. dispatchEvent later sends named
 * events to views whose stored protocol observes them. collectOutputs reads form values and
 * areComponentsValid asks validatable views. Actions raised by views reach the render-time
 * listener through callbackBinder and lifecycleBinder.
 */
package com.tortadex.android.components.ui

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.core.motion.utils.f
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.logging.Log2
import com.tortadex.android.charlie_toolkit.model.SingleEventLiveData
import com.tortadex.android.components.event.ComponentEventManager
import com.tortadex.android.components.model.component.Component
import com.tortadex.android.components.ui.component.ActionComponentLayout
import com.tortadex.android.components.ui.component.BottomSheetLayout
import com.tortadex.android.components.ui.component.CarouselDotsComponentLayout
import com.tortadex.android.components.ui.component.CheckBoxLayout
import com.tortadex.android.components.ui.component.CircularBadgeGroupComponentLayout
import com.tortadex.android.components.ui.component.CodeInputLayout
import com.tortadex.android.components.ui.component.DropdownComponentLayout
import com.tortadex.android.components.ui.component.FloatingButtonComponentLayout
import com.tortadex.android.components.ui.component.ImageComponentLayout
import com.tortadex.android.components.ui.component.InputComponentLayout
import com.tortadex.android.components.ui.component.LoadingComponentLayout
import com.tortadex.android.components.ui.component.LottieImageComponentLayout
import com.tortadex.android.components.ui.component.MLScannerComponentLayout
import com.tortadex.android.components.ui.component.MapWithPointsLayout
import com.tortadex.android.components.ui.component.MessageComponentLayout
import com.tortadex.android.components.ui.component.OutputProvider
import com.tortadex.android.components.ui.component.ParagraphComponentLayout
import com.tortadex.android.components.ui.component.QrComponentLayout
import com.tortadex.android.components.ui.component.ScannerComponentLayout
import com.tortadex.android.components.ui.component.SeparatorComponentLayout
import com.tortadex.android.components.ui.component.SnackBarComponentLayout
import com.tortadex.android.components.ui.component.StaticMapComponentLayout
import com.tortadex.android.components.ui.component.TextAreaLayout
import com.tortadex.android.components.ui.component.TwoActionComponentLayout
import com.tortadex.android.components.ui.component.Validatable
import com.tortadex.android.components.ui.component.camera.CameraComponentLayout
import com.tortadex.android.components.ui.component.list.ListComponentLayout
import com.tortadex.android.components.ui.component.list.ListMultipleSelectorLayout
import com.tortadex.android.components.ui.container.ContainerCallbacks
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.event.ComponentEvent

/**
 * State kept between calls ties an instance to the one container passed in: stored protocols,
 * output ids and the last event all refer to component ids, and every later lookup goes through
 * container.findView.
 */
class ComponentRenderer2(
    private val componentMap: Map<String, ComponentType2>,
    private val componentLayoutHelper: f,
    private val componentEventManager: ComponentEventManager,
    private val validatorsManager: ValidationManager,
    val container: ContainerCallbacks
) {
    companion object {
        /**
         * Fixed, ordered list of 26 layout classes, reachable through the companion object without
         * an instance.
         */
        val componentLayoutTypes: List<Class<*>> = listOf(
            ParagraphComponentLayout::class.java,
            ImageComponentLayout::class.java,
            QrComponentLayout::class.java,
            ActionComponentLayout::class.java,
            ScannerComponentLayout::class.java,
            MLScannerComponentLayout::class.java,
            InputComponentLayout::class.java,
            MapWithPointsLayout::class.java,
            ListComponentLayout::class.java,
            StaticMapComponentLayout::class.java,
            DropdownComponentLayout::class.java,
            SeparatorComponentLayout::class.java,
            FloatingButtonComponentLayout::class.java,
            MessageComponentLayout::class.java,
            CarouselDotsComponentLayout::class.java,
            SnackBarComponentLayout::class.java,
            LoadingComponentLayout::class.java,
            LottieImageComponentLayout::class.java,
            BottomSheetLayout::class.java,
            CodeInputLayout::class.java,
            TextAreaLayout::class.java,
            CheckBoxLayout::class.java,
            CameraComponentLayout::class.java,
            TwoActionComponentLayout::class.java,
            CircularBadgeGroupComponentLayout::class.java,
            ListMultipleSelectorLayout::class.java,
        )
    }

    /**
     * Keyed by component id and filled during the data pass of renderComponents. Entries outlive a
     * single render, so the next render can compare new data against them and dispatchEvent can
     * still iterate them.
     */
    private val dataProtocols = mutableMapOf<String, ComponentDataProtocol>()
    /**
     * Carries each action raised by a view to the listener registered in renderComponents.
     */
    private val lifecycleBinder = SingleEventLiveData<Any>()
    /**
     * A single instance is handed to every view's applyData, so actions from all components funnel
     * into processCallback.
     */
    private val callbackBinder = ActionTrigger { action -> processCallback(action) }

    /**
     * Replaced on every action with its event id, component id and the wall-clock time in
     * milliseconds.
     */
    private var lastEventFired: LastEventFired? = null

    /**
     * Stays null until the first render, so collectOutputs returns an empty map before then.
     */
    private var outputComponentIds: MutableList<String>? = null

    fun renderComponents(
        components: List<Component>,
        context: Context,
        onEmbeddedListener: (Any) -> Unit,
        verticalContainerLifecycleOwner: Lifecycle
    ) {
        // A new list on each render drops output ids left over from the previous component list.
        outputComponentIds = mutableListOf()

        // Views do not override equals, so keys compare by identity. If two components share an
        // id, findView returns the same view and the later component replaces the earlier one
        // here, so only its data is applied. The map keeps insertion order, so data is applied in
        // component order.
        val viewToComponent = mutableMapOf<View, Component>()

        context.let { ctx ->
            if (ctx is AppCompatActivity) {
                // Clearing the old observer first keeps re-renders from stacking listeners that
                // would each call onEmbeddedListener. For a context that is not an
                // AppCompatActivity, nothing observes the binder and actions reach no listener.
                lifecycleBinder.removeObservers(ctx)
                lifecycleBinder.observe(ctx) { onEmbeddedListener(it) }
            }
        }

        // This runs before any findView lookup in this render.
        container.reset()

        for (component in components) {
            // A uiType missing from componentMap yields no view, so that component gets no
            // lifecycle, output, validation or data handling.
            val viewType = componentMap[component.uiType] ?: continue

            // Try to resuse an already existing view
            var view = container.findView(component.id)

            if (view == null) {
                val componentFactory = componentLayoutHelper
                view = when {
                    // This matches when the registered class is ListComponentLayout itself or one
                    // of its supertypes. The helper's value is cast to ListRowTypeRegistry outside
                    // any try, so a ClassCastException here leaves renderComponents.
                    viewType.viewType.isAssignableFrom(ListComponentLayout::class.java) -> {
                        ListComponentLayout(
                            context,
                            null,
                            0,
                            componentFactory.value as ListRowTypeRegistry
                        )
                    }

                    viewType.viewType.isAssignableFrom(BottomSheetLayout::class.java) -> {
                        BottomSheetLayout(
                            context,
                            null,
                            0,
                            componentFactory.value as ListRowTypeRegistry
                        )
                    }

                    else -> {
                        // Every other type needs a public constructor taking only a Context. A
                        // missing constructor, an exception thrown inside it (wrapped by
                        // newInstance) or a result that is not a View is reported, and the
                        // component is then skipped.
                        try {
                            val unknownViewCreationConstructor =
                                viewType.viewType.getConstructor(Context::class.java)
                            unknownViewCreationConstructor.newInstance(context) as View
                        } catch (e: Exception) {
                            CrashReporter.reportException(
                                TrackableException(
                                    "Component creation fail: ${viewType.viewType.canonicalName}",
                                    e
                                )
                            )
                            Log2.logError("ComponentViewFactory")
                            null
                        }
                    }
                }

                if (view != null) {
                    // Only newly created views get a generated id and a position; reused views
                    // keep theirs.
                    view.id = View.generateViewId()
                    view.tag = component.id
                    val layoutParams = container.getViewPosition(component.position)
                    container.setViewPosition(view, layoutParams)
                }
            }

            // The tag is written again here so that a reused view also carries the current
            // component id.
            view?.tag = component.id

            (view as? LifecycleObserver)?.let {
                verticalContainerLifecycleOwner.addObserver(it)
            }

            if (view is OutputProvider) {
                // Only these ids are read back by collectOutputs.
                outputComponentIds?.add(component.id)
            }

            if (view is Validatable) {
                view.setValidatorsManager(validatorsManager)
            }

            // A null view from a failed creation is left out, so it gets no data pass.
            view?.let {
                viewToComponent[it] = component
            }
        }

        // This is called once every view is created and placed, and before any data is applied.
        container.onContainerReset()

        for ((componentView, component) in viewToComponent) {
            // Views that are not ComponentRenderer receive no data and cannot take part in
            // dispatchEvent.
            if (componentView !is ComponentRenderer<*>)
                continue

            // A failure in one component's applyData is reported and logged, and the loop
            // continues with the rest.
            try {
                // Unchanged data is applied again from the stored protocol, without storing the result
                if (component.data == dataProtocols[component.id]) {
                    componentView.applyData(
                        component.id,
                        componentView,
                        dataProtocols[component.id],
                        callbackBinder
                    )
                    continue
                }

                val data =
                    componentView.applyData(
                        component.id,
                        componentView,
                        component.data,
                        callbackBinder
                    )

                // What is stored is the value applyData returns, not component.data. The next
                // render's equality check compares new data against this returned value.
                dataProtocols[component.id] = data
            } catch (e: Exception) {
                CrashReporter.reportException(
                    TrackableException(
                        "OnCreateComponent Fail to create component ${component.uiType}",
                        e
                    )
                )
                Log2.logError("OnCreateComponent")
            }
        }
    }

    /**
     * Records the action as the last event fired and hands it to the screen's embedded listener,
     * which observes lifecycleBinder.
     */
    private fun processCallback(action: EventTrigger) {
        lastEventFired = LastEventFired(action.eventId, action.componentId, System.currentTimeMillis())
        // LiveData's value setter must run on the main thread. The observer registered in
        // renderComponents then calls onEmbeddedListener with the action.
        lifecycleBinder.value = action
    }

    /**
     * Each output pair's halves are cast to String?, so a half of another type throws. Pairs with
     * a null half are skipped, and if two views give the same key, the later id in render order
     * wins.
     */
    fun collectOutputs(): Map<String, String> {
        val formsData = mutableMapOf<String, String>()
        outputComponentIds?.forEach {
            val view = container.findView(it)
            if (view is OutputProvider) {
                val key = view.output?.first as String?
                val value = view.output?.second as String?
                if (key != null && value != null) {
                    formsData[key] = value
                }
            }
        }
        return formsData
    }

    fun dispatchEvent(eventId: String, data: Map<String, Any>?) {
        // Only components whose stored protocol lists eventId in observedEvents are considered.
        // For example, if two of five protocols observe it, the event manager is asked at most
        // twice.
        dataProtocols.forEach { (componentId, dataProtocol) ->
            val event = dataProtocol.observedEvents?.get(eventId) ?: return@forEach
            val componentView = container.findView(componentId)
            // The cast is unchecked, so a value that is not a map of strings fails only inside
            // getComponentEvent or later.
            @Suppress("UNCHECKED_CAST")
            val componentEvent = componentEventManager.getComponentEvent(event as Map<String, Any>)
            // Ids with no ComponentRenderer view, or events the manager converts to null, are
            // skipped without notice.
            if (componentView is ComponentRenderer<*> && componentEvent != null)
                componentView.onEventPosted(
                    componentView,
                    componentEvent,
                    data
                )
        }
    }

    /**
     * Validates the given components, returning false if any of them is invalid.
     */
    fun areComponentsValid(componentsToValidate: List<String>): Boolean {
        var isValid = true
        // Every listed view is checked even after one fails. Ids with no view or with a view that
        // is not Validatable count as valid, and only an explicit false from isValid makes the
        // result false.
        componentsToValidate.forEach {
            val component = container.findView(it)
            if (component is Validatable) {
                if (component.isValid() == false) {
                    isValid = false
                }
            }
        }
        return isValid
    }
}
