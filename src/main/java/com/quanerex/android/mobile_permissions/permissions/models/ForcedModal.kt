/*
 * Parcelable value for a forced modal, holding a title, text, a Resource and an optional
 * accept-button label. It compares and hashes by all four fields and writes them to a parcel in
 * declaration order.
 */
package com.quanerex.android.mobile_permissions.permissions.models

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator

@Model
class ForcedModal(
    val title: String,
    val text: String,
    val resource: Resource,
    val acceptButtonText: String? = null
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        var result: Int = title.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + resource.hashCode()
        // A missing label contributes 0, so two modals that differ only in having no label and in
        // other fields still combine consistently.
        result = 31 * result + (acceptButtonText?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForcedModal) return false

        if (title != other.title) return false
        if (text != other.text) return false
        if (resource != other.resource) return false
        // Two null labels are equal, while a null label and a present label are not.
        if (acceptButtonText != other.acceptButtonText) return false

        return true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(text)
        resource.writeToParcel(out, flags)
        // writeString accepts null, so an absent label is written as null after the resource's two
        // strings.
        out.writeString(acceptButtonText)
    }

    override fun toString(): String {
        return "ForcedModal(title=$title, text=$text, resource=$resource, acceptButtonText=$acceptButtonText)"
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = TraceParcelCreator(14)
    }
}
