/*
 * Shows a camera preview as a UI component bound from CameraComponentData, takes one photo on
 * request and saves it to the public Pictures folder, to a cache file storage, or both. onBind
 * must run first: it stores the output key, file name, storage choice, flash mode and saved-photo
 * event name in fields, and registers the capture listener. Posted events then drive the layout
 * through onEventPosted, which reads those fields. The SavePhotoEvent branch works on the bitmap
 * field and does nothing while it is null. Saves and distance work run on IO inside the layout's
 * own main-thread scope, and each successful save posts the saved-photo event back on the main
 * thread.
 */
package com.tortadex.android.components.ui.component.camera

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.media.MediaScannerConnection
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tortadex.android.charlie_toolkit.location.LocationSuccess
import com.tortadex.android.charlie_toolkit.location.LocationAcquisitor
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.component.camera.localstorage.catalog.CameraCacheCatalog
import com.tortadex.delta_components.model.component.CameraComponentData
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.kvs.defaults.DeleteFileTransaction
import com.quanerex.android.local.storage.repository.FileStorableType
import com.quanerex.android.local.storage.repository.LocalModelRepository
import com.quanerex.android.local.storage.repository.RemoteModelRepository
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.local.storage.transaction.BaseTransaction
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Ties the uiType camera_component to CameraComponentData for this renderer.
 */
@ComponentConfiguration(
    dataType = CameraComponentData::class,
    uiType = "camera_component"
)
/**
 * Acts as its own coroutine scope and lifecycle observer; the camera's open and close follow
 * ON_RESUME and ON_PAUSE only once the layout is added as an observer to a lifecycle.
 */
class CameraComponentLayout constructor(
    context: Context,
) :
    ConstraintLayout(context),
    ComponentRenderer<CameraComponentData>,
    LifecycleObserver,
    CoroutineScope,
    com.tortadex.android.components.ui.component.OutputProvider {
    /**
     * Never assigned in this file; SavePhotoEvent and getOutput both read it and skip their work
     * while it is null.
     */
    var bitmap: Bitmap? = null
    /** The component's output key: the flow's sync sends the photo taken under it. */
    var outputKey: String? = null
    /**
     * Name used by both stores; when null, a SavePhotoEvent builds picture_ followed by the
     * current time in milliseconds and .jpg.
     */
    var fileName: String? = null
    /**
     * Chooses where SavePhotoEvent writes: PUBLIC writes only to Pictures, any other non-null
     * value only to the cache; onBind replaces a null from the data with PUBLIC.
     */
    var storageLocation: CameraComponentData.StorageLocation? = null
    /**
     * Set by the first TakePhotoEvent so that later ones are ignored; nothing in this file sets it
     * back to false.
     */
    var photoTaken = false
    /** Failed captures on this layout, reported with each ERROR_TAKING_PHOTO_EVENT. */
    var errorTakingPhotoCount = 0
    /**
     * Taken from the data's postableEvents under PHOTO_SAVED_EVENT; while null, saves post no
     * event.
     */
    var photoSavedEventName: String? = null
    var triggerListener: ActionTrigger? = null
    var componentId: String? = null
    var mode: Int = 0
    /**
     * Built in onBind from the watermark's locationToCalculateDistance, with only latitude and
     * longitude set.
     */
    var targetLocation: Location? = null
    /**
     * Distance in meters as Float text, e.g. "152.4"; null without a target or without a
     * LocationSuccess.
     */
    var distanceText: String? = null
    val job = SupervisorJob()

    /**
     * SupervisorJob keeps a failed save coroutine from cancelling its sibling; each launch starts
     * on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var cameraView: CameraView? = null
    var previewImage: ImageView? = null

    init {
        // Inflating with this as root attaches the views, so the findViewById calls below can find
        // them.
        LayoutInflater.from(context).inflate(R.layout.components_component_camera, this)

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // The camera permission is checked as the layout is built.
        androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)

        // Makes the layout fill its parent in both directions.
        layoutParams = params

        cameraView = findViewById(R.id.flux_components_camera)
        previewImage = findViewById(R.id.flux_components_camera_preview)

        // Picture mode, so takePicture is the capture this camera makes.
        cameraView?.mode = Mode.PICTURE
    }

    /**
     * Maps the data's flash setting onto the camera; a missing setting turns the flash off.
     */
    private fun setFlashMode(data: CameraComponentData) {
        cameraView?.let {
            it.flash = when (data.flashMode) {
                CameraComponentData.FlashMode.ON -> Flash.ON
                CameraComponentData.FlashMode.OFF -> Flash.OFF
                CameraComponentData.FlashMode.AUTO -> Flash.AUTO
                CameraComponentData.FlashMode.TORCH -> Flash.TORCH
                null -> Flash.OFF
            }
        }
    }

    override fun getType(): Class<CameraComponentData> {
        return CameraComponentData::class.java
    }

    /** The photo taken, as Base64 of its PNG; none before a photo is taken. */
    override fun getOutput(): Pair<String?, String?> = Pair(outputKey, bitmap?.let { bmp ->
        val png = ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // NO_WRAP keeps the Base64 text on one line, without line breaks.
        android.util.Base64.encodeToString(png, android.util.Base64.NO_WRAP)
    })

    /**
     * Measures again, on IO, the distance in meters from the device's location to targetLocation,
     * as onBind does; distanceText holds the last result (null without a target).
     */
    fun calculateDistanceToPoint() {
        launch {
            withContext(Dispatchers.IO) {
                // Any result other than LocationSuccess gives a null location, and so a null
                // distance.
                val userLocation = (LocationAcquisitor.getLocation(context) as? LocationSuccess)?.data as Location?
                val target = targetLocation
                distanceText = if (target != null) userLocation?.distanceTo(target)?.toString() else null
            }
        }
    }

    override fun onBind(id: String, data: CameraComponentData, triggerListener: ActionTrigger) {
        launch {
            withContext(Dispatchers.IO) {
                // Runs on IO while the fields below are set on the main thread, so it reads
                // targetLocation as it stands when this block runs.
                val userLocation = (LocationAcquisitor.getLocation(context) as? LocationSuccess)?.data as Location?

                val target = targetLocation
                distanceText = if (target != null) {
                    userLocation?.distanceTo(target)?.toString()
                } else {
                    null
                }
            }
        }
        this.triggerListener = triggerListener
        // With no postableEvents, photoSavedEventName stays null and no saved event is ever
        // posted.
        photoSavedEventName = data.postableEvents?.get("PHOTO_SAVED_EVENT")

        componentId = id
        outputKey = data.output

        fileName = data.fileName

        // A null storage choice becomes PUBLIC, so after binding only the Pictures save runs
        // unless the data names another location.
        storageLocation = data.storageLocation ?: CameraComponentData.StorageLocation.PUBLIC

        // Only a watermark with locationToCalculateDistance sets a target; otherwise
        // targetLocation keeps its previous value.
        data.imageWatermarks?.let { imageWatermarks ->
            imageWatermarks.locationToCalculateDistance?.let { targetLocationData ->
                targetLocation = Location("").apply {
                    latitude = targetLocationData.latitude
                    longitude = targetLocationData.longitude
                }
            }
        }

        setFlashMode(data)

        // Capture results are handled by PictureCaptureCallback, built with this layout, the data,
        // the trigger and the id.
        cameraView?.addCameraListener(
            PictureCaptureCallback(
                this,
                data,
                triggerListener,
                id
            )
        )
    }

    override fun onEventPosted(view: View, event: ComponentEvent?, params: Map<String, Any>?) {
        when (event) {
            is CameraComponentData.TakePhotoEvent -> {
                // Guards against a second capture: repeated TakePhotoEvents after the first do
                // nothing.
                if (!photoTaken) {
                    photoTaken = true
                    cameraView?.takePicture()
                }
            }

            is CameraComponentData.SavePhotoEvent -> {
                // Nothing is saved until a bitmap is present; both saves compress the same bitmap
                // as PNG at quality 100.
                bitmap?.let { bmp ->
                    val finalFileName = fileName ?: "picture_${System.currentTimeMillis()}.jpg"

                    // Without a storage location the picture is saved both publicly and in the cache
                    var shouldSaveInPublicStorage =
                        storageLocation == CameraComponentData.StorageLocation.PUBLIC || storageLocation == null
                    // Example: with PUBLIC only the Pictures block runs; with any other non-null
                    // value only the cache block runs.
                    var shouldSaveInCache = storageLocation != CameraComponentData.StorageLocation.PUBLIC

                    if (shouldSaveInPublicStorage) {
                        launch {
                            withContext(Dispatchers.IO) {
                                val picturesDir =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                val picFile = File(picturesDir, finalFileName)

                                try {
                                    // Canonical paths resolve ".." and links, so a name like
                                    // ../x.png lands outside Pictures and is refused through the
                                    // IOException catch below.
                                    if (!picFile.canonicalPath.startsWith(picturesDir.canonicalPath + File.separator)) {
                                        throw IOException("Invalid picture file name")
                                    }
                                    FileOutputStream(picFile).use { os ->
                                        bmp.compress(Bitmap.CompressFormat.PNG, 100, os)
                                        os.flush()
                                    }
                                    // Lets the media store index the new file so that gallery apps
                                    // can list it.
                                    MediaScannerConnection.scanFile(
                                        context,
                                        arrayOf(picFile.absolutePath),
                                        null,
                                        null
                                    )
                                    // Posted only once the file is written, on the main thread
                                    // where the flow's live data takes the event.
                                    photoSavedEventName?.let { eventName ->
                                        this@CameraComponentLayout.launch {
                                            triggerListener?.trigger(
                                                EventTrigger(componentId ?: "",
                                                    eventName, null)
                                            )
                                        }
                                    }
                                } catch (e: IOException) {
                                    // Failures here are only reported; no saved event is posted
                                    // for this save.
                                    CrashReporter.reportException(TrackableException("Error saving picture", e))
                                }
                            }
                        }
                    }

                    if (shouldSaveInCache) {
                        launch {
                            withContext(Dispatchers.IO) {
                                // The cache save goes on only when this returns a SuccessResult,
                                // whose value is taken as a DeleteFileTransaction; any other
                                // result ends the block without a report.
                                val strategy = com.facebook.cache.common.d.t(
                                    CameraCacheCatalog.photoCustomCacheId,
                                    CameraCacheCatalog.teamId
                                )
                                if (strategy is SuccessResult) {
                                    val fileStorage = strategy.value as DeleteFileTransaction
                                    // Posts the saved event when a name was bound; it is invoked
                                    // only after a successful write.
                                    val defaultEmptyCallBack = {
                                            photoSavedEventName?.let { eventName ->
                                                triggerListener?.trigger(
                                                    EventTrigger(
                                                        componentId ?: "",
                                                        eventName,
                                                        null,
                                                    )
                                                )
                                            }
                                    }

                                    val compressionOutputStream = ByteArrayOutputStream()
                                    bmp.compress(Bitmap.CompressFormat.PNG, 100, compressionOutputStream)
                                    val compressedWatermarkImage = compressionOutputStream.toByteArray()
                                    // A FailureResult from isBelow skips the write and stays as
                                    // the result, so its error is reported below.
                                    var result = fileStorage.isBelow()
                                    if (result !is FailureResult) {
                                        try {
                                            // The PNG bytes pass through the configuration's
                                            // encoder before the repository writes them under
                                            // filePath.
                                            val data = fileStorage.configuration.encoderFactory(fileStorage.appContext)
                                                .encode(compressedWatermarkImage)
                                            val filePath = fileStorage.filePath
                                            // Any other repository type falls through without a
                                            // write, and result still becomes SuccessResult.
                                            when (fileStorage.configuration.repositoryType) {
                                                is LocalModelRepository -> fileStorage.repository.writeLocal(
                                                    finalFileName,
                                                    filePath,
                                                    data
                                                )

                                                is RemoteModelRepository -> fileStorage.repository.writeRemote(
                                                    finalFileName,
                                                    filePath,
                                                    data
                                                )

                                                else -> Unit
                                            }
                                            result = SuccessResult(FileStorableType)
                                        } catch (exception: Exception) {
                                            // Any exception becomes a FailureResult, using a fixed
                                            // text when the exception has no message.
                                            result = FailureResult(
                                                LocalStorageError.UnableToSaveFile(exception.message ?: "Unable to save file in device"),
                                            )
                                        } finally {
                                            // Runs after a success, a failure or an exception
                                            // alike, closing the WRITE transaction.
                                            fileStorage.endTransaction(BaseTransaction.TransactionType.WRITE)
                                        }
                                    }

                                    if (result is SuccessResult) {
                                        // On the main thread: the flow's live data takes the event there.
                                        this@CameraComponentLayout.launch { defaultEmptyCallBack.invoke() }
                                    }
                                    // Reported whenever the result carries an error, whether it
                                    // came from isBelow or from the write.
                                    result.error?.let { error ->
                                        CrashReporter.reportException(TrackableException("Error saving picture in cache: ", error))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is CameraComponentData.RetakePhotoEvent -> {
                // Only hides the preview; photoTaken and bitmap keep their values.
                previewImage?.visibility = View.GONE
            }

            is CameraComponentData.ToggleFlashEvent -> {
                cameraView?.let {
                    // Any mode but OFF, including AUTO and TORCH, becomes OFF; OFF becomes ON.
                    it.flash = if (it.flash == Flash.OFF) Flash.ON else Flash.OFF
                }
            }

            is CameraComponentData.ChangeFlashModeEvent -> {
                cameraView?.let {
                    // Unlike setFlashMode there is no null branch, since mode here is one of the
                    // four values.
                    it.flash = when (event.mode) {
                        CameraComponentData.FlashMode.ON -> Flash.ON
                        CameraComponentData.FlashMode.OFF -> Flash.OFF
                        CameraComponentData.FlashMode.AUTO -> Flash.AUTO
                        CameraComponentData.FlashMode.TORCH -> Flash.TORCH
                    }
                }
            }
            else -> {
                // Events not handled here go to the ComponentRenderer default, with null passed
                // for params.
                super.onEventPosted(view, event, null)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Releases the camera when the lifecycle pauses.
        cameraView?.close()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Pairs with onPause, opening the camera again when the lifecycle resumes.
        cameraView?.open()
    }
}
