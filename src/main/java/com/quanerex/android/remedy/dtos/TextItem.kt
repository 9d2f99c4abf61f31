package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A text line of a filled-in row. The input types it names are replaced by their values. With an
 * [inputType], the [textValue] whose inputValue equals that input's value is used, else
 * [defaultText].
 */
@Parcelize
class TextItem(
    @SerializedName("type") val type: String? = null,
    @SerializedName("input_type") val inputType: String? = null,
    @SerializedName("default_text") val defaultText: String? = null,
    @SerializedName("text_value") val textValue: List<TextValue> = emptyList()
) : Parcelable {

    @Parcelize
    class TextValue(
        @SerializedName("text") val text: String = "",
        @SerializedName("input_value") val inputValue: String? = null
    ) : Parcelable
}
