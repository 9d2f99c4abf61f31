package com.quanerex.android.flox.engine.event_data_models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration

/** How long a flox snackbar stays; [value] is the snackbar's own duration. */
enum class SnackBarDuration(val value: AndesSnackbarDuration) {
    @SerializedName("short")
    SHORT(AndesSnackbarDuration.SHORT),

    @SerializedName("normal")
    NORMAL(AndesSnackbarDuration.NORMAL),

    @SerializedName("long")
    LONG(AndesSnackbarDuration.LONG),

    @SerializedName("infinite")
    INFINITE(AndesSnackbarDuration.INFINITE);

    companion object {
        /** The duration used when the event names none. */
        @JvmStatic
        fun getDefault(): SnackBarDuration = NORMAL
    }
}
