/*
 * A Parcelable model holding an id, an ordered list of strings, a map of Components and several
 * flags. writeToParcel writes fields in the order that ModelParcelCreator's kind-1 branch reads
 * them, and it writes each component body inline through Component.writeToParcel. Each nullable
 * boolean is written as a presence int followed by its value. equals and hashCode cover every
 * field.
 */
package com.tortadex.android.components.model.modal

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.Component
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ModalData(
    val id: String,
    val componentsOrder: List<String>,
    val components: Map<String, @JvmWildcard Component>,
    val visualizationType: String?,
    val isBlocking: Boolean,
    val fullScreen: Boolean? = false,
    val crossToTheRight: Boolean? = false
) : Parcelable {

    companion object {
        /**
         * Kind 1 selects the branch of the shared creator that reads ModalData's layout.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ModalData> = ModelParcelCreator(1) as Parcelable.Creator<ModalData>
        const val ALWAYS = "ALWAYS"
        const val ONE_TIME_SESSION = "ONE_TIME_SESSION"
        const val ONE_TIME_INSTALLATION = "ONE_TIME_INSTALLATION"
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + componentsOrder.hashCode()
        result = 31 * result + components.hashCode()
        result = 31 * result + (visualizationType?.hashCode() ?: 0)
        // isBlocking is folded in as 1 or 0, matching how it is parcelled.
        result = 31 * result + (if (isBlocking) 1 else 0)
        // The null-safe hashCode gives 0 for null, so null, false and true each hash differently.
        result = 31 * result + fullScreen.hashCode()
        result = 31 * result + crossToTheRight.hashCode()

        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeStringList(componentsOrder)

        parcel.writeInt(components.size)
        // Each key is followed directly by the component body; the reader calls Component.CREATOR
        // right after each key, so every key needs a present value.
        for (key in components.keys) {
            parcel.writeString(key)
            components[key]?.writeToParcel(parcel, flags)
        }

        parcel.writeString(visualizationType)
        parcel.writeInt(if (isBlocking) 1 else 0)

        // A null value writes a single 0, and a non-null value writes 1 followed by 0 or 1, so
        // false becomes 1,0; the reader relies on this form.
        if (fullScreen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (fullScreen) 1 else 0)
        }

        if (crossToTheRight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (crossToTheRight) 1 else 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModalData) return false

        if (id != other.id) return false
        if (componentsOrder != other.componentsOrder) return false
        if (components != other.components) return false
        if (visualizationType != other.visualizationType) return false
        if (isBlocking != other.isBlocking) return false
        if (fullScreen != other.fullScreen) return false
        if (crossToTheRight != other.crossToTheRight) return false

        return true
    }

    override fun toString(): String {
        return "ModalData(id=$id, componentsOrder=$componentsOrder, components=$components, " +
                "visualizationType=$visualizationType, isBlocking=$isBlocking, " +
                "fullScreen=$fullScreen, crossToTheRight=$crossToTheRight)"
    }
}
