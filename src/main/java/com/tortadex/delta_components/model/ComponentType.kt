/*
 * Class-only annotation kept at runtime, so reflection can read its uiType string.
 */
package com.tortadex.delta_components.model

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ComponentType(
    val uiType: String
)
