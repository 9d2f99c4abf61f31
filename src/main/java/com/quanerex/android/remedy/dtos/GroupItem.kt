package com.quanerex.android.remedy.dtos

import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.types.BlockerStyleType
import com.quanerex.android.remedy.dtos.types.GroupStyle
import kotlinx.parcelize.Parcelize

/**
 * An item of a group list, usually a document to upload: the files picked for it ([uris]), the
 * action whose id is its [target] (enabled once every required item has files), and the texts
 * that replace its own once files are picked.
 */
@Parcelize
class GroupItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: Description? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("target") val target: String? = null,
    @SerializedName("optional") val optional: Boolean? = null,
    @SerializedName("style") val style: GroupStyle = GroupStyle.PRIMARY,
    @SerializedName("actions") val actions: List<Action>? = null,
    @SerializedName("main_action") val mainAction: Action? = null,
    @SerializedName("replace_text") val replaceText: String? = null,
    @SerializedName("replace_description") val replaceDescription: String? = null,
    var uris: MutableList<Uri>? = null
) : Parcelable {

    /** The item's description and the style it is coloured with. */
    @Parcelize
    class Description(
        @SerializedName("text") val text: String = "",
        @SerializedName("color") val color: BlockerStyleType = BlockerStyleType.DEFAULT
    ) : Parcelable
}
