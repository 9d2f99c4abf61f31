/*
 * Class-level annotation that tags step event classes with a type name, kept at runtime because
 * Retention defaults to RUNTIME.
 */
package com.tortadex.delta_components.model.event.step

@Target(AnnotationTarget.CLASS)
@Retention
annotation class StepEventType(val eventType: String)
