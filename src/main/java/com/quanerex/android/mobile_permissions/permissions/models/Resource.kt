/*
 * Parcelable pair of a TypeResource and a string id naming content for the modals, compared by
 * both fields. ExplanatoryModal and ForcedModal write it inline inside their own parcels.
 */
package com.quanerex.android.mobile_permissions.permissions.models

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator
import com.quanerex.android.mobile_permissions.permissions.enums.TypeResource

@Model
class Resource(val type: TypeResource, val id: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        var result: Int = type.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resource) return false

        if (type != other.type) return false
        if (id != other.id) return false

        return true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum goes in by name rather than ordinal, so a reader maps it back with valueOf.
        // Renaming a constant therefore changes what is written and read.
        out.writeString(type.name)
        out.writeString(id)
    }

    override fun toString(): String {
        return "Resource(type=$type, id=$id)"
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = TraceParcelCreator(15)
    }
}
