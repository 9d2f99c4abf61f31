package com.quanerex.android.andesui.thumbnail.assetType

import android.content.Context
import android.graphics.drawable.Drawable
import com.quanerex.android.andesui.thumbnail.size.AndesThumbnailSizeInterface

/** What a thumbnail shows, drawn at a size: the drawable and the room it takes. */
interface ThumbnailAsset {
    fun clear()
    fun getDrawable(context: Context, size: AndesThumbnailSizeInterface): Drawable
    fun getWidth(context: Context, size: AndesThumbnailSizeInterface): Float
    fun getHeight(context: Context, size: AndesThumbnailSizeInterface): Float
}

/** The kind of a thumbnail's content (an icon, an image or a text) and its asset. */
abstract class ThumbnailAssetType(val type: ThumbnailAsset)
