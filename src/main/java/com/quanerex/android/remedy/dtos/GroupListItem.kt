package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A titled section of a group list: its items and an optional message shown under them. */
@Parcelize
class GroupListItem(
    @SerializedName("title") val title: String = "",
    @SerializedName("items") val items: MutableList<GroupItem> = ArrayList(),
    @SerializedName("message") val message: GroupMessage? = null
) : Parcelable
