package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Mutable button description whose fields are all nullable, so null means "not set". That lets
 * update tell an unset field from a set one.
 */
@Model
class ButtonData(

    /**
     * The text to be used for this button's title.
     */
    var text: String? = null,

    /**
     * The style to be used for this button.
     */
    var style: String? = null,

    /**
     * The size to be used for this button.
     */
    var size: String? = null,

    /**
     * Indicates if this button should be treated as disabled.
     */
    var disabled: Boolean? = null,

    /**
     * Indicates if this button should be treated as loading.
     */
    var isLoading: Boolean? = null,

    /**
     * The events to be triggered when the user clicks on a button.
     */
    var onClick: List<FloxEvent<*>>? = null

) : BaseStyleData<ButtonData>(), Serializable {

    override fun toString() = "ButtonData(" +
            "text=$text, " +
            "style=$style, " +
            "size=$size, " +
            "disabled=$disabled, " +
            "isLoading=$isLoading, " +
            "onClick=$onClick" +
            ")"

    /**
     * Overlays data onto this instance field by field. A non-null incoming value replaces ours and
     * a null one keeps ours, so a partial update never clears a value. For example, text "Pay"
     * with incoming text null and disabled true keeps "Pay" and becomes disabled.
     */
    override fun update(data: ButtonData?) {
        super.update(data)

        text = data?.text ?: text
        style = data?.style ?: style
        size = data?.size ?: size
        disabled = data?.disabled ?: disabled
        isLoading = data?.isLoading ?: isLoading
        onClick = data?.onClick ?: onClick
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ButtonData) return false

        if (text != other.text) return false
        if (style != other.style) return false
        if (size != other.size) return false
        if (disabled != other.disabled) return false
        if (isLoading != other.isLoading) return false
        return onClick == other.onClick
    }

    override fun hashCode(): Int {
        // hashCode on a nullable property yields 0 for null. These fields are vars, so calling
        // update on an instance held in a hash-based collection changes its hash.
        var result = text.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + disabled.hashCode()
        result = 31 * result + isLoading.hashCode()
        result = 31 * result + onClick.hashCode()
        return result
    }
}
