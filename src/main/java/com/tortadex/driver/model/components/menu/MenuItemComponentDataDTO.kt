/*
 * Describes one menu entry: an optional action, a list of show-as-action flag strings and a news
 * badge switch. They are parcelled in a fixed order and rebuilt through ComponentCreator under
 * code 4.
 */
package com.tortadex.driver.model.components.menu

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class MenuItemComponentDataDTO : ComponentDataDTO {

    val action: ActionComponentDataDTO?
    var showAsActionFlags: List<String>?
    var showNewsBadge: Boolean

    constructor(parcel: Parcel) : super(parcel) {
        action = parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)
        // A list written as null by writeStringList comes back as null, and an empty list comes
        // back empty.
        showAsActionFlags = parcel.createStringArrayList()
        // Stored as a single byte, see writeToParcel
        showNewsBadge = parcel.readByte().toInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(action, flags)
        dest.writeStringList(showAsActionFlags)
        // Writes 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(if (showNewsBadge) 1 else 0)
    }

    /**
     * Unlike the map DTOs, this does not append the base class's string.
     */
    override fun toString(): String {
        return "MenuItemComponentDataDTO(action=$action," +
            " showAsActionFlags=$showAsActionFlags," +
            " showNewsBadge=$showNewsBadge)"
    }

    companion object {
        @JvmField
        val CREATOR = ComponentCreator<MenuItemComponentDataDTO>(4) as Parcelable.Creator<MenuItemComponentDataDTO>
    }
}
