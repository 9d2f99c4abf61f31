/*
 * Class annotation naming a validation's type key, retained at run time so reflection can read it.
 */
package com.tortadex.delta_components.model.component.validations

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.CLASS

@Target(CLASS)
@Retention(RUNTIME)
annotation class ValidationType constructor(val validationType: String)
