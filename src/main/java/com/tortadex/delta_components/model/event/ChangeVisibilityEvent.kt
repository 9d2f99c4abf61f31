/*
 * Event carrying a visibility flag; its two type literals must stay identical.
 */
package com.tortadex.delta_components.model.event

@ComponentEventType("CHANGE_VISIBILITY")
data class ChangeVisibilityEvent(
    val isVisible : Boolean
) : ComponentEvent("CHANGE_VISIBILITY")
