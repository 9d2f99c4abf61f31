package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsHolder
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Checkbox description that also carries constraints and a name through ConstraintsHolder. All
 * fields are nullable, and null means "not set".
 */
@Model
class CheckboxData(

    /**
     * The text to be used for this checkbox.
     */
    var text: String? = null,

    /**
     * The text color for this checkbox.
     */
    var textColor: String? = null,

    /**
     * The text appearance to be used for this checkbox.
     */
    var textAppearance: String? = null,

    /**
     * Defines if the brick is checked.
     */
    var checked: Boolean? = null,

    /**
     * Defines if the brick is disabled.
     */
    var disabled: Boolean? = null,

    /**
     * Defines the events that must be dispatched when the user checks this brick.
     */
    var onChecked: List<FloxEvent<*>>? = null,

    /**
     * Defines the events that must be dispatched when the user unchecks this brick.
     */
    var onUnchecked: List<FloxEvent<*>>? = null,

    /**
     * The [ConstraintsDTO] that will define its behaviour.
     */
    override var constraints: ConstraintsDTO? = null,

    /**
     * The name that will identify this brick.
     */
    override var name: String? = null
) : BaseStyleData<CheckboxData>(), ConstraintsHolder, Serializable {

    override fun toString() = "CheckboxData(" +
            "text=$text, " +
            "textColor=$textColor, " +
            "textAppearance=$textAppearance, " +
            "checked=$checked, " +
            "disabled=$disabled, " +
            "onChecked=$onChecked, " +
            "onUnchecked=$onUnchecked, " +
            "constraints=$constraints, " +
            "name=$name" +
            ")"

    /**
     * Merges data field by field, skipping only nulls. An incoming checked of false still replaces
     * true, but no field can be cleared back to null this way. If data is null, every field below
     * keeps its value.
     */
    override fun update(data: CheckboxData?) {
        super.update(data)

        text = data?.text ?: text
        textColor = data?.textColor ?: textColor
        textAppearance = data?.textAppearance ?: textAppearance
        checked = data?.checked ?: checked
        disabled = data?.disabled ?: disabled
        onChecked = data?.onChecked ?: onChecked
        onUnchecked = data?.onUnchecked ?: onUnchecked
        // Constraints are replaced as a whole value, not merged inside: any non-null incoming
        // constraints overwrite ours entirely.
        constraints = data?.constraints ?: constraints
        name = data?.name ?: name
    }

    /**
     * Equality covers all nine properties, including constraints and name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CheckboxData) return false

        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (textAppearance != other.textAppearance) return false
        if (checked != other.checked) return false
        if (disabled != other.disabled) return false
        if (onChecked != other.onChecked) return false
        if (onUnchecked != other.onUnchecked) return false
        if (constraints != other.constraints) return false
        return name == other.name
    }

    /**
     * Mirrors equals over the same nine properties, with null contributing 0. Changing a field
     * through update changes the result.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + textAppearance.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + disabled.hashCode()
        result = 31 * result + onChecked.hashCode()
        result = 31 * result + onUnchecked.hashCode()
        result = 31 * result + constraints.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
