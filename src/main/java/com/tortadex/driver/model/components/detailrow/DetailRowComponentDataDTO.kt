/*
 * Holds the display data of a detail row, made up of several text fields, two action payloads and
 * a position string. Property initializers read these from the Parcel in declaration order, after
 * the base constructor has read its part. writeToParcel writes the same fields in that same order
 * after the base write, so adding or reordering a property needs the matching change in both
 * places. The position string alone decides isFirstPosition and isLastPosition.
 */
package com.tortadex.driver.model.components.detailrow

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.core.utils.CountryConfigManager
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class DetailRowComponentDataDTO(param: Parcel) : ComponentDataDTO(param) {

    val title: String? = param.readString()
    val subtitle: String? = param.readString()
    val imageId: String? = param.readString()
    val deliveryStatus: String? = param.readString()
    val actionCall: ActionComponentDataDTO? = param.readParcelable(ActionComponentDataDTO::class.java.classLoader)
    var actionMessage: ActionComponentDataDTO? = param.readParcelable(ActionComponentDataDTO::class.java.classLoader)
        private set
    private val position: String? = param.readString()

    /**
     * The base class's string comes after the closing brace, giving e.g.
     * DetailRowComponentDataDTO{title='A', ...} followed by the base text.
     */
    override fun toString(): String {
        val baseOfString = super.toString()
        return "DetailRowComponentDataDTO{" +
                "title='$title'" +
                ", subtitle='$subtitle'" +
                ", imageId='$imageId'" +
                ", deliveryStatus='$deliveryStatus'" +
                ", actionCall=$actionCall" +
                ", actionMessage=$actionMessage" +
                ", position='$position'" +
                '}' + baseOfString
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(imageId)
        dest.writeString(deliveryStatus)
        dest.writeParcelable(actionCall, flags)
        dest.writeParcelable(actionMessage, flags)
        dest.writeString(position)
    }

    /**
     * Lowercasing uses the current locale, so "First" and "FIRST" both return true; a null
     * position returns false here and in isLastPosition.
     */
    fun isFirstPosition(): Boolean =
        "first" == position?.lowercase(CountryConfigManager.getCurrentLocale())

    fun isLastPosition(): Boolean =
        "last" == position?.lowercase(CountryConfigManager.getCurrentLocale())

    companion object {

        // Type 0 makes ModelParcelCreator build DetailRowComponentDataDTO, so this creator returns
        // instances of this class.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DetailRowComponentDataDTO?> =
            ModelParcelCreator<DetailRowComponentDataDTO?>(0)
    }
}
