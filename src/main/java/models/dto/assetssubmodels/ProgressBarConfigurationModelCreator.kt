/*
 * Rebuilds ProgressBarConfigurationModel instances from a Parcel through the model's Parcel
 * constructor, and makes null-filled arrays of the requested size.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable

class ProgressBarConfigurationModelCreator: Parcelable.Creator<ProgressBarConfigurationModel> {
    override fun createFromParcel(parcel: Parcel): ProgressBarConfigurationModel = ProgressBarConfigurationModel(parcel)
    override fun newArray(size: Int): Array<ProgressBarConfigurationModel?> = arrayOfNulls(size)
}
