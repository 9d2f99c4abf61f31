/*
 * Carries one API response as either a flow model or an error, and moves it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must use the same field
 * order. APIResultCreator, exposed as the static CREATOR, rebuilds instances through that
 * constructor.
 */
package com.quanerex.android.remedies.models

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedies.models.dto.AbstractModel
import com.quanerex.android.remedies.models.dto.ErrorModal

/**
 * Result of the API call
 */
@KeepName
@Model
class APIResult() : Parcelable {
    private var model: AbstractModel? = null
    private var errorMessage: String? = null
    private var errorModal: ErrorModal? = null

    /**
     * Reads in the order writeToParcel writes: the model, then the message, then the error modal.
     */
    constructor(parcel: Parcel) : this() {
        model = parcel.readParcelable(AbstractModel::class.java.classLoader)
        errorMessage = parcel.readString()
        errorModal = parcel.readParcelable(ErrorModal::class.java.classLoader)
    }

    /**
     * errorModal is left out of this text.
     */
    override fun toString(): String {
        return "APIResult{" +
            "model=" + model +
            ", errorMessage='" + errorMessage + '\'' +
            '}'
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(model, flags)
        parcel.writeString(errorMessage)
        parcel.writeParcelable(errorModal, flags)
    }

    override fun describeContents(): Int = 0

    fun getErrorMessage() = errorMessage

    fun getErrorModal() = errorModal

    fun getModel() = model

    /**
     * True when either a message or an error modal is present, even if a model is also set.
     */
    fun hasError() = errorMessage != null || hasErrorModal()

    fun hasErrorModal() = errorModal != null

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
         * looks it up.
         */
        @JvmField
        val CREATOR = APIResultCreator()
    }
}
