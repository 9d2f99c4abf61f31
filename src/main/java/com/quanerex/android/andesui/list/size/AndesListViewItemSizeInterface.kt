/*
 * Gives each list item size its measures in pixels. The interface lists them,
 * AndesListViewItemSizeMeasures holds one size's values in dp and sp, and of() builds the measures
 * for a size; AndesListViewItemSize.size calls of() each time it is read. Every method converts
 * with the given context's current display metrics, so results follow screen density and the
 * user's font scale.
 */
package com.quanerex.android.andesui.list.size

import android.content.Context

/** The measures a list row of some size draws with: paddings and spacings in px, font sizes in px. */
interface AndesListViewItemSizeInterface {
    fun paddingLeft(context: Context): Int
    fun paddingRight(context: Context): Int
    fun paddingTop(context: Context): Int
    fun paddingBottom(context: Context): Int
    fun titleFontSize(context: Context): Float
    fun subTitleFontSize(context: Context): Float
    /**
     * Returned as a Float and not rounded, unlike the Int paddings and sizes.
     */
    fun height(context: Context): Float
    fun titleMaxLines(context: Context): Int
    fun spaceBetweenTitleAndSubtitle(context: Context): Int
    fun separatorThumbnailWidth(context: Context): Int
    fun avatarSize(context: Context): Int
    fun iconSize(context: Context): Int
    fun chevronSize(context: Context): Int
    fun showSubtitle(context: Context): Boolean
}

/**
 * The measures of one [AndesListViewItemSize], given in dp and sp: the row's height and title size
 * are the size's own; small rows show the title alone, on one line.
 */
internal class AndesListViewItemSizeMeasures(
    private val itemSize: AndesListViewItemSize,
    private val horizontalPaddingDp: Int,
    private val verticalPaddingDp: Int,
    private val subtitleSp: Float,
    private val titleLines: Int,
    private val titleSubtitleSpaceDp: Int,
    private val separatorDp: Int,
    private val avatarDp: Int,
    private val iconDp: Int,
    private val chevronDp: Int,
    private val withSubtitle: Boolean
) : AndesListViewItemSizeInterface {

    /**
     * Truncates toward zero; for example, 16dp at density 2.625 is 42px.
     */
    private fun px(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density).toInt()
    /**
     * scaledDensity includes the user's font scale, so 14sp at a scaledDensity of 3 is 42f.
     */
    private fun spPx(context: Context, sp: Float) = sp * context.resources.displayMetrics.scaledDensity

    /**
     * The left and right paddings share one horizontal value.
     */
    override fun paddingLeft(context: Context) = px(context, horizontalPaddingDp)
    override fun paddingRight(context: Context) = px(context, horizontalPaddingDp)
    override fun paddingTop(context: Context) = px(context, verticalPaddingDp)
    override fun paddingBottom(context: Context) = px(context, verticalPaddingDp)
    override fun titleFontSize(context: Context) = spPx(context, itemSize.titleSizeSp)
    override fun subTitleFontSize(context: Context) = spPx(context, subtitleSp)
    /**
     * Comes from the enum's own minHeightDp; MEDIUM at density 2 gives 112f.
     */
    override fun height(context: Context) = itemSize.minHeightDp * context.resources.displayMetrics.density
    /**
     * A plain line count, so the context is not used.
     */
    override fun titleMaxLines(context: Context) = titleLines
    override fun spaceBetweenTitleAndSubtitle(context: Context) = px(context, titleSubtitleSpaceDp)
    override fun separatorThumbnailWidth(context: Context) = px(context, separatorDp)
    override fun avatarSize(context: Context) = px(context, avatarDp)
    override fun iconSize(context: Context) = px(context, iconDp)
    override fun chevronSize(context: Context) = px(context, chevronDp)
    override fun showSubtitle(context: Context) = withSubtitle

    companion object {
        /**
         * Arguments in order: side padding, top and bottom padding, subtitle sp, title lines,
         * title–subtitle gap, separator, avatar, icon, chevron, and whether the subtitle shows.
         * The when covers every enum value.
         */
        fun of(size: AndesListViewItemSize): AndesListViewItemSizeInterface = when (size) {
            // SMALL has no title–subtitle gap and hides the subtitle, matching its one-line title.
            AndesListViewItemSize.SMALL -> AndesListViewItemSizeMeasures(size, 16, 8, 12f, 1, 0, 8, 24, 16, 16, false)
            AndesListViewItemSize.MEDIUM -> AndesListViewItemSizeMeasures(size, 16, 16, 14f, 2, 4, 12, 32, 20, 20, true)
            // LARGE widens the paddings to 24dp and grows the avatar to 40dp.
            AndesListViewItemSize.LARGE -> AndesListViewItemSizeMeasures(size, 24, 24, 16f, 2, 4, 16, 40, 24, 24, true)
        }
    }
}
