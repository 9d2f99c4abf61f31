/*
 * Wraps one ModalDataModel, and the SHOW_MODAL literal is repeated in both the annotation and the
 * superclass call.
 */
package com.tortadex.delta_components.model.event.step

import com.tortadex.delta_components.model.event.modal.ModalDataModel
import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType("SHOW_MODAL")
@Model
data class ShowModalEvent(val modalData: ModalDataModel) : StepEvent("SHOW_MODAL")
