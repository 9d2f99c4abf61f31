/*
 * Holds the display, map and submission state of one delivery row and moves it through a Parcel.
 * The init block reads every field in a fixed order, and the final writeToParcel writes them in
 * the same order after the base class's part, so the two must change together. mergeFrom builds a
 * copy of this row by a parcel round trip and overlays the non-null fields of another row onto it.
 */
package com.tortadex.driver.model.components.deliverylist

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.components.list.TimerDataDTO
import com.tortadex.driver.model.components.warning.WarningComponentDataDTO
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model
import kotlin.jvm.internal.writeStringValueMap

@Model
open class DeliveryRowDataDTO(
        `in`: Parcel
) : ComponentDataDTO(`in`) {

    var title: String?
    var subtitle: String?
    var tappable: Boolean
    var imageId: String?
    var action: ActionComponentDataDTO?
    var description: String?
    var selected: Boolean
    var timer: TimerDataDTO?
    var accuracyWarning: WarningComponentDataDTO?
    private val latitude: Double
    private val longitude: Double
    private var markerIconId: String?
    private var markerSelectedIconId: String?
    var submitData: HashMap<String, Any>?
    var secondaryAction: ActionComponentDataDTO?
    var deliveryType: String?

    init {
        title = `in`.readString()
        subtitle = `in`.readString()
        // Booleans travel as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        tappable = (`in`.readByte() != 0.toByte())
        imageId = `in`.readString()
        action = `in`.readParcelable(ActionComponentDataDTO::class.java.classLoader)
        description = `in`.readString()
        selected = (`in`.readByte() != 0.toByte())
        timer = `in`.readParcelable(TimerDataDTO::class.java.classLoader)
        accuracyWarning = `in`.readParcelable(WarningComponentDataDTO::class.java.classLoader)
        latitude = `in`.readDouble()
        longitude = `in`.readDouble()
        markerIconId = `in`.readString()
        markerSelectedIconId = `in`.readString()

        // Submit data arrives as a count followed by key and value pairs, and a count of 0 leaves
        // the map null.
        var size: Int = `in`.readInt()
        if (size == 0) {
            submitData = null
        } else {
            submitData = java.util.HashMap(size)
            while (size-- > 0) {
                val key = `in`.readString()
                key?.let {
                    val value = `in`.readValue(Any::class.java.classLoader)
                    submitData!![it] = value as Any
                }
            }
        }

        secondaryAction = `in`.readParcelable(ActionComponentDataDTO::class.java.classLoader)
        deliveryType = `in`.readString()
    }

    /**
     * Returns a new row and leaves both inputs unchanged. This row is copied, and then each
     * nullable field that is non-null in other replaces the copy's value. For example, if this has
     * title A and subtitle B, and other has title C and a null subtitle, the result has title C
     * and subtitle B. tappable, selected, latitude and longitude always come from this. Fields
     * taken from other are the same object references.
     */
    fun mergeFrom(other: DeliveryRowDataDTO): DeliveryRowDataDTO {
        val parcel = Parcel.obtain()
        // writeValue records the class name ahead of the fields, and readValue uses that name with
        // the given class loader to find CREATOR and rebuild the object.
        parcel.writeValue(this)
        parcel.setDataPosition(0)
        val readDTO: DeliveryRowDataDTO = parcel.readValue(DeliveryRowDataDTO::class.java
                .classLoader) as DeliveryRowDataDTO // Clone this object
        // The copy no longer depends on the parcel, so the parcel goes back to the pool right
        // after reading.
        parcel.recycle()

        other.title?.let { readDTO.title = it }
        other.subtitle?.let { readDTO.subtitle = it }
        other.imageId?.let { readDTO.imageId = it }
        other.action?.let { readDTO.action = it }
        other.description?.let { readDTO.description = it }
        other.timer?.let { readDTO.timer = it }
        other.accuracyWarning?.let { readDTO.accuracyWarning = it }
        other.markerIconId?.let { readDTO.markerIconId = it }
        other.markerSelectedIconId?.let { readDTO.markerSelectedIconId = it }
        other.submitData?.let { readDTO.submitData = it }
        other.secondaryAction?.let { readDTO.secondaryAction = it }
        other.deliveryType?.let { readDTO.deliveryType = it }

        return readDTO
    }

    override fun toString(): String {
        return "DeliveryRowDataDTO(title=$title, subtitle=$subtitle, tappable=$tappable, imageId=$imageId, action=$action, description=$description, selected=$selected, timer=$timer, accuracyWarning=$accuracyWarning, latitude=$latitude, longitude=$longitude, markerIconId=$markerIconId, markerSelectedIconId=$markerSelectedIconId, submitData=$submitData, secondaryAction=$secondaryAction, deliveryType=$deliveryType) ${super.toString()}"
    }

    /**
     * This is final so that subclasses of this open class cannot change the parcel layout that
     * init reads.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeByte((if (tappable) 1 else 0).toByte())
        dest.writeString(imageId)
        dest.writeParcelable(action, flags)
        dest.writeString(description)
        dest.writeByte((if (selected) 1 else 0).toByte())
        dest.writeParcelable(timer, flags)
        dest.writeParcelable(accuracyWarning, flags)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(markerIconId)
        dest.writeString(markerSelectedIconId)
        // This must produce the count and key-value layout that init reads back for submitData.
        dest.writeStringValueMap(submitData)
        dest.writeParcelable(secondaryAction, flags)
        dest.writeString(deliveryType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryRowDataDTO> = ParcelableCreatorFactory(
            22
        )
    }

    /**
     * Drops the secondary action in place; unlike mergeFrom, this mutates the current object.
     */
    fun clearSecondaryAction() {
        secondaryAction = null
    }
}
