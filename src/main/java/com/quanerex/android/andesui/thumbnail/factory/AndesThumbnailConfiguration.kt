package com.quanerex.android.andesui.thumbnail.factory

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.quanerex.android.andesui.color.AndesColor

/**
 * How a thumbnail draws, resolved from its [AndesThumbnailAttrs]: the background's colour, border
 * (colour and whether it has one) and corner radius, the diameter (px), and the content: its
 * drawable, tint, size (px), whether it is an image, is centred inside, and its scale type.
 */
data class AndesThumbnailConfiguration(
    val drawableBackgroundColor: AndesColor,
    val drawableStrokeColor: AndesColor,
    val needBorder: Boolean,
    val assetTintColor: AndesColor,
    val drawableAsset: Drawable,
    val diameter: Float,
    val drawableBackgroundRadius: Float,
    val assetIsImage: Boolean,
    val assetCenterInside: Boolean,
    val assetTint: Boolean,
    val assetScaleType: ImageView.ScaleType,
    val assetWidth: Int,
    val assetHeight: Int,
    val assetVectorScale: Float?
)
