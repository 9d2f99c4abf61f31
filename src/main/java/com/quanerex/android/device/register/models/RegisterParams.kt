/*
 * Holds the fields sent to register a device and flattens them into an Android Parcel, so they can
 * travel in Intents or Bundles. The field order in writeToParcel and in Creator.createFromParcel
 * must stay the same, because a Parcel is read back strictly in sequence.
 */
package com.quanerex.android.device.register.models

import android.os.Parcel
import android.os.Parcelable

data class RegisterParams(
    val deviceToken: String?,
    val userId: Long?,
    val appVersion: String?,
    val siteId: String?,
    val lang: String?,
    val advertisingId: String?,
    val utcOffset: String?,
    val platform: String = "android",
    val osVersion: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(deviceToken)
            // Parcel has no nullable long, so an int marker comes first: 0 means null and 1 means
            // a long follows. createFromParcel reads the marker before deciding whether to read
            // the long.
            if (userId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(userId)
            }
            writeString(appVersion)
            writeString(siteId)
            writeString(lang)
            writeString(advertisingId)
            writeString(utcOffset)
            writeString(platform)
            writeString(osVersion)
        }
    }

    class Creator : Parcelable.Creator<RegisterParams> {
        override fun createFromParcel(parcel: Parcel): RegisterParams {
            // Named arguments are evaluated in source order, which matches the write order. The !!
            // on platform throws if the Parcel holds a null string in that slot.
            return RegisterParams(
                deviceToken = parcel.readString(),
                userId = if (parcel.readInt() == 0) null else parcel.readLong(),
                appVersion = parcel.readString(),
                siteId = parcel.readString(),
                lang = parcel.readString(),
                advertisingId = parcel.readString(),
                utcOffset = parcel.readString(),
                platform = parcel.readString()!!,
                osVersion = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RegisterParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterParams> = Creator()
    }
}
