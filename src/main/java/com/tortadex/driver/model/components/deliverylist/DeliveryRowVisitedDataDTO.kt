/*
 * Holds the display and map data for one visited delivery row (title, image, actions, timer,
 * coordinates, marker icons, submit data) and serializes it through a Parcel. init reads the
 * fields in the same order writeToParcel writes them, after the base ComponentDataDTO fields.
 * Setters are private, so outside code changes values only through mergeFrom, which builds a new
 * merged instance, or through clearSecondaryAction.
 */
package com.tortadex.driver.model.components.deliverylist

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.components.list.TimerDataDTO
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model
import kotlin.jvm.internal.writeStringValueMap

@Model
open class DeliveryRowVisitedDataDTO(`in`: Parcel) :
    ComponentDataDTO(`in`) {
    var title: String? = null
        private set
    var tappable: Boolean
        private set
    var imageId: String? = null
        private set
    var action: ActionComponentDataDTO? = null
        private set
    var timer: TimerDataDTO? = null
        private set
    private val latitude: Double
    private val longitude: Double
    private var markerIconId: String? = null
    private var markerSelectedIconId: String? = null
    var submitData: HashMap<String, Any>? = null
        private set
    var secondaryAction: ActionComponentDataDTO? = null
        private set

    // Returns a parcel copy of this instance with the non-null values of dto applied
    fun mergeFrom(dto: DeliveryRowVisitedDataDTO): DeliveryRowVisitedDataDTO {
        // Writing this instance and reading it back from position 0 yields a second instance built
        // from the parcel bytes, so the merge below does not touch this object's own fields; the
        // parcel is recycled once the read is done.
        val parcel: Parcel = Parcel.obtain()
        parcel.writeValue(this)
        parcel.setDataPosition(0)
        val dataMerged =
            parcel.readValue(DeliveryRowVisitedDataDTO::class.java.classLoader) as DeliveryRowVisitedDataDTO
        parcel.recycle()
        // Only non-null fields of dto override; a null in dto means keep the current value, so
        // mergeFrom never clears a field, and tappable, latitude and longitude always keep this
        // instance's values. Example: if dto has title "B" and a null imageId, the result has
        // title "B" and this instance's imageId.
        dto.title?.let {
            dataMerged.title = it
        }

        dto.imageId?.let {
            dataMerged.imageId = it
        }

        dto.action?.let {
            dataMerged.action = it
        }

        dto.timer?.let {
            dataMerged.timer = it
        }

        dto.markerIconId?.let {
            dataMerged.markerIconId = it
        }

        dto.markerSelectedIconId?.let {
            dataMerged.markerSelectedIconId = it
        }

        dto.submitData?.let {
            dataMerged.submitData = it
        }
        dto.secondaryAction?.let {
            dataMerged.secondaryAction = it
        }

        return dataMerged
    }

    override fun toString() = "DeliveryRowVisitedDataDTO(" +
        "title=$title, " +
        "tappable=$tappable, " +
        "imageId=$imageId, " +
        "action=$action, " +
        "timer=$timer, " +
        "latitude=$latitude, " +
        "longitude=$longitude, " +
        "markerIconId=$markerIconId, " +
        "markerSelectedIconId=$markerSelectedIconId, " +
        "submitData=$submitData, " +
        "secondaryAction=$secondaryAction)" +
        " ${super.toString()}"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        // tappable is stored as one byte, 1 or 0; init treats any nonzero byte as true.
        dest.writeByte(if (tappable) 1.toByte() else 0.toByte())
        dest.writeString(imageId)
        dest.writeParcelable(action, flags)
        dest.writeParcelable(timer, flags)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(markerIconId)
        dest.writeString(markerSelectedIconId)
        dest.writeStringValueMap(submitData)
        dest.writeParcelable(secondaryAction, flags)
    }

    /**
     * Each read here must match the type and position of the matching write in writeToParcel;
     * adding or moving a field means changing both places, or every later field reads the wrong
     * bytes.
     */
    init {
        title = `in`.readString()
        tappable = (`in`.readByte() != 0.toByte())
        imageId = `in`.readString()
        action = `in`.readParcelable(DeliveryRowEndTripActionDataDTO::class.java.classLoader)
        timer = `in`.readParcelable(TimerDataDTO::class.java.classLoader)
        latitude = `in`.readDouble()
        longitude = `in`.readDouble()
        markerIconId = `in`.readString()
        markerSelectedIconId = `in`.readString()
        // A size of 0 stands for a null map
        val size = `in`.readInt()
        // Example: a count of 2 reads two key/value pairs into the map, while a count of 0 gives
        // null, so an empty submitData reads back as null.
        submitData = if (size == 0) {
            null
        } else {
            val map = HashMap<String, Any>(size)
            for (i in 0 until size) {
                val key = `in`.readString()
                if (key != null) {
                    map[key] = `in`.readValue(Any::class.java.classLoader) as Any
                }
            }
            map
        }
        secondaryAction =
            `in`.readParcelable(DeliveryRowEndTripActionDataDTO::class.java.classLoader)
    }

    /**
     * Needed because the setter is private and mergeFrom skips null values, so mergeFrom cannot
     * remove a secondary action.
     */
    fun clearSecondaryAction() {
        this.secondaryAction = null
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryRowVisitedDataDTO> = ParcelableCreatorFactory(26)
    }
}
