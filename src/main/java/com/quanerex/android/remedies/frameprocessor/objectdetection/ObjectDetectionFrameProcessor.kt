/*
 * Turns camera frames into a model input, runs an object detector on it, and puts the detection
 * with the highest confidence through a configured, ordered list of validations before handing the
 * frame to the activity to be saved. Both processImage and processNv21Frame convert YUV pixels
 * into argbPixels and then call runValidations. runValidations draws the frame through
 * frameToCropTransform into a square bitmap, fills the interpreter's input buffer, reads boxes,
 * classes and scores, and checks one validation at a time; the first failure shows its asset and
 * sets the delay. The returned delayMillis tells the caller how long to wait before the next
 * frame. Timing state (remainingTimeout, lastTimestamp), the blurry countdown and fallbackUsed
 * decide when the flow drops to a fallback, and resultSent stops further processing once a bitmap
 * has been handed over for saving.
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.media.Image
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import androidx.constraintlayout.helper.widget.TargetKindRunnable
import com.google.firebase.ml.modeldownloader.internal.n
import com.quanerex.android.remedies.activities.CameraEntryRunnable
import com.quanerex.android.remedies.activities.CustomCameraActivity
import com.quanerex.android.remedies.activities.CustomCameraRunnable
import com.quanerex.android.remedies.activities.DelayedActionRunnable
import com.quanerex.android.remedies.frameprocessor.objectdetection.blurrydetection.BlurryDetectionAnalyzer
import com.quanerex.android.remedies.frameprocessor.objectdetection.lightsensor.LightSensorAnalyzer
import com.quanerex.android.remedies.frameprocessor.objectdetection.modeldownloader.ModelDownloader
import com.quanerex.android.remedies.models.dto.customcamera.objectdetection.ObjectDetectionModel
import com.quanerex.android.remedies.models.dto.customcamera.objectdetection.RecognitionCropConfigurationModel
import com.quanerex.android.remedies.presenters.CustomCameraPresenter
import com.quanerex.android.remedies.tracking.ObjectDetectionTracker
import org.json.JSONObject
import java.nio.Buffer
import kotlin.math.max
import kotlin.math.min

/**
 * Holds per-session state for one camera screen: the activity supplies display size, UI and
 * saving, the model object supplies every configuration value, and tracker receives events.
 */
class ObjectDetectionFrameProcessor(
    customCameraActivity: CustomCameraActivity,
    private val objectDetectionModel: ObjectDetectionModel,
    private val tracker: ObjectDetectionTracker) {

    /**
     * Full-size ARGB copy of the latest frame, recreated on every runValidations call and later
     * saved or cropped.
     */
    private lateinit var rgbFrameBitmap: Bitmap
    /**
     * Set once rgbFrameBitmap has been assigned, so a previous bitmap is recycled only when one
     * exists; reading the lateinit field before assignment would throw.
     */
    private var rgbFrameBitmapReady = false

    /**
     * Square inputSize by inputSize bitmap that the frame is drawn into; its pixels feed the model
     * and, unless region checking is configured, the blurry check.
     */
    private lateinit var interpreterInputBitmap: Bitmap
    private var interpreterInputBitmapReady = false

    /**
     * Crop of rgbFrameBitmap around the detection, built only in checkBlurry and only when
     * cropRecognition is on.
     */
    private lateinit var recognitionBitmap: Bitmap
    private var recognitionBitmapReady = false

    /**
     * Maps frame pixels onto the square model input; built once in updateFrameSize.
     */
    private lateinit var frameToCropTransform: Matrix

    /**
     * Milliseconds to add to the camera delay when this frame is processed
     */
    var delayMillis: Long = 0L
    /**
     * Avoid processing more images after a result has been sent
     */
    var resultSent = false
    /**
     * When validation fallback is triggered this is enabled
     */
    var fallbackUsed = false

    /**
     * Time of the last timer restart or timed failure; the gap up to the next timed failure is
     * subtracted from remainingTimeout.
     */
    var lastTimestamp: Long = 0L
    /**
     * Calls left before checkBlurry triggers the next autofocus; 0 means it focuses on the next
     * call.
     */
    var blurrySkipCount: Int = 0

    private var frameWidth: Int = 0
    private var frameHeight: Int = 0
    private var frameRotation: Int = 0
    private var rowStride: Int = 0

    /**
     * One ARGB int per frame pixel, row by row with no padding; it stays empty until the first
     * frame, and that emptiness is what makes updateFrameSize set up the size and transform.
     */
    private var argbPixels = IntArray(0)
    /**
     * Reused copies of the three image planes, each allocated at its buffer's capacity on first
     * use.
     */
    private val yuvPlanes = arrayOfNulls<ByteArray>(3)

    private val activity: CustomCameraActivity = customCameraActivity

    /**
     * Holds the configuration read by the validations, plus the last measured values (score,
     * minConfidence, maxConfidence, enabled) that are reported when all validations pass.
     */
    private val validator: ObjectDetectionState = ObjectDetectionState(objectDetectionModel.configuration, tracker)

    val objectDetectionInterpreter: ObjectDetectionInterpreter =
        ObjectDetectionInterpreter(customCameraActivity, objectDetectionModel.configuration, tracker)

    private val lightSensorAnalyzer: LightSensorAnalyzer =
        LightSensorAnalyzer(customCameraActivity, objectDetectionModel.lightSensorConfig, tracker)

    private val blurryDetectionConfig = objectDetectionModel.blurryDetection

    private val blurryDetector: BlurryDetectionAnalyzer = BlurryDetectionAnalyzer(blurryDetectionConfig, tracker)

    /**
     * True until the first frame with a detection; that frame only starts the timer and applies
     * initialDelay.
     */
    private var firstFrame: Boolean = true

    /**
     * Key of the last asset shown, or "ok"; it keeps the same asset from being shown twice in a
     * row and keeps the success vibration from repeating.
     */
    private var lastValidationLabel: String = ""

    /**
     * Whether a failure still shows the bottom message; a failing validation marked isReset clears
     * it for that frame.
     */
    private var validationPending: Boolean = true

    /**
     * Milliseconds left before timed validations are skipped and fallback can begin; it only
     * counts down while timed validations are the ones failing.
     */
    private var remainingTimeout: Long = objectDetectionModel.configuration.timeout

    /**
     * Validation values from the last frame that passed every check; sent along as metadata with
     * the saved file.
     */
    var lastValidationsJson = JSONObject()

    /**
     * Detection bounds in screen pixels, used to pick the autofocus point.
     */
    private var focusRect = RectF()

    private val screenWidth: Int

    private val screenHeight: Int

    /**
     * Screen size in pixels, read once; checkBlurry scales detection bounds by it to get a focus
     * point.
     */
    init {
        val displayMetrics = DisplayMetrics()
        customCameraActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
    }

    /**
     * Downloads the configured model, or loads it when it was already downloaded.
     * Nothing is done when no model name is configured.
     */
    fun prepareModel() {
        val interpreter = objectDetectionInterpreter
        if (interpreter.configuration.modelName != null) {
            // modelFile is read through ObjectDetectionInterpreter rather than through this
            // instance, so a model file already set there is loaded directly with no new download.
            val downloadedModelFile = ObjectDetectionInterpreter.modelFile
            if (downloadedModelFile == null) {
                val interpreterTracker = interpreter.tracker
                val downloadData = HashMap<String, Any?>()
                downloadData["model_name"] = interpreter.configuration.modelName
                // The download start is tracked with the model name before the request is made.
                interpreterTracker.trackEvent(interpreterTracker.modelStartDownload, downloadData)

                val cameraActivity = interpreter.activity
                // Without an activity there is no context or request headers, so no download
                // starts and no model is loaded.
                if (cameraActivity != null) {
                    val applicationContext = cameraActivity.applicationContext
                    val headers = interpreter.activity!!.presenter.buildHeaders()
                    // What happens on success or failure is left to LoadModelFunction and
                    // MeliDownloadFailureFunction, both of which are given the interpreter.
                    ModelDownloader(applicationContext, headers, interpreter.tracker)
                        .downloadModel(
                            interpreter.configuration.modelName,
                            // Up to two retries after the first request.
                            2,
                            LoadModelFunction(interpreter),
                            MeliDownloadFailureFunction(interpreter)
                        )
                }
            } else {
                val interpreterTracker = interpreter.tracker
                val cachedData = HashMap<String, Any?>()
                cachedData["model_name"] = interpreter.configuration.modelName
                interpreterTracker.trackEvent(interpreterTracker.modelAlreadyDownloaded, cachedData)
                // Already downloaded: the cache hit is tracked and the file is loaded right away.
                interpreter.loadModel(ObjectDetectionInterpreter.modelFile!!)
            }
        }
    }

    /**
     * Checks light sensor values against configured value if any and shows animation.
     *
     * @return true if the values are ok
     */
    private fun checkLightConditions(): Boolean {
        // Starts true, so an empty validations list passes.
        var result = true
        for (validation in objectDetectionModel.validations) {
            // Only "brightness" and "darkness" read the light sensor; every other name counts as
            // passed here and is checked later in runValidations, in the configured order.
            result = when (validation.name!!) {
                "brightness" -> lightSensorAnalyzer.isBrightnessOk()
                "darkness" -> lightSensorAnalyzer.isDarknessOk()
                else -> true
            }
            // The first failing light check wins: its asset is shown, its delay replaces the
            // default 500 ms, and the loop stops so a later entry cannot overwrite result with
            // true.
            if (!result) {
                showAssetForValidation(validation.name!!)
                delayMillis = validation.delay
                break
            }
        }
        return result
    }

    private fun updateFrameSize(frameWidth: Int, frameHeight: Int, frameRotation: Int) {

        // Rotation is stored on every call, while the size and transform below are set up only
        // once.
        this.frameRotation = frameRotation
        // Only the first call enters this block, because argbPixels is non-empty afterwards; later
        // calls keep the first frame's width, height and transform.
        if (argbPixels.isEmpty()) {

            this.frameWidth = frameWidth
            this.frameHeight = frameHeight
            argbPixels = IntArray(frameWidth * frameHeight)

            // Prepare transformation
            val interpreterInputSize = objectDetectionInterpreter.inputSize
            // Example: a 640x480 frame with inputSize 300 is centred on the origin, turned a
            // quarter turn, scaled by 300/480 = 0.625 horizontally and 300/640 = 0.46875
            // vertically, then shifted by 150 on both axes so it fills the 300x300 input.
            frameToCropTransform = Matrix().apply {
                // Move so center in frame is at (0,0)
                postTranslate(-frameWidth.toFloat() / 2, -frameHeight.toFloat() / 2)
                // Rotate
                postRotate(90f)
                // If rotation is horizontal, the height is now by width
                val rotatedFrameWidth = if ((90 + Math.abs(90)) % 180 == 0) frameHeight else frameWidth
                // (90 + 90) % 180 is 0, so the rotated width is always frameHeight and the rotated
                // height frameWidth, matching the fixed 90 degree rotation above.
                val rotatedFrameHeight = if ((90 + Math.abs(90)) % 180 == 0) frameWidth else frameHeight
                // Scale to target
                if (rotatedFrameWidth != interpreterInputSize || rotatedFrameHeight != interpreterInputSize) {
                    // Each axis is scaled on its own, so a non-square frame is stretched to fill
                    // the square input rather than cropped.
                    postScale(interpreterInputSize.toFloat() / rotatedFrameWidth, interpreterInputSize.toFloat() / rotatedFrameHeight)
                }
                // Move so origin goes back to top-left
                postTranslate(interpreterInputSize.toFloat() / 2, interpreterInputSize.toFloat() / 2)
            }
            // Prepare inverse transform
            val frameToCropTransformInverse = Matrix()
            frameToCropTransform.invert(frameToCropTransformInverse)
        }
    }

    /**
     * Returns true if app should fallback to a neutral state
     */
    private fun shouldFallback(): Boolean =
        (remainingTimeout < 0L || fallbackUsed) && objectDetectionModel.configuration.timeout > 0L

    /**
     * Converts one camera Image to ARGB and validates it, returning the wait before the next
     * frame: 500 ms by default, or the delay set by the step that last changed delayMillis. No
     * conversion happens once a result was sent or when the light check fails.
     */
    fun processImage(image: Image, imageRotation: Int): Long {
        // Default wait; the light check or the validations below may overwrite it.
        delayMillis = 500

        if (!resultSent && checkLightConditions()) {

            val imageWidth = image.width
            val imageHeight = image.height

            updateFrameSize(imageWidth, imageHeight, imageRotation)

            // Build an ARGB array from the YUV planes
            val yuv9Planes = image.planes
            // Copies each plane into its cached array; the arrays are sized from the first image's
            // buffers and then reused.
            for (i in yuv9Planes.indices) {
                val buffer = yuv9Planes[i].buffer
                if (this.yuvPlanes[i] == null) {
                    this.yuvPlanes[i] = ByteArray(buffer.capacity())
                }
                buffer.get(this.yuvPlanes[i])
            }

            // Strides come from the image because rows may be padded and chroma samples may be
            // interleaved, so pixel positions cannot be derived from the width alone.
            rowStride = yuv9Planes[0].rowStride
            val uvRowStride = yuv9Planes[1].rowStride
            val uvPixelStride = yuv9Planes[1].pixelStride

            val yArr: ByteArray = yuvPlanes[0]!!
            val uArr: ByteArray = yuvPlanes[1]!!
            val vArr: ByteArray = yuvPlanes[2]!!

            val frameWidth = this.frameWidth
            val frameHeight = this.frameHeight
            val rowStride = this.rowStride
            val rgbBytes = argbPixels
            var yp = 0
            for (h in 0 until frameHeight) {
                val pY = rowStride * h
                // Chroma is sampled once per 2x2 block: row h uses chroma row h/2 and column w
                // uses sample w/2. Example: h = 5, w = 7 reads chroma row 2 at offset 3 *
                // uvPixelStride.
                val pUV = uvRowStride * (h shr 1)
                for (w in 0 until frameWidth) {

                    val uvOffset = pUV + (w shr 1) * uvPixelStride

                    // Here r, g and b hold the Y, U and V samples; masking with 0xff turns the
                    // signed bytes into 0..255.
                    val r = yArr[pY + w].toInt() and 0xff
                    val g = uArr[uvOffset].toInt() and 0xff
                    val b = vArr[uvOffset].toInt() and 0xff

                    // yp walks argbPixels in row order without padding, unlike the strided source
                    // arrays.
                    rgbBytes[yp++] = yuvToArgb(r, g, b)
                }
            }

            runValidations()
        }

        return delayMillis
    }

    /**
     * Same flow for an NV21 byte array: a full-resolution Y plane followed by interleaved chroma
     * rows at half resolution in both directions.
     */
    fun processNv21Frame(nv21: ByteArray, frameSize: com.otaliastudios.cameraview.size.Size, imageRotation: Int): Long {
        delayMillis = 500

        if (!resultSent && checkLightConditions()) {

            val imageWidth = frameSize.width
            val imageHeight = frameSize.height

            updateFrameSize(imageWidth, imageHeight, imageRotation)

            val frameWidth = this.frameWidth
            val frameHeight = this.frameHeight
            val rgbBytes = argbPixels
            var yp = 0
            // Chroma data starts right after the Y plane, at index width * height.
            val uvp = frameWidth * frameHeight
            var u = 0
            var v = 0
            var i = 0
            for (j in 0 until frameHeight) {
                // Each chroma row is frameWidth bytes long and serves two luma rows. Example: for
                // 640x480, row j = 3 starts reading at 307200 + 640.
                var k = uvp + (j shr 1) * frameWidth
                for (l in 0 until frameWidth) {
                    // Y value
                    var y: Int
                    y = 255 and nv21[i++].toInt()
                    // Two chroma bytes are read at each even column and reused at the odd column
                    // that follows.
                    if (l and 1 == 0) {
                        // Cb (U value)
                        v = 255 and nv21[k++].toInt()
                        // Cr (V value)
                        u = 255 and nv21[k++].toInt()
                    }
                    rgbBytes[yp++] = yuvToArgb(y, u, v)
                }
            }
            runValidations()
        }

        return delayMillis
    }

    /**
     * Runs the model on the current argbPixels and validates the best detection, returning every
     * detection built this frame; it relies on updateFrameSize having set the size and transform
     * first.
     */
    private fun runValidations(): List<Detection> {
        /* Prepare image */

        if (rgbFrameBitmapReady) rgbFrameBitmap.recycle()
        // A new bitmap each frame, with the previous one recycled first; this is the image that is
        // later saved or cropped.
        rgbFrameBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)
        rgbFrameBitmapReady = true

        if (interpreterInputBitmapReady) interpreterInputBitmap.recycle()
        val interpreterInputSize = objectDetectionInterpreter.inputSize
        interpreterInputBitmap = Bitmap.createBitmap(interpreterInputSize, interpreterInputSize, Bitmap.Config.ARGB_8888)
        interpreterInputBitmapReady = true

        // frameWidth is passed as the stride because argbPixels has no row padding.
        rgbFrameBitmap.setPixels(argbPixels, 0, frameWidth, 0, 0, frameWidth, frameHeight)
        val canvas = Canvas(interpreterInputBitmap)
        // Drawing through frameToCropTransform rotates and scales the frame into the square model
        // input in one step.
        canvas.drawBitmap(rgbFrameBitmap, frameToCropTransform, null)

        /* Run model */

        val interpreter = objectDetectionInterpreter
        val inputBitmap = interpreterInputBitmap
        // pixels is filled row by row, so index inputSize * i + j below is row i, column j.
        inputBitmap.getPixels(interpreter.pixels, 0, inputBitmap.width, 0, 0, inputBitmap.width, inputBitmap.height)
        (interpreter.inputBuffer as Buffer).rewind()
        // The buffer was rewound first so each frame writes from position 0; each pixel then adds
        // its red, green and blue values in that order.
        for (i in 0 until interpreter.inputSize) {
            for (j in 0 until interpreter.inputSize) {
                val pixelValue = interpreter.pixels!![interpreter.inputSize * i + j]
                // Unpacks the ARGB int: shr 16 gives red, shr 8 green and the low byte blue, and
                // alpha is dropped.
                if (interpreter.configuration.isQuantized) {
                    // Quantized models take one byte per channel
                    interpreter.inputBuffer.put((pixelValue shr 16 and 0xFF).toByte())
                    interpreter.inputBuffer.put((pixelValue shr 8 and 0xFF).toByte())
                    interpreter.inputBuffer.put((pixelValue and 0xFF).toByte())
                } else {
                    // Float models take normalized channel values
                    interpreter.inputBuffer.putFloat(((pixelValue shr 16 and 0xFF) - interpreter.configuration.imageMean) / interpreter.configuration.imageStd)
                    // Example with imageMean 127.5 and imageStd 127.5: a channel value of 255
                    // becomes 1.0 and 0 becomes -1.0.
                    interpreter.inputBuffer.putFloat(((pixelValue shr 8 and 0xFF) - interpreter.configuration.imageMean) / interpreter.configuration.imageStd)
                    interpreter.inputBuffer.putFloat(((pixelValue and 0xFF) - interpreter.configuration.imageMean) / interpreter.configuration.imageStd)
                }
            }
        }
        // Output arrays are allocated before each run and passed by index: 0 boxes, 1 classes, 2
        // scores, 3 count.
        interpreter.allocateOutputArrays()

        val inputs = arrayOf<Any>(interpreter.inputBuffer)
        val outputs = HashMap<Int, Any>()
        outputs[0] = interpreter.boxes!!
        outputs[1] = interpreter.classes!!
        outputs[2] = interpreter.scores!!
        outputs[3] = interpreter.numDetections!!
        // When interpreter.interpreter is null, the model call is skipped.
        interpreter.interpreter?.runForMultipleInputsOutputs(inputs, outputs)

        // The count arrives as a float in numDetections[0] and is capped at maxDetections.
        val detectionsCount = min(interpreter.maxDetections, interpreter.numDetections!![0].toInt())
        val detections = ArrayList<Detection>(detectionsCount)
        for (i in 0 until detectionsCount) {
            val outputLocations = interpreter.boxes!!
            val inputSize = interpreter.inputSize.toFloat()
            // Box indices 1, 0, 3, 2 are read as left, top, right, bottom and multiplied by
            // inputSize into input-bitmap pixels; for example 0.25 with inputSize 300 becomes 75.
            val location = RectF(
                outputLocations[0][i][1] * inputSize,
                outputLocations[0][i][0] * inputSize,
                outputLocations[0][i][3] * inputSize,
                outputLocations[0][i][2] * inputSize
            )
            val label = try {
                // Class ids are shifted by labelOffset before the lookup; an id outside labels
                // yields the label "error" and a tracked error instead of ending the frame.
                interpreter.configuration.labels[interpreter.classes!![0][i].toInt() + interpreter.configuration.labelOffset]
            } catch (e: IndexOutOfBoundsException) {
                interpreter.tracker.trackError("Interpreter", "IndexOutOfBoundsException: ${interpreter.configuration.labelOffset}")
                "error"
            }
            detections.add(Detection(label, interpreter.scores!![0][i], location))
        }

        // Use the detection with the highest confidence
        var bestDetection: Detection? = null
        // Starts at 0 with a strict comparison, so only a confidence above 0 is chosen and ties go
        // to the earliest; with none chosen, no validation runs and the frame keeps the default
        // delay.
        var bestConfidence = 0f
        for (candidate in detections) {
            if (candidate.confidence > bestConfidence) {
                bestDetection = candidate
                bestConfidence = candidate.confidence
            }
        }

        val detection = bestDetection
        if (detection != null) {

            /**
             * Skip validations on first frame and set a custom initial timeout.
             * Using a separate bool so the projection is removed and then validated
             */
            var isFirstFrame = false
            if (firstFrame) {
                firstFrame = false
                // The configured initialDelay replaces the default wait for this first frame only.
                delayMillis = objectDetectionModel.configuration.initialDelay
                isFirstFrame = true
            }

            if (!isFirstFrame) {

                /* Check conditions */

                validationPending = true
                // Stays true only if no validation fails; it gates the success report below.
                var validationsPassed = true

                // Validations run in configured order and the first failure stops the loop, so the
                // order decides which asset the user sees.
                for (validation in objectDetectionModel.validations) {

                    /**
                     * Timed validations are skipped once the model timed out
                     */
                    if (validation.isTimed && shouldFallback()) {
                        // Once shouldFallback is true, timed entries are skipped entirely and
                        // count as passed.
                        continue
                    }

                    // Rotations 90, 180 and 270 are all treated as portrait here and in scaledRatios.
                    val portraitRotation = frameRotation == 90 || frameRotation == 180 || frameRotation == 270

                    // Each branch returns whether its check passed and keeps its measured value in
                    // validator for the success report; names not listed here pass.
                    val validationResult = when (validation.name!!) {
                        "denied_label_check" -> {
                            val label = detection.title
                            // Passes unless the label is in deniedLabels; a denied label is
                            // tracked under the "label_check" name.
                            val result = !validator.configuration.deniedLabels.contains(label)
                            if (!result) {
                                trackValidation(validator.tracker, "label_check", label)
                            }
                            result
                        }
                        "blurry" -> {
                            checkBlurry(detection)
                        }
                        "distance_check" -> {
                            // score is the detection's longer side in frame pixels, as a
                            // percentage of the frame width after rotation. Example: a 640x480
                            // frame at rotation 90, inputSize 300 and a 150x120 box give sides 240
                            // and 256, so score = 256 / 480 * 100, about 53.3, which passes a
                            // minDistance of 50.
                            val scaledRatios = scaledRatios(detection, frameWidth, frameHeight, frameRotation, objectDetectionInterpreter.inputSize)
                            val maxRatio = max(scaledRatios.first, scaledRatios.second)
                            val rotatedFrameWidth =
                                if (portraitRotation) frameHeight.toFloat() else frameWidth.toFloat()
                            validator.score = maxRatio / rotatedFrameWidth * 100
                            val result = validator.configuration.minDistance <= validator.score
                            if (!result) {
                                trackValidation(validator.tracker, "distance_check", validator.score.toString())
                            }
                            result
                        }
                        "aspect_ratio" -> {
                            val scaledRatios = scaledRatios(detection, frameWidth, frameHeight, frameRotation, objectDetectionInterpreter.inputSize)
                            // Larger side over smaller, so the ratio is at least 1 whatever the
                            // orientation; for the sides above it is 256 / 240, about 1.07. It is
                            // stored in validator.maxConfidence.
                            validator.maxConfidence =
                                if (scaledRatios.first > scaledRatios.second) scaledRatios.first / scaledRatios.second
                                else scaledRatios.second / scaledRatios.first
                            // tooltipInfo is only used when the check fails and is tracked.
                            val tooltipInfo = JSONObject().apply {
                                put("recognition", detection.toString())
                                put("aspect_ratio", validator.maxConfidence)
                                put("frame_width", frameWidth)
                                put("frame_height", frameHeight)
                                put("frame_rotation", frameRotation)
                            }
                            // Both bounds are inclusive.
                            val result = validator.configuration.minAspectRatio <= validator.maxConfidence &&
                                validator.maxConfidence <= validator.configuration.maxAspectRatio
                            if (!result) {
                                trackValidation(validator.tracker, "aspect_ratio", tooltipInfo.toString())
                            }
                            result
                        }
                        "label_check" -> {
                            val label = detection.title
                            // The label must be in validLabels, so an empty list fails every
                            // detection.
                            val result = validator.configuration.validLabels.contains(label)
                            if (!result) {
                                trackValidation(validator.tracker, "label_check", label)
                            }
                            result
                        }
                        "confidence" -> {
                            // Confidence becomes a percentage before the comparison; for example
                            // 0.82 becomes 82, which passes a threshold of 80 since the comparison
                            // is inclusive.
                            validator.minConfidence = detection.confidence * 100f
                            val result = validator.minConfidence >= validator.configuration.confidenceThreshold
                            if (!result) {
                                trackValidation(validator.tracker, "confidence", validator.minConfidence.toString())
                            }
                            result
                        }
                        "border_check" -> {
                            // The detection has to keep the configured margin from every border of the input
                            val inputSize = objectDetectionInterpreter.inputSize.toFloat()
                            val origin = 0f
                            val margin = validator.configuration.borderMargin
                            val box = detection.boundingBox
                            // The comparisons are strict: with inputSize 300 and margin 10, left
                            // 11 and right 289 pass, while left 10 or right 290 fail. origin is 0
                            // and adds nothing.
                            val result = margin + origin < box.left &&
                                margin + box.right < inputSize &&
                                margin + origin < box.top &&
                                margin + box.bottom < inputSize
                            // The result is also stored in validator.enabled for the success
                            // report.
                            validator.enabled = result
                            if (!result) {
                                trackValidation(validator.tracker, "border_check", result.toString())
                            }
                            validator.enabled
                        }
                        else -> {
                            true
                        }
                    }

                    if (!validationResult) {

                        /**
                         * Reset server timeout only if a server has failed
                         */
                        if (validation.isTimed) {
                            // Example: with timeout 5000 and lastTimestamp 1000 ms ago,
                            // remainingTimeout drops to 4000; once it is below 0, shouldFallback
                            // turns true and timed validations are skipped.
                            val currentTimestamp = System.currentTimeMillis()
                            remainingTimeout -= (currentTimestamp - lastTimestamp)
                            lastTimestamp = currentTimestamp
                        } else {
                            // A failed check that is not timed restarts the full timeout, so time
                            // only runs out while timed checks keep failing.
                            lastTimestamp = System.currentTimeMillis()
                            remainingTimeout = objectDetectionModel.configuration.timeout
                        }

                        /**
                         * Reset blurry count
                         */
                        if (validation.name == objectDetectionModel.blurryDetection.validationToResetLastValues) {
                            // Failing the validation named in the blurry configuration resets the
                            // blurry countdown to its full value.
                            blurryDetector.threshold = blurryDetector.configuration.blurryDetectionCountOut
                        }

                        /**
                         * Decrease blurry count when blurry validation has failed
                         */
                        if (validation.name == "blurry") {
                            // Each blurry failure counts down by one; at exactly 0 the
                            // blurryFallback event is tracked, and below 0 checkBlurry passes
                            // every frame and the save call receives threshold < 0 as true.
                            blurryDetector.threshold -= 1

                            if (blurryDetector.threshold == 0) {
                                val blurryData = HashMap<String, Any?>()
                                blurryData["blurry_count_out"] = objectDetectionModel.blurryDetection.blurryDetectionCountOut
                                tracker.trackEvent(tracker.blurryFallback, blurryData)
                            }
                        }

                        // Shows the failing validation's asset, which does nothing if it is
                        // already the last one shown, and uses its delay as the wait before the
                        // next frame.
                        showAssetForValidation(validation.name!!)
                        delayMillis = validation.delay

                        // This cancels any pending fallback
                        if (validation.isReset) {
                            // Clearing validationPending stops the bottom message below and is
                            // passed on to CustomCameraRunnable.
                            validationPending = false
                        }
                        validationsPassed = false
                        break
                    }
                }

                /* Show error */

                // Whenever there is a validation failure it cancels any queued action
                if (!objectDetectionModel.configuration.fallbackEnabled || fallbackUsed) {
                    // Only without fallback, or after fallback was used, is anything shown here,
                    // and this block runs whether or not a validation failed.
                    if (validationPending) {
                        activity.showBottomMessage()
                    }
                    // CustomCameraRunnable runs on the UI thread with the current
                    // validationPending value.
                    activity.runOnUiThread(CustomCameraRunnable(activity, validationPending, 2))
                }

                /* Report back */
                if (validationsPassed) {

                    // Snapshot of the latest measured values; entries whose check did not run this
                    // frame keep values from earlier frames.
                    val validations = JSONObject().apply {
                        put("brightness", lightSensorAnalyzer.getLastLightBrightnessValue())
                        put("darkness", lightSensorAnalyzer.getLastLightDarknessValue())
                        put("confidence", validator.minConfidence)
                        put("label_check", detection.title)
                        put("aspect_ratio", validator.maxConfidence)
                        put("distance_check", validator.score)
                        put("border_check", validator.enabled)
                        put("blurry", JSONObject().apply {
                            put("is_blurry", blurryDetector.result.isBlurry)
                            put("blurry_value", blurryDetector.result.blurryValue)
                        })
                    }

                    lastValidationsJson = validations

                    // The success event carries the snapshot; trackValidation skips it if "ok" was
                    // also the last validation tracked.
                    trackValidation(tracker, "ok", validations.toString())

                    var vibrate = false
                    var vibrationDuration = 0L
                    // Later "ok" entries overwrite earlier ones, so the last one in the list
                    // decides the delay and vibration.
                    for (validation in objectDetectionModel.validations) {
                        if (validation.name == "ok") {
                            delayMillis = validation.delay
                            vibrate = validation.vibrate
                            vibrationDuration = validation.vibrationDuration
                        }
                    }

                    // Vibrates only on the change into "ok" and not while falling back; Android O
                    // and later use VibrationEffect, earlier versions take the plain duration.
                    if (vibrate && lastValidationLabel != "ok" && !shouldFallback()) {
                        val v = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            v.vibrate(VibrationEffect.createOneShot(vibrationDuration, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            v.vibrate(vibrationDuration)
                        }
                    }

                    /**
                     * Check if fallback should be done
                     */
                    run {
                        if (objectDetectionModel.configuration.fallbackEnabled && shouldFallback()) {
                            if (!fallbackUsed) {
                                // reset() clears fallbackUsed, so it is set again right after; it
                                // also sets firstFrame back, so the next detection only restarts
                                // the timer.
                                reset()
                                fallbackUsed = true
                                showAssetForValidation("fallback")

                                for (validation in objectDetectionModel.validations) {
                                    if (validation.name == "fallback") {
                                        // The delay of the "fallback" entry, if one exists,
                                        // replaces the "ok" delay.
                                        delayMillis = validation.delay
                                    }
                                }

                                // CameraEntryRunnable runs on the UI thread with the configured
                                // fallbackDelay.
                                activity.runOnUiThread(CameraEntryRunnable(activity, objectDetectionModel.configuration.fallbackDelay, 3))
                            }
                        } else {
                            // Set before saving, so processImage and processNv21Frame ignore every
                            // later frame until reset.
                            resultSent = true

                            val fileMetadata = HashMap<String, Any>()
                            fileMetadata["validations"] = lastValidationsJson.toString()
                            // Dimensions of the full frame are recorded whether or not the crop is
                            // the image saved.
                            fileMetadata["original_image_width"] = rgbFrameBitmap.width.toString()
                            fileMetadata["original_image_height"] = rgbFrameBitmap.height.toString()

                            // recognitionBitmap is only assigned inside checkBlurry, so this
                            // branch is taken only once checkBlurry has produced one.
                            if (objectDetectionModel.configuration.imageCropped && objectDetectionModel.configuration.cropRecognition && recognitionBitmapReady) {
                                fileMetadata["image_cropped"] = "true"
                                // The crop's larger side is recorded as its width and the smaller
                                // as its height, whatever its orientation.
                                fileMetadata["cropped_image_width"] = max(recognitionBitmap.width, recognitionBitmap.height).toString()
                                fileMetadata["cropped_image_height"] = min(recognitionBitmap.width, recognitionBitmap.height).toString()
                                activity.saveBitmapToFile(recognitionBitmap, blurryDetector.threshold < 0, fileMetadata)
                            } else {
                                fileMetadata["image_cropped"] = "false"
                                activity.saveBitmapToFile(rgbFrameBitmap, blurryDetector.threshold < 0, fileMetadata)
                            }
                        }
                    }

                    // Set after the fallback step, so lastValidationLabel reads "ok" even right
                    // after the fallback asset was shown.
                    lastValidationLabel = "ok"
                }
            } else {
                // The first frame starts the timer with the full timeout.
                lastTimestamp = System.currentTimeMillis()
                remainingTimeout = objectDetectionModel.configuration.timeout
            }
        }

        return detections
    }

    /**
     * Tracks a validation result, skipping it when it is the same as the last tracked one.
     */
    private fun trackValidation(validationTracker: ObjectDetectionTracker, validation: String, value: String) {
        // Events are compared with the previous validation name held in n.g, so a repeated result
        // is tracked once until another name is tracked; the value is not part of the comparison.
        if (validation != n.g) {
            n.g = validation
            validationTracker.trackEvent(validationTracker.validation, hashMapOf("validation" to validation, "value" to value))
        }
    }

    /**
     * Focuses the camera on the detection and checks whether the original or the configured region of the image is blurry.
     * The region is cropped from the original image frame with the coordinates provided by the current detection.
     *
     * @param detection current or last detection available
     * @return true if the image is not blurry or blurry detection is disabled
     */
    private fun checkBlurry(detection: Detection): Boolean {

        // Autofocus only runs when blurryEnabled is set; the crop and the blurry decision below do
        // not depend on it.
        if (objectDetectionModel.configuration.blurryEnabled) {
            if (blurrySkipCount == 0) {

                // Detection bounds translated to screen coordinates
                val inputSize = objectDetectionInterpreter.inputSize
                // Box top and bottom scale by screenWidth and left and right by screenHeight,
                // which swaps the axes between model input and screen.
                focusRect = RectF(
                        screenWidth * (detection.boundingBox.top / inputSize),
                        screenHeight * (detection.boundingBox.left / inputSize),
                        screenWidth * (detection.boundingBox.bottom / inputSize),
                        screenHeight * (detection.boundingBox.right / inputSize))

                // After a focus, the next blurrySkipFrames calls only count down; with 3, focus
                // runs on every fourth call.
                blurrySkipCount = objectDetectionModel.configuration.blurrySkipFrames

                // Focus the camera at the center of the detection
                val centerX = focusRect.centerX()
                val centerY = focusRect.centerY()
                activity.cameraWrapper?.let { cameraWrapper ->
                    val cameraView = cameraWrapper.cameraView
                    // A point outside the view throws IllegalArgumentException, which is not caught
                    // here and propagates out of processImage and processNv21Frame.
                    cameraView.startAutoFocus(centerX, centerY)
                }

            } else {
                blurrySkipCount--
            }
        }

        // The crop is rebuilt on every call while cropRecognition is on, whether or not focus ran.
        if (objectDetectionModel.configuration.cropRecognition) {

            val inputSize = objectDetectionInterpreter.inputSize
            val recognitionCrop: RecognitionCropConfigurationModel = objectDetectionModel.configuration.recognitionCrop

            // The frame rectangle comes from the box with its axes swapped: top and bottom scaled
            // by frameWidth give the x range, and left and right scaled by frameHeight give the y
            // range. Example: inputSize 300, frame 640x480 and a box with top 60, bottom 240, left
            // 30, right 270 give x 128..512 and y 48..432.
            val topOrigin = (frameHeight * (detection.boundingBox.left / inputSize))
            val leftOrigin = (frameWidth * (detection.boundingBox.top / inputSize))
            val bottomOrigin = (frameHeight * (detection.boundingBox.right / inputSize))
            val rightOrigin = (frameWidth * (detection.boundingBox.bottom / inputSize))

            // recognitionCrop top and bottom are added to the x bounds and left and right to the y
            // bounds, then the results are clamped to the frame.
            val bitmapTop = max(recognitionCrop.top + leftOrigin.toInt(), 0)
            val bitmapLeft = max(recognitionCrop.left + topOrigin.toInt(), 0)
            val bitmapBottom = min(recognitionCrop.bottom + rightOrigin.toInt(), frameWidth)
            val bitmapRight = min(recognitionCrop.right + bottomOrigin.toInt(), frameHeight)

            // Rect takes left, top, right, bottom, so bitmapTop is the x start and bitmapLeft the
            // y start here.
            val recognitionBounds = Rect(bitmapTop, bitmapLeft, bitmapBottom, bitmapRight)

            // The previous crop is recycled only if one was made before, as the flag shows.
            if (recognitionBitmapReady) recognitionBitmap.recycle()

            // Create a new bitmap based on the cropped original image
            val bitmap = rgbFrameBitmap
            val cropBounds: Rect = recognitionBounds
            val croppedBitmap = Bitmap.createBitmap(cropBounds.width(), cropBounds.height(), Bitmap.Config.ARGB_8888)
            // Copies only the crop bounds of the full frame into a bitmap of exactly that size.
            Canvas(croppedBitmap).drawBitmap(bitmap, cropBounds, Rect(0, 0, cropBounds.width(), cropBounds.height()), null)
            recognitionBitmap = croppedBitmap
            recognitionBitmapReady = true
        }

        // If blurry detection is disabled it won't continue
        return if (blurryDetector.threshold < 0) {
            true
        } else { // If it's enabled check the 2 options (region or full)
            // The region check also requires cropRecognition, since only then was
            // recognitionBitmap rebuilt above for this detection.
            if (blurryDetectionConfig.doBlurryOnRecognition && objectDetectionModel.configuration.cropRecognition) {
                !blurryDetector.isBlurry(recognitionBitmap)
            } else {
                !blurryDetector.isBlurry(interpreterInputBitmap)
            }
        }
    }

    /**
     * Scales the detection's width and height to the original frame.
     *
     * It also considers the frame rotation for choosing which frame side each detection side is scaled with.
     *
     * @param detection the detection reference to check its size
     * @param frameWidth the original frame width
     * @param frameHeight the original frame height
     * @param frameRotation the original frame rotation
     * @param inputSize the input size used by the interpreter
     * @return the scaled width and height of the detection
     */
    private fun scaledRatios(detection: Detection, frameWidth: Int, frameHeight: Int, frameRotation: Int, inputSize: Int): Pair<Float, Float> {
        // For rotations 90, 180 and 270 the box width is scaled by frameHeight and its height by
        // frameWidth; otherwise each side scales by the matching frame side.
        return if (frameRotation == 90 || frameRotation == 180 || frameRotation == 270) {
            Pair((detection.boundingBox.width() * frameHeight) / inputSize, (detection.boundingBox.height() * frameWidth) / inputSize)
        } else {
            Pair((detection.boundingBox.width() * frameWidth) / inputSize, (detection.boundingBox.height() * frameHeight) / inputSize)
        }
    }

    /**
     * Restores session state to its starting values; delayMillis, validationPending,
     * lastValidationsJson and the bitmaps are left as they are.
     */
    fun reset() {
        firstFrame = true
        lastValidationLabel = ""
        resultSent = false
        blurrySkipCount = 0
        // The blurry countdown goes back to its full configured value.
        blurryDetector.threshold = blurryDetector.configuration.blurryDetectionCountOut
        remainingTimeout = objectDetectionModel.configuration.timeout
        fallbackUsed = false
        lastTimestamp = 0L
    }

    private fun showAssetForValidation(assetKey: String) {
        // A repeated key does nothing, so a check that keeps failing does not restart its
        // animation or sound.
        if (lastValidationLabel != assetKey) {
            lastValidationLabel = assetKey

            // A key with no asset still becomes lastValidationLabel, so it is not looked up again
            // next time.
            val asset = objectDetectionModel.assets?.get(assetKey)
            if (asset != null) {

                val centered = asset.getProgressBarConfiguration().isCentered
                val hidden = asset.getProgressBarConfiguration().isHidden
                val enabledForElder: Boolean = asset.getProgressBarConfiguration().isVisible

                // Nothing is shown or played unless the activity reports camera or fallback mode.
                if (activity.isCameraOrFallback()) {
                    if (activity.hasProgressBar() && !hidden) {
                        activity.showAnimatedView(
                            asset.getValue().orEmpty(),
                            asset.getProgressBarConfiguration().isDoAnimation(),
                            true,
                                asset.getProgressBarConfiguration().getTextAnimationSideOut(),
                                asset.getProgressBarConfiguration().getTextAnimationSideIn(),
                                asset.getProgressBarConfiguration().getTextAnimationDuration(),
                                0L
                        )
                        // DelayedActionRunnable runs on the UI thread with 0 ms when the asset is
                        // immediate and 300 ms otherwise.
                        activity.runOnUiThread(
                            DelayedActionRunnable(
                                asset,
                                activity,
                                if (asset.getProgressBarConfiguration().isImmediate) {
                                    0L
                                } else {
                                    300L
                                }
                            )
                        )
                    } else {
                        // Without a visible progress bar, the asset is shown as text.
                        activity.addDynamicText(asset, centered, enabledForElder)
                    }

                    if (asset.getFigureConfiguration().isEnabled) {
                        // The figure is updated on the UI thread only when its configuration
                        // enables it.
                        activity.runOnUiThread(TargetKindRunnable(asset, 22))
                    }

                    // Plays the asset's voice guidance whenever the asset is shown.
                    activity.executeAction(asset.getVoiceGuidanceSound(), false, false)
                }
            }
        }
    }

}

/**
 * One pixel from its Y, U and V samples (BT.601, video range) as an opaque ARGB int; each channel
 * is clamped to 0..255.
 */
private fun yuvToArgb(y: Int, u: Int, v: Int): Int {
    // Y values below 16 clamp to 0 before scaling, so anything at or under 16 is black before
    // chroma is added.
    val luma = max(y - 16, 0) * 1192
    val cb = u - 128
    val cr = v - 128
    // 10 fractional bits: 1192 is 1.164, 1634 is 1.596, 833 is 0.813, 400 is 0.391, 2066 is 2.018.
    val r = min(max(luma + 1634 * cr, 0), 262143)
    val g = min(max(luma - 833 * cr - 400 * cb, 0), 262143)
    val b = min(max(luma + 2066 * cb, 0), 262143)
    // The clamp to 262143, which is 18 bits, keeps each channel in 0..255 once the 10 fractional
    // bits are dropped: r shl 6 moves bits 10..17 to 16..23, g shr 2 to 8..15, b shr 10 to 0..7.
    // Example: Y 235 with neutral chroma gives luma 261048, which is 254 in every channel.
    // -0x1000000 sets alpha to 255.
    return -0x1000000 or ((r shl 6) and 0xff0000) or ((g shr 2) and 0xff00) or ((b shr 10) and 0xff)
}
