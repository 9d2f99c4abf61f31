/*
 * Carries one entry's id and two optional button actions across Android component or process
 * boundaries as a Parcelable. The parcel constructor reads the three fields in exactly the order
 * writeToParcel writes them, and CREATOR is what the platform calls to rebuild an instance or
 * allocate an array of them.
 */
package com.quanerex.android.remedies.models.dto.customcamera

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedies.models.dto.ButtonActionModel

@KeepName
@Model
class BottomSheetValueModel() : Parcelable {

    private var id: String? = null
    private var action: ButtonActionModel? = null
    private var bottomSheetAction: ButtonActionModel? = null

    /**
     * Rebuilds from a parcel produced by writeToParcel. A null written for any field comes back as
     * null, because readString and readParcelable both keep the null marker.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        action = parcel.readParcelable(ButtonActionModel::class.java.classLoader)
        bottomSheetAction = parcel.readParcelable(ButtonActionModel::class.java.classLoader)
    }

    fun getId(): String? = id

    fun getAction(): ButtonActionModel? = action

    fun getBottomSheetAction(): ButtonActionModel? = bottomSheetAction

    override fun toString(): String = "BottomSheetValue(id=${getId()}, action=${getAction()}, bottomSheetAction=${getBottomSheetAction()})"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Passes the caller's flags on so the nested actions are written under the same parcel
        // context.
        parcel.writeParcelable(action, flags)
        parcel.writeParcelable(bottomSheetAction, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BottomSheetValueModel> {
        override fun createFromParcel(parcel: Parcel): BottomSheetValueModel {
            return BottomSheetValueModel(parcel)
        }

        override fun newArray(size: Int): Array<BottomSheetValueModel?> {
            return arrayOfNulls(size)
        }
    }
}
