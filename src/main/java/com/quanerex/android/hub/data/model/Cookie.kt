/*
 * Represents a cookie as domain, name and value strings. Gson maps it from JSON, and it is
 * parceled as three strings in that order.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory

data class Cookie(@com.google.gson.annotations.SerializedName("domain") val domain: String,
                  @com.google.gson.annotations.SerializedName("name") val name: String,
                  @com.google.gson.annotations.SerializedName("value") val value: String) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ParcelableFactory<Cookie>(29) as Parcelable.Creator<Cookie>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // All three fields are non-null Kotlin Strings, so every written string is present and the
        // reader can expect three values.
        out.writeString(domain)
        out.writeString(name)
        out.writeString(value)
    }

    override fun hashCode(): Int {
        // With domain hash d, name hash n and value hash v, the result is 31 * (31 * d + n) + v,
        // and any Int overflow wraps silently.
        var result = domain.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "Cookie(domain=$domain, name=$name, value=$value)"
    }

}
