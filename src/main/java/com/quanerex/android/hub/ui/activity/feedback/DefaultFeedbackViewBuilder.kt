/*
 * Puts the message in the header as a title with no icon, then builds the base green screen.
 */
package com.quanerex.android.hub.ui.activity.feedback

import android.content.Context
import com.quanerex.android.andesui.feedback.screen.AndesFeedbackScreenView
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeader
import com.quanerex.android.andesui.feedback.screen.header.FeedbackText

internal class DefaultFeedbackViewBuilder : AndesFeedbackScreenBuilder() {

    override fun buildWith(context: Context): AndesFeedbackScreenView {
        // Replaced on every call, so any icon from an earlier header is dropped.
        header = FeedbackHeader(title = FeedbackText(message), icon = null)
        return super.buildWith(context)
    }

}
