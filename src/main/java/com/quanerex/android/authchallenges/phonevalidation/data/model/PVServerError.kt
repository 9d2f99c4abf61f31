package com.quanerex.android.authchallenges.phonevalidation.data.model

import com.google.gson.Gson
import retrofit2.HttpException
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quanerex.android.authchallenges.phonevalidation.data.deserializer.PVServerErrorDeserializer
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@JsonAdapter(PVServerErrorDeserializer::class)
data class PVServerError(
    @SerializedName("code")
    val code: PVServerErrorCode,
    @SerializedName("message")
    override val message: String? = null
) : Parcelable, Throwable(message) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // valueOf on read throws if this name is no longer a PVServerErrorCode constant.
        out.writeString(code.name)
        // The message may be null, and kind 6 reads it without !!, so null round-trips.
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PVServerError> = ParcelableFactory(6)

        /**
         * The server's error of a failed request: the body of an HTTP error read as a
         * PVServerError. Any other failure (no connection, a body that is no server error) is
         * returned as it is.
         */
        @JvmStatic
        fun from(error: Throwable): Throwable =
            (error as? HttpException)?.response()?.errorBody()?.string()?.let { body ->
                runCatching { Gson().fromJson(body, PVServerError::class.java) }.getOrNull()
            } ?: error
    }
}
