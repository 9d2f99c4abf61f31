/*
 * Serializable configuration pairing identified input data entries with identified template
 * strings, plus the lists of parameter names for the data and template ids. General data and the
 * placeholder settings are optional and default to null.
 */
package com.tortadex.android.nfc.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TemplateConfiguration(
        private val generalData : Map<String, *>? = null,
        private val data : List<InputData>,
        private val paramsForDataId : List<String>,
        private val paramsForTemplateId : List<String>,
        private val templates : List<Template>,
        private val placeholderConfig : PlaceholderConfig? = null
) {

    /**
     * Links one id to its free-form data map.
     */
    @Model
    data class InputData(
            private val id : String,
            private val data : Map<String, *>
    )

    @Model
    data class Template(
            private val id : String,
            private val template : String
    )

    /**
     * Two string values that must both be present whenever this block is supplied.
     */
    @Model
    data class PlaceholderConfig(
        private val initVal: String,
        private val endVal: String
    )
}
