/*
 * Registers this module's Flox bricks and events on a FloxInitializer. Each registration pairs a
 * builder or performer class with the data class its payload is read into. The type string it is
 * registered under comes from the class's annotation at run time rather than from these lists.
 * Registration follows list order and stops at the first class without its annotation, throwing
 * IllegalArgumentException, while the classes before it stay registered.
 */
package com.quanerex.android.xprod_flox_components.core.framework.flox.builders

import com.quanerex.android.flox.engine.FloxInitializer
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesCard.data.AndesCardData
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesCard.viewBuilder.AndesCardViewBuilder
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.data.AndesSwitchViewData
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.viewBuilder.AndesSwitchViewBuilder
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesTextView.data.AndesTextViewData
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesTextView.viewBuilder.AndesTextViewViewBuilder
import com.quanerex.android.xprod_flox_components.core.framework.flox.common.BrickUiType
import com.quanerex.android.xprod_flox_components.core.framework.flox.common.FloxEvent2
import com.quanerex.android.xprod_flox_components.core.framework.flox.events.goBack.data.BackEventData
import com.quanerex.android.xprod_flox_components.core.framework.flox.events.goBack.performer.BackEventPerformer

/** The component view builders with the data class of their bricks. */
private val viewBuilders = listOf(
    AndesCardViewBuilder::class.java to AndesCardData::class.java,
    AndesSwitchViewBuilder::class.java to AndesSwitchViewData::class.java,
    AndesTextViewViewBuilder::class.java to AndesTextViewData::class.java
)

/** The component performers with the data class of their events. */
private val eventPerformers = listOf(
    BackEventPerformer::class.java to BackEventData::class.java
)

/** Registers the component bricks under the ui type each builder's [BrickUiType] names. */
fun FloxInitializer.registerViewBuilders() {
    // BrickUiType has runtime retention, so getAnnotation finds it on the builder class; a builder
    // added to the list without it fails here.
    viewBuilders.forEach { (builder, data) ->
        val uiType = builder.getAnnotation(BrickUiType::class.java)?.uiType
            ?: throw IllegalArgumentException("$builder has no BrickUiType annotation")
        // The ui type, builder and data class go in together, so the brick named by the annotation
        // is drawn by that builder from that data class.
        registerBrick(uiType, builder, data)
    }
}

/** Registers the component events under the type each performer's [FloxEvent2] names. */
fun FloxInitializer.registerEventPerformers() {
    // Same scheme for events: the event type comes from the performer's FloxEvent2 annotation.
    eventPerformers.forEach { (performer, data) ->
        val eventType = performer.getAnnotation(FloxEvent2::class.java)?.eventType
            ?: throw IllegalArgumentException("$performer has no event type annotation")
        registerEvent(eventType, performer, data)
    }
}
