package com.quanerex.android.flox.engine.flox_models

import com.google.gson.annotations.SerializedName

/** The header's navigation item; [value] names the action bar item. */
enum class NavigationBehavior(val value: String) {
    @SerializedName("back")
    BACK("back"),

    @SerializedName("close")
    CLOSE("close");

    companion object {
        /** The item shown when the header names no behavior. */
        @JvmStatic
        fun getDefault(): String = BACK.value
    }
}
