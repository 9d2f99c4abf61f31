/*
 * Defines a class-only annotation holding a uiType string, readable at runtime.
 */
package com.tortadex.delta_components.model.component.list

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RowType(
    val uiType: String,
)
