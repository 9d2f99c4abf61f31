package com.quanerex.android.andesui.feedback.screen.factory

import android.view.View
import com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenActions
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeader
import com.quanerex.android.andesui.feedback.screen.header.FeedbackText
import com.quanerex.android.andesui.feedback.screen.type.AndesFeedbackScreenTypeInterface
import com.quanerex.android.andesui.feedback.screen.type.FeedbackScreenType

/**
 * Configuration data class to be shared between feedback screen and factory.
 * @param statusBarColor color of the status bar.
 * @param headerView header view type used on externally Andes designed components.
 * @param headerVerticalBias header view vertical bias.
 * @param headerTopMargin header view top margin
 * @param feedbackText header text implementation.
 * @param background container view background.
 * @param feedbackButton bottom button configuration class.
 * @param close Close button configuration.
 * @param actions all action callbacks that should be invoked.
 * @param gradientVisibility gradient visibility constant.
 * @param header header text implementation.
 * @param body custom view to be displayed.
 * @param buttonGroup the button group configuration
 * @param type Feedback screen type.
 */
data class AndesFeedbackScreenConfiguration(
    val body: AndesFeedbackBodyConfiguration,
    val background: Int,
    val headerVerticalBias: Float,
    val close: AndesFeedbackCloseConfiguration,
    val feedbackButton: AndesFeedbackButtonConfiguration,
    val feedbackText: FeedbackText,
    val typeInterface: AndesFeedbackScreenTypeInterface,
    val headerView: View,
    val gradientVisibility: Int,
    val headerTopMargin: Int,
    val statusBarColor: Int?,
    val actions: AndesFeedbackScreenActions?,
    val type: FeedbackScreenType,
    val header: FeedbackHeader,
    val buttonGroup: AndesFeedbackButtonGroupConfiguration
)
