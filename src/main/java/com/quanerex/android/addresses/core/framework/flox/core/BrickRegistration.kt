package com.quanerex.android.addresses.core.framework.flox.core

import kotlin.reflect.KClass

/**
 * Declares the brick ui types ([keys]) an addresses view builder draws and the class its brick
 * data is read into; the registration reads it at run time.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BrickRegistration(
    val dataType: KClass<*>,
    val keys: Array<String>
)
