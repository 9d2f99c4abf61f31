/*
 * The request is also a Parcelable, written by hand: writeToParcel and createFromParcel handle the
 * same fields in the same order, so a change to one must be matched in the other.
 */
package com.tortadex.android.golf.event.geofence

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * A request GeoFenceRequestService sends when a geofence fires: a GET of url, or a POST of body
 * plus the user's location. headers go with either.
 */
@Model
data class RequestGeofenceEvent(
    val type: RequestType,
    val url: String,
    val body: Map<String, String> = emptyMap(),
    val headers: Map<String, String>? = null
) : Parcelable {

    @Model
    enum class RequestType { GET, POST }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(url)
        parcel.writeMap(body)
        // The 0/1 flag separates null headers from an empty map: 0 means null and no map follows,
        // 1 means one does.
        parcel.writeInt(if (headers == null) 0 else 1)
        headers?.let { parcel.writeMap(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RequestGeofenceEvent> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RequestGeofenceEvent {
                // valueOf throws IllegalArgumentException when the written name matches no
                // RequestType.
                val type = RequestType.valueOf(parcel.readString()!!)
                val url = parcel.readString()!!
                // readMap fills the new HashMap in place; the cast only fits its parameter type
                // and checks no entries.
                val body = HashMap<String, String>().also { parcel.readMap(it as MutableMap<Any?, Any?>, String::class.java.classLoader) }
                val headers = if (parcel.readInt() == 0) null else
                    HashMap<String, String>().also { parcel.readMap(it as MutableMap<Any?, Any?>, String::class.java.classLoader) }
                return RequestGeofenceEvent(type, url, body, headers)
            }

            override fun newArray(size: Int): Array<RequestGeofenceEvent?> = arrayOfNulls(size)
        }
    }
}
