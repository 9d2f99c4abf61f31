/*
 * Shows a single image whose scale mode and bounds adjustment come from ImageComponentData. It is
 * created in code only, fills the parent's width and wraps its height. onBind casts the data and
 * forwards it to the private overload, which sets the scale type and adjustViewBounds and then
 * loads the image by id.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.tortadex.android.charlie_toolkit.extension.loadImage
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.delta_components.model.component.ImageComponentData
import com.tortadex.delta_components.model.component.ImageComponentScaleType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol

/**
 *  Layout ImageComponent
 *
 *  Class for displaying an image on the screen.
 *
 * @see ImageComponentData
 */
@ComponentConfiguration(
    uiType = "image_component",
    dataType = ImageComponentData::class
)
class ImageComponentLayout : AppCompatImageView, ComponentRenderer<ComponentDataProtocol> {

    constructor(context: Context) : super(context) {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onBind(
        id: String,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        // Other data types fail this cast with a ClassCastException.
        onBind(data as ImageComponentData)
    }


    private fun onBind(viewData: ImageComponentData) {
        // Each supported value maps to the ImageView ScaleType of the same name. A null style, a
        // null scaleType or any other value keeps whatever scale type the view already has.
        when (viewData.style?.scaleType) {
            ImageComponentScaleType.MATRIX -> scaleType = ScaleType.MATRIX
            ImageComponentScaleType.FIT_XY -> scaleType = ScaleType.FIT_XY
            ImageComponentScaleType.FIT_START -> scaleType = ScaleType.FIT_START
            ImageComponentScaleType.FIT_CENTER -> scaleType = ScaleType.FIT_CENTER
            ImageComponentScaleType.FIT_END -> scaleType = ScaleType.FIT_END
            ImageComponentScaleType.CENTER -> scaleType = ScaleType.CENTER
            ImageComponentScaleType.CENTER_CROP -> scaleType = ScaleType.CENTER_CROP
            ImageComponentScaleType.CENTER_INSIDE -> scaleType = ScaleType.CENTER_INSIDE
            else -> {

            }
        }
        // Bounds are adjusted only when autoScaling is explicitly true; a missing style or flag
        // means false.
        adjustViewBounds = viewData.style?.autoScaling ?: false

        this.loadImage(viewData.imageId)
    }


    override fun getType(): Class<ImageComponentData> {
        return ImageComponentData::class.java
    }

}
