/*
 * Gson reads the JSON values "card" and "full" into these two constants.
 */
package com.quanerex.android.remedy.utils

import com.google.gson.annotations.SerializedName

enum class ModalType {
    @SerializedName("card")
    CARD,

    @SerializedName("full")
    FULL,
}
