/*
 * Marks a class with its list data type and ui type string.
 */
package com.tortadex.android.components.ui.component.list

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
annotation class ListTypeConfiguration(
    val dataType: KClass<*>,
    val uiType: String
)
