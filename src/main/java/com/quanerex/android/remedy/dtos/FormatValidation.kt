package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A format rule: for a text field a rewrite of each typed character (for example "uppercase"),
 * for a file upload a check such as "allowed_file_formats" or "file_max_size" (with its [data]),
 * whose [errorMessage] shows when the file fails it. File checks run by ascending [priority].
 */
@Parcelize
class FormatValidation(
    @SerializedName("type") val type: String? = null,
    @SerializedName("data") val data: RemoteValidationData? = null,
    @SerializedName("error_message") val errorMessage: String = "",
    @SerializedName("priority") val priority: Int = 0
) : Parcelable
