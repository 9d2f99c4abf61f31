/*
 * Runs one task chosen by kind, using b, c and d as that task's inputs, each cast to the type the
 * branch expects, so a mismatched kind and argument set fails with a ClassCastException. Kinds 0
 * through 11 each have their own branch, and any other kind falls to the last branch, which merges
 * two OpenTelemetry results. Most branches hand a Retrofit response, a camera capture, a swipe or
 * a shutdown on to the object that owns it. Kind 11 is the only branch that creates another
 * instance: it registers a kind 12 runnable that runs when the exporter's shutdown completes.
 */
package androidx.room

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.tortadex.driver.R
import com.quanerex.android.andesui.pagination.AndesPagination
import com.quanerex.android.andesui.pagination.PagerAttacher
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.liveness_detection.liveness.activities.AbstractActivity
import com.quanerex.android.login.listeners.DispatchRunnable
import com.quanerex.android.on.demand.resources.internal.streamer.OnDemandStreamer
import com.quanerex.android.on.demand.resources.internal.streamer.ResourceDownloadCallback
import com.quanerex.android.registration.core.view.RegistrationScreen
import com.quanerex.android.registration.core.view.hints.HintPickerRequest
import com.quanerex.android.remedies.activities.CustomCameraActivity
import com.quanerex.android.remedies.events.UploadEvent
import com.quanerex.android.remedies.frameprocessor.objectdetection.modeldownloader.ModelDownloader
import com.quanerex.android.remedies.models.APIResult
import com.quanerex.android.remedies.models.dto.CustomCameraModel
import com.quanerex.android.remedies.presenters.CustomCameraPresenter
import com.quanerex.android.remedies.utils.PictureUtils
import com.quanerex.android.remedies.views.CustomCameraView
import com.quanerex.android.restclient.adapter.bus.BusDelivery
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import com.quanerex.android.restclient.adapter.bus.internal.BusCallbackHandler
import com.quanerex.notificationcenter.mvp.model.NotifDto
import com.quanerex.notificationcenter.mvp.presenter.NotificationCenterPresenter
import com.quanerex.notificationcenter.mvp.view.NotifCenterFragment
import com.quanerex.notificationcenter.service.SwipeToRefreshService

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Runnable whose work is picked by [kind]; [b], [c] and [d] are the values it works on.
 */
class KindRunnable(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val kind: Int) : Runnable {
    /**
     * No branch returns a value; every outcome leaves through calls on the cast inputs, through
     * posted or enqueued work, or through callbacks.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Refreshes the database's invalidation tracker, off the caller's thread.
                (b as RoomDatabase).invalidationTracker.refreshVersionsAsync()
            }
            1 -> {
                val pagination = b as AndesPagination
                val pager = c as RecyclerView
                val attacher = d as PagerAttacher
                // The pagination's position is set to -1 before attach, so attach starts from that
                // position rather than from any earlier one.
                pagination.currentPosition = -1
                pagination.attach(pager, attacher)
            }
            2 -> {
                val _this_ = (b as AbstractActivity<*, *, *, *>)
                val errorCode = (c as String)
                val errorDetail = (d as String)
                val view = _this_.getRootView()
                // With no root view the error is dropped and nothing is shown; otherwise lock.M
                // receives the view, the secondary error string, the code, the activity's simple
                // class name and the detail, in that order.
                if (view != null) {
                    _this_.lock.M(
                        view,
                        _this_.resources.getString(R.string.ld_secondary_error_message),
                        errorCode,
                        _this_.javaClass.simpleName,
                        errorDetail
                    )
                }
            }
            // Handles a successful download response for an on-demand resource: the body is
            // written to the cache, and the waiting request is then answered on the main thread.
            3 -> {
                val streamer = (b as ResourceDownloadCallback)
                val response = (c as Response<*>)
                val call = (d as retrofit2.Call<*>)
                try {
                    // The body's source is read straight into the cache, so the body can be
                    // consumed only once; a failure here skips the main-thread post and goes to
                    // the catch block.
                    streamer.cache.save(
                        streamer.resource,
                        (response.body() as ResponseBody).source()
                    )
                    // The value delivered is read back from the cache after saving, not taken from
                    // the response, and DispatchRunnable runs on the main looper with the pending
                    // request found for this call.
                    Handler(Looper.getMainLooper()).post(
                        DispatchRunnable(
                            OnDemandStreamer.findPendingRequest(call),
                            streamer.cache.load(streamer.resource)
                        )
                    )
                } catch (e: Exception) {
                    // The report carries the exception message, the response and the resource, and
                    // it is sent before the streamer delivers the same exception for the call.
                    val report = com.google.mlkit.common.sdkinternal.MergedDiskCacheEditor(e.message).withResponse(response)
                    report.withResource(streamer.resource)
                    // Only an IOException changes the report's a field; any other exception leaves
                    // it as built.
                    if (e is IOException) {
                        report.a = false
                    }
                    report.d = e
                    report.report()
                    @Suppress("UNCHECKED_CAST")
                    streamer.deliverError(call as retrofit2.Call<ResponseBody>, e)
                }
            }
            // Passes the hint request and its PendingIntent to the registration screen, which
            // starts the hint flow.
            4 -> {
                val screen = (b as RegistrationScreen)
                val hintCallback = (c as HintPickerRequest)
                val pendingIntent = (d as PendingIntent)
                screen.startHintRequest(hintCallback, pendingIntent)
            }
            // Handles a captured JPEG: it is written to the view's photo file, headers are
            // collected, the image is resampled and rotated, and the confirmation image is shown
            // or an error tag is reported to the presenter.
            5 -> {
                val activity = (b as CustomCameraActivity)
                val jpegBytes = (c as ByteArray)
                val size = (d as com.otaliastudios.cameraview.size.Size)
                val presenter = activity.presenter
                val currentRotationAngle = activity.pendingCount
                // With no attached view the capture is dropped without any error callback.
                if (presenter.getView() != null) {
                    val view = presenter.getView() as CustomCameraView?
                    val outFile: File? = if (view != null) (view as CustomCameraActivity).getPhotoFile() else null
                    if (outFile != null) {
                        try {
                            // use closes the stream even if the write fails; that IOException is
                            // caught below and reported as getting_bitmap_from_uri.
                            BufferedOutputStream(FileOutputStream(outFile)).use {
                                it.write(jpegBytes)
                                it.flush()
                            }
                            val fromFile = Uri.fromFile(outFile)
                            // extraHeaders is replaced by the EXIF values read from the saved
                            // file, so the entries added below are written on top of the EXIF set.
                            presenter.extraHeaders = presenter.readExifMetadata(fromFile)
                            val readyView = presenter.getView() as CustomCameraView?
                            val detector = if (readyView != null) (readyView as CustomCameraActivity).cameraWrapper else null
                            // The last validations JSON is added as a header only when a camera
                            // wrapper exists and reports detection as ready.
                            if (detector != null && detector.isDetectionReady()) {
                                val validationsView = presenter.getView() as CustomCameraView?
                                val validationsDetector =
                                    if (validationsView != null) (validationsView as CustomCameraActivity).cameraWrapper else null
                                val validations: JSONObject? =
                                    if (validationsDetector != null) validationsDetector.objectDetectionProcessor.lastValidationsJson else null
                                presenter.extraHeaders.put("validations", validations.toString())
                            }
                            presenter.extraHeaders.put("original_image_width", size.width.toString())
                            presenter.extraHeaders.put("original_image_height", size.height.toString())
                            // The weight is the file length in whole kilobytes, rounded down, so a
                            // 250,000-byte file gives "244".
                            presenter.extraHeaders.put("original_image_weight", (outFile.length() / 1024).toString())
                            val headers = presenter.extraHeaders
                            // The EXIF orientation defaults to 1 when the header is missing, and
                            // the next step maps orientation 1, 3, 6 and 8 to 0, 180, 90 and 270
                            // degrees, with any other value giving 0.
                            val exifOrientation = if (headers["Orientation"] != null) {
                                Integer.valueOf(headers["Orientation"] as String)
                            } else 1
                            val exifRotation = if (headers["Orientation"] != null) {
                                when (exifOrientation) {
                                    1 -> 0
                                    3 -> 180
                                    6 -> 90
                                    8 -> 270
                                    else -> 0
                                }
                            } else 0
                            // The device angle from pendingCount is used only when the EXIF
                            // rotation is 0 and the angle is nonzero, in which case 90, 180 and
                            // 270 become 0, 270 and 180. In every other case the result is 90, so
                            // orientation "6" gives 90, and a missing header with an angle of 180
                            // gives 270.
                            val rotationDegrees = if (exifRotation == 0 && currentRotationAngle != 0) {
                                when (currentRotationAngle) {
                                    90 -> 0
                                    180 -> 270
                                    270 -> 180
                                    else -> exifRotation
                                }
                            } else 90
                            val bitmapView = presenter.getView() as CustomCameraView?
                            var bitmap: Bitmap? = null
                            if (bitmapView != null) {
                                val bitmapUri = Uri.fromFile(outFile)
                                val delay = presenter.pollingDelay
                                // A configured max side of 0 falls back to 1000 pixels for the
                                // sampled decode.
                                val maxResolution = (presenter.model as CustomCameraModel).cameraConfiguration.getMaxSideSize()
                                    .takeIf { it != 0 } ?: 1000
                                bitmap = PictureUtils.decodeSampledBitmap(
                                    bitmapUri,
                                    bitmapView as CustomCameraActivity,
                                    delay,
                                    maxResolution
                                )
                            }
                            // The image URI is set, and the confirmation image shown, only after
                            // the bitmap is saved over the same file with the computed rotation.
                            if (bitmap != null) {
                                if (PictureUtils.saveBitmap(bitmap, outFile, presenter.retryInterval, rotationDegrees, presenter.pollingDelay)) {
                                    presenter.imageUri = Uri.fromFile(outFile)
                                    val confirmView = presenter.getView() as CustomCameraView?
                                    if (confirmView != null) {
                                        (confirmView as CustomCameraActivity).showConfirmationImage()
                                    }
                                } else {
                                    // Each failure point reports its own tag through
                                    // onCameraImageRequested: saving failed here, a null decode
                                    // below, and no photo file at the outer else.
                                    presenter.onCameraImageRequested("saving_bitmap_picture")
                                }
                            } else {
                                presenter.onCameraImageRequested("null_bitmap_from_camera_view")
                            }
                        } catch (e: IOException) {
                            CrashReporter.reportException(TrackableException("getting_bitmap_from_uri", e))
                        }
                    } else {
                        presenter.onCameraImageRequested("creating_temporal_file")
                    }
                }
            }
            // Saves a downloaded model body to a temporary .tflite file. It then calls either the
            // success callback with the file or the error path, tracking validation time both
            // ways.
            6 -> {
                val downloader = (b as ModelDownloader)
                val modelName = (c as String)
                val response = (d as Response<*>)
                // The start time is stamped before the body is read, so the tracked validation
                // time includes the copy to disk.
                downloader.validationStartTime = System.currentTimeMillis()
                val body = response.body() as ResponseBody?
                var file: File? = null

                // A null body skips the copy, leaves file null, and so goes down the error path
                // below as well.
                if (body == null) {
                    downloader.tracker.trackError("download_model", "ResponseBody == null: " + modelName)
                } else {
                    var inputStream: InputStream? = null
                    var fileOutputStream: FileOutputStream? = null
                    try {
                        // createTempFile and the context null check run inside the try, so a
                        // missing context is caught like any other copy error and sets file to
                        // null.
                        file = PictureUtils.createTempFile(downloader.context!!, ".tflite")
                        val buffer = ByteArray(4096)
                        inputStream = body.byteStream()
                        fileOutputStream = FileOutputStream(file)
                        // Copies in 4096-byte chunks until read returns -1, and only then flushes;
                        // each write uses readBytes so a short last chunk is not padded.
                        while (true) {
                            val readBytes = inputStream.read(buffer)
                            if (readBytes == -1) {
                                fileOutputStream.flush()
                                break
                            } else {
                                fileOutputStream.write(buffer, 0, readBytes)
                            }
                        }
                    } catch (e: Exception) {
                        CrashReporter.reportException(TrackableException("save_ml_model", e))
                        downloader.tracker.trackError("save_ml_model", e.javaClass.toString() + ": " + e.message + " - " + modelName)
                        file = null
                    } finally {
                        inputStream?.close()
                        fileOutputStream?.close()
                    }
                }
                // The success callback receives only a file whose copy finished without an
                // exception.
                if (file != null) {
                    downloader.trackValidationTime(true, modelName)
                    (downloader.successCallback as (File) -> Any?)(file)
                } else {
                    // On failure the error callback runs first, then the failed validation time
                    // and a save_ml_model error carrying only the model name are tracked.
                    downloader.errorCallbackFunction()
                    downloader.trackValidationTime(false, modelName)
                    downloader.tracker.trackError("save_ml_model", modelName)
                }
            }
            // Sends the upload outcome through DataDispatcher under upload_image_finish, with the
            // event type, the result data and the error text in one Bundle.
            7 -> {
                (b as UploadEvent.Type).also { type ->
                    (c as APIResult?).also { data ->
                        (d as Throwable?).also { error ->
                            DataDispatcher.dispatch("upload_image_finish", Bundle().apply {
                                this.putCharSequence("upload_image_event_type", type.toString())
                                this.putParcelable("upload_image_data", data)
                                this.putString("upload_image_error_data", error.toString())
                            })
                        }
                    }
                }
            }
            8 -> {
                val handler = (b as BusCallbackHandler)
                val response = (c as Response<*>)
                val call = (d as retrofit2.Call<*>)
                // A successful response itself is delivered. Otherwise a RequestException is built
                // from a copy of the raw response carrying the error body as its body.
                if (response.isSuccessful) {
                    BusDelivery.deliver(
                        response,
                        handler.bus,
                        handler.getRequestId(call.request()),
                        handler.proxyKey
                    )
                } else {
                    // newBuilder copies the raw OkHttp response, so the status and headers are
                    // kept while the body is swapped for the error body.
                    val build = response.raw().newBuilder().body(response.errorBody()).build()
                    BusDelivery.deliver(
                        RequestException(build),
                        handler.bus,
                        handler.getRequestId(call.request()),
                        handler.proxyKey
                    )
                }
            }
            // Handles a call that failed without a response: the exception is built from the
            // call's request and the throwable, and that same request is used to look up the
            // request id.
            9 -> {
                val handler = (b as BusCallbackHandler)
                val call = (c as retrofit2.Call<*>)
                val error = (d as Throwable)
                val request = call.request()
                BusDelivery.deliver(
                    RequestException(request, error),
                    handler.bus,
                    handler.getRequestId(request),
                    handler.proxyKey
                )
            }
            // Handles a swipe on a notification, unless the dismissed flag is already set or there
            // is no notification, in which case nothing happens.
            10 -> {
                val fragment = (b as NotifCenterFragment)
                val dismissed = (c as AtomicBoolean)
                val notif = (d as NotifDto?)
                // The flag is read once here; it is not set by this branch.
                if (!dismissed.get()) {
                    val presenter = (fragment.getPresenter() as NotificationCenterPresenter)
                    if (notif != null) {
                        kotlin.jvm.internal.trackNotificationEvent("swipe", notif.getTrack(), Bundle().apply {
                            this.putString("newsgroup_id", notif.getNewsgroupId())
                        })
                        // The notification is tracked, then queued in pendingDeletes before the
                        // delete work is enqueued for its newsgroup.
                        presenter.pendingDeletes.add(notif)
                        val component = presenter.component
                        val newsgroupId = notif.getNewsgroupId()
                        // component holds the Context as first and the service as second; the
                        // intent carries the newsgroup id as NEWS_ID and is passed to enqueueWork
                        // on that service.
                        val restOp = Intent(component.first as Context, SwipeToRefreshService::class.java).apply {
                            this.putExtra("NEWS_ID", newsgroupId)
                        }
                        (component.second as SwipeToRefreshService).enqueueWork(
                            component.first as Context,
                            restOp
                        )
                    }
                }
            }
            11 -> {
                val exporter = (b as io.opentelemetry.sdk.trace.export.SpanExporter)
                val pendingResult = (c as io.opentelemetry.sdk.common.CompletableResultCode)
                val result = (d as io.opentelemetry.sdk.common.CompletableResultCode)
                // Shuts the span exporter down once pending spans are flushed (the batch worker
                // stops its own loop). When shutdown finishes, code 12 combines both results into
                // result.
                val shutdownResult = exporter.shutdown()
                // The order of arguments matters: pendingResult becomes firstResult and the
                // shutdown result secondResult in the kind 12 branch, which then completes result.
                shutdownResult.whenComplete(KindRunnable(pendingResult, shutdownResult, result, 12))
            }
            else -> {
                // Reached by kind 12 and by any kind without its own branch; it expects both
                // inputs to be complete when it runs, as they are when it is called back from
                // whenComplete.
                val firstResult = (b as io.opentelemetry.sdk.common.CompletableResultCode)
                val secondResult = (c as io.opentelemetry.sdk.common.CompletableResultCode)
                val result = (d as io.opentelemetry.sdk.common.CompletableResultCode)
                // result succeeds only when both results succeeded. Otherwise it fails.
                if (firstResult.isSuccess && secondResult.isSuccess) {
                    result.succeed()
                } else {
                    result.fail()
                }
            }
        }
    }
}
