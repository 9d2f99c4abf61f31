/*
 * Describes one action a component can trigger: a label, a type, two string-keyed maps, flags, an
 * optional condition, an icon, a destination and request details. The constructor reads these
 * after ComponentDataDTO's fields, in declaration order. writeToParcel calls the parent first and
 * then writes the same fields in the same order. Subclasses such as CallActionDTO append their own
 * fields after this layout.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.tortadex.driver.model.PositionDTO
import com.tortadex.driver.model.condition.actioncondition.ActionConditionDTO
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model
import kotlin.jvm.internal.writeStringValueMap

/**
 * Pairs each of six type names with a subclass, keyed on the property named id, with this class as
 * the fallback. Two of the names come from NAME constants, so renaming CallActionDTO.NAME or
 * ConfirmModalActionDTO.NAME changes the name used here.
 */
@com.quanerex.android.commons.serialization.annotations.SubTypes(
    com.quanerex.android.commons.serialization.annotations.SubType(name = CallActionDTO.NAME, value = CallActionDTO::class),
    com.quanerex.android.commons.serialization.annotations.SubType(name = "deeplink", value = DeepLinkActionDTO::class),
    com.quanerex.android.commons.serialization.annotations.SubType(name = "logout", value = LogoutActionDTO::class),
    com.quanerex.android.commons.serialization.annotations.SubType(name = "modal", value = ShowModalActionDTO::class),
    com.quanerex.android.commons.serialization.annotations.SubType(name = ConfirmModalActionDTO.NAME, value = ConfirmModalActionDTO::class),
    com.quanerex.android.commons.serialization.annotations.SubType(name = "confirm_tooltip_action", value = ConfirmTooltipActionDTO::class)
)
@com.quanerex.android.commons.serialization.annotations.TypeInfo(
    defaultImpl = ActionComponentDataDTO::class,
    property = "id"
)
@Model
open class ActionComponentDataDTO(parcel: Parcel) : ComponentDataDTO(parcel) {

    /**
     * The only mutable field; writeToParcel writes whatever value it holds at the time of writing.
     */
    var label: String? = parcel.readString()

    val type: String? = parcel.readString()

    // A size of 0 reads as null; entries whose key reads as null are skipped without reading a value.
    val changeStatus: HashMap<String, Any>? = parcel.readInt().let { size ->
        if (size == 0) {
            null
        } else {
            HashMap<String, Any>(size).also { map ->
                repeat(size) {
                    parcel.readString()?.let { key ->
                        map[key] = parcel.readValue(Any::class.java.classLoader) as Any
                    }
                }
            }
        }
    }

    /**
     * Uses the same count-then-pairs layout as changeStatus. As there, a value that reads as null
     * fails the as Any cast.
     */
    val submitData: HashMap<String, Any>? = parcel.readInt().let { size ->
        if (size == 0) {
            null
        } else {
            HashMap<String, Any>(size).also { map ->
                repeat(size) {
                    parcel.readString()?.let { key ->
                        map[key] = parcel.readValue(Any::class.java.classLoader) as Any
                    }
                }
            }
        }
    }

    /**
     * Any nonzero byte reads as true; writeToParcel writes 1 or 0.
     */
    val enabled: Boolean = (parcel.readByte() != 0.toByte())

    /**
     * Star-projected, so any condition subclass fits; readParcelable restores whichever concrete
     * class writeParcelable recorded.
     */
    val condition: ActionConditionDTO<*>? = parcel.readParcelable(ActionConditionDTO::class.java.classLoader)

    val icon: String? = parcel.readString()

    val destination: PositionDTO? = parcel.readParcelable(PositionDTO::class.java.classLoader)

    val requestType: String? = parcel.readString()

    val tag: String? = parcel.readString()

    val skipValidation: Boolean = (parcel.readByte() != 0.toByte())

    /**
     * The parent's text is appended after the closing parenthesis rather than nested inside it.
     */
    override fun toString(): String {
        val superString = super.toString()
        return "ActionComponentDataDTO(" +
                "label='$label', " +
                "type='$type', " +
                "changeStatus=$changeStatus, " +
                "submitData=$submitData, " +
                "enabled=$enabled, " +
                "condition=$condition, " +
                "destination=$destination, " +
                "icon=$icon, " +
                "requestType=$requestType, " +
                "tag=$tag" +
                ")" +
                superString
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionComponentDataDTO> = ModelParcelCreator(24) as Parcelable.Creator<ActionComponentDataDTO>
    }

    /**
     * Parent fields must be written first, because the parent constructor reads them before any
     * initializer here runs. Each of the two booleans is stored as a single byte.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(label)
        dest.writeString(type)
        dest.writeStringValueMap(changeStatus)
        dest.writeStringValueMap(submitData)
        dest.writeByte((if (enabled) 1 else 0).toByte())
        dest.writeParcelable(condition, flags)
        dest.writeString(icon)
        dest.writeParcelable(destination, flags)
        dest.writeString(requestType)
        dest.writeString(tag)
        dest.writeByte((if (skipValidation) 1 else 0).toByte())
    }
}
