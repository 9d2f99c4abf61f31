/*
 * Takes a captured bitmap, draws watermark text onto a mutable copy when watermarks are
 * configured, stores the result on the camera layout and shows a preview, then posts the
 * photo-taken event. Watermark lines are the configured lines, then the layout's computed distance
 * (formatted when a format string exists), then a timestamp when includeDate is set. The lines are
 * stacked upward from the bottom-left corner.
 */
package com.tortadex.android.components.ui.component.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.view.isVisible
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.delta_components.model.component.CameraComponentData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class CameraCallbackHandler(
    private val componentData: CameraComponentData,
    private val layout: CameraComponentLayout,
    private val triggerListener: ActionTrigger,
    private val componentId: String,
) {

    @Suppress("NestedBlockDepth")
    fun accept(bitmap: Bitmap?) {
        // Stays the input bitmap when no watermarks are configured, so layout.bitmap then receives
        // it unchanged.
        var newBitmap: Bitmap? = bitmap

        bitmap?.let {
            componentData.imageWatermarks?.let { watermarks ->
                val stringList = watermarks.lines?.toMutableList() ?: mutableListOf()
                //Agregar watermarks
                layout.calculateDistanceToPoint()

                // calculateDistanceToPoint must run first because it sets distanceText. A null
                // distance adds no line. When distanceFormat is set, the formatted string
                // overwrites layout.distanceText itself.
                layout.distanceText?.let {
                    it
                        .takeIf { _ ->
                            componentData.imageWatermarks?.distanceFormat != null
                        }
                        ?.let { dist ->
                            layout.distanceText = String.format(
                                componentData.imageWatermarks?.distanceFormat!!,
                                dist
                            )
                        }
                    stringList.add(layout.distanceText ?: "")
                }

                val includeDate = componentData.imageWatermarks!!.includeDate
                if (includeDate) {
                    val timestamp =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                            Date(
                                System.currentTimeMillis()
                            )
                        )
                    stringList.add(timestamp)
                }

                // Crear un Canvas
                newBitmap = it.copy(Bitmap.Config.ARGB_8888, true)
                // Drawing needs a mutable bitmap, hence the ARGB_8888 copy made mutable just
                // above. The input bitmap itself is not drawn on.
                val canvas = Canvas(newBitmap!!)
                val textPaint = Paint().apply {
                    color = Color.WHITE
                    textSize = 50f // Tamaño del texto
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                }

                val margin = 20f // Distancia desde los bordes
                val lineHeight = textPaint.descent() - textPaint.ascent() + margin
                // The y passed to drawText is the text baseline. With descent minus ascent of 60,
                // lineHeight is 80, so three lines on a 1000-px-tall image land at y 760, 840 and
                // 920.
                val startY = it.height - (stringList.size * lineHeight) // Posición inicial en Y

                stringList.forEachIndexed { index, s ->
                    val x = margin
                    val y = startY + index * lineHeight
                    canvas.drawText(s, x, y, textPaint)
                }
            }

            layout.bitmap = newBitmap

            layout.previewImage?.setImageBitmap(bitmap)
            layout.previewImage?.isVisible = true
        }


        // Runs whether or not a bitmap arrived, so a null capture still posts the photo-taken
        // event when one is configured.
        componentData.postableEvents?.get("PHOTO_TAKEN_EVENT")?.let {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(
                componentId,
                it,
                null,
                triggerListener
            )
        }
    }
}
