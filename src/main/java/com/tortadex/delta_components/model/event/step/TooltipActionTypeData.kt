/*
 * Polymorphic tooltip action model in which the type property selects the subclass. MAIN_BUTTON,
 * BUTTONS and LINK map to their data classes, and TooltipDefaultData is named as the default
 * implementation. Each mapped subclass also passes its discriminator name to the type field, so
 * the serialized value matches its SubType entry.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo

@Model
@TypeInfo(
    property = "type",
    defaultImpl = TooltipActionTypeData.TooltipDefaultData::class
)
@SubTypes(
    SubType(name = "MAIN_BUTTON", value = TooltipActionTypeData.TooltipMainButtonActionData::class),
    SubType(name = "BUTTONS", value = TooltipActionTypeData.TooltipButtonsActionData::class),
    SubType(name = "LINK", value = TooltipActionTypeData.TooltipLinkActionData::class)
)
sealed class TooltipActionTypeData(val type: String) {

    data class TooltipMainButtonActionData(
        val mainButtonText: TooltipActionData
    ): TooltipActionTypeData("MAIN_BUTTON")

    data class TooltipButtonsActionData(
        val mainButtonText: TooltipActionData,
        val secondaryButtonText: TooltipActionData,
        val secondaryButtonHierarchy: ButtonHierarchy
    ): TooltipActionTypeData("BUTTONS")

    data class TooltipLinkActionData(
        val linkText: TooltipActionData,
    ): TooltipActionTypeData("LINK")

    /**
     * Unlike the other subclasses, it passes the literal "type", which is not one of the names
     * listed in SubTypes.
     */
    class TooltipDefaultData : TooltipActionTypeData("type")
}
