/*
 * Required rule whose isRequired flag may also be false; the annotation and the base class both
 * take TYPE, so the keys match.
 */
package com.tortadex.delta_components.model.component.validations

@ValidationType(RequiredValidation.TYPE)
data class RequiredValidation constructor(
        val isRequired: Boolean,
        override val errorMsg: String
) : ComponentValidation(TYPE){
    companion object{
        const val TYPE = "required_validation"
    }
}
