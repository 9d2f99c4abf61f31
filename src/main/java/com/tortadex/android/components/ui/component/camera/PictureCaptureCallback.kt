/*
 * Listens to camera events. On an error it increments a counter on the layout, reports the failure
 * to crash tracking and, if configured, raises an error event carrying the running count. On a
 * taken picture it clears the layout's photoTaken flag and decodes the picture to a bitmap. A
 * fresh CameraCallbackHandler then watermarks, stores and announces that bitmap.
 */
package com.tortadex.android.components.ui.component.camera

import android.graphics.BitmapFactory
import android.os.Build
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.delta_components.model.component.CameraComponentData
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult

internal class PictureCaptureCallback(
    private val layout: CameraComponentLayout,
    private val componentData: CameraComponentData,
    private val listener: ActionTrigger,
    private val componentId: String
    ) : CameraListener() {

    override fun onCameraError(exception: CameraException) {
        // The count lives on the layout and is not reset here, so error_count is cumulative, e.g.
        // the third failure sends "3".
        layout.errorTakingPhotoCount += 1
        CrashReporter.reportException(
            TrackableException(
                "Error while taking picture",
                exception
            )
        )

        componentData.postableEvents?.get("ERROR_TAKING_PHOTO_EVENT")
            ?.let { event ->
                listener.trigger(
                    EventTrigger(
                        componentId,
                        event,
                        mapOf("error_count" to layout.errorTakingPhotoCount.toString())
                    )
                )
            }
    }

    override fun onPictureTaken(picture: PictureResult) {

        // Cleared as soon as the result arrives, before the bitmap decoding starts.
        layout.photoTaken = false

        val cb = CameraCallbackHandler(componentData, layout, listener, componentId)

        // JPEG decodes on any API level, but DNG decodes only on API 24 (N) and above.
        if (picture.format === PictureFormat.JPEG) {
            picture.toBitmap { bitmap -> cb.accept(bitmap) }
        } else if (picture.format === PictureFormat.DNG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            picture.toBitmap { bitmap -> cb.accept(bitmap) }
        } else {
            // Reached for every other format, including DNG below API 24, and thrown out of the
            // listener callback.
            throw UnsupportedOperationException(
                "PictureResult.toBitmap() does not support this picture format: " + picture.format
            )
        }
    }
}
