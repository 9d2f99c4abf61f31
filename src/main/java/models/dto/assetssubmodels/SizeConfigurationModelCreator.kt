/*
 * Rebuilds SizeConfigurationModel objects from a Parcel through the model's Parcel constructor,
 * and makes null-filled arrays of any requested size.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable

class SizeConfigurationModelCreator: Parcelable.Creator<SizeConfigurationModel> {
    override fun createFromParcel(parcel: Parcel): SizeConfigurationModel = SizeConfigurationModel(parcel)
    override fun newArray(size: Int): Array<SizeConfigurationModel?> = arrayOfNulls(size)
}
