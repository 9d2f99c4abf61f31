package com.tortadex.android.components.ui

import kotlin.reflect.KClass

/**
 * Annotation for defining UI components configuration such as data types.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ComponentConfiguration(val dataType: KClass<*>, val uiType: String)
