/*
 * Wraps a drawable as a thumbnail asset type and passes an ImageDrawableAsset built from the same
 * drawable to the ThumbnailAssetType superclass. Equality and the hash code depend only on that
 * drawable.
 */
package com.quanerex.android.andesui.thumbnail.assetType

import android.graphics.drawable.Drawable

/**
 * Identifies the [ImageDrawableAsset] constructor for an image drawable asset type.
 */
class ImageAsset (val image: Drawable) : ThumbnailAssetType(ImageDrawableAsset(image)) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageAsset) return false

        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        return image.hashCode()
    }

    override fun toString(): String {
        return "Image(image=$image)"
    }
}
