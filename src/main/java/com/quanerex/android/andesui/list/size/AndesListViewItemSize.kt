package com.quanerex.android.andesui.list.size

import android.content.Context
import android.util.TypedValue

/** Row heights (dp) and title sizes (sp) of list items. */
enum class AndesListViewItemSize(val minHeightDp: Int, val titleSizeSp: Float) {
    SMALL(40, 14f),
    MEDIUM(56, 16f),
    LARGE(72, 18f);

    /** The measures of a row of this size, in pixels of a context. */
    val size: Measures get() = Measures(this)

    /**
     * A row's measures, all scaled from its height and title size: 16dp side paddings, vertical
     * paddings of a fifth of the height, the subtitle 2sp under the title, the avatar and icon at
     * 4/7 and 3/7 of the height, the chevron half the icon; only the small row hides its subtitle
     * and keeps its title to one line.
     */
    class Measures(private val item: AndesListViewItemSize) {
        private fun dp(context: Context, value: Float) =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

        private fun sp(context: Context, value: Float) =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.resources.displayMetrics)

        fun paddingLeft(context: Context): Int = dp(context, 16f).toInt()
        fun paddingRight(context: Context): Int = dp(context, 16f).toInt()
        fun paddingTop(context: Context): Int = dp(context, item.minHeightDp / 5f).toInt()
        fun paddingBottom(context: Context): Int = dp(context, item.minHeightDp / 5f).toInt()
        fun titleFontSize(context: Context): Float = sp(context, item.titleSizeSp)
        fun subTitleFontSize(context: Context): Float = sp(context, item.titleSizeSp - 2f)
        fun height(context: Context): Float = dp(context, item.minHeightDp.toFloat())
        fun titleMaxLines(context: Context): Int = if (item == SMALL) 1 else 2
        fun spaceBetweenTitleAndSubtitle(context: Context): Int = dp(context, 4f).toInt()
        fun separatorThumbnailWidth(context: Context): Int = dp(context, 16f).toInt()
        fun avatarSize(context: Context): Int = dp(context, item.minHeightDp * 4f / 7f).toInt()
        fun iconSize(context: Context): Int = dp(context, item.minHeightDp * 3f / 7f).toInt()
        fun chevronSize(context: Context): Int = dp(context, item.minHeightDp * 3f / 14f).toInt()
        fun showSubtitle(context: Context): Boolean = item != SMALL
    }
}
