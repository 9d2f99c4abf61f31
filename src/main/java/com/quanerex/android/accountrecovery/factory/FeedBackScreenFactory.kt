/*
 * Takes a status, texts, an icon resource and a click listener, turns them into a feedback screen
 * view and adds that view to a container. The constructor only stores the values, and
 * addFeedbackScreen does all the work. It maps the status to a colour and resolves the icon
 * drawable. It wraps the title and description in a header and the button text and listener in an
 * actions object. It then builds the view and adds it at match-parent width and height.
 */
package com.quanerex.android.accountrecovery.factory

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.quanerex.android.andesui.feedback.screen.AndesFeedbackScreenView
import com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenActions
import com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenButton
import com.quanerex.android.andesui.feedback.screen.color.AndesFeedbackScreenColor
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeader
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeaderIcon
import com.quanerex.android.andesui.feedback.screen.header.FeedbackText
import com.quanerex.android.andesui.feedback.screen.header.FeedbackTextDescription
import com.quanerex.android.andesui.feedback.screen.type.FeedbackScreenColorType

/**
 * Builds the recovery flow's full-screen feedback: a title, an optional description, an icon and
 * one button, coloured by the status.
 */
class FeedBackScreenFactory(
    private val status: StatusFeedback,
    private val title: String,
    private val buttonText: String,
    private val buttonListener: View.OnClickListener,
    private val description: String?,
    private val icon: Int
) {

    /**
     * SUCCESS is the only constant, so the when in addFeedbackScreen needs no else branch; any new
     * constant must get its own colour there.
     */
    enum class StatusFeedback {
        SUCCESS
    }

    /** Builds the feedback screen and lays it over the whole container. */
    fun addFeedbackScreen(activity: Activity, container: ViewGroup) {
        val color = when (status) {
            StatusFeedback.SUCCESS -> AndesFeedbackScreenColor.GREEN
        }
        val iconDrawable = ContextCompat.getDrawable(activity, icon)
        // If getDrawable returns null the header gets no icon, and a null description likewise
        // leaves the header without a description.
        val header = FeedbackHeader(
            FeedbackText(title, description?.let { FeedbackTextDescription(it) }),
            iconDrawable?.let { FeedbackHeaderIcon(it) }
        )
        val actions = AndesFeedbackScreenActions(AndesFeedbackScreenButton(buttonText, buttonListener))
        val screen = AndesFeedbackScreenView(activity, FeedbackScreenColorType(color), header, null, actions)
        container.addView(screen, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
