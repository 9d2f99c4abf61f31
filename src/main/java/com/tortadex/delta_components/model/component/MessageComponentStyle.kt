/*
 * Describes how a message component looks: its message type, its hierarchy, and whether it can be
 * dismissed, along with the spacing and background fields required by ComponentStyleProtocol.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * By default a message is neutral, quiet and dismissable, and the four protocol fields are null
 * unless set.
 */
@Model
data class MessageComponentStyle(
    /** Different types of messages. */
    val type: MessageType = MessageType.NEUTRAL,

    /** Hierarchy of the message. */
    val hierarchy: MessageHierarchy = MessageHierarchy.QUIET,

    /** Enables a dismiss button on the component. */
    val dismissable: Boolean = true,

    override val spacing: ComponentSpacing? = null,
    override val outerSpacing: ComponentSpacing? = null,
    override val backgroundColor: String? = null,
    override val background: ComponentBackground? = null,
) : ComponentStyleProtocol
