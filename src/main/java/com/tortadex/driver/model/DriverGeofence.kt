/*
 * Holds one geofence for a driver, rebuilt field by field from a Parcel in the constructor and
 * written back by writeToParcel. Property initializers run top to bottom, so the order of reads in
 * the declarations and the order of writes in writeToParcel must stay aligned, or every later
 * field would read the wrong bytes.
 */
package com.tortadex.driver.model

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.tortadex.driver.model.tracks.TrackDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class DriverGeofence(parcel: Parcel) : Parcelable {

  /**
   * Read as a nullable string; hashCode maps a null id to 0 before mixing in the other fields.
   */
  val id: String? = parcel.readString()

  val latitude: Double = parcel.readDouble()

  val longitude: Double = parcel.readDouble()

  val radiusInMeters: Int = parcel.readInt()

  val expirationInHours: Int = parcel.readInt()

  /**
   * Either nested object may be null; readParcelable uses the given class loader to resolve the
   * class name that writeParcelable stored.
   */
  val nearNotification: DriverNotification? = parcel.readParcelable(
      DriverNotification::class.java.classLoader)

  val tracks: TrackDTO? = parcel.readParcelable(TrackDTO::class.java.classLoader)

  companion object {
    // @JvmField exposes CREATOR as a static field, which is how the Android Parcelable machinery
    // finds the creator for this class.
    @JvmField
    val CREATOR: Parcelable.Creator<DriverGeofence> =
        ModelParcelCreator(13) as Parcelable.Creator<DriverGeofence>
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun hashCode(): Int {
    // The running value is multiplied by 31 before each field's hash is added. For example, with a
    // null id the value starts at 0 and becomes latitude.hashCode() after the next step. Because
    // of the multiplication, the order of the fields changes the result.
    var result = id?.hashCode() ?: 0
    result = 31 * result + latitude.hashCode()
    result = 31 * result + longitude.hashCode()
    result = 31 * result + radiusInMeters
    result = 31 * result + expirationInHours
    result = 31 * result + (nearNotification?.hashCode() ?: 0)
    // tracks are left out, as in equals
    return result
  }

  /**
   * Requires the same runtime class rather than using is, then checks the same six fields that
   * hashCode mixes, so equal objects also have equal hashes.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as DriverGeofence

    if (id != other.id) return false
    if (latitude != other.latitude) return false
    if (longitude != other.longitude) return false
    if (radiusInMeters != other.radiusInMeters) return false
    if (expirationInHours != other.expirationInHours) return false
    if (nearNotification != other.nearNotification) return false

    return true
  }

  override fun toString(): String {
    return "DriverGeofence(id=$id, latitude=$latitude, longitude=$longitude, radiusInMeters=$radiusInMeters, expirationInHours=$expirationInHours, nearNotification=$nearNotification, tracks=$tracks)"
  }

  /**
   * The write order matches the property declaration order above. A new field needs its write at
   * the matching position, or every later read shifts.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeDouble(latitude)
    dest.writeDouble(longitude)
    dest.writeInt(radiusInMeters)
    dest.writeInt(expirationInHours)
    dest.writeParcelable(nearNotification, flags)
    dest.writeParcelable(tracks, flags)
  }
}
