/*
 * Wraps a string as a thumbnail asset type and passes a TextBitmapAsset for the same text to the
 * superclass. Two instances with equal strings are equal and hash alike.
 */
package com.quanerex.android.andesui.thumbnail.assetType

/**
 * Identifies the [TextBitmapAsset] constructor for a text drawable asset type.
 */
class TextAsset(val text: String) : ThumbnailAssetType(TextBitmapAsset(text)) {
    override fun toString(): String {
        return "Text(text=$text)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextAsset) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }
}
