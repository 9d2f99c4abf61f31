/*
 * Rebuilds FigureConfigurationModel objects from a Parcel through the model's Parcel constructor,
 * and makes null-filled arrays of any requested size.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable

class FigureConfigurationModelCreator: Parcelable.Creator<FigureConfigurationModel>{
    override fun createFromParcel(parcel: Parcel): FigureConfigurationModel = FigureConfigurationModel(parcel)
    override fun newArray(size: Int): Array<FigureConfigurationModel?> = arrayOfNulls(size)
}
