/*
 * Rebuilds MarginConfigurationModel objects from a Parcel through the model's Parcel constructor,
 * and makes null-filled arrays of any requested size.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable

class MarginConfigurationModelCreator: Parcelable.Creator<MarginConfigurationModel>{
    override fun createFromParcel(parcel: Parcel): MarginConfigurationModel = MarginConfigurationModel(parcel)
    override fun newArray(size: Int): Array<MarginConfigurationModel?> = arrayOfNulls(size)
}
