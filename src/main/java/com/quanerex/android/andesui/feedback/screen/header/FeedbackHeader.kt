package com.quanerex.android.andesui.feedback.screen.header

import android.graphics.drawable.Drawable
import com.tortadex.driver.R

/** The line under a feedback title. */
open class FeedbackTextDescription(val text: String)

/** The line under a feedback title, as a subtitle. */
class FeedbackSubtitle(text: String) : FeedbackTextDescription(text)

/** A feedback screen's title and optional description. */
data class FeedbackText @JvmOverloads constructor(
    val title: String,
    val description: FeedbackTextDescription? = null
)

/** The colour of the badge drawn on a header icon. */
enum class FeedbackIconColor(val colorRes: Int) {
    GREEN(R.color.andes_green_500),
    ORANGE(R.color.andes_text_color_caution),
    RED(R.color.andes_red_500)
}

/** How a header icon is drawn: round (DEFAULT) or as given (ILLUSTRATION). */
enum class FeedbackHeaderStyle {
    DEFAULT,
    ILLUSTRATION
}

/** The icon at the top of a feedback screen. */
class FeedbackHeaderIcon @JvmOverloads constructor(
    val iconDrawable: Drawable,
    val color: FeedbackIconColor? = null,
    val style: FeedbackHeaderStyle = FeedbackHeaderStyle.DEFAULT
)

/** The top of a feedback screen: its text and optional icon. */
data class FeedbackHeader @JvmOverloads constructor(
    val title: FeedbackText,
    val icon: FeedbackHeaderIcon? = null
)

/** An illustration shown in place of the header icon. */
class DrawableFeedbackScreenAsset(val drawable: Drawable, val style: Any? = null)

/** A feedback title with a subtitle under it, as the screens that name the parts build it. */
fun FeedbackText(title: String, subtitle: FeedbackSubtitle?): FeedbackText =
    FeedbackText(title = title, description = subtitle)

/** A feedback header from its text and icon, as the screens that name the parts build it. */
fun FeedbackHeader(text: FeedbackText, iconData: FeedbackHeaderIcon): FeedbackHeader =
    FeedbackHeader(title = text, icon = iconData)
