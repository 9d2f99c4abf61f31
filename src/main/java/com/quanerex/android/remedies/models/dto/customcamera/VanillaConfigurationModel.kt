/*
 * Holds a title, a subtitle, one button action and a list of BottomSheetValueModel documents,
 * carried as a Parcelable. The wire order differs from the declaration order: title, subTitle and
 * action come first and documents last, and the parcel constructor reads them in that same
 * sequence.
 */
package com.quanerex.android.remedies.models.dto.customcamera

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedies.models.dto.ButtonActionModel

import java.util.ArrayList

@KeepName
@Model
class VanillaConfigurationModel() : Parcelable {

    private var documents: MutableList<BottomSheetValueModel> = ArrayList()
    private var title: String? = null
    private var subTitle: String? = null
    private var action: ButtonActionModel? = null

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        subTitle = parcel.readString()
        action = parcel.readParcelable(ButtonActionModel::class.java.classLoader)
        // Fills the list from the field initializer. Each entry is rebuilt by
        // BottomSheetValueModel's CREATOR, which in turn reads its own two actions.
        parcel.readList(documents, BottomSheetValueModel::class.java.classLoader)
    }

    /**
     * Returns the live list, so a caller's additions are included in the next writeToParcel.
     */
    fun getDocuments(): MutableList<BottomSheetValueModel> = documents

    fun getTitle(): String? = title

    fun getSubTitle(): String? = subTitle

    fun getAction(): ButtonActionModel? = action

    override fun toString(): String =
        "VanillaConfigurationModel(title=${getTitle()}, action=${getAction()}, documents=${getDocuments()})"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        // A null action is written as a null marker and reads back as null.
        parcel.writeParcelable(action, flags)
        parcel.writeList(documents)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VanillaConfigurationModel> {
        override fun createFromParcel(parcel: Parcel): VanillaConfigurationModel {
            return VanillaConfigurationModel(parcel)
        }

        override fun newArray(size: Int): Array<VanillaConfigurationModel?> {
            return arrayOfNulls(size)
        }
    }
}
