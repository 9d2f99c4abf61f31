package com.quanerex.notificationcenter.settings.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One row of the settings list: a preference type together with the category it belongs to.
 */
class PreferenceItem(
    val category: Preferences.Category?,
    val type: Preferences.Type
) : Serializable {

    /**
     * The body of PUT users/me/notification_preferences/{deviceId}; toString gives its JSON.
     */
    class Preference(
        @SerializedName("categories") val categories: ArrayList<Preferences.PreferenceType> = arrayListOf()
    ) {
        override fun toString(): String = Gson().toJson(this)
    }
}
