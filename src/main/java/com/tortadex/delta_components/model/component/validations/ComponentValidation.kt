/*
 * Base for validation rules, each carrying a type key and an error message.
 */
package com.tortadex.delta_components.model.component.validations

abstract class ComponentValidation (
    val type: String
){
    abstract val errorMsg : String
}
