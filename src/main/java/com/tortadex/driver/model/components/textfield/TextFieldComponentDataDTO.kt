/*
 * Holds a text field's settings after the fields of the base ComponentDataDTO. The property
 * initializers read the Parcel in declaration order, and writeToParcel writes in that same order,
 * so the two sequences must stay matched. The constraints are exposed through ConstraintsProvider.
 */
package com.tortadex.driver.model.components.textfield

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.constraints.ComponentConstraint
import com.tortadex.driver.model.components.constraints.ConstraintsProvider
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TextFieldComponentDataDTO(parcel: Parcel) : ComponentDataDTO(parcel), ConstraintsProvider {

    val title: String? = parcel.readString()
    private val placeholder: String? = parcel.readString()
    val keyboardType: String? = parcel.readString()
    /**
     * The flag is stored as a byte. Any nonzero value reads as true, and the writer uses 1 or 0.
     */
    val isFocus: Boolean = parcel.readByte() != 0.toByte()
    /**
     * readList fills a freshly created list, so this property is never null when built from a
     * Parcel. A list written empty reads back empty.
     */
    val rawConstraints: List<ComponentConstraint>? =
        mutableListOf<ComponentConstraint>().apply { parcel.readList(this, ComponentConstraint::class.java.classLoader) }
    val validationError: String? = parcel.readString()
    val helperIcon: ActionComponentDataDTO? = parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)

    /**
     * orEmpty returns an empty list instead of null for callers of the constraints.
     */
    override fun getConstraints(): List<ComponentConstraint> = rawConstraints.orEmpty()

    override fun toString(): String {
        return "TextFieldComponentDataDTO(title=$title, output=$output, placeholder=$placeholder, keyboardType=$keyboardType, focus=$isFocus, constraints=$rawConstraints, validationError=$validationError, helperIcon=$helperIcon)${super.toString()}"
    }

    /**
     * All four String fields share one type, so swapping any two writes would silently swap their
     * values on read instead of failing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(placeholder)
        dest.writeString(keyboardType)
        dest.writeByte((if (isFocus) 1 else 0).toByte())
        dest.writeList(rawConstraints)
        dest.writeString(validationError)
        dest.writeParcelable(helperIcon, flags)
    }

    companion object {
        /**
         * Index 1 selects TextFieldComponentDataDTO in ComponentParcelCreator.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TextFieldComponentDataDTO> =
            ComponentParcelCreator<TextFieldComponentDataDTO>(1)
    }
}
