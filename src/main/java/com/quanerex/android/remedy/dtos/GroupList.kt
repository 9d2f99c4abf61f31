package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A challenge of documents to upload, in sections, with the upload screen each item opens. */
@Parcelize
class GroupList(
    @SerializedName("lists") val lists: List<GroupListItem> = emptyList(),
    @SerializedName("upload_file_modal") val uploadFileModal: UploadFileModal? = null
) : Parcelable {

    /** The upload screen opened as a modal: its header (texts with "$replace_text"), upload and action. */
    @Parcelize
    class UploadFileModal(
        @SerializedName("header") val header: ChallengeHeader? = null,
        @SerializedName("upload_file") val uploadFile: UploadFile? = null,
        @SerializedName("action") val action: Action? = null
    ) : Parcelable
}
