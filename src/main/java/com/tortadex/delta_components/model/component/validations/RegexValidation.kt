/*
 * Pattern rule holding reg as a string, with errorMessage kept beside the inherited errorMsg; both
 * type keys come from TYPE.
 */
package com.tortadex.delta_components.model.component.validations

@ValidationType(RegexValidation.TYPE)
data class RegexValidation constructor(
    val reg: String,
    val errorMessage: String,
    override val errorMsg: String
): ComponentValidation(TYPE){
    companion object{
        const val TYPE = "regex_validation"
    }
}
