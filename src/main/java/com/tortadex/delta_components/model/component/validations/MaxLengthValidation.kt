/*
 * Length limit holding max; the annotation and the base constructor both take TYPE, so the two
 * keys stay equal.
 */
package com.tortadex.delta_components.model.component.validations

@ValidationType(MaxLengthValidation.TYPE)
data class MaxLengthValidation constructor(
    val max: Int,
    override val errorMsg: String
): ComponentValidation(TYPE){
    companion object{
        const val TYPE = "max_length_validation"
    }
}
