package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of the "modal" brick: the modal's title. */
@Model
class ModalData(val title: String?) : Serializable
