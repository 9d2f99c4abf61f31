/*
 * Describes a camera component as a serializable model. It holds the file name, flash mode,
 * storage location and optional watermark, alongside the style, event maps and output key from
 * ComponentDataProtocol and OutputComponent. The nested enums and data classes are marked @Model
 * like the outer class. Event classes, each tagged with a matching type string, carry take, save,
 * retake and flash requests, and the companion names the photo outcome events.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Only output lacks a default, so a payload can give the output key alone and leave every other
 * field null.
 */
@ComponentType(uiType = "camera_component")
@Model
data class CameraComponentData(
    val fileName: String? = null,
    val flashMode: FlashMode? = null,
    val storageLocation: StorageLocation? = null,
    val imageWatermarks: ImageWatermark? = null,

    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null,
    override val output: String
) : ComponentDataProtocol, OutputComponent {

    /**
     * A null flashMode sets none of these four modes.
     */
    @Model
    enum class FlashMode {
        ON,
        OFF,
        AUTO,
        TORCH
    }
    @Model
    enum class StorageLocation {
        PRIVATE,
        PUBLIC,
        BOTH
    }

    /**
     * Coordinates are plain Doubles with no range check here.
     */
    @Model
    data class PointLocation(
        val latitude: Double,
        val longitude: Double
    )
    /**
     * lines has no default, so it must always be given. The point and distanceFormat are
     * separately nullable, so either can appear without the other.
     */
    @Model
    data class ImageWatermark(
        val lines: List<String>,
        val includeDate: Boolean = false,
        val locationToCalculateDistance: PointLocation? = null,
        val distanceFormat: String? = null
    )

    /**
     * These four events carry no data, yet each is a class rather than an object, so every send
     * builds a new instance.
     */
    @ComponentEventType(eventType = "TAKE_PHOTO_EVENT")
    class TakePhotoEvent : ComponentEvent("TAKE_PHOTO_EVENT")

    @ComponentEventType(eventType = "SAVE_PHOTO_EVENT")
    class SavePhotoEvent : ComponentEvent("SAVE_PHOTO_EVENT")

    @ComponentEventType(eventType = "RETAKE_PHOTO_EVENT")
    class RetakePhotoEvent : ComponentEvent("RETAKE_PHOTO_EVENT")

    @ComponentEventType(eventType = "TOGGLE_FLASH_EVENT")
    class ToggleFlashEvent : ComponentEvent("TOGGLE_FLASH_EVENT")

    /**
     * Unlike ToggleFlashEvent, this event names the target mode, so the result does not depend on
     * the current mode.
     */
    @ComponentEventType(eventType = "CHANGE_FLASH_MODE_EVENT")
    data class ChangeFlashModeEvent(val mode: FlashMode) : ComponentEvent("CHANGE_FLASH_MODE_EVENT")

    /**
     * Outcome event names, including one for a failed capture.
     */
    companion object {
        const val EVENT_PHOTO_TAKEN = "PHOTO_TAKEN_EVENT"
        const val EVENT_PHOTO_SAVED = "PHOTO_SAVED_EVENT"
        const val EVENT_ERROR_TAKING_PICTURE = "ERROR_TAKING_PHOTO_EVENT"
    }
}
