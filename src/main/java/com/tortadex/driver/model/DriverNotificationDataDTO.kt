/*
 * Carries an optional string-keyed map of values across a Parcel. The constructor reads a count
 * followed by key and value pairs, and writeToParcel writes the map back with writeStringValueMap.
 */
package com.tortadex.driver.model

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.quanerex.android.commons.serialization.annotations.Model
import kotlin.jvm.internal.writeStringValueMap

@Model
class DriverNotificationDataDTO(parcel: Parcel) : Parcelable {

  // A size of 0 reads as null; entries whose key reads as null are skipped without reading a value.
  val submitData: HashMap<String, Any>? = parcel.readInt().let { size ->
    if (size == 0) {
      null
    } else {
      // The count is also the initial capacity; a negative count makes the HashMap constructor
      // throw before any entry is read.
      HashMap<String, Any>(size).also { map ->
        repeat(size) {
          // A value that reads as null fails the as Any cast, so a restored map never holds null
          // values.
          parcel.readString()?.let { key ->
            map[key] = parcel.readValue(Any::class.java.classLoader) as Any
          }
        }
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DriverNotificationDataDTO> =
        ModelParcelCreator(15) as Parcelable.Creator<DriverNotificationDataDTO>
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun toString(): String {
    return "DriverNotificationDataDTO(submitData=$submitData)"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeStringValueMap(submitData)
  }
}
