/*
 * Models a server error that can be thrown as a Throwable and also passed through a Parcel.
 */
package com.quanerex.android.security_two_fa.totpinapp.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator

@Model
data class Error(
    @SerializedName("message") override val message: String? = null,
    @SerializedName("code") var code: Int? = null,
    @SerializedName("internal_code") var internalCode: String? = null
) :
    Throwable(message), Parcelable {

    /**
     * Writes message, then the optional code, then internalCode; any reader must consume the
     * fields in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
        // A leading 0/1 marks whether the code is present
        val code = this.code
        if (code == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(code)
        }
        out.writeString(internalCode)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Error> =
            ParcelableModelCreator<Error>(8)
    }
}
