package com.quanerex.android.andesui.feedback.screen.type

import android.content.Context
import androidx.core.content.ContextCompat
import com.quanerex.android.andesui.feedback.screen.color.AndesFeedbackScreenColor
import com.tortadex.driver.R

/** What a feedback screen's kind gives it: the background and the text colour on it. */
interface AndesFeedbackScreenTypeInterface {
    fun backgroundColor(context: Context): Int
    fun textColor(context: Context): Int
}

/** The kind of a feedback screen: a coloured one, or congrats (white with a green header). */
sealed class FeedbackScreenType : AndesFeedbackScreenTypeInterface

/** A screen filled with one of the feedback colours, with white text. */
open class ColorFeedbackScreenType(val color: AndesFeedbackScreenColor) : FeedbackScreenType() {
    override fun backgroundColor(context: Context): Int = ContextCompat.getColor(context, color.colorRes)
    override fun textColor(context: Context): Int = ContextCompat.getColor(context, R.color.andes_white)
}

/** The coloured screen under the name newer callers use. */
class FeedbackScreenColorType(color: AndesFeedbackScreenColor) : ColorFeedbackScreenType(color)

/** The congrats screen: white, dark text. */
object CongratsFeedbackScreenType : FeedbackScreenType() {
    override fun backgroundColor(context: Context): Int = ContextCompat.getColor(context, R.color.andes_white)
    override fun textColor(context: Context): Int = ContextCompat.getColor(context, R.color.andes_text_color_primary)
}

/** A plain screen: white, dark text, as error screens use. */
object SimpleFeedbackScreenType : FeedbackScreenType() {
    override fun backgroundColor(context: Context): Int = ContextCompat.getColor(context, R.color.andes_white)
    override fun textColor(context: Context): Int = ContextCompat.getColor(context, R.color.andes_text_color_primary)
}

/** The feedback badges shown on a feedback screen's icon, with their badge type. */
enum class AndesFeedbackBadgeIconType(val type: com.quanerex.android.andesui.badge.type.AndesBadgeType) {
    SUCCESS(com.quanerex.android.andesui.badge.type.AndesBadgeType.SUCCESS),
    WARNING(com.quanerex.android.andesui.badge.type.AndesBadgeType.WARNING),
    ERROR(com.quanerex.android.andesui.badge.type.AndesBadgeType.ERROR)
}
