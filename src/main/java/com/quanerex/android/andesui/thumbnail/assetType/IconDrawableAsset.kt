/*
 * Hands the wrapped drawable to the thumbnail unchanged, sized by the icon dimension that the size
 * object gives for the context. Width and height both come from iconSize, clear does nothing, and
 * the final overrides keep subclasses from changing any of this.
 */
package com.quanerex.android.andesui.thumbnail.assetType

import android.content.Context
import android.graphics.drawable.Drawable

import com.quanerex.android.andesui.thumbnail.size.AndesThumbnailSizeInterface

internal open class IconDrawableAsset(val image: Drawable) : ThumbnailAsset {
    final override fun clear() = Unit

    final override fun getWidth(
        context: Context,
        size: AndesThumbnailSizeInterface
    ) = size.iconSize(context)

    final override fun getDrawable(
        context: Context,
        size: AndesThumbnailSizeInterface
    ) = image

    final override fun getHeight(context: Context, size: AndesThumbnailSizeInterface) = size.iconSize(context)
}
