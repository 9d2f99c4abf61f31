package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A file upload challenge: texts, accepted [mimetypes] and [formatValidations], how many files
 * ([maxUpload], with the message past it), the checkboxes to accept, the app picker
 * ([appSelector]) and what shows after an upload ([uploadSuccess], then the next step after
 * [postDelay] ms) or a failure.
 */
@Parcelize
class UploadFile(
    @SerializedName("id") val id: String? = null,
    @SerializedName("identity") val identity: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("loading") val loading: String? = null,
    @SerializedName("item_icon") val itemIcon: String = "",
    @SerializedName("input_action") val inputAction: Action? = null,
    @SerializedName("checkbox") val checkbox: List<Checkbox>? = null,
    @SerializedName("mimetypes") val mimetypes: List<String> = emptyList(),
    @SerializedName("format_validations") val formatValidations: MutableList<FormatValidation> = ArrayList(),
    @SerializedName("max_upload") val maxUpload: ValueError = ValueError(),
    @SerializedName("post_delay") val postDelay: Int = 0,
    @SerializedName("retry") val retry: String? = null,
    @SerializedName("error_message") val errorMessage: String = "",
    @SerializedName("upload_error_message") val uploadErrorMessage: String? = null,
    @SerializedName("upload_success") val uploadSuccess: UploadSuccess? = null,
    @SerializedName("app_selector") val appSelector: AppSelector? = null
) : Parcelable {

    /** The snackbar shown after an upload; [type] and [duration] are Andes snackbar names. */
    @Parcelize
    class UploadSuccess(
        @SerializedName("message") val message: String? = null,
        @SerializedName("type") val type: String = "success",
        @SerializedName("duration") val duration: String = "short",
        @SerializedName("action") val action: Action? = null
    ) : Parcelable

    /**
     * Where files are picked from (camera, gallery, files); more than one opens a bottom sheet with
     * the [title].
     */
    @Parcelize
    class AppSelector(
        @SerializedName("title") val title: String? = null,
        @SerializedName("actions") val actions: List<Action>? = null,
        @SerializedName("open_bottom_sheet") val openBottomSheet: Boolean? = null
    ) : Parcelable
}
