/*
 * Rebuilds AlignConfigurationModel instances from a Parcel through the model's Parcel constructor,
 * and makes null-filled arrays of the requested size.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable

class AlignConfigurationModelCreator: Parcelable.Creator<AlignConfigurationModel>{
    override fun createFromParcel(parcel: Parcel): AlignConfigurationModel  = AlignConfigurationModel(parcel)
    override fun newArray(size: Int):
            Array<AlignConfigurationModel?> = arrayOfNulls(size)
}
