/*
 * Rebuilds IntoConfigurationModel objects from a Parcel through the model's Parcel constructor,
 * and makes null-filled arrays of any requested size.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable

class IntoConfigurationModelCreator: Parcelable.Creator<IntoConfigurationModel>{
    override fun createFromParcel(parcel: Parcel): IntoConfigurationModel = IntoConfigurationModel(parcel)
    override fun newArray(size: Int): Array<IntoConfigurationModel?> = arrayOfNulls(size)
}
