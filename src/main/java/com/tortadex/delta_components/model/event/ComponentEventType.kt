/*
 * Class annotation naming an event's type string, retained at run time so reflection can read it.
 */
package com.tortadex.delta_components.model.event

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.CLASS

@Target(CLASS)
@Retention(RUNTIME)
annotation class ComponentEventType constructor(val eventType : String)
