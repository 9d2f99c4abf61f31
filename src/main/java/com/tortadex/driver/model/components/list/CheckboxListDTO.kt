/*
 * ListDTO subtype identified by its own NAME key; it adds no fields, so parcel reading is fully
 * delegated to the ListDTO constructor.
 */
package com.tortadex.driver.model.components.list

import android.os.Parcel
import com.tortadex.driver.model.components.deliverylist.ListDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class CheckboxListDTO : ListDTO {
    companion object {
        const val NAME = "checkbox_list_component"
    }

    constructor(parcel: Parcel) : super(parcel)
}
