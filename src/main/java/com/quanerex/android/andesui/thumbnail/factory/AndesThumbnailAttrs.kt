package com.quanerex.android.andesui.thumbnail.factory

import android.widget.ImageView
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.thumbnail.assetType.ThumbnailAssetType
import com.quanerex.android.andesui.thumbnail.hierarchy.AndesThumbnailHierarchy
import com.quanerex.android.andesui.thumbnail.shape.AndesThumbnailShape
import com.quanerex.android.andesui.thumbnail.size.AndesThumbnailSize
import com.quanerex.android.andesui.thumbnail.state.ThumbnailState

/**
 * What a thumbnail is asked to show: its accent colour, content (icon, image or text), hierarchy,
 * size, state (the colours it draws with), outline and the scale type of an image content.
 * createAndesThumbnail turns it into an [AndesThumbnailConfiguration].
 */
data class AndesThumbnailAttrs(
    val accentColor: AndesColor,
    val assetType: ThumbnailAssetType,
    val hierarchy: AndesThumbnailHierarchy,
    val thumbnailSize: AndesThumbnailSize,
    val thumbnailState: ThumbnailState,
    val shape: AndesThumbnailShape,
    val scaleType: ImageView.ScaleType
)
