/*
 * Rebuilds ViewSizeConfigurationModel objects from a Parcel through the model's Parcel
 * constructor, and makes null-filled arrays of any requested size.
 */
package models.dto.view

import android.os.Parcel
import android.os.Parcelable

class ViewSizeConfigurationModelCreator: Parcelable.Creator<ViewSizeConfigurationModel> {
    override fun createFromParcel(parcel: Parcel): ViewSizeConfigurationModel = ViewSizeConfigurationModel(parcel)
    override fun newArray(size: Int): Array<ViewSizeConfigurationModel?> = arrayOfNulls(size)
}
