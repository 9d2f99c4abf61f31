/*
 * Base for events, each carrying a type string; EVENT_TYPE is a shared constant.
 */
package com.tortadex.delta_components.model.event

abstract class ComponentEvent(
    val eventType: String
){
    companion object{
        const val EVENT_TYPE = "event_type"
    }
}
