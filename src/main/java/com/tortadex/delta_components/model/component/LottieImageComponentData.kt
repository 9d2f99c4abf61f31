/*
 * Holds the data the Lottie animation component is built from, with its style and its play/pause
 * event. The ComponentType and ComponentEventType annotations attach the type strings that name
 * the component and its event.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * A Lottie animation: imageId names a bundled raw resource or else a remote resource. autoPlay
 * starts it on bind and loop repeats it; LottieStateAnimationEvent plays or pauses it later.
 */
@Model
@ComponentType(uiType = "lottie_image_component")
data class LottieImageComponentData(
    val imageId: String,
    val autoPlay: Boolean = true,
    val loop: Boolean = false,
    override val style: LottieImageComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null
) : ComponentDataProtocol {

    /**
     * A style without a size leaves this null, since size has no default.
     */
    @Model
    enum class Size { SMALL, MEDIUM, LARGE, X_LARGE, FULL }

    /**
     * Apart from size, every field comes from ComponentStyleProtocol, and all of them default to
     * null, so a style can be built with no fields.
     */
    @Model
    data class LottieImageComponentStyle(
        val size: Size? = null,
        override val spacing: ComponentSpacing? = null,
        override val outerSpacing: ComponentSpacing? = null,
        override val backgroundColor: String? = null,
        override val background: ComponentBackground? = null
    ) : ComponentStyleProtocol

    /**
     * play true plays the animation and false pauses it. The type string appears in both the
     * annotation and the ComponentEvent call, so changing one without the other makes them differ.
     */
    @Model
    @ComponentEventType(eventType = "LOTTIE_STATE_ANIMATION_EVENT")
    data class LottieStateAnimationEvent(val play: Boolean) : ComponentEvent("LOTTIE_STATE_ANIMATION_EVENT")
}
