/*
 * Rebuilds TextConfigurationModel objects from a Parcel through the model's Parcel constructor,
 * and makes null-filled arrays of any requested size.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable

class TextConfigurationModelCreator: Parcelable.Creator<TextConfigurationModel>{
    override fun createFromParcel(parcel: Parcel): TextConfigurationModel = TextConfigurationModel(parcel)
    override fun newArray(size: Int): Array<TextConfigurationModel?> = arrayOfNulls(size)
}
