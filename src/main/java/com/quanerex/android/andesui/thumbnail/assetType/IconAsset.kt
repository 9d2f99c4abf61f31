/*
 * Wraps a drawable as a thumbnail asset type and passes an IconDrawableAsset built from the same
 * drawable to the ThumbnailAssetType superclass. Equality and the hash code depend only on that
 * drawable.
 */
package com.quanerex.android.andesui.thumbnail.assetType

import android.graphics.drawable.Drawable

/**
 * Identifies the [IconDrawableAsset] constructor for an icon drawable asset type.
 */
class IconAsset (val image: Drawable) : ThumbnailAssetType(IconDrawableAsset(image)) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IconAsset) return false

        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        return image.hashCode()
    }

    override fun toString(): String {
        return "Icon(image=$image)"
    }
}
