package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.Action
import java.io.Serializable

/** Data of "show_snackbar": its text, style, duration and optional action. */
@Model
class ShowSnackBarEventData(
    val text: String?,
    val style: SnackBarStyle?,
    val duration: SnackBarDuration?,
    val action: Action?
) : Serializable
