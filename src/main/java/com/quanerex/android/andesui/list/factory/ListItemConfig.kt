package com.quanerex.android.andesui.list.factory

import android.graphics.Typeface

/**
 * The resolved look of a list row for one item size: paddings, text sizes (pixels), fonts and
 * colours of title and subtitle, row height, title line limit, spacings and the sizes of its
 * thumbnail, avatar, icon and chevron, and whether the subtitle shows.
 */
data class ListItemConfig(
    val paddingStart: Int,
    val paddingEnd: Int,
    val paddingTop: Int,
    val paddingBottom: Int,
    val titleFontSize: Float,
    val subtitleFontSize: Float,
    val titleFont: Typeface?,
    val subtitleFont: Typeface?,
    val titleColor: Int,
    val subtitleColor: Int,
    val itemHeight: Float,
    val titleMaxLines: Int,
    val spaceBetweenTitleAndSubtitle: Int,
    val separatorThumbnailWidth: Int,
    val avatarSize: Int,
    val iconSize: Int,
    val chevronSize: Int,
    val showSubtitle: Boolean
)
