/*
 * Base for field-validation rules that are rebuilt from a Parcel. Each subclass lets this
 * constructor read the shared fields first and then reads its own field. Its writeToParcel calls
 * this one before writing its own field, so reading and writing keep the same field order.
 * validate returns null when the input passes and errorMessage otherwise.
 */
package com.tortadex.driver.model.components.constraints

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.tracks.TrackDTO
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo

@Model
@TypeInfo(property = "type")
@SubTypes(
    value = [
        SubType(name = MaxLengthConstraint.TYPE, value = MaxLengthConstraint::class),
        SubType(name = MinLengthConstraint.TYPE, value = MinLengthConstraint::class),
        SubType(name = RequiredConstraint.TYPE, value = RequiredConstraint::class),
        SubType(name = RegExConstraint.TYPE, value = RegExConstraint::class),
        SubType(name = MatchConstraint.TYPE, value = MatchConstraint::class),
        SubType(name = DocumentFormatConstraint.TYPE, value = DocumentFormatConstraint::class)
    ]
)
abstract class ComponentConstraint(parcel: Parcel) : Parcelable {

    val errorMessage: String? = parcel.readString()

    /**
     * This is read between errorMessage and tracks. Moving any of these three reads breaks the
     * parcel layout of every subclass.
     */
    private val type: String? = parcel.readString()

    val tracks = parcel.readParcelable<TrackDTO>(TrackDTO::class.java.classLoader)

    abstract fun validate(value: String?): String?

    override fun toString(): String {
        return "ComponentConstraint(errorMessage=$errorMessage, type=$type)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(errorMessage)
        writeString(type)
        writeParcelable(tracks, flags)
    }

    final override fun describeContents() = 0
}
