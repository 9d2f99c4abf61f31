package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The name the notification center's Java models give [ParcelableModelCreator]: typed per model,
 * so `Parcelable.Creator<Model> CREATOR = new a(n)` builds the model that index [type] names.
 */
@Suppress("UNCHECKED_CAST", "ClassName")
class a<T>(type: Int) : Parcelable.Creator<T> {

    private val creator = ParcelableModelCreator(type)

    override fun createFromParcel(parcel: Parcel): T = creator.createFromParcel(parcel) as T

    override fun newArray(size: Int): Array<T?> = creator.newArray(size) as Array<T?>
}
