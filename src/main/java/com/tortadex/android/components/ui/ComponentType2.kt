package com.tortadex.android.components.ui

import kotlin.reflect.KClass

/**
 * Refer a representation of a component view widget, with the [viewType] as the Android Widget
 * class while the [dataType] as the Component data model.
 *
 * Used by [ComponentRenderer2] to resolve the widget.
 */
data class ComponentType2(
    val viewType: Class<*>,
    val dataType: KClass<*>,
) {
    /**
     * Prints "ComponentType" instead of the data-class default name "ComponentType2".
     */
    override fun toString(): String = "ComponentType(viewType=$viewType, dataType=$dataType)"
}
