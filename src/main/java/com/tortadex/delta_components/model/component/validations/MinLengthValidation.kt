/*
 * Length floor holding min; the annotation and the base constructor both take TYPE, so the two
 * keys stay equal.
 */
package com.tortadex.delta_components.model.component.validations

@ValidationType(MinLengthValidation.TYPE)
data class MinLengthValidation constructor(
    val min: Int,
    override val errorMsg: String
): ComponentValidation(TYPE){
    companion object{
        const val TYPE = "min_length_validation"
    }
}
