package com.quanerex.android.andesui.thumbnail.assetType

import android.content.Context
import android.graphics.drawable.Drawable

import com.quanerex.android.andesui.thumbnail.size.AndesThumbnailSizeInterface

/**
 * Represents a ThumbnailAsset made from an image [Drawable].
 *
 * @property[image] The [Drawable] to load into the thumbnail.
 */
internal open class ImageDrawableAsset(val image: Drawable) : ThumbnailAsset {
    final override fun clear() = Unit

    /**
     * Both sides use the thumbnail diameter, not the icon size, so the image always fills a square
     * the full width of the thumbnail.
     */
    final override fun getWidth(context: Context, size: AndesThumbnailSizeInterface) = size.diameter(context)
    final override fun getDrawable(context: Context, size: AndesThumbnailSizeInterface) = image
    final override fun getHeight(context: Context, size: AndesThumbnailSizeInterface) = size.diameter(context)
}
