/*
 * Carries what is needed to start a new phone validation: flow, navigation data, request context,
 * phone, transaction id and an optional contact preference. Gson maps it by the SerializedName
 * keys. In a parcel each nested object writes and reads its own part in one fixed sequence. The
 * two private Parcel extensions at the end encode the optional preference with a presence flag.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PVCreateNewRequestBody(

    @SerializedName("flow")
    private val flow: PVCreateNewRequestFlow,

    @SerializedName("navigation")
    private val navigation: PVNavigationRequest,

    @SerializedName("context")
    private val context: PVRequestContext,

    @SerializedName("phone")
    private val phone: PVRequestPhone,

    @SerializedName("transaction_id")
    private val transactionId: String,

    @SerializedName("contact_preference")
    private val contactPreference : PVContactPreference?
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; the nested CREATORs read from
     * the current parcel position onward, so reordering either side shifts every later read.
     */
    private constructor(parcel: Parcel) : this(
        flow = PVCreateNewRequestFlow.valueOf(parcel.readString()!!),
        navigation = PVNavigationRequest.CREATOR.createFromParcel(parcel),
        context = PVRequestContext.CREATOR.createFromParcel(parcel),
        phone = PVRequestPhone.CREATOR.createFromParcel(parcel),
        transactionId = parcel.readString() ?: "",
        contactPreference = parcel.hasContactPreference()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flow.name)
        navigation.writeToParcel(parcel, flags)
        context.writeToParcel(parcel, flags)
        phone.writeToParcel(parcel, flags)
        parcel.writeString(transactionId)
        parcel.writeNullableContactPreference(contactPreference)
    }

    companion object CREATOR : Parcelable.Creator<PVCreateNewRequestBody> {

        override fun createFromParcel(parcel: Parcel) =
            PVCreateNewRequestBody(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PVCreateNewRequestBody?>(size)
    }
}

/**
 * Reads the optional preference: an int of 0 means null; any other int is followed by the constant
 * name, resolved with valueOf.
 */
private fun Parcel.hasContactPreference(): PVContactPreference? {
    return if (this.readInt() == 0) {
        null
    } else {
        PVContactPreference.valueOf(this.readString()!!)
    }
}

/**
 * Writes 0 for null, or 1 followed by the constant name. A present preference therefore takes an
 * int and a string, and hasContactPreference must read the same layout.
 */
private fun Parcel.writeNullableContactPreference(preference: PVContactPreference?) {
    if (preference == null) {
        this.writeInt(0)
    } else {
        this.writeInt(1)
        this.writeString(preference.name)
    }
}
