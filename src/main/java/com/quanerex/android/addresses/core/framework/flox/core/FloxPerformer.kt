package com.quanerex.android.addresses.core.framework.flox.core

import kotlin.reflect.KClass

/**
 * Declares the event type ([key]) an addresses performer handles and the class its event data is
 * read into; the registration reads it at run time.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class FloxPerformer(
    val dataType: KClass<*>,
    val key: String
)
