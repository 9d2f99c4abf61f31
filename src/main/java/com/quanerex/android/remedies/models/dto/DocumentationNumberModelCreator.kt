/*
 * Rebuilds DocumentationNumberModel objects by handing the Parcel to DocumentationNumberModel's
 * Parcel constructor, and allocates null-filled DocumentationNumberModel arrays of the size asked
 * for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class DocumentationNumberModelCreator : Parcelable.Creator<DocumentationNumberModel> {
    override fun createFromParcel(parcel: Parcel): DocumentationNumberModel {
        return DocumentationNumberModel(parcel)
    }

    override fun newArray(size: Int): Array<DocumentationNumberModel?> {
        return arrayOfNulls(size)
    }
}
