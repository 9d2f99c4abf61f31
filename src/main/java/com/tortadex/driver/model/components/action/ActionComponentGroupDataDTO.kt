/*
 * Groups up to three action items on top of ComponentDataDTO's fields. Each item is parceled as an
 * optional nested object after the parent's fields.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ActionComponentGroupDataDTO(parcel: Parcel) : ComponentDataDTO(parcel) {

    /**
     * Each slot may be null. Because writeParcelable records the concrete class, a subclass such
     * as CallActionDTO comes back as that subclass rather than as ActionComponentDataDTO.
     */
    val actionFirst: ActionComponentDataDTO? = parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)

    val actionSecond: ActionComponentDataDTO? = parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)

    val actionThird: ActionComponentDataDTO? = parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionComponentGroupDataDTO> = ModelParcelCreator(26) as Parcelable.Creator<ActionComponentGroupDataDTO>
    }

    /**
     * Writes the actions in first, second, third order to match the property initializers above.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(actionFirst, flags)
        dest.writeParcelable(actionSecond, flags)
        dest.writeParcelable(actionThird, flags)
    }

    /**
     * Nested actions print through their own toString, so each one may itself end with its
     * parent's text.
     */
    override fun toString(): String {
        val superString = super.toString()
        return "ActionComponentGroupDataDTO(" +
            "actionFirst=$actionFirst, " +
            "actionSecond=$actionSecond, " +
            "actionThird=$actionThird" +
            ")" +
            superString
    }
}
