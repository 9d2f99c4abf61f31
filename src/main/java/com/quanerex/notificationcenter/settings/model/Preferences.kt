package com.quanerex.notificationcenter.settings.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Answer of GET users/me/notification_preferences/{deviceId}: the categories of the device's
 * notification preferences, each with its types and, for a multiple-choice type, its options.
 */
class Preferences(
    @SerializedName("preferences") var preferences: Body? = null
) : Serializable {

    class Body(
        @SerializedName("categories") var categories: ArrayList<Category> = arrayListOf()
    ) : Serializable

    class Category(
        @SerializedName("name") var name: String? = null,
        @SerializedName("types") var types: ArrayList<Type> = arrayListOf()
    ) : Serializable {
        override fun equals(other: Any?): Boolean = other is Category && other.name == name

        override fun hashCode(): Int = name?.hashCode() ?: 0
    }

    class Type(
        @SerializedName("name") var name: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("value") var value: String? = null,
        @SerializedName("options") var options: ArrayList<Options>? = null
    ) : Serializable

    class Options(
        @SerializedName("value") var value: String? = null,
        @SerializedName("title") var title: String? = null
    ) : Serializable

    /**
     * One entry of the PUT body: the value chosen for a type of a category.
     */
    class PreferenceType(
        @SerializedName("category") var category: String?,
        @SerializedName("type") var type: String?,
        @SerializedName("value") var value: String?
    ) : Serializable
}
