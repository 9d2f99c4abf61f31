package com.quanerex.android.webkitlms.lms.web.presentation.action

/**
 * The "extra" sources that select the LMS toolbar title: the screen is opened with one of these
 * texts as its "source" argument, and ToolbarTitleAction picks the header from it.
 */
internal object DoExtraSelectToolbarTitleAction {

    enum class SOURCETYPE(val text: String) {
        MY_ACCOUNT("extra_my_account"),
        ONBOARD("extra_onboard")
    }
}
