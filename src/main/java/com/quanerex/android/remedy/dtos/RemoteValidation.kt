package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.regex.Pattern

/**
 * A validation sent by the server for the inputs whose type is [target]: a [RemoteValidationData]
 * pattern and/or numeric bounds, and the message shown when the value fails.
 */
@Parcelize
class RemoteValidation(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("target") val target: String? = null,
    @SerializedName("order") val order: Int = 0,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("data") val data: RemoteValidationData = RemoteValidationData()
) : Parcelable {

    /** True when the value matches the pattern (if any) and lies within min and max (if given). */
    fun accepts(value: String): Boolean {
        val pattern = data.pattern
        if (!pattern.isNullOrEmpty() && !Pattern.compile(pattern).matcher(value).matches()) {
            return false
        }
        if (data.getMin() == null && data.getMax() == null) {
            return true
        }
        val number = value.trim().toDoubleOrNull() ?: return false
        data.getMin()?.toDoubleOrNull()?.let { if (number < it) return false }
        data.getMax()?.toDoubleOrNull()?.let { if (number > it) return false }
        return true
    }
}
