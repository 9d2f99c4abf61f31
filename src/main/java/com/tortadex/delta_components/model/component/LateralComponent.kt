/*
 * Models the side elements a component can show as a closed set of four variants, each passing a
 * fixed tag to the sealed base as its type. The TypeInfo and SubTypes annotations map the
 * serialized "type" property to a variant by that same tag, so the string in each constructor
 * should match its SubType name.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo

@Model
@TypeInfo(defaultImpl = LateralComponent::class, property = "type")
@SubTypes(
    SubType(name = "IMAGE", value = LateralComponent.ImageComponent::class),
    SubType(name = "TEXT", value = LateralComponent.TextComponent::class),
    SubType(name = "VALIDATION", value = LateralComponent.ValidationComponent::class),
    SubType(name = "ACTION", value = LateralComponent.ActionComponent::class)
)
sealed class LateralComponent(val type: String) {

    /**
     * eventClick is nullable here, unlike in ActionComponent, so an image may carry no click
     * event; color falls back to LIGHT_GREY when omitted.
     */
    data class ImageComponent(
        val icon: String,
        val eventClick: String?,
        val color: IconColor = IconColor.LIGHT_GREY
    ) : LateralComponent("IMAGE") {
        enum class IconColor {
            LIGHT_GREY,
            DARK_GREY,
            SUCCESS,
            WARNING,
            ERROR,
            INFO
        }
    }

    data class TextComponent(
        val text: String
    ) : LateralComponent("TEXT")

    data class ValidationComponent(
        val isValid: Boolean
    ) : LateralComponent("VALIDATION")

    data class ActionComponent(
        val text: String,
        val eventClick: String
    ) : LateralComponent("ACTION")
}
