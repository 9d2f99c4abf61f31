/*
 * Base class for parcelable conditions: the constructor reads one nested ConditionDataDTO as data,
 * and writeToParcel writes it back, so subclasses read and write their own fields after it.
 */
package com.tortadex.driver.model.condition

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
abstract class ConditionDTO<out D : ConditionDataDTO>(parcel: Parcel) : Parcelable {

    val data: D = parcel.readParcelable<ConditionDataDTO>(
        ConditionDataDTO::class.java.classLoader
    ) as D

    final override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(data, flags)
    }
}
