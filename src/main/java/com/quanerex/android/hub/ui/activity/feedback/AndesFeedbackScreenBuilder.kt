/*
 * Builds a green feedback screen view from the mutable header, while subclasses copy message into
 * that header before delegating to buildWith here.
 */
package com.quanerex.android.hub.ui.activity.feedback

import android.content.Context
import com.quanerex.android.andesui.feedback.screen.AndesFeedbackScreenView
import com.quanerex.android.andesui.feedback.screen.color.AndesFeedbackScreenColor
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeader
import com.quanerex.android.andesui.feedback.screen.header.FeedbackText
import com.quanerex.android.andesui.feedback.screen.type.FeedbackScreenColorType

internal open class AndesFeedbackScreenBuilder {

    /**
     * Starts with an empty title and no icon, which buildWith uses as is when no subclass replaces
     * it.
     */
    var header: FeedbackHeader = FeedbackHeader(FeedbackText(""), null)
    var message: String = ""

    internal open fun buildWith(context: Context): AndesFeedbackScreenView {
        val colorType = FeedbackScreenColorType(AndesFeedbackScreenColor.GREEN)
        return AndesFeedbackScreenView(context, colorType, header, null, null)
    }
}
