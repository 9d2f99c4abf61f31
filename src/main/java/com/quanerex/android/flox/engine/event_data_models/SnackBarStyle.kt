package com.quanerex.android.flox.engine.event_data_models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType

/** The look of a flox snackbar; [value] is the snackbar's own type. */
enum class SnackBarStyle(val value: AndesSnackbarType) {
    @SerializedName("neutral")
    NEUTRAL(AndesSnackbarType.NEUTRAL),

    @SerializedName("success")
    SUCCESS(AndesSnackbarType.SUCCESS),

    @SerializedName("error")
    ERROR(AndesSnackbarType.ERROR);

    companion object {
        /** The style used when the event names none. */
        @JvmStatic
        fun getDefault(): SnackBarStyle = NEUTRAL
    }
}
