package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The dialog that adds a row to a form of repeated rows: its title, the inputs of a row, the inputs
 * that can be added more than once, and the action that saves the row.
 */
@Parcelize
class Modal(
    @SerializedName("title") val title: String? = null,
    @SerializedName("inputs") val inputs: List<Input>? = null,
    @SerializedName("dynamic_inputs") val dynamicInputs: List<Input>? = null,
    @SerializedName("action") val action: Action? = null
) : Parcelable
