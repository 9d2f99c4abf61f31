/*
 * An immutable record with an id, a type string, an optional position and a free-form data map,
 * sent across Android parcels. writeToParcel writes the fields in a fixed order, and reading is
 * done by the shared ModelParcelCreator with kind 0, which must read them back in that same order.
 * equals and hashCode both cover all four fields.
 */
package com.tortadex.android.components.model.component

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class Component(
    val id: String,
    val uiType: String,
    val position: String?,
    val data: Map<String, @JvmWildcard Any?>
): Parcelable {

    companion object {
        /**
         * Android looks up this static field when unparcelling; kind 0 makes the shared creator
         * build Component instances and Component arrays.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Component> = ModelParcelCreator(0) as Parcelable.Creator<Component>


        @JvmStatic
        fun withPosition(component: Component, position: String?): Component {
            return Component(
                id = component.id,
                uiType = component.uiType,
                position = position,
                data = component.data
            )
        }
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold over the same fields that equals compares, so equal
        // components always hash alike; a null position adds 0.
        var result = id.hashCode()
        result = 31 * result + uiType.hashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "Component(id=$id, uiType=$uiType, position=$position, data=$data)"
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Component) return false

        if (id != other.id) return false
        if (uiType != other.uiType) return false
        if (position != other.position) return false
        // Map equality ignores entry order, so two components whose data maps hold the same
        // entries in different orders are equal.
        if (data != other.data) return false

        return true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(id)
        parcel.writeString(uiType)
        // writeString accepts null, and the reader returns it as null, so an absent position
        // round-trips.
        parcel.writeString(position)

        // The entry count goes first and then key/value pairs; values go through writeValue, which
        // throws at runtime for any value type Parcel cannot write.
        parcel.writeInt(data.size)
        for (key in data.keys) {
            parcel.writeString(key)
            parcel.writeValue(data[key])
        }
    }
}
