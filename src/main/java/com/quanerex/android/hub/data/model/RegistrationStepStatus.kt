/*
 * Lists the three states of a registration step. Gson maps them from lowercase JSON strings, and
 * they are parceled by constant name.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable

enum class RegistrationStepStatus : Parcelable {
    @com.google.gson.annotations.SerializedName("pending")
    PENDING,

    @com.google.gson.annotations.SerializedName("completed")
    COMPLETED,

    @com.google.gson.annotations.SerializedName("conflict")
    CONFLICT;

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ModelParcelCreator<RegistrationStepStatus>(13) as Parcelable.Creator<RegistrationStepStatus>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This writes the Kotlin constant name, such as "PENDING", not the lowercase JSON form, so
        // renaming a constant changes what gets parceled.
        out.writeString(name)
    }
}
