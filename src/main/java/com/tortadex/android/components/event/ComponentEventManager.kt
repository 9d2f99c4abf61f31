/*
 * Turns loosely typed event maps into typed ComponentEvent objects. At construction it builds a
 * lookup table from each known class's ComponentEventType annotation, keyed by its eventType
 * string, merging a built-in list with the caller's classes. getComponentEvent reads the map's
 * event_type entry and finds the class in that table. The shared serialization parser then
 * rebuilds the whole map as an instance of that class. The table is filled only in init, so the
 * set of recognised events is fixed per instance.
 */
package com.tortadex.android.components.event

import com.quanerex.android.commons.serialization.SerializationManager
import com.tortadex.delta_components.model.component.BottomSheetComponentData
import com.tortadex.delta_components.model.component.CameraComponentData
import com.tortadex.delta_components.model.component.CenterCurrentPositionEvent
import com.tortadex.delta_components.model.component.CopyTextEvent
import com.tortadex.delta_components.model.component.FloatingButtonComponentData
import com.tortadex.delta_components.model.component.HideChipMessageEvent
import com.tortadex.delta_components.model.component.LottieImageComponentData
import com.tortadex.delta_components.model.component.PauseScannerEvent
import com.tortadex.delta_components.model.component.SelectDotsPositionEvent
import com.tortadex.delta_components.model.component.SelectMarkerToIdEvent
import com.tortadex.delta_components.model.component.SelectMarkerToPositionEvent
import com.tortadex.delta_components.model.component.SetChipSpacingBottomEvent
import com.tortadex.delta_components.model.component.ShowChipMessageEvent
import com.tortadex.delta_components.model.component.StartScannerEvent
import com.tortadex.delta_components.model.component.StopScannerEvent
import com.tortadex.delta_components.model.component.list.ChangeItemStatus
import com.tortadex.delta_components.model.component.list.ListFocusNextEvent
import com.tortadex.delta_components.model.component.list.ListPageLoadingEvent
import com.tortadex.delta_components.model.component.list.NewItemsPaginatedEvent
import com.tortadex.delta_components.model.component.list.RefreshAllRows
import com.tortadex.delta_components.model.component.list.RefreshRowWithId
import com.tortadex.delta_components.model.component.list.ScanStatusEvent
import com.tortadex.delta_components.model.component.list.ScrollToItemListEvent
import com.tortadex.delta_components.model.component.list.ScrollToPositionListEvent
import com.tortadex.delta_components.model.component.list.SwipeRefreshStatusEvent
import com.tortadex.delta_components.model.component.list.ToggleGroup
import com.tortadex.delta_components.model.component.list.ValidateSelection
import com.tortadex.delta_components.model.event.ChangeEnableStatus
import com.tortadex.delta_components.model.event.ChangeVisibilityEvent
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.tortadex.delta_components.model.event.ToggleVisibilityEvent

class ComponentEventManager(
    supportedEvents: List<Class<out ComponentEvent>> = emptyList()
) {

    /**
     * One class per eventType string; when two classes share a string, the last one registered
     * wins.
     */
    private val componentEventMapping: MutableMap<String, Class<out ComponentEvent>> = mutableMapOf()

    init {
        // getDefaultEvents builds a fresh mutable list on each call, so appending the caller's
        // classes changes no shared list.
        val events = getDefaultEvents()
        events.addAll(supportedEvents)
        // Defaults come first and caller classes after, so on a duplicate eventType the caller's
        // class replaces the default. Classes without the annotation are skipped and can never be
        // returned.
        events.forEach { element ->
            element.getAnnotation(ComponentEventType::class.java)?.let { componentEvent ->
                componentEventMapping[componentEvent.eventType] = element
            }
        }
    }

    private fun getDefaultEvents() = mutableListOf<Class<out ComponentEvent>>(
        ChangeVisibilityEvent::class.java,
        ToggleVisibilityEvent::class.java,
        ChangeEnableStatus::class.java,
        ScrollToItemListEvent::class.java,
        ScrollToPositionListEvent::class.java,
        SelectMarkerToPositionEvent::class.java,
        SelectMarkerToIdEvent::class.java,
        CenterCurrentPositionEvent::class.java,
        ListPageLoadingEvent::class.java,
        ListFocusNextEvent::class.java,
        NewItemsPaginatedEvent::class.java,
        RefreshRowWithId::class.java,
        RefreshAllRows::class.java,
        CopyTextEvent::class.java,
        ToggleGroup::class.java,
        SwipeRefreshStatusEvent::class.java,
        SelectDotsPositionEvent::class.java,
        ScanStatusEvent::class.java,
        ChangeItemStatus::class.java,
        ValidateSelection::class.java,
        StartScannerEvent::class.java,
        StopScannerEvent::class.java,
        PauseScannerEvent::class.java,
        ShowChipMessageEvent::class.java,
        HideChipMessageEvent::class.java,
        SetChipSpacingBottomEvent::class.java,
        LottieImageComponentData.LottieStateAnimationEvent::class.java,
        BottomSheetComponentData.ChangeStateEvent::class.java,
        BottomSheetComponentData.SwipeStateEvent::class.java,
        FloatingButtonComponentData.NotifyChangeBehaviour::class.java,
        FloatingButtonComponentData.NotifyChangeBehaviourExtras::class.java,
        CameraComponentData.TakePhotoEvent::class.java,
        CameraComponentData.RetakePhotoEvent::class.java,
        CameraComponentData.SavePhotoEvent::class.java
    )

    /**
     * Get the ComponentEvent from eventData
     */
    fun getComponentEvent(data: Map<String, Any>): ComponentEvent? {
        // The whole map, event_type included, is serialized and reused as the parser input. This
        // runs even when the type turns out to be unknown.
        val gson = SerializationManager.getParser().serialize(data)
        // A missing event_type leads to a null result; a non-string value makes the cast throw
        // ClassCastException.
        val eventType = data["event_type"] as String?
        return componentEventMapping[eventType]?.let {
            // For example, a map whose event_type equals ToggleGroup's annotation value is parsed
            // back as a ToggleGroup. An unmapped event_type returns null without parsing.
            SerializationManager.getParser().deserialize<ComponentEvent>(gson, it)
        }
    }

}
