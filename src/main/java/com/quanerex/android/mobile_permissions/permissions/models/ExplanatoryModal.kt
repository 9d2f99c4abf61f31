/*
 * Parcelable value holding the title, text and Resource shown in an explanatory modal, with
 * equality and hashing over all three fields. writeToParcel writes title, then text, then the
 * resource's own fields, and a reader must consume them in that order.
 */
package com.quanerex.android.mobile_permissions.permissions.models

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator

@Model
class ExplanatoryModal(val title: String, val text: String, val resource: Resource) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        var result: Int = title.hashCode()
        // Fields are combined in the order equals compares them, so equal modals produce equal
        // hashes.
        result = 31 * result + text.hashCode()
        result = 31 * result + resource.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExplanatoryModal) return false

        if (title != other.title) return false
        if (text != other.text) return false
        if (resource != other.resource) return false

        return true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(text)
        // The resource is written inline through its own writeToParcel, not through
        // writeParcelable, so no class name precedes its fields.
        resource.writeToParcel(out, flags)
    }

    override fun toString(): String {
        return "ExplanatoryModal(title=$title, text=$text, resource=$resource)"
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = TraceParcelCreator(13)
    }
}
