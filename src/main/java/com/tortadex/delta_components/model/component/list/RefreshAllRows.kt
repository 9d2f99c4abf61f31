/*
 * Defines a parameterless event whose type REFRESH_ALL_ROWS appears both in its annotation and in
 * the string passed to ComponentEvent.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

@ComponentEventType(eventType = "REFRESH_ALL_ROWS")
@Model
class RefreshAllRows() : ComponentEvent("REFRESH_ALL_ROWS")
