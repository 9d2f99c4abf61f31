/*
 * Rebuilds TooltipConfigurationModel objects from a Parcel through the model's Parcel constructor,
 * and makes null-filled arrays of any requested size.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable

class TooltipConfigurationModelCreator: Parcelable.Creator<TooltipConfigurationModel>{
    override fun createFromParcel(parcel: Parcel): TooltipConfigurationModel = TooltipConfigurationModel(parcel)
    override fun newArray(size: Int): Array<TooltipConfigurationModel?> = arrayOfNulls(size)
}
