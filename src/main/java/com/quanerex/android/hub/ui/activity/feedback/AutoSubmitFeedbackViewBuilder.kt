/*
 * Puts the message in the header as a title with the congrats drawable tinted green, then lets the
 * base builder make the green screen.
 */
package com.quanerex.android.hub.ui.activity.feedback

import android.content.Context
import androidx.core.content.ContextCompat
import com.tortadex.driver.R
import com.quanerex.android.andesui.feedback.screen.AndesFeedbackScreenView
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeader
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeaderIcon
import com.quanerex.android.andesui.feedback.screen.header.FeedbackIconColor
import com.quanerex.android.andesui.feedback.screen.header.FeedbackText

internal class AutoSubmitFeedbackViewBuilder : AndesFeedbackScreenBuilder() {

    override fun buildWith(context: Context): AndesFeedbackScreenView {
        // When the drawable can't be loaded, the header is left as it was, so the screen shows the
        // earlier header, by default an empty title.
        ContextCompat.getDrawable(context, R.drawable.hub_feedback_congrats_icon)?.let {
            header = FeedbackHeader(
                title = FeedbackText(message),
                icon = FeedbackHeaderIcon(it, FeedbackIconColor.GREEN)
            )
        }
        return super.buildWith(context)
    }

}
