/*
 * Describes a radio group brick's content, option icons and the events tied to its choices. It can
 * be merged in place with a later partial copy through update, so fields absent from a newer
 * payload keep their earlier values.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsHolder
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class RadioGroupData(
    var onlyRadioButtons: Boolean? = null,
    var label: String? = null,
    var helper: String? = null,
    var options: Map<String, String>? = null,
    var optionsIcons: Map<String, OptionIcons>? = null,
    var checked: String? = null,
    var disabled: Boolean? = null,
    var onCheckedChanged: List<FloxEvent<*>>? = null,
    var onCheckedOption: Map<String, List<FloxEvent<*>>>? = null,
    var attachedRadioGroupsIds: List<String>? = null,
    override var constraints: ConstraintsDTO? = null,
    override var name: String? = null,
) : BaseStyleData<RadioGroupData>(), ConstraintsHolder, Serializable {

    // Only non-null values of the incoming data replace the current ones; onlyRadioButtons is kept as is.
    override fun update(data: RadioGroupData?) {
        // The base class merges its part first, then this class's own fields are merged.
        super.update(data)
        // A null argument leaves every field of this class unchanged.
        data?.let { radioGroupData ->
            label = radioGroupData.label ?: label
            helper = radioGroupData.helper ?: helper
            // Maps are replaced whole, not merged key by key: current {a=A, b=B} with incoming
            // {c=C} becomes {c=C}.
            options = radioGroupData.options ?: options
            optionsIcons = radioGroupData.optionsIcons ?: optionsIcons
            // A null here keeps the old value, so update cannot clear the checked option or any
            // other field.
            checked = radioGroupData.checked ?: checked
            disabled = radioGroupData.disabled ?: disabled
            onCheckedChanged = radioGroupData.onCheckedChanged ?: onCheckedChanged
            onCheckedOption = radioGroupData.onCheckedOption ?: onCheckedOption
            attachedRadioGroupsIds = radioGroupData.attachedRadioGroupsIds ?: attachedRadioGroupsIds
            constraints = radioGroupData.constraints ?: constraints
            name = radioGroupData.name ?: name
        }
    }

    /**
     * One value in optionsIcons, holding an optional icon for each of four sides.
     */
    @Model
    data class OptionIcons(
        val left: IconBrickData? = null,
        val top: IconBrickData? = null,
        val right: IconBrickData? = null,
        val bottom: IconBrickData? = null,
    ) : Serializable
}
