/*
 * Holds a list of selector rows, each a SelectorComponentDTO, parceled after the ComponentDataDTO
 * fields. writeList stores each Parcelable element with its class name. On the way back, readList
 * uses that name to rebuild each row as its own subtype, such as RadioRowDTO, through that
 * subtype's CREATOR.
 */
package com.tortadex.driver.model.components.selectors

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.components.selectors.subtype.SelectorComponentDTO
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TableComponentDataDTO constructor(parcel: Parcel) : ComponentDataDTO(parcel){

    val values: List<SelectorComponentDTO<Any>>?

    init {
        val arrayList = ArrayList<SelectorComponentDTO<Any>>()
        // values is never null after construction, because the list handed to readList is always
        // created first.
        parcel.readList(arrayList, SelectorComponentDTO::class.java.classLoader)
        values = arrayList

    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(values)
    }

    override fun toString(): String {
        // Unlike the other DTOs, this one puts a space before the superclass text.
        return "TableComponentDataDTO(values=$values) ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TableComponentDataDTO> = ComponentCreator(23)
    }

}
