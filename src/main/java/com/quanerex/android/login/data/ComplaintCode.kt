package com.quanerex.android.login.data

import com.tortadex.driver.R

/**
 * The complaints a user can raise from a login challenge: the code the server keys its deep link
 * with, the on-demand icon and the text of the list item.
 */
enum class ComplaintCode(val code: String, val resourceNameIcon: String, val resourceText: Int) {
    DTO("dto", "login_complaint_dto", R.string.login_complaint_dto),
    ATO("ato", "login_complaint_ato", R.string.login_complaint_ato)
}
