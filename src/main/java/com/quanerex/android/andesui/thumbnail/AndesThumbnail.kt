/*
 * Builds a round thumbnail in its constructor from the accent colour, hierarchy, size and optional
 * asset type. The frame's minimum size is the size's diameter in px, and its background is an oval
 * filled according to the hierarchy. When an asset type is given, its drawable is set on
 * imageComponent, which is added centred at the asset's measured size. Nothing changes after
 * construction.
 */
package com.quanerex.android.andesui.thumbnail

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.thumbnail.assetType.ThumbnailAssetType
import com.quanerex.android.andesui.thumbnail.hierarchy.AndesThumbnailHierarchy
import com.quanerex.android.andesui.thumbnail.size.AndesThumbnailSize
import com.tortadex.driver.R

/**
 * A round thumbnail showing an icon, an image or a text at one of the thumbnail sizes; the
 * hierarchy picks the background: grey (DEFAULT), the accent colour (LOUD) or a tint of it (QUIET).
 */
class AndesThumbnail @JvmOverloads constructor(
    context: Context,
    accentColor: AndesColor = AndesColor(R.color.andes_accent_color_500),
    assetType: ThumbnailAssetType? = null,
    hierarchy: AndesThumbnailHierarchy = AndesThumbnailHierarchy.DEFAULT,
    size: AndesThumbnailSize = AndesThumbnailSize.SIZE_48,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The image view is attached to the frame only when an asset type is given.
     */
    val imageComponent = AppCompatImageView(context)

    init {
        // Truncated to whole px. For example, SIZE_48 at density 2.625 gives 126px.
        val diameter = size.diameter(context).toInt()
        // These are only minimums, so larger layout params still let the view grow.
        minimumWidth = diameter
        minimumHeight = diameter
        val accent = accentColor.colorInt(context)
        val background = GradientDrawable()
        background.shape = GradientDrawable.OVAL
        background.setColor(
            when (hierarchy) {
                AndesThumbnailHierarchy.DEFAULT -> ContextCompat.getColor(context, R.color.andes_gray_070_solid)
                AndesThumbnailHierarchy.LOUD -> accent
                // 0x1A is an alpha of 26 out of 255, about 10%, with the accent's RGB kept.
                AndesThumbnailHierarchy.QUIET -> ColorUtils.setAlphaComponent(accent, 0x1A)
            }
        )
        // The `this.` is needed because the local val shadows the view's background property.
        this.background = background
        // With no asset type, the thumbnail is only the filled circle.
        assetType?.type?.let { asset ->
            imageComponent.setImageDrawable(asset.getDrawable(context, size))
            // The asset's float width and height are truncated to px, and the image is centred in
            // the circle.
            addView(
                imageComponent,
                LayoutParams(asset.getWidth(context, size).toInt(), asset.getHeight(context, size).toInt(), Gravity.CENTER)
            )
        }
    }
}
