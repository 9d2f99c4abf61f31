package com.quanerex.android.security_two_fa.faceauth.domine.data.model

/**
 * The name the notification center's Java models give [ParcelableModelCreator]:
 * `Parcelable.Creator<Model> CREATOR = new a(n)` builds the model that index [type] names.
 */
@Suppress("ClassName")
class a<T>(type: Int) : ParcelableModelCreator<T>(type)
