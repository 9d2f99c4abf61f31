/*
 * Event carrying an enabled flag; the annotation and the base class repeat one literal, which must
 * stay identical.
 */
package com.tortadex.delta_components.model.event

@ComponentEventType("CHANGE_ENABLE")
data class ChangeEnableStatus(
    val isEnable: Boolean
) : ComponentEvent("CHANGE_ENABLE")
