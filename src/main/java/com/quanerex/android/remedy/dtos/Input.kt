package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A field of a remedy form as the server sends it: what it shows ([viewType] "text", "dropdown",
 * "checkbox", "radio_button", "action_link" ...), its value and defaults, and how it is checked:
 * [validationType] "local" (by its document type), "external" (by the server while typing) or
 * [remoteValidations] sent with it; [formatValidations] rewrite each typed character.
 */
@Parcelize
class Input(
    @SerializedName("type") val type: String = "",
    @SerializedName("view_type") val viewType: String? = null,
    @SerializedName("input_type") val inputType: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("placeholder") val placeholder: String? = null,
    @SerializedName("header") val header: Header? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("default_value") val defaultValue: String? = null,
    @SerializedName("checked") val defaultIsChecked: Boolean? = null,
    @SerializedName("required") val required: Boolean? = null,
    @SerializedName("editable") val editable: Boolean? = null,
    @SerializedName("visible") val visible: Boolean? = null,
    @SerializedName("searchable") val isSearchable: Boolean? = null,
    @SerializedName("mask") val mask: Mask? = null,
    @SerializedName("prefix") val prefix: Prefix? = null,
    @SerializedName("accessory") val accessory: Accesory? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("validation_type") val validationType: String? = null,
    @SerializedName("remote_validations") val remoteValidations: List<RemoteValidation>? = null,
    @SerializedName("format_validations") val formatValidations: List<FormatValidation>? = null,
    @SerializedName("items") val itemList: List<Item>? = null,
    @SerializedName("on_item_select") val onItemSelect: List<OnItemSelect>? = null,
    @SerializedName("on_click") val onClick: String? = null,
    @SerializedName("actions") val actionList: List<Action>? = null
) : Parcelable
