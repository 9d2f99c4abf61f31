package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Model class.
 *
 * @param registrationId -  The ID of the Registration, provided as String
 * @param links - A [NavigationLinks] object
 * @param cookies - List of [Cookie] objects
 */
@Model
data class RegistrationResumeResponse(@com.google.gson.annotations.SerializedName("registration_id") val registrationId: String?,
                                      @com.google.gson.annotations.SerializedName("links") val links: NavigationLinks,
                                      @com.google.gson.annotations.SerializedName("cookies") val cookies: List<Cookie>?) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ModelParcelCreator<RegistrationResumeResponse>(11) as Parcelable.Creator<RegistrationResumeResponse>
    }

    /**
     * Fields go in the order registrationId, links, cookies, with no tags between them, so any
     * reader must consume them in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(registrationId)
        links.writeToParcel(out, flags)
        // A null list writes only the 0 marker; an empty list writes 1 then size 0, so null and
        // empty stay distinct.
        if (cookies == null) {
            out.writeInt(0)
        } else {
            // Presence marker and list size come before the elements
            out.writeInt(1)
            out.writeInt(cookies.size)
            cookies.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int = 0
}
