/*
 * Sets the toolbar title from the current source type: the plural header for the my-account type
 * and the singular header for the onboard type.
 */
package com.quanerex.android.webkitlms.lms.web.presentation.action

import android.app.Activity
import com.tortadex.driver.R

internal class ToolbarTitleAction(
    private val onTitleChanged: (String) -> Unit,
    private val sourceTypeProvider : () -> String?
) : LmsAction {

    override fun perform(activity: Activity): Boolean {
        // Returns false only when the provider yields null; any other source type returns true,
        // even when no title is set.
        val sourceType = sourceTypeProvider.invoke() ?: return false
        val isMyAccount = sourceType == DoExtraSelectToolbarTitleAction.SOURCETYPE.MY_ACCOUNT.text
        val isOnboard = sourceType == DoExtraSelectToolbarTitleAction.SOURCETYPE.ONBOARD.text

        // If the source type matches neither constant, the title is left unchanged.
        when {
            isMyAccount -> onTitleChanged(activity.getString(R.string.webkit_lms_lms_header_title_plural))
            isOnboard -> onTitleChanged(activity.getString(R.string.webkit_lms_lms_header_title_singular))
        }

        return true
    }
}
