package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A form of repeated rows (for example the people to add): the rows already filled ([itemList],
 * one input list each), how a row shows ([itemRow]), the dialog that adds one ([modal]), the add
 * action and the validations of the sums of the rows' values.
 */
@Parcelize
class InputListForm(
    @SerializedName("item_list") val itemList: List<List<Input>>? = null,
    @SerializedName("item_row") val itemRow: ItemRow? = null,
    @SerializedName("modal") val modal: Modal? = null,
    @SerializedName("action") val action: Action? = null,
    @SerializedName("validations") val validations: List<RemoteValidation>? = null
) : Parcelable
