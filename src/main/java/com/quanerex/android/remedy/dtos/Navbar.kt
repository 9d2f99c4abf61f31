package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The navigation bar of a challenge: title, help icon, a transparent look and a hidden back button. */
@Parcelize
class Navbar(
    @SerializedName("title") val title: String? = null,
    @SerializedName("icon") val icon: NavbarIcon? = null,
    @SerializedName("transparent") val transparent: Boolean? = null,
    @SerializedName("hide_back_action") val hideBackAction: Boolean? = null
) : Parcelable
