/*
 * Event with no fields; its annotation and base-class type strings are the same literal.
 */
package com.tortadex.delta_components.model.event

@ComponentEventType("TOGGLE_VISIBILITY")
class ToggleVisibilityEvent() : ComponentEvent("TOGGLE_VISIBILITY")
