package com.quanerex.android.remedy.dtos

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.responses.TycResponse

/**
 * One challenge of a remedy flow, as the server sends it. [type] says which screen shows it; each
 * kind of screen reads its own part (options, a form, an upload, a blocker ...). A unified
 * onboarding challenge carries its whole content in [unifiedOnboarding], parsed by its screen.
 */
class Challenge(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("track_id") val trackId: String? = null,
    @SerializedName("bar_title") val barTitle: String? = null,
    @SerializedName("navbar") val navbar: Navbar? = null,
    @SerializedName("header") val header: ChallengeHeader? = null,
    @SerializedName("hide_close_action") val hideCloseAction: Boolean? = null,
    @SerializedName("action") val action: Action? = null,
    @SerializedName("actions") val actions: MutableList<Action>? = null,
    @SerializedName("footer") val footer: ChallengeFooter? = null,
    @SerializedName("footer_text") val footerText: FooterText? = null,
    @SerializedName("option") val option: Option? = null,
    @SerializedName("option_ranked") val optionRanked: OptionRanked? = null,
    @SerializedName("list") val list: Option? = null,
    @SerializedName("multiple_options") val multipleOptions: MultipleOption? = null,
    @SerializedName("input_form") val inputForm: List<Input>? = null,
    @SerializedName("input_list_form") val inputListForm: InputListForm? = null,
    @SerializedName("manual_input_list") val manualInputList: List<Input>? = null,
    @SerializedName("multi_list") val multiList: MultiList? = null,
    @SerializedName("card_list") val cardList: ArrayList<CardItem>? = null,
    @SerializedName("group_list") val groupList: GroupList? = null,
    @SerializedName("upload_file") val uploadFileResponse: UploadFile? = null,
    @SerializedName("tyc") val tycResponse: TycResponse? = null,
    @SerializedName("blank_modal") val blankModal: BlankModal? = null,
    @SerializedName("blank_modal_carousel") val blankModalCarousel: ArrayList<BlankModal>? = null,
    @SerializedName("blocker") val blocker: ChallengeError? = null,
    @SerializedName("review_info") val reviewInfo: ReviewInfo? = null,
    @SerializedName("review_data") val reviewData: ReviewData? = null,
    @SerializedName("review_and_confirm") val reviewAndConfirm: ReviewAndConfirm? = null,
    @SerializedName("unified_onboarding") @JvmField val unifiedOnboarding: JsonObject? = null
)
